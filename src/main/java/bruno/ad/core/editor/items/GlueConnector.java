package bruno.ad.core.editor.items;

import bruno.ad.core.editor.glue.PositionInModelSolver;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.LineCollection;

import java.util.List;

/**
 * A handle on an end of a line, which glues that end to the item next to it.
 */
public class GlueConnector extends Connector {

  boolean first;

  public GlueConnector(MultiLineItemEditor itemEditor, boolean first) {
    super(itemEditor, first ? 0 : itemEditor.getModel().getPoints().size() - 1, "glue");
    this.first = first;
  }

  /**
   * The cell just beyond the end, where the line heads.
   */
  public Position getGluingPosition() {
    List<Position> points = itemEditor.getModel().getPoints();
    return first ? LineCollection.getBeforeFrom(points) : LineCollection.getAfterTo(points);
  }

  /**
   * This end of whatever line it is given.
   */
  public PositionInModelSolver getPositionInModelSolver() {
    return new PositionInModelSolver(null) {
      @Override
      public Position getRealPosition(Item model) {
        List<Position> points = ((MultiLine) model).getPoints();
        return points.get(first ? 0 : points.size() - 1);
      }

      @Override
      public void setRealPosition(Item model, Position real) {
        List<Position> points = ((MultiLine) model).getPoints();
        points.set(first ? 0 : points.size() - 1, real);
        ((MultiLine) model).setPoints(points);
      }
    };
  }

  /**
   * A click releases a glued end, or glues a free one.
   */
  @Override
  public boolean handleClick(boolean shift) {
    return itemEditor.editor.handleGlueThroughConnector(this, null, true, true);
  }

  /**
   * Moves the end; dropped, the end is glued where it lands.
   */
  @Override
  public boolean handleDrag(Position delta, boolean forReal) {
    super.handleDrag(delta, forReal);
    if (forReal) {
      itemEditor.editor.handleGlueThroughConnector(new GlueConnector(itemEditor, first), null, false, true);
    }
    return true;
  }
}
