/*
 * Checks that a 4 by 3 text buffer ignores points drawn just past each edge, and that its text
 * gives one line per row with trailing spaces cut and empty rows kept.
 */
package bruno.ad.core;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.model.Position;

import org.junit.Test;

public class TextBufferDrawerTest {

  @Test
  public void drawsInsideOnlyAndGivesTrimmedRows() {
    TextBufferDrawer drawer = new TextBufferDrawer(new Position(4, 3));
    for (Position outside : new Position[] { new Position(-1, 0), new Position(4, 0), new Position(0, 3),
        new Position(0, -1) }) {
      drawer.drawPoint(outside, 'x');
    }
    drawer.drawPoint(new Position(1, 0), 'a');
    drawer.drawPoint(new Position(3, 2), 'b');
    // Row 0 holds 'a' at x=1, row 1 stays empty, and row 2 holds 'b' at x=3.
    assertEquals(" a\n\n   b\n", drawer.toString());
  }
}
