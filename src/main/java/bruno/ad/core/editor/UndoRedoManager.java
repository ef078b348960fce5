package bruno.ad.core.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of the diagram. It keeps its own copies, and hands out fresh ones.
 */
public class UndoRedoManager {

  List<PersistentData> history = new ArrayList<>();
  int current = -1;

  public void resetHistory(PersistentData saved) {
    history.clear();
    history.add(saved.clone());
    current = 0;
  }

  /**
   * Records a step after the current one; the steps that could be redone are dropped.
   */
  public void snapshot(PersistentData state) {
    history.subList(current + 1, history.size()).clear();
    history.add(state.clone());
    current++;
  }

  /**
   * The state before the current step, null when there is none.
   */
  public PersistentData undo() {
    if (current <= 0) {
      return null;
    }
    current--;
    return history.get(current).clone();
  }

  /**
   * The state after the current step, null when there is none.
   */
  public PersistentData redo() {
    if (current >= history.size() - 1) {
      return null;
    }
    current++;
    return history.get(current).clone();
  }
}
