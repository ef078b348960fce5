/*
 * Keeps the diagram's item editors in the list held by persistentData, where list order is
 * stacking order and the first editor is on top. Selection is a flag on each editor, and the
 * search, area and selection helpers all scan that list in order. Undo, redo, gluing, the UI
 * handler and the mouse state are left abstract for the layers above. The event hooks do nothing
 * here, and raiseModifFlagAndProcessNow runs raiseModifFlag, then afterEvent, then beforeEvent.
 */
package bruno.ad.core.editor;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.editor.items.ItemEditorsBuilder;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.BiMap;

import java.util.LinkedList;
import java.util.List;

/**
 * The root of the editor layers: the item editors in their persistent data, in order, the first
 * one on top, and their selection. The hooks are filled in by the layers above.
 */
public abstract class BaseEditor {

  /**
   * Holds the editors list; getEditors hands out that list itself, so removeEditors and any caller
   * change the diagram directly.
   */
  PersistentData persistentData = new PersistentData();
  ItemEditorsBuilder itemEditorsBuilder = new ItemEditorsBuilder();

  public List<ItemEditor> getEditors() {
    return persistentData.editors;
  }

  /**
   * Keeps list order, so the result is top first; passing false gives the unselected editors.
   */
  public List<ItemEditor> getSelected(boolean selected) {
    List<ItemEditor> retVal = new LinkedList<>();
    for (ItemEditor editor : getEditors()) {
      if (editor.isSelected() == selected) {
        retVal.add(editor);
      }
    }
    return retVal;
  }

  public ItemEditor findTopItemEditor(Position p) {
    return findTopItemEditor(p, getEditors());
  }

  public ItemEditor findTopItemEditor(Position p, List<ItemEditor> editors) {
    List<ItemEditor> found = findItemEditors(p, editors);
    // The first match in list order is the topmost one; null when no item lies under p.
    return found.isEmpty() ? null : found.get(0);
  }

  /**
   * The editors whose item lies under p, top first.
   */
  public List<ItemEditor> findItemEditors(Position p, List<ItemEditor> editors) {
    List<ItemEditor> retVal = new LinkedList<>();
    for (ItemEditor editor : editors) {
      // Whether p hits the item is left entirely to the item's isInPath.
      if (editor.getModel().isInPath(p)) {
        retVal.add(editor);
      }
    }
    return retVal;
  }

  public List<ItemEditor> inside(Area area) {
    List<ItemEditor> retVal = new LinkedList<>();
    for (ItemEditor editor : getEditors()) {
      // Both corners of the item's area must lie inside, so an item only partly in the area is
      // left out.
      if (area.includes(editor.getModel().getArea())) {
        retVal.add(editor);
      }
    }
    return retVal;
  }

  public void selectAll(boolean selected) {
    selectAll(getEditors(), selected);
  }

  public void selectAll(List<ItemEditor> editors, boolean selected) {
    for (ItemEditor editor : editors) {
      // Each change goes through select, so a subclass overriding select sees every editor.
      select(selected, editor);
    }
  }

  public void select(boolean selected, ItemEditor editor) {
    editor.setSelected(selected);
  }

  public abstract void selectOnlyItemEditor(ItemEditor editor);

  public void moveEditorsBy(List<ItemEditor> editors, Position delta) {
    for (ItemEditor editor : editors) {
      editor.moveBy(delta);
    }
  }

  public void removeEditors(List<ItemEditor> editors) {
    // ItemEditor does not override equals, so removeAll drops exactly these instances.
    getEditors().removeAll(editors);
  }

  public abstract void autoGlue(List<ItemEditor> glueing, List<ItemEditor> glueWith);

  public abstract void raiseModifFlag(boolean snapshot);

  /**
   * For changes made outside an event: ends it as an event ends, then starts afresh as the next
   * one would.
   */
  public void raiseModifFlagAndProcessNow(boolean snapshot) {
    raiseModifFlag(snapshot);
    afterEvent();
    beforeEvent();
  }

  public abstract RequestToUIHandler getRequestToUIHandler();

  public ItemEditorsBuilder getItemEditorsBuilder() {
    return itemEditorsBuilder;
  }

  public abstract Position getCurrentPosition();

  public abstract Position getDragStarted();

  public abstract void setMainMode(EditorWithMouseEventsDispatcher.MainMode mainMode);

  public abstract BiMap<ItemEditor, ItemEditor> getMapForClonedEditors();

  public void revertToSaved() {
  }

  public abstract void wasModified();

  public abstract void preModified();

  public void onModified() {
  }

  public void postModified() {
  }

  public void saveState() {
  }

  public abstract void undo();

  public abstract void redo();

  public void beforeEvent() {
  }

  public void afterEvent() {
  }

  /**
   * No event is handled here.
   */
  public boolean rawHandleEvent(Event event) {
    return false;
  }

  public String getStatus() {
    // The leading newline puts the counts on a line of their own, for example "\n3 editors, 1
    // selected".
    return "\n" + getEditors().size() + " editors, " + getSelected(true).size() + " selected";
  }
}
