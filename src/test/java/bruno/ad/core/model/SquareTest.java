/*
 * Draws squares into a 7 by 5 text buffer. It checks that a boxed square wraps its text inside a
 * one-cell border and that a free text fills its whole area, wrapped at its width.
 */
package bruno.ad.core.model;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.TextBufferDrawer;

import org.junit.Test;

public class SquareTest {

  static String draw(Square square) {
    TextBufferDrawer drawer = new TextBufferDrawer(new Position(7, 5));
    square.draw(drawer);
    return drawer.toString();
  }

  @Test
  public void boxTextIsWrappedInsideTheBorderFreeTextFillsItsArea() {
    BoxedSquare box = new BoxedSquare(new Position(0, 0), new Position(5, 3), "abcdefghij");
    box.getProperties().put("corner", "+");
    // Size (5,3) from (0,0) gives a 6 by 4 box. Its 4 inner columns wrap 'abcdefghij' after 4
    // letters, and its 2 inner rows cut off 'ij'.
    assertEquals("+----+\n|abcd|\n|efgh|\n+----+\n\n", draw(box));
    // Size (3,1) gives 4 columns by 2 rows, so the free text keeps 'abcd' and 'efgh' and loses
    // 'ij'.
    assertEquals("abcd\nefgh\n\n\n\n", draw(new FreeText(new Position(0, 0), new Position(3, 1), "abcdefghij")));
    // a free text dragged up and left keeps its text at the right and the bottom
    assertEquals("\n  ab\n\n\n\n", draw(new FreeText(new Position(3, 1), new Position(-3, -1), "ab")));
  }
}
