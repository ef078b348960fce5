/*
 * Checks how the parser helper joins bare line segments into one list of points. Neighbouring
 * segments meet in a corner cell outside both of them. The free end of the first segment opens the
 * list and the free end of the last one closes it. A chain given in reverse order gives the points
 * in reverse. The four sides of a box chain into its corner points, from which LineCollection
 * recovers the box area.
 */
package bruno.ad.core.parser.model;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.LineCollection;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ParserModelHelperTest {

  static Position p(double x, double y) {
    return new Position(x, y);
  }

  static BareLine l(Position from, Position to) {
    // Every segment gets the ascii dash style name, since these tests vary only positions.
    return new BareLine(from, to, "line_ascii_-");
  }

  @Test
  public void chainGivesFreeStartJointCornersAndFreeEnd() {
    // ---+
    //    |      the single '|' is taken across its neighbours
    //    +---
    BareLine top = l(p(0, 0), p(2, 0)), middle = l(p(3, 1), p(3, 1)), bottom = l(p(4, 2), p(6, 2));
    // The top run ends at (2,0), and the single cell (3,1) lies one row below and one column to
    // the right, so the two meet at the corner (3,0).
    assertEquals(Arrays.asList(p(0, 0), p(3, 0), p(3, 2), p(6, 2)),
        ParserModelHelper.getPoints(Arrays.asList(top, middle, bottom)));
    assertEquals(Arrays.asList(p(6, 2), p(3, 2), p(3, 0), p(0, 0)),
        ParserModelHelper.getPoints(Arrays.asList(bottom, middle, top)));
  }

  @Test
  public void squareSidesGiveItsCorners() {
    // +---+ from (1,1) to (5,4): top, east, south, west
    List<Position> points = ParserModelHelper.getPoints(Arrays.asList(l(p(2, 1), p(4, 1)), l(p(5, 2), p(5, 3)),
        l(p(2, 4), p(4, 4)), l(p(1, 2), p(1, 3))));
    // The list opens with the top side's free start (2,1) and ends with the west side's (1,2). The
    // corner (1,1) is not in the list, yet getCorners still gives the full area.
    assertEquals(Arrays.asList(p(2, 1), p(5, 1), p(5, 4), p(1, 4), p(1, 2)), points);
    assertEquals(new Area(p(1, 1), p(5, 4)), LineCollection.getCorners(points));
    // +-+ from (0,0) to (2,2): every side a single cell
    points = ParserModelHelper.getPoints(Arrays.asList(l(p(1, 0), p(1, 0)), l(p(2, 1), p(2, 1)),
        l(p(1, 2), p(1, 2)), l(p(0, 1), p(0, 1))));
    assertEquals(new Area(p(0, 0), p(2, 2)), LineCollection.getCorners(points));
  }
}
