package bruno.ad.core.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.FreeText;
import bruno.ad.core.model.Position;

import org.junit.Test;

public class UndoRedoManagerTest {

  static PersistentData withTextAt(double x) {
    PersistentData data = new PersistentData();
    data.editors.add(new ItemEditor(null, new FreeText(new Position(x, 0), new Position(1), "t")));
    return data;
  }

  static double x(PersistentData data) {
    return data.editors.isEmpty() ? -1 : data.editors.get(0).getModel().getOrigin().x;
  }

  @Test
  public void handsOutCopiesNullAtEitherEndAndDropsRedoOnSnapshot() {
    UndoRedoManager manager = new UndoRedoManager();
    manager.resetHistory(new PersistentData());
    assertNull(manager.undo());
    PersistentData state = withTextAt(1);
    manager.snapshot(state);
    state.editors.get(0).getModel().setOrigin(new Position(9, 0)); // the editor goes on changing
    assertNull(manager.redo());
    assertEquals(-1, x(manager.undo()), 0);
    assertNull(manager.undo());
    PersistentData redone = manager.redo();
    assertEquals(1, x(redone), 0);
    redone.editors.get(0).getModel().setOrigin(new Position(7, 0));
    assertEquals(-1, x(manager.undo()), 0);
    assertEquals(1, x(manager.redo()), 0);

    manager.undo();
    manager.snapshot(withTextAt(2));
    assertNull(manager.redo());
    assertEquals(-1, x(manager.undo()), 0);
    assertEquals(2, x(manager.redo()), 0);
  }
}
