/*
 * Checks style lookups by name. A name such as line_ascii_- splits into a kind, a family and a
 * value. The style then gives one character per direction. Names that have no style in the tables
 * give null.
 */
package bruno.ad.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bruno.ad.core.model.Position;

import org.junit.Test;

public class StyleHelperTest {

  /**
   * Looks up the style again for each direction and joins the characters in order.
   */
  static String chars(String styleName, Position... orientations) {
    StringBuilder retVal = new StringBuilder();
    for (Position orientation : orientations) {
      retVal.append(StyleHelper.getChar(orientation, StyleHelper.getStyle(styleName)));
    }
    return retVal.toString();
  }

  @Test
  public void charByOrientation() {
    Position left = Position.Left, right = Position.Right, up = Position.Up, down = Position.Down;
    // Only the sign of each component counts: (7,0) gives '-' as left does, (0,3) gives '|', and
    // the zero vector gives '+'.
    assertEquals("--||+", chars("line_ascii_-", left, new Position(7, 0), up, new Position(0, 3), new Position(0)));
    assertEquals("<>^v", chars("ending_ascii_>", left, right, up, down));
    Position tl = new Position(-1, -1), tr = new Position(1, -1), bl = new Position(-1, 1), br = new Position(1, 1);
    // For the slash corners, top-left and bottom-right give '/', and the other two give a
    // backslash.
    assertEquals("/\\\\/", chars("corner_ascii_/", tl, tr, bl, br));
    // The dot style puts '.' on the top corners and a quote on the bottom ones.
    assertEquals("..''", chars("corner_ascii_.", tl, tr, bl, br));
  }

  @Test
  public void namesSplitIntoFamilyAndValue() {
    assertEquals("ascii", StyleHelper.getFamilyFromStyleName("ending_ascii_>"));
    assertEquals(">", StyleHelper.getValueFromStyleName("ending_ascii_>"));
    assertEquals("-", StyleHelper.getValueFromStyleName("line_ascii_-"));
    // '-' is valid only as a line value, so as a corner or an ending it has no style, and an
    // unknown family also gives null.
    assertNull(StyleHelper.getStyle("corner_ascii_-"));
    assertNull(StyleHelper.getStyle("ending_ascii_-"));
    assertNull(StyleHelper.getStyle("line_other_-"));
  }
}
