/*
 * A Swing text area that records each edit of its document in an undo manager and steps back or
 * forward through those edits on request, doing nothing when no step is left in that direction.
 */
package bruno.ad.swing;

import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

/**
 * A text area whose document edits can be undone and redone.
 */
public class TextAreaWithUndoRedo extends JTextArea {
    private static final long serialVersionUID = 1L;
    UndoManager undoManager = new UndoManager();

    public TextAreaWithUndoRedo() {
        getDocument().addUndoableEditListener( undoManager );
    }

    public void undo() {
        // The canUndo check is needed because UndoManager.undo throws CannotUndoException when
        // nothing is left to undo.
        if ( undoManager.canUndo() ) {
            undoManager.undo();
        }
    }

    public void redo() {
        if ( undoManager.canRedo() ) {
            undoManager.redo();
        }
    }
}
