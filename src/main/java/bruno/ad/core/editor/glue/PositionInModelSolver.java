package bruno.ad.core.editor.glue;

import bruno.ad.core.model.Item;
import bruno.ad.core.model.Position;

/**
 * A place on an item, given in the item's model coordinates (Item.real2model), so that it follows
 * the item when the item is moved or resized.
 */
public class PositionInModelSolver {

  Position modelPosition;

  public PositionInModelSolver(Position modelPosition) {
    this.modelPosition = modelPosition;
  }

  public Position getRealPosition(Item model) {
    return model.getOrigin().plus(modelPosition.multipliedBy(model.getOrientedSize())).round();
  }

  /**
   * Moves the whole item so that this place comes to real.
   */
  public void setRealPosition(Item model, Position real) {
    model.setOrigin(model.getOrigin().plus(real.minus(getRealPosition(model))));
  }

  @Override
  public String toString() {
    return "" + modelPosition;
  }
}
