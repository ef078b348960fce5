/*
 * Finds rectangles closed by four bare lines and turns each into a BoxedSquare item. From a start
 * position it takes a line going right as the top, then a line going down from its end, one going
 * left from that end and one going up. The set is accepted only if a line following the west
 * side's end to the right is the top again. harvest takes the interior text, trims it, reads
 * corner, line and family styles, and blanks the whole box in the matrix.
 */
package bruno.ad.core.parser;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.BoxedSquare;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.Position;
import bruno.ad.core.model.Square;
import bruno.ad.core.parser.model.AnalysedSquare;
import bruno.ad.core.parser.model.BareLine;
import bruno.ad.core.parser.model.ParserModelHelper;
import bruno.ad.core.util.LineCollection;
import bruno.ad.core.util.StyleHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class SquareAnalyser extends AbstractAnalyserWithGoodies<AnalysedSquare> {

    public SquareAnalyser(Matrix matrix) {
        super(matrix);
    }

    /**
     * Multiplies the area size by the orientation and clamps negative parts to zero before adding
     * the top-left, so orientations toward negative coordinates give the top-left corner and the
     * others reach the far side.
     */
    Position getLineEnd(BareLine line, Position orientation) {
        Area area = line.getArea();
        Position size = area.getSize();
        Position end = size.multipliedBy(orientation);
        if (end.x < 0) {
            end.x = 0;
        }
        if (end.y < 0) {
            end.y = 0;
        }
        return end.plus(area.getTopLeft());
    }

    @Override
    public List<AnalysedSquare> findStuffStartingAt(Position position, List<BareLine> linesCopy,
            Collection<BareLine> except) {
        List<AnalysedSquare> retVal = new LinkedList<AnalysedSquare>();
        for (BareLine top : getLinesStartingExactlyAtAndOrientatedAs(position, Position.Right,
                linesCopy, except)) {
            // The sides already chosen are passed as extra exclusions at each level.
            for (BareLine east : getLinesFollowing(getLineEnd(top, Position.Right), Position.Down,
                    top, linesCopy, Arrays.asList(top), except)) {
                for (BareLine south : getLinesFollowing(getLineEnd(east, Position.Down),
                        Position.Left, east, linesCopy, Arrays.asList(top, east), except)) {
                    for (BareLine west : getLinesFollowing(getLineEnd(south, Position.Left),
                            Position.Up, south, linesCopy, Arrays.asList(top, east, south), except)) {
                        if (getLinesFollowing(getLineEnd(west, Position.Up), Position.Right, west,
                                linesCopy, except).contains(top)) {
                            List<BareLine> squareLines = Arrays.asList(top, east, south, west);
                            Area area = getAreaForLines(squareLines);
                            AnalysedSquare square = new AnalysedSquare(area.getTopLeft(),
                                    area.getBottomRight(), squareLines);
                            retVal.add(square);
                        }
                    }
                }
            }
        }
        // Only the first square found from this position is kept.
        while (retVal.size() > 1) {
            retVal.remove(retVal.size() - 1);
        }
        return retVal;
    }

    Area getAreaForLines(List<BareLine> lines) {
        return LineCollection.getCorners(ParserModelHelper.getPoints(lines));
    }

    /**
     * Strips trailing spaces from each line, so "ab  \ncd " becomes "ab\ncd"; split also drops
     * trailing empty lines.
     */
    public static String rightTrimAllLines(String text) {
        String retVal = "";
        String[] lines = text.split("\n");
        for (int idx = 0; idx < lines.length; idx++) {
            if (idx != 0) {
                retVal += "\n";
            }
            String line = lines[idx];
            line = line.replaceAll(" *$", "");
            retVal += line;
        }
        return retVal;
    }

    /**
     * Walks lines from the bottom, skipping empty ones until the first non-empty line and keeping
     * everything above it; all-empty input yields an empty string.
     */
    public static String trimBottomLines(String text) {
        String[] lines = text.split("\n");
        String retVal = null;
        for (int idx = lines.length - 1; idx >= 0; idx--) {
            if (lines[idx].length() != 0 || retVal != null) {
                if (retVal != null) {
                    retVal = lines[idx] + "\n" + retVal;
                }
                else {
                    retVal = lines[idx];
                }
            }
        }
        if (retVal == null) {
            retVal = "";
        }
        return retVal;
    }

    /**
     * Right-trimming runs first so lines holding only spaces become empty and are then removed;
     * "a\n \n " gives "a".
     */
    public static String trimText(String text) {
        String retVal = rightTrimAllLines(text);
        retVal = trimBottomLines(retVal);
        return retVal;
    }

    @Override
    public void harvest(Matrix matrix, AnalysedSquare square, List<Item> retVal) {
        // Interior text, one cell in from each corner, so the border is excluded.
        String text = matrix.toString(square.from.plus(new Position(1)),
                square.to.plus(new Position(-1)));
        text = trimText(text);
        Item model = new BoxedSquare(square.from, square.to.minus(square.from), text);
        // The top-left character is matched against corner styles with orientation (-1,-1), and
        // the corner property is set only on a match.
        char aCorner = matrix.getChar(model.getTopLeft());
        String cornerProperty = MultiLineAnalyser.findoutPropertyValueAccordingToCharAndOrientation(
                "corner", Square.cornerProperty, aCorner, new Position(-1, -1));
        if (cornerProperty != null) {
            model.getProperties().put("corner", cornerProperty);
        }
        model.getProperties().put(Item.lineProperty.id,
                StyleHelper.getValueFromStyleName(square.getLines().get(0).styleName));
        model.getProperties().put(Item.familyProperty.id,
                StyleHelper.getFamilyFromStyleName(square.getLines().get(0).styleName));
        // Blanks the whole box, border included, so later detectors no longer see it.
        ParserHelper.blankAreaInMatrix(matrix, model.getArea());
        retVal.add(model);
    }
}
