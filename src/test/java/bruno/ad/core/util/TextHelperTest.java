/*
 * Checks the text layout helpers. Each paragraph is wrapped at a width, and rows below a height
 * can be cut. Lines are aligned left, centre or right, and blocks top, middle or bottom, by
 * padding with spaces and newlines. When the box width changes, text that filled the old width is
 * rewrapped.
 */
package bruno.ad.core.util;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.model.Position;

import org.junit.Test;

public class TextHelperTest {

  @Test
  public void wrapsAtTheWidthAndCutsBelow() {
    // Width 3 splits 'abcdefg' into abc, def and g. With the cut flag and height 2, only the first
    // two rows stay.
    assertEquals("abc\ndef\ng\nhi", TextHelper.formatText("abcdefg\nhi", new Position(3, 9), false));
    assertEquals("abc\ndef", TextHelper.formatText("abcdefg\nhi", new Position(3, 2), true));
    assertEquals("a\nb", TextHelper.cutLinesBelow("a\nb\nc", 2));
    assertEquals("a\nb", TextHelper.cutLinesBelow("a\nb", 5));
  }

  @Test
  public void alignsLeftCentreRightAndTopMiddleBottom() {
    assertEquals("ab\nc", TextHelper.horizontalAlignText(-1, "ab\nc", 5));
    // Centring in width 5: 'ab' leaves 3 spaces and gets 1 before it, while 'c' leaves 4 and gets
    // 2. No trailing spaces are added.
    assertEquals(" ab\n  c", TextHelper.horizontalAlignText(0, "ab\nc", 5));
    assertEquals("   ab\n    c", TextHelper.horizontalAlignText(1, "ab\nc", 5));
    assertEquals("a\nb", TextHelper.verticalAlignText(-1, "a\nb", 6));
    // Middle alignment in height 6 puts 2 empty lines above the 2 text lines, and bottom alignment
    // puts 4.
    assertEquals("\n\na\nb", TextHelper.verticalAlignText(0, "a\nb", 6));
    assertEquals("\n\n\n\na\nb", TextHelper.verticalAlignText(1, "a\nb", 6));
  }

  @Test
  public void resizeRewrapsAWrappedParagraph() {
    // "abcd" and "efgh" filled the old width: one paragraph "abcdefghij", then "xy"
    assertEquals("abcde\nfghij\nxy",
        TextHelper.resizeLines("abcd\nefgh\nij\nxy", new Position(4, 9), new Position(5, 9)));
    // At width 3 the paragraph splits into abc, def, ghi and j. 'xy' was shorter than the old
    // width, so it stays a paragraph of its own.
    assertEquals("abc\ndef\nghi\nj\nxy",
        TextHelper.resizeLines("abcd\nefgh\nij\nxy", new Position(4, 9), new Position(3, 9)));
  }
}
