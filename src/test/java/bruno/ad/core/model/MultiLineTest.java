/*
 * Checks how MultiLine turns the points it is given into a path of horizontal and vertical runs.
 * Each diagonal step becomes a corner, and repeated points and points in the middle of a straight
 * run are dropped. Whether a bend goes horizontal or vertical first depends on the run before it.
 * The tests also check that setting the origin and a signed size shifts and scales the path.
 * Finally, the editor's normalize gives the item a top-left origin and a positive size without
 * moving its points.
 */
package bruno.ad.core.model;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.editor.items.MultiLineItemEditor;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class MultiLineTest {

  static Position p(double x, double y) {
    return new Position(x, y);
  }

  /**
   * Wraps the points in a MultiLine and reads them back, so each assertion sees the processed
   * path.
   */
  static List<Position> points(Position... points) {
    return new MultiLine(p(0, 0), p(1, 1), Arrays.asList(points)).getPoints();
  }

  @Test
  public void pointsGetCornersWithoutRepeatsNorStraightMiddles() {
    // at the start horizontal first, the run after being vertical
    assertEquals(Arrays.asList(p(0, 0), p(3, 0), p(3, 6), p(1, 6)),
        points(p(0, 0), p(3, 2), p(3, 4), p(3, 4), p(3, 6), p(1, 6)));
    // at the start vertical first, the run after being horizontal
    assertEquals(Arrays.asList(p(0, 0), p(0, 2), p(6, 2)), points(p(0, 0), p(3, 2), p(6, 2)));
    // vertical first after a horizontal run, horizontal first after a vertical one
    assertEquals(Arrays.asList(p(0, 0), p(2, 0), p(2, 3), p(4, 3)), points(p(0, 0), p(2, 0), p(4, 3)));
    // After the vertical run (0,0)-(0,2), the diagonal step to (3,4) goes horizontal first to
    // (3,2), then down.
    assertEquals(Arrays.asList(p(0, 0), p(0, 2), p(3, 2), p(3, 4)), points(p(0, 0), p(0, 2), p(3, 4)));
    // The area is the bounding box of the points, here (0,0) to (3,4).
    assertEquals(new Area(p(0, 0), p(3, 4)),
        new MultiLine(p(0, 0), p(1, 1), Arrays.asList(p(0, 0), p(0, 2), p(3, 4))).getArea());
  }

  @Test
  public void aRepeatedPointDoesNotChangeTheTurn() {
    // The duplicate (3,2) is dropped before the turn is chosen, so the path equals the one without
    // it.
    assertEquals(points(p(0, 0), p(3, 2), p(3, 4)), points(p(0, 0), p(3, 2), p(3, 2), p(3, 4)));
  }

  @Test
  public void followsMovesAndResizes() {
    // the creation prototype, dragged from (2,3) up and right by (4,-2)
    MultiLine created = new MultiLine(p(0, 0), p(1, 1), p(0, 0), p(1, 1));
    created.setOrigin(p(2, 3));
    // Origin (2,3) with oriented size (4,-2) reaches (6,1), and the path goes right first to
    // (6,3), then up.
    created.setOrientedSize(p(4, -2));
    assertEquals(Arrays.asList(p(2, 3), p(6, 3), p(6, 1)), created.getPoints());

    MultiLine line = new MultiLine(p(0, 0), p(1, 1), Arrays.asList(p(0, 0), p(4, 0), p(4, 2)));
    // Size (8,4) over the earlier extent (4,2) doubles each offset from the origin: (4,0) becomes
    // (8,0) and (4,2) becomes (8,4).
    line.setOrientedSize(p(8, 4));
    assertEquals(Arrays.asList(p(0, 0), p(8, 0), p(8, 4)), line.getPoints());
    line.setOrigin(p(1, 1));
    // After the origin moves to (1,1), the points are (1,1), (9,1) and (9,5). The x offset 8
    // scales to -2, mirroring the path to x=-1, and the y offset 4 stays.
    line.setOrientedSize(p(-2, 4));
    assertEquals(Arrays.asList(p(1, 1), p(-1, 1), p(-1, 5)), line.getPoints());
  }

  @Test
  public void normalizeKeepsPointsAndBoundsThem() {
    MultiLine line = new MultiLine(p(0, 0), p(1, 1), p(0, 0), p(1, 1));
    line.setOrigin(p(2, 3));
    line.setOrientedSize(p(4, -2));
    // normalize moves the origin to the top-left corner (2,1) and makes the size (4,2) positive,
    // while the points stay where they were.
    MultiLineItemEditor.normalize(line);
    assertEquals(Arrays.asList(p(2, 3), p(6, 3), p(6, 1)), line.getPoints());
    assertEquals(p(2, 1), line.getOrigin());
    assertEquals(p(4, 2), line.getOrientedSize());
  }
}
