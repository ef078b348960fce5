/*
 * Checks LineCollection on an L-shaped path: the outward direction at each end, the cell one step
 * beyond each end, and the bounding area of the points.
 */
package bruno.ad.core.util;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class LineCollectionTest {

  @Test
  public void endsAreLeftOutwardsOneCellAtATime() {
    List<Position> points = Arrays.asList(new Position(4, 1), new Position(1, 1), new Position(1, 5));
    // From (4,1) the path goes left, so the from end faces +x and the cell before it is (5,1). The
    // to end runs down to (1,5), which gives (1,6).
    assertEquals(new Position(1, 0), LineCollection.getFromOrientation(points));
    assertEquals(new Position(5, 1), LineCollection.getBeforeFrom(points));
    assertEquals(new Position(0, 1), LineCollection.getToOrientation(points));
    assertEquals(new Position(1, 6), LineCollection.getAfterTo(points));
    assertEquals(new Area(new Position(1, 1), new Position(4, 5)), LineCollection.getCorners(points));
  }
}
