/*
 * Renders the editor state onto a ColorDrawer. drawAll draws the cursor cell, the rubber-band
 * selection rectangle, the selection handles, the glue points, the connectors and finally the
 * items, in that order. Handles and connectors use drawXorX, which switches color when the cursor
 * sits exactly on the point. A symbol map filled in the constructor turns connector symbol names
 * into the characters drawn.
 */
package bruno.ad.core.editor;

import bruno.ad.core.ColorDrawer;
import bruno.ad.core.editor.glue.Glue;
import bruno.ad.core.editor.glue.StickyPoint;
import bruno.ad.core.editor.items.Connector;
import bruno.ad.core.editor.items.GlueConnector;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * affichage
 *
 */

public abstract class EditorWithDrawing extends Editor {
  public EditorWithDrawing(Position charSize) {
    super(charSize);
    // Registers the characters for the three connector symbols that getCharFromConnectorSymbol can
    // translate.
    symbolCharMap.put("resize", '◆');
    symbolCharMap.put("multiline", '▪');
    symbolCharMap.put("glue", '◉');

  }

  /**
   *
   * @return the size of the model plus a margin, in mouse coordinates
   */
  protected Position getPreferredSize() {
    Area area = EditorHelper.getCorners(getEditors());
    // With no editors, only the margin of Position(10) counts; otherwise the margin is added to
    // the model's bottom-right corner before conversion to mouse coordinates and rounding.
    Position modelSize = area == null ? new Position(0) : area.getBottomRight();
    Position fullSize = model2mouseCoord(modelSize.plus(new Position(10)));
    return fullSize.round();
  }

  public void drawAll(ColorDrawer drawer) {
    drawer.setColor(ColorDrawer.Color.blue);
    drawer.drawPoint(getCurrentPosition(), '░');
    setStatus("" + getCurrentPosition());
    drawSelectingMouseCoord(drawer);


    drawSelectionBoundary(drawer);
    drawGlue(drawer);
    drawConnectors(drawer);
    drawModel(drawer);
  }

  public void setStatus(String text) {
  }

  public void drawSelectingMouseCoord(ColorDrawer drawer) {
    // The green rubber band appears only while a selecting drag is in progress and its start point
    // is known.
    if (getDragMode() == EditorWithMouseEventsDispatcher.DragMode.Selecting && getDragStarted() != null) {
      Area area = new Area(getDragStarted(), getCurrentPosition());
      drawer.setColor(ColorDrawer.Color.green);
      drawer.fill(area, '░');
    }
  }


  public void drawSelectionBoundary(ColorDrawer drawer) {
    // item under mouse even if not selected
    ItemEditor top = findTopItemEditor(getCurrentPosition(), getEditors());
    if (top != null) drawSelectionBoundary(drawer, Arrays.asList(top));
    drawSelectionBoundary(drawer, getSelected(true));
  }


  public void drawSelectionBoundary(ColorDrawer drawer, List<ItemEditor> itemEditors) {
    // Eight handles sit one corner shift outside the bounding area: the corners diagonally, the
    // edge midpoints along one axis. Midpoints are rounded because the middle of an edge can fall
    // between cells. Example: area (2,2) to (6,4) with the shift of Position(1.) puts the top-left
    // handle at (1,1) and the top-middle handle at (4,1).
    Area area = EditorHelper.getCorners(itemEditors);
    if (area != null) {
      drawGreenOrRed(drawer, area.getTopLeft().plus(getCornerShift().multipliedBy(new Position(-1, -1))), '◤');
      drawGreenOrRed(drawer, area.getTopRight().plus(getCornerShift().multipliedBy(new Position(1, -1))), '◥');
      drawGreenOrRed(drawer, area.getBottomLeft().plus(getCornerShift().multipliedBy(new Position(-1, 1))), '◣');
      drawGreenOrRed(drawer, area.getBottomRight().plus(getCornerShift().multipliedBy(new Position(1, 1))), '◢');
      drawGreenOrRed(drawer, area.getTopMiddle().plus(getCornerShift().multipliedBy(new Position(0, -1))).round(), '▒');
      drawGreenOrRed(drawer, area.getBottomMiddle().plus(getCornerShift().multipliedBy(new Position(0, 1))).round(), '▒');
      drawGreenOrRed(drawer, area.getMiddleLeft().plus(getCornerShift().multipliedBy(new Position(-1, 0))).round(), '▒');
      drawGreenOrRed(drawer, area.getMiddleRight().plus(getCornerShift().multipliedBy(new Position(1, 0))).round(), '▒');
    }
  }

  public void drawGreenOrRed(ColorDrawer drawer, Position p, char value) {
    // A handle turns red when the cursor is exactly on it, otherwise it is green.
    drawXorX(drawer, p, value, ColorDrawer.Color.red, ColorDrawer.Color.green);
  }

  /**
   * Draws the connectors of the editors under the cursor and of the selection.
   */
  public void drawConnectors(ColorDrawer drawer) {
    // Connectors are shown for every editor under the cursor, not only the topmost one, plus all
    // selected editors.
    drawConnectors(drawer, findItemEditors(getCurrentPosition(), getEditors()));
    drawConnectors(drawer, getSelected(true));
  }

  HashMap<String, Character> symbolCharMap = new HashMap<>();



  public char getCharFromConnectorSymbol(String symbol) {
    // A symbol with no entry in the map gives null, and unboxing it to char throws a
    // NullPointerException.
    return symbolCharMap.get(symbol);
  }

  public void drawConnectors(ColorDrawer drawer, List<ItemEditor> itemEditors) {
    for (ItemEditor itemEditor : itemEditors) {
      List<Connector> connectors = itemEditor.getConnectors();
      for (int idx = 0; idx < connectors.size(); idx++) {
        Connector connector = connectors.get(idx);
        // Glue connectors are hidden while glue mode is off; the other connectors are always
        // drawn.
        if (connector instanceof GlueConnector && !isGlueEnabled()) continue;
        drawXorX(drawer, connector.getPosition(), getCharFromConnectorSymbol(connector.getSymbol()), ColorDrawer.Color.red, ColorDrawer.Color.blue);
      }
    }
  }

  /**
   * Draws the point with the first color when the cursor is on it, otherwise with the second one.
   */
  public void drawXorX(ColorDrawer drawer, Position p, char value, ColorDrawer.Color color1, ColorDrawer.Color color2) {
    if (getCurrentPosition().equals(p)) drawer.drawPoint(p, value, color1);
    else drawer.drawPoint(p, value, color2);
  }

  public void drawGlue(ColorDrawer drawer) {

    // A glue is drawn only when its master or any slave editor is selected or has the cursor on
    // its path. The master point is drawn gray and the slave points orange, with the same color
    // whether or not the cursor is on them.
    for (Glue glue : getGlues()) {
      boolean displayThisGlue = false;
      if (
          glue.master.editor.getModel().isInPath(getCurrentPosition()) ||
          glue.master.editor.isSelected()) displayThisGlue = true;
      for (StickyPoint stickyPoint : glue.slaves) {
        if (
            stickyPoint.editor.getModel().isInPath(getCurrentPosition()) ||
            stickyPoint.editor.isSelected()) displayThisGlue = true;
      }
      if (displayThisGlue) {
        drawXorX(drawer, glue.master.getRealPosition(), '█', ColorDrawer.Color.gray, ColorDrawer.Color.gray);
        for (StickyPoint stickyPoint : glue.slaves) {
          drawXorX(drawer, stickyPoint.getRealPosition(), '█', ColorDrawer.Color.orange, ColorDrawer.Color.orange);
        }
      }
    }
  }


  public void drawModel(ColorDrawer drawer) {
    drawer.setColor(ColorDrawer.Color.darkGray);
    // Unselected items are drawn in dark gray first, then selected items in blue.
    for (ItemEditor itemEditor : getSelected(false)) {
      itemEditor.getModel().draw(drawer);
    }
    drawer.setColor(ColorDrawer.Color.blue);
    for (ItemEditor itemEditor : getSelected(true)) {
      itemEditor.getModel().draw(drawer);
    }
  }

}
