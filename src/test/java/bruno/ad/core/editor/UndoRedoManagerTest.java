/*
 * Drives the undo manager through one history: a reset state, one snapshot, then undo and redo.
 * Moving the text in each state after it is handed in or handed out shows that the manager still
 * returns the origins it saved. Undo and redo past either end return null. A snapshot taken after
 * an undo drops the redo branch.
 */
package bruno.ad.core.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.FreeText;
import bruno.ad.core.model.Position;

import org.junit.Test;

public class UndoRedoManagerTest {

  /**
   * Builds a state holding one free text whose origin x tells the states apart.
   */
  static PersistentData withTextAt(double x) {
    PersistentData data = new PersistentData();
    data.editors.add(new ItemEditor(null, new FreeText(new Position(x, 0), new Position(1), "t")));
    return data;
  }

  static double x(PersistentData data) {
    return data.editors.get(0).getModel().getOrigin().x;
  }

  static void move(PersistentData data, double x) {
    data.editors.get(0).getModel().setOrigin(new Position(x, 0));
  }

  @Test
  public void handsOutCopiesNullAtEitherEndAndDropsRedoOnSnapshot() {
    UndoRedoManager manager = new UndoRedoManager();
    PersistentData start = withTextAt(0), state = withTextAt(1);
    manager.resetHistory(start);
    manager.snapshot(state);
    move(start, 9); // the editor goes on changing what it handed over
    move(state, 9);
    assertNull(manager.redo());
    PersistentData undone = manager.undo();
    assertEquals(0, x(undone), 0);
    move(undone, 8); // and what it was handed
    assertNull(manager.undo());
    PersistentData redone = manager.redo();
    assertEquals(1, x(redone), 0);
    move(redone, 7);
    assertEquals(0, x(manager.undo()), 0);
    assertEquals(1, x(manager.redo()), 0);

    // After the undo the current state is the start, so the new snapshot replaces the state at x=1
    // and redo then gives x=2.
    manager.undo();
    manager.snapshot(withTextAt(2));
    assertNull(manager.redo());
    assertEquals(0, x(manager.undo()), 0);
    assertEquals(2, x(manager.redo()), 0);
  }
}
