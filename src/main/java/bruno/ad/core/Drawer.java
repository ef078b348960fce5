package bruno.ad.core;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.StyleHelper;

/**
 * Draws characters at model positions; drawPoint is the one primitive.
 */
public abstract class Drawer {

  public abstract void drawPoint(Position p, char c);

  /**
   * Each line of text goes on the next row; spaces are not drawn, so what lies under shows through.
   */
  public void drawText(Position topLeft, String text) {
    String[] lines = text.split("\n");
    for (int y = 0; y < lines.length; y++) {
      for (int x = 0; x < lines[y].length(); x++) {
        char c = lines[y].charAt(x);
        if (c != ' ') {
          drawPoint(topLeft.plus(new Position(x, y)), c);
        }
      }
    }
  }

  /**
   * The border of the area; without a corner style the corners take the line's horizontal
   * character.
   */
  public void drawSquare(Area area, char[] lineStyle, char[] cornerStyle) {
    char horizontal = StyleHelper.getChar(Position.Left, lineStyle);
    char vertical = StyleHelper.getChar(Position.Up, lineStyle);
    for (double x = area.from.x + 1; x < area.to.x; x++) {
      drawPoint(new Position(x, area.from.y), horizontal);
      drawPoint(new Position(x, area.to.y), horizontal);
    }
    for (double y = area.from.y + 1; y < area.to.y; y++) {
      drawPoint(new Position(area.from.x, y), vertical);
      drawPoint(new Position(area.to.x, y), vertical);
    }
    for (Position corner : new Position[] { new Position(-1, -1), new Position(1, -1), new Position(-1, 1),
        new Position(1, 1) }) {
      Position p = new Position(corner.x < 0 ? area.from.x : area.to.x, corner.y < 0 ? area.from.y : area.to.y);
      drawPoint(p, cornerStyle == null ? horizontal : StyleHelper.getChar(corner, cornerStyle));
    }
  }
}
