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
   * This end of whatever line it is given. Moving it keeps the way the line leaves the end: the
   * point next to the end goes along across that way, or, on a straight line, the line gets two
   * bends half way.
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
        int end = first ? 0 : points.size() - 1, next = first ? 1 : points.size() - 2;
        Position neighbour = points.get(next);
        boolean horizontal = points.get(end).y == neighbour.y;
        Position delta = real.minus(points.get(end));
        Position across = horizontal ? delta.vertical() : delta.horizontal();
        points.set(end, real);
        if (points.size() > 2) {
          points.set(next, neighbour.plus(across));
        } else if (!across.equals(new Position(0))) {
          Position half = neighbour.plus(real).dividedBy(new Position(2)).round();
          points.add(1, horizontal ? new Position(half.x, points.get(0).y) : new Position(points.get(0).x, half.y));
          points.add(2, horizontal ? new Position(half.x, points.get(2).y) : new Position(points.get(2).x, half.y));
        }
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
