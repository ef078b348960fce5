/*
 * Wraps one Item for its editor with a selection flag and a count of glues in which it is the
 * master. The click, connector and attach hooks do nothing here and are overridden for lines.
 * moveBy, setOrigin and setOrientedSize write straight through to the model.
 */
package bruno.ad.core.editor.items;

import bruno.ad.core.editor.EditorWithGlue;
import bruno.ad.core.editor.glue.PositionInModelSolver;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.HasClone;

import java.util.LinkedList;
import java.util.List;

/**
 * Edits one item of the diagram for the editor it belongs to. The item and its selection go with
 * every clone.
 */
public class ItemEditor implements HasClone, Cloneable {

  Item model;
  boolean selected;
  EditorWithGlue editor;
  /**
   * A clone starts at zero, because the count is not carried over to copies.
   */
  public int gluedAsMasterCnt;

  public ItemEditor(EditorWithGlue editor, Item model) {
    this.editor = editor;
    this.model = model;
  }

  @Override
  public ItemEditor clone() {
    try {
      // Object.clone copies fields shallowly, so the clone shares the editor and keeps the
      // selection.
      ItemEditor retVal = (ItemEditor) super.clone();
      // The item itself is copied, so editing the clone leaves the original's item untouched.
      retVal.model = model.clone();
      retVal.gluedAsMasterCnt = 0;
      return retVal;
    } catch (CloneNotSupportedException e) {
      // This cannot happen while the class implements Cloneable.
      throw CommonUtil.propagateError("", e);
    }
  }

  public void handleClick(Position p, boolean shift) {
  }

  public void handleDoubleClick(Position p) {
  }

  /**
   * A fresh empty list on every call, so items of this kind show no handles.
   */
  public List<Connector> getConnectors() {
    return new LinkedList<>();
  }

  /**
   * Only lines glue their ends to other items.
   */
  public boolean canAttachAsSlaveTo(ItemEditor master, Position glueAt) {
    return false;
  }

  /**
   * modelPos is taken as model coordinates, so the place scales with the item.
   */
  public PositionInModelSolver getPositionInModelSolver(Position modelPos) {
    return new PositionInModelSolver(modelPos);
  }

  public void attached(PositionInModelSolver where, boolean asMaster) {
  }

  public void detached(PositionInModelSolver where, boolean asMaster) {
  }

  public void moveBy(Position delta) {
    model.setOrigin(model.getOrigin().plus(delta));
  }

  public void setOrigin(Position origin) {
    model.setOrigin(origin);
  }

  public void setOrientedSize(Position orientedSize) {
    model.setOrientedSize(orientedSize);
  }

  public Item getModel() {
    return model;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  @Override
  public String toString() {
    // "*" marks a selected editor and a space an unselected one.
    return (selected ? "*" : " ") + model;
  }
}
