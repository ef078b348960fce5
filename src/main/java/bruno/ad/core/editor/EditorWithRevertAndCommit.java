package bruno.ad.core.editor;

import bruno.ad.core.Log;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.util.BiMap;
import bruno.ad.core.util.Observable;

import java.util.Collections;

public abstract class EditorWithRevertAndCommit extends EditorWithMouseEventsDispatcher {

    Observable observable = new Observable();
    UndoRedoManager undoRedoManager = new UndoRedoManager();
    PersistentData savedPersistentData = new PersistentData();


    @Override
    public void revertToSaved() {
        // Restores from a clone, so later edits cannot alter the saved copy.
        persistentData = savedPersistentData.clone();
        super.revertToSaved();
        modifFlag = false;
        snapshotFlag = false;
    }


    int modifCount = 0;
    boolean modifFlag = false;
    protected boolean snapshotFlag = false; // this is to avoid incrementing undo/redo counter for frequent (and uninteresting) events. (on move we want react immidiatly but don't want to save state every pixel moved)

    /**
     * The snapshot flag is sticky. Once a change asks for a snapshot, a later change without one
     * cannot clear it.
     */
    @Override
    public void raiseModifFlag(boolean snapshot) {
        modifFlag = true;
        if (!snapshotFlag) {
            snapshotFlag = snapshot;
        }
    }

    public void maybeOnModified() {
        if (modifFlag) {
            wasModified();
        }
    }

    @Override
    public void wasModified() {
        preModified();
        onModified();
        postModified();
    }

    @Override
    public void preModified() {
        // make sure all shapes are sorted
        Collections.sort(getEditors(), new EditorHelper.ItemEditorComparator());
    }

    @Override
    public void postModified() {
        super.postModified();
        if (snapshotFlag) {
            // An undo snapshot is taken, and observers are notified, only when some change since
            // the last reset asked for a snapshot.
            undoRedoManager.snapshot(persistentData);
            getObservable().setChanged();
            getObservable().notifyObservers();
        }
    }

    @Override
    public void onModified() {
        super.onModified();
        Log.debug("---------------------------------------------------------- ");
        Log.debug(getStatus());
        Log.debug("-------------------------------------------------------------");
        saveState();
    }

    @Override
    public void saveState() {
        super.saveState();
        // Stores a copy, so later edits of the current data cannot alter the saved one.
        savedPersistentData = persistentData.clone();
        Log.debug("=========================================================== " + modifCount++);
        Log.debug(getStatus());
        Log.debug("===========================================================");
    }

    @Override
    public BiMap<ItemEditor, ItemEditor> getMapForClonedEditors() {
        return persistentData.getMapForClonedEditors();
    }

    //
    //
    //      START - History Commands
    //
    //


    public void resetHistory() {
        undoRedoManager.resetHistory(savedPersistentData);
    }

    @Override
    public void undo() {
        // A null result means there is no history step, so the state is left unchanged. Otherwise
        // the historical state is saved and the current data becomes a copy of it.
        PersistentData historical = undoRedoManager.undo();
        if (historical != null) {
            savedPersistentData = historical;
            persistentData = historical.clone();
            getRequestToUIHandler().requestRepaint();
            afterHistoryStep();
        }
    }

    @Override
    public void redo() {
        PersistentData historical = undoRedoManager.redo();
        if (historical != null) {
            savedPersistentData = historical;
            persistentData = historical.clone();
            getRequestToUIHandler().requestRepaint();
            afterHistoryStep();
        }
    }

    /**
     * Called once undo or redo has changed the diagram; it records no new step.
     */
    public void afterHistoryStep() {
    }
    //
    //
    //      END - History Commands
    //
    //


    //
    //
    //      START - GET / SET
    //
    //
    public Observable getObservable() {
        return observable;
    }
    //
    //
    //      END - GET / SET
    //
    //
}
