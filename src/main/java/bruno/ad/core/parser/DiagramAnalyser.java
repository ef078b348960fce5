/*
 * Converts an ASCII diagram into model items by parsing the text into a character Matrix and
 * running detectors in a fixed order: bare line segments for every family and line style, boxes
 * built from them, multi-segment lines from the bare lines left over, then free text from the
 * remaining characters. Each harvest step blanks or erases in the matrix what it turned into an
 * item, so free text runs last and sees only leftover characters. The static visit helpers walk
 * the cells of a polyline and serve both the erase step and the check for bare lines that still
 * have characters on their path.
 */
package bruno.ad.core.parser;

import bruno.ad.core.Log;
import bruno.ad.core.model.AbstractLine;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.Position;
import bruno.ad.core.model.Square;
import bruno.ad.core.parser.model.AnalysedLine;
import bruno.ad.core.parser.model.AnalysedSquare;
import bruno.ad.core.parser.model.BareLine;
import bruno.ad.core.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class DiagramAnalyser {

    /**
     * Accumulates results and is never cleared here, so a second parse appends to the first; after
     * analyse it holds free texts first, then squares, then lines, because squares and texts are
     * inserted at index 0.
     */
    public List<Item> items = new LinkedList<Item>();

    Matrix matrix;
    String source;

    List<AnalysedSquare> squares;
    List<AnalysedLine> lines;
    List<BareLine> barLines;

    /**
     * Drops bare lines that lie inside a square's area, as adjusted by stretch, and span that
     * area's full width, i.e. separators drawn across a box. It iterates over a copy so removal
     * from barLines is allowed, and the break stops after the first matching square.
     */
    public void removeHorizontalSeparatorsInSquares() {
        for (BareLine barLine : new ArrayList<BareLine>(barLines)) {
            for (AnalysedSquare square : squares) {
                Area area = square.getArea().stretch(new Position(1), new Position(-1));
                if (area.includes(barLine.getArea())
                        && area.getSize().x == barLine.getArea().getSize().x) {
                    barLines.remove(barLine);
                    break;
                }
            }
        }
    }

    public void analyse() {
        // Each family and line style pair gives a style name "line_" + family + "_" + style, and
        // the bare lines found for every pair are pooled in one list.
        barLines = new LinkedList<BareLine>();
        BareLineAnalyser barLineAnalyser = new BareLineAnalyser();
        for (String familyChoice : AbstractLine.familyProperty.getPredefined()) {
            for (String styleName : Item.lineProperty.getPredefined()) {
                barLines.addAll(barLineAnalyser.getLines(matrix, 0,
                        "line_" + familyChoice + "_" + styleName));
            }
        }
        Log.debug("barLines:", CommonUtil.list2String(barLines, "\n   "));

        SquareAnalyser squareAnalyser = new SquareAnalyser(matrix);
        squares = squareAnalyser.findStuff(barLines);

        removeHorizontalSeparatorsInSquares();

        // Keeps only bare lines whose path still holds a non-space character, so line detection
        // skips lines whose characters are gone from the matrix.
        removeBarLineWhichAreNotInMatrixAnyMore(barLines, matrix);
        MultiLineAnalyser lineAnalyser = new MultiLineAnalyser(matrix);
        lines = lineAnalyser.findStuff(barLines);

        items.addAll(lineAnalyser.harvest(matrix, lines));

        // Squares are ordered by ascending real area before harvesting.
        Collections.sort(squares, new Comparator<AnalysedSquare>() {
            @Override
            public int compare(AnalysedSquare o1, AnalysedSquare o2) {
                return Double.compare(o1.getArea().getRealSize().xmultiplyy(), o2.getArea()
                        .getRealSize().xmultiplyy());
            }
        });
        items.addAll(0, squareAnalyser.harvest(matrix, squares));

        // A minSize of 0 makes every remaining cluster of characters a free text.
        FreeTextParser freeTextParser = new FreeTextParser(matrix, 0);
        List<Square> texts = freeTextParser.harvest();
        items.addAll(0, texts);
    }

    public static boolean atLeastOneCharStillThere(BareLine bareLine, final Matrix matrix) {
        // A one-element array lets the anonymous visitor set the flag, since it may only capture
        // effectively final locals.
        final boolean[] nonSpaceCharFound = { false };
        visit(bareLine.getPoints(), new Visitor() {

            @Override
            public void visit(Position p) {
                if (matrix.getChar(p) != ' ') {
                    nonSpaceCharFound[0] = true;
                }
            }
        });
        return nonSpaceCharFound[0];
    }

    public static void removeBarLineWhichAreNotInMatrixAnyMore(List<BareLine> barelines,
            Matrix matrix) {
        for (BareLine bareLine : new ArrayList<BareLine>(barelines)) {
            if (!atLeastOneCharStillThere(bareLine, matrix)) {
                barelines.remove(bareLine);
            }
        }
    }

    /**
     * Builds a fresh matrix from the text and runs analyse, which mutates that matrix as items are
     * harvested; the last debug line shows the characters left unconsumed.
     */
    public void parse(String text) {
        this.source = text;
        matrix = new Matrix(source);
        Log.debug("DiagramAnalyser");
        Log.debug("source:\n", text);
        Log.debug("detecting..");
        analyse();
        Log.debug(CommonUtil.list2String(items, "\n   "));
        Log.debug("matrix left:\n", this.matrix.toString() + "\n(end of matrix)");
    }

    public interface Visitor {

        public void visit(Position p);
    }

    /**
     * Steps from p1 by the orientation of p2 minus p1, and the loop ends only when a step lands
     * exactly on p2. With a unit step along x, (0,0) to (3,0) visits (0,0), (1,0), (2,0), then
     * (3,0) only when visitLast is true; equal points are visited only when visitLast is true.
     */
    public static void visitStraight(Position p1, Position p2, Visitor visitor, boolean visitLast) {
        Position delta = p2.minus(p1).getOrientation();
        if (p1.equals(p2)) {
            if (visitLast) {
                visitor.visit(p2);
            }
        } else {
            for (Position current = p1; !current.equals(p2); current = current.plus(delta)) {
                visitor.visit(current);
            }
            if (visitLast) {
                visitor.visit(p2);
            }
        }
    }

    /**
     * Each segment is walked without its end point, which the next segment starts at, so shared
     * corners are visited once and the last point is visited separately. A one-point list visits
     * just that point; an empty list makes the final get throw IndexOutOfBoundsException.
     */
    public static void visit(List<Position> points, Visitor visitor) {
        for (int idx = 1; idx < points.size(); idx++) {
            visitStraight(points.get(idx - 1), points.get(idx), visitor, false);
        }
        visitor.visit(points.get(points.size() - 1));
    }

    /**
     * Sets every cell on the polyline, corners included, to a space.
     */
    public static void erasePoints(final Matrix matrix, List<Position> points) {
        visit(points, new Visitor() {

            @Override
            public void visit(Position p) {
                matrix.setChar(p, ' ');
            }
        });
    }
}
