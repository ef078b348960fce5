package bruno.ad.core;

import bruno.ad.core.model.Position;

import java.util.Arrays;

/**
 * Draws into a buffer of spaces; its text is the drawing.
 */
public class TextBufferDrawer extends Drawer {

  char[][] buffer;

  public TextBufferDrawer(Position size) {
    buffer = new char[(int) size.y][(int) size.x];
    for (char[] row : buffer) {
      Arrays.fill(row, ' ');
    }
  }

  /**
   * Points outside the buffer are ignored.
   */
  @Override
  public void drawPoint(Position p, char c) {
    Position cell = p.round();
    if (cell.y >= 0 && cell.y < buffer.length && cell.x >= 0 && cell.x < buffer[(int) cell.y].length) {
      buffer[(int) cell.y][(int) cell.x] = c;
    }
  }

  /**
   * Each row without its trailing spaces, ended by a newline.
   */
  @Override
  public String toString() {
    StringBuilder retVal = new StringBuilder();
    for (char[] row : buffer) {
      retVal.append(new String(row).replaceAll(" +$", "")).append('\n');
    }
    return retVal.toString();
  }
}
