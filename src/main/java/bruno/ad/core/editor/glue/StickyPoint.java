/*
 * Pairs an item editor with a place on its item. The real position is worked out from the editor's
 * current model at each call, so it follows the item as it moves.
 */
package bruno.ad.core.editor.glue;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Position;

/**
 * A place on the item of an editor where a glue holds.
 */
public class StickyPoint {

  public ItemEditor editor;
  PositionInModelSolver where;

  public StickyPoint(ItemEditor editor, PositionInModelSolver where) {
    this.editor = editor;
    this.where = where;
  }

  public Position getRealPosition() {
    return where.getRealPosition(editor.getModel());
  }

  public PositionInModelSolver getPositionInModelSolver() {
    return where;
  }

  @Override
  public StickyPoint clone() {
    // A shallow copy that shares the same editor and solver.
    return new StickyPoint(editor, where);
  }

  @Override
  public String toString() {
    return getRealPosition() + " on " + editor;
  }
}
