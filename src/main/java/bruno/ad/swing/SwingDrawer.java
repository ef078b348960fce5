/*
 * Draws the editor's model onto one AWT Graphics. Positions are rounded, converted to pixels by
 * the editor, and each point is drawn as its style character; model colors map to AWT colors by
 * ordinal.
 */
package bruno.ad.swing;

import bruno.ad.core.ColorDrawer;
import bruno.ad.core.model.Position;

import java.awt.Graphics;

/**
 * 
 * Our AD drawer that wraps Graphics from awt
 *
 */
public class SwingDrawer extends ColorDrawer {

  Graphics    graphics;


  RawSwingEditor swingEditor;



  public SwingDrawer(RawSwingEditor swingEditor, Graphics graphics) {
      this.graphics = graphics;
      this.swingEditor = swingEditor;
  }




  @Override
  public void drawPoint(Position position, char style) {
    Position positionWithMouseCoord = swingEditor.model2mouseCoord(position.round());
    // drawString places text by its baseline, so x moves left 4 and y down 5 to set the character
    // over the point, e.g. pixel (90,150) draws at (86,155); model2Swing applies the same shift.
    graphics.drawString(""+style, (int) (positionWithMouseCoord.x-4), (int) (positionWithMouseCoord.y+5));
  }




  public Position model2Swing(Position position) {
      Position positionWithMouseCoord = swingEditor.model2mouseCoord(position.round());


      // todo cleanup
      return new Position(positionWithMouseCoord.x-4, positionWithMouseCoord.y+5);
  }





  /** Exposing graphics for some special cases when this implementation can 
   * be assumed
   */
  public Graphics getGraphics() {
      return graphics;
  }


  /**
   * Indexed by ColorDrawer.Color ordinal, so the enum's order must match this array; an ordinal of
   * 8 or more has no entry.
   */
  java.awt.Color [] awtColors = new java.awt.Color[] { java.awt.Color.BLACK, java.awt.Color.BLUE,
          java.awt.Color.DARK_GRAY, java.awt.Color.GRAY, java.awt.Color.GREEN,
          java.awt.Color.ORANGE, java.awt.Color.RED, java.awt.Color.YELLOW};


  @Override
  public void doSetColor(ColorDrawer.Color color) {
      graphics.setColor(awtColors[color.ordinal()]);
  }
}
