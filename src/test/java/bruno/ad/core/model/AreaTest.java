/*
 * Checks Area, a rectangle of cells given by two corners. Construction orders the corners so that
 * from is the top-left and to is the bottom-right. Size is the difference of the corners, while
 * real size counts cells with both ends included. Inclusion and overlap count the borders as
 * inside. Include and stretch return new areas and leave the receiver as it was. Corner and
 * cardinal handles lie one shift outside the area.
 */
package bruno.ad.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AreaTest {

  static Position p(double x, double y) {
    return new Position(x, y);
  }

  @Test
  public void cornersInAnyOrderAndInclusiveBounds() {
    Area area = new Area(p(5, 1), p(2, 4));
    assertEquals(new Area(p(2, 1), p(5, 4)), area);
    assertEquals(p(2, 1), area.from);
    assertEquals(p(5, 4), area.to);
    // For (2,1) to (5,4), getSize gives the difference (3,3) and getRealSize adds one cell each
    // way for (4,4).
    assertEquals(p(3, 3), area.getSize());
    assertEquals(p(4, 4), area.getRealSize());
    assertTrue(area.includes(p(2, 1)) && area.includes(p(5, 4)) && area.includes(p(5, 1)));
    assertFalse(area.includes(p(6, 4)) || area.includes(p(2, 0)) || area.includes(p(1, 2)) || area.includes(p(3, 5)));
    assertTrue(area.includes(new Area(p(2, 2), p(5, 3))));
    assertFalse(area.includes(new Area(p(2, 2), p(6, 3))));
  }

  @Test
  public void includeStretchAndOverlapp() {
    Area area = new Area(p(2, 1), p(5, 4));
    assertEquals(new Area(p(2, 0), p(7, 4)), area.include(p(7, 0)));
    assertEquals(new Area(p(2, 1), p(5, 4)), area);
    // Stretch adds the first position to from and the second to to, so (2,1)+(1,1) and
    // (5,4)+(-1,-1) give (3,2) to (4,3).
    assertEquals(new Area(p(3, 2), p(4, 3)), area.stretch(p(1, 1), p(-1, -1)));
    Area touching = new Area(p(5, 4), p(8, 8));
    Area apart = new Area(p(6, 0), p(8, 8));
    // Sharing only the cell (5,4) already counts as overlap, in either argument order.
    assertTrue(Area.overlapp(area, touching) && Area.overlapp(touching, area));
    assertFalse(Area.overlapp(area, apart) || Area.overlapp(apart, area));
    assertTrue(Area.overlapp(area, new Area(p(3, 2), p(4, 3))));
  }

  @Test
  public void handlesLieOneShiftOutside() {
    Area area = new Area(p(2, 1), p(5, 4));
    Position shift = p(1, 1);
    // With shift (1,1), the corner handles are from minus the shift and to plus the shift,
    // together with the two mixed corners: (1,0), (6,0), (1,5) and (6,5).
    for (Position corner : new Position[] { p(1, 0), p(6, 0), p(1, 5), p(6, 5) }) {
      assertTrue(corner.toString(), area.onCorner(corner, shift));
      assertFalse(corner.toString(), area.onCardinal(corner, shift));
    }
    // middle (3.5, 2.5), rounded half up
    for (Position cardinal : new Position[] { p(4, 0), p(4, 5), p(1, 3), p(6, 3) }) {
      // x 3.5 rounds to 4 and y 2.5 rounds to 3, so the cardinal handles sit at those values on
      // rows 0 and 5 and in columns 1 and 6.
      assertTrue(cardinal.toString(), area.onCardinal(cardinal, shift));
      assertFalse(cardinal.toString(), area.onCorner(cardinal, shift));
    }
    assertFalse(area.onCorner(p(2, 1), shift) || area.onCorner(p(0, -1), shift) || area.onCardinal(p(4, 1), shift));
  }
}
