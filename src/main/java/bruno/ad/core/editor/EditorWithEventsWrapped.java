package bruno.ad.core.editor;

import bruno.ad.core.Log;

/**
 * Events are guarded with try/catch block and dispatched to rawHandleEvent
 */
public abstract class EditorWithEventsWrapped
        extends EditorWithRevertAndCommit {

  /**
   * Ends dragging and logs the exception.
   */
  public void handleException(Throwable t) {
    // Clears the drag mode so that a failed event does not leave a drag half done.
    setDragMode(null);
    Log.error(t);
  }

  public void beforeEvent() {
    super.beforeEvent();
    // Each event starts from the saved state, which discards uncommitted changes.
    revertToSaved();
  }

  public void afterEvent() {
    super.afterEvent();
    maybeOnModified();
  }

  /**
   * Synchronized, so events from different threads do not interleave.
   */
  public synchronized void handleEvent(Event event) {
    try {
      beforeEvent();
      // An unhandled event takes the exception path: it is logged, the drag is reset and
      // afterEvent is skipped.
      if (!rawHandleEvent(event)) throw new RuntimeException("unknown event " + event);
      afterEvent();
    } catch (Throwable t) {
      handleException(t);
    }
  }

}
