/*
 * Groups leftover non-space characters into clusters, where a cell joins neighbours in all eight
 * directions or two columns away on the same row, and turns each cluster's bounding area into a
 * FreeText item holding that area's text. A separate Boolean grid of visited cells keeps a cell
 * from seeding or joining more than one cluster, and each accepted area is blanked in the matrix.
 */
package bruno.ad.core.parser;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.FreeText;
import bruno.ad.core.model.Position;
import bruno.ad.core.model.Square;

import java.util.LinkedList;
import java.util.List;

public class FreeTextParser {

    /**
     * Visited flags with the matrix's dimensions, all false at start.
     */
    BaseMatrix<Boolean> harvested;
    Matrix matrix;
    int minSize;

    public FreeTextParser(Matrix matrix, int minSize) {
        this.matrix = matrix;
        this.minSize = minSize;
        harvested = new BaseMatrix<Boolean>() {

            @Override
            public Boolean getEmptyValue() {
                return false;
            }

            @Override
            public Boolean[] initArray(int size) {
                return new Boolean[size];
            }
        };
        harvested.reset(matrix.maxx, matrix.maxy, false);
    }

    /**
     * Scans row by row; a null area means the start cell was a space or already visited. With
     * minSize 0 every cluster is kept, since absolute width plus height is never negative.
     */
    public List<Square> harvest() {
        List<Square> retVal = new LinkedList<Square>();
        for (int y = 0; y < matrix.maxy; y++) {
            for (int x = 0; x < matrix.maxx; x++) {
                Area area = harvestStartingAt(null, new Position(x, y));
                if (area != null) {
                    String text = matrix.toString(area.getTopLeft(), area.getBottomRight());
                    if (area.getSize().absolute().xplusy() >= minSize) {
                        Square square = new FreeText(area.getTopLeft(), area.getSize(), text);
                        retVal.add(square);
                        ParserHelper.blankAreaInMatrix(matrix, square.getArea());
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Recursive flood fill that widens area to include each new non-space cell; a position already
     * inside the current bounding box returns at once without being explored from there.
     */
    public Area harvestStartingAt(Area area, Position position) {
        if (area != null && area.includes(position)) {
            return area;
        }
        if (matrix.getChar(position) != ' ' && !harvested.getChar(position)) {
            harvested.setChar(position, true);
            if (area == null) {
                area = new Area(position, position);
            }
            else {
                area = area.include(position);
            }
            for (Position orientation : Position.all8Orientations()) {
                area = harvestStartingAt(area, position.plus(orientation));
            }
            // Jumping two columns bridges a single space, so in "ab cd" the b at column 1 reaches
            // the c at column 3 and both words form one cluster.
            area = harvestStartingAt(area, position.plus(Position.Left).plus(Position.Left));
            area = harvestStartingAt(area, position.plus(Position.Right).plus(Position.Right));
        }
        return area;
    }
}
