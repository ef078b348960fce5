package bruno.ad.core.editor.glue;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Position;

/**
 * A line end held by a glue, at a delta from the master's sticky point; the delta is kept
 * oriented as the slave's oriented size.
 */
public class SlaveStickyPoint extends StickyPoint {

  Position deltaOrientedAsInSlaveOrientedSize;

  public SlaveStickyPoint(ItemEditor editor, PositionInModelSolver where, Position deltaOrientedAsInSlaveOrientedSize) {
    super(editor, where);
    this.deltaOrientedAsInSlaveOrientedSize = deltaOrientedAsInSlaveOrientedSize;
  }

  /**
   * Brings the end to the master's position plus the delta.
   */
  public void follow(Position masterRealPosition) {
    Position delta = deltaOrientedAsInSlaveOrientedSize
        .orientateAsIn(editor.getModel().getOrientedSize().getNonFlatOriented());
    where.setRealPosition(editor.getModel(), masterRealPosition.plus(delta));
  }

  @Override
  public SlaveStickyPoint clone() {
    return new SlaveStickyPoint(editor, where, deltaOrientedAsInSlaveOrientedSize);
  }
}
