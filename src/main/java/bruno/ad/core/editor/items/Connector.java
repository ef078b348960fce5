package bruno.ad.core.editor.items;

import bruno.ad.core.model.Position;

/**
 * A handle on a point of a line; dragging it moves that point.
 */
public class Connector {

  MultiLineItemEditor itemEditor;
  int pointIndex;
  Position position;
  String symbol;

  public Connector(MultiLineItemEditor itemEditor, int pointIndex, String symbol) {
    this.itemEditor = itemEditor;
    this.pointIndex = pointIndex;
    this.symbol = symbol;
    position = itemEditor.getModel().getPoints().get(pointIndex);
  }

  /**
   * @return whether the click did something
   */
  public boolean handleClick(boolean shift) {
    return false;
  }

  /**
   * Moves the point by delta from where it was when the drag started.
   */
  public boolean handleDrag(Position delta, boolean forReal) {
    itemEditor.movePoint(pointIndex, position.plus(delta));
    return true;
  }

  public MultiLineItemEditor getItemEditor() {
    return itemEditor;
  }

  public Position getPosition() {
    return position;
  }

  public String getSymbol() {
    return symbol;
  }
}
