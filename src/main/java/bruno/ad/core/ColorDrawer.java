package bruno.ad.core;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

/**
 * A drawer that draws in a current colour.
 */
public abstract class ColorDrawer extends Drawer {

  /**
   * The order is that of the AWT colours in SwingDrawer.
   */
  public enum Color {
    black, blue, darkGray, gray, green, orange, red, yellow
  }

  Color color;

  public void setColor(Color color) {
    this.color = color;
    doSetColor(color);
  }

  public abstract void doSetColor(Color color);

  /**
   * Draws in the given colour, then goes back to the current one.
   */
  public void drawPoint(Position p, char c, Color color) {
    Color previous = this.color;
    setColor(color);
    drawPoint(p, c);
    if (previous != null) {
      setColor(previous);
    }
  }

  public void fill(Area area, char c) {
    for (double y = area.from.y; y <= area.to.y; y++) {
      for (double x = area.from.x; x <= area.to.x; x++) {
        drawPoint(new Position(x, y), c);
      }
    }
  }
}
