/*
 * Turns mouse events into editor actions once the superclass has declined them: clicks change
 * selection or hit connectors, and a drag start picks a DragMode from what lies under the pointer.
 * Every move while dragging and the final release replay the whole drag from dragStarted through
 * handleDragTo. Only the release passes forReal=true, so only it raises the modification flag,
 * with a snapshot for edits and without one for selection. mainMode decides whether dragging over
 * empty space (or a different kind of item) selects or creates.
 */
package bruno.ad.core.editor;

import bruno.ad.core.Log;
import bruno.ad.core.editor.items.Connector;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.ItemHelper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class EditorWithMouseEventsDispatcher extends EditorWithCommandsDispatcher {

    public enum MainMode {
        Creating,
        Selecting,
    }

    MainMode mainMode = MainMode.Selecting;

    public enum DragMode {
        Resizing,
        Moving,
        Creating,
        Selecting,
        OnConnector,
    }

    /**
     * Null means no drag is in progress; rawMove then treats movement as hover.
     */
    public DragMode dragMode = null;
    private Position dragStarted = null;
    private Position currentPosition = new Position(0.0);

    @Override
    public boolean rawHandleEvent(Event event) {
        // The superclass, which dispatches commands, gets the event first.
        if (super.rawHandleEvent(event)) {
            return true;
        }
        switch (event.eventType) {
            case Click:
                rawClick(event.getCurrentPosition(), event.isShift(), event.isLeftButton());
                break;
            case DoubleClick:
                rawDoubleClick(event.getCurrentPosition());
                break;
            case DragRelease:
                rawReleaseDrag(event.getCurrentPosition());
                break;
            case DragStart:
                rawStartDrag(event.getCurrentPosition());
                break;
            case Move:
                rawMove(event.getCurrentPosition());
                break;
            default:
                // Event types not handled here are reported as unhandled.
                return false;
        }
        return true;
    }

    //
    //
    //      START - Mouse events
    //
    //
    public void rawDoubleClick(Position p) {
        currentPosition = p;
        ItemEditor itemEditor = findTopItemEditor(p);
        if (itemEditor != null) {
            selectOnlyItemEditor(itemEditor);
            itemEditor.handleDoubleClick(p);
        }
    }

    public void rawClick(Position p, boolean shift, boolean left) {
        currentPosition = p;
        ItemEditor itemEditor = findTopItemEditor(p);

        // Right click opens the popup even over empty space, where itemEditor is null and the
        // selection is cleared.
        if (!left) {
            Log.debug("right click");
            selectOnlyItemEditorIfNotSelected(itemEditor);
            getRequestToUIHandler().showPopup(p, itemEditor);
        } else if (itemEditor != null) {
            // A connector that consumes the click takes priority, and its item then becomes the
            // only selection.
            if (handleClickOnConnectors(p, shift)) {
                selectOnlyItemEditor(itemEditor);
            } else if (shift) {
                if (itemEditor.isSelected()) {
                    select(false, itemEditor);
                } else {
                    select(true, itemEditor);
                }
                raiseModifFlag(false);
            } else if (!itemEditor.isSelected()) {
                selectOnlyItemEditor(itemEditor);
            } else {
                // A click on an already selected item narrows the selection to it and then
                // forwards the click to the item.
                selectOnlyItemEditor(itemEditor);
                itemEditor.handleClick(p, shift);
            }
        } else {
            // Clicking empty space clears the selection, raising the flag only if something was
            // actually selected.
            if (getSelected(true).size() != 0) raiseModifFlag(false);
            selectAll(false);
        }
    }

    public void rawStartDrag(Position p) {
        currentPosition = p;
        setDragStarted(p);
        Log.debug("startedDrag ", p);
        // With several items selected, the bounding area of the whole selection is tested first: a
        // corner starts resizing, a cardinal point starts moving.
        if (getSelected(true).size() > 1) {
            Area area = ItemHelper.getCorners(EditorHelper.getModel(getSelected(true)));
            if (area.onCorner(p, getCornerShift())) {
                onStartResizing();
                return;
            } else if (area.onCardinal(p, getCornerShift())) {
                onStartMoving();
                return;
            }
        }
        if (!handleStartDragOnConnectors(p)) {
            Area area;
            ItemEditor itemEditor = findTopItemEditor(p);
            Log.debug(" editor", itemEditor);

            // The null checks cover the case where getCorners yields no area for the current
            // selection.
            area = ItemHelper.getCorners(EditorHelper.getModel(getSelected(true)));
            if (area != null && area.onCorner(p, getCornerShift())) {
                onStartResizing();
            } else if (area != null && area.onCardinal(p, getCornerShift())) {
                onStartMoving();
            } else if (area != null && area.includes(p)) {
                onStartMoving();
            } else if (itemEditor == null) {
                if (mainMode == MainMode.Selecting) {
                    onStartSelecting();
                } else {
                    onStartCreating();
                }
            } else {

                // The item's own corner starts a resize in either mode.
                area = itemEditor.getModel().getArea();
                if (area.onCorner(p, getCornerShift())) {
                    onStartResizing();
                } else if (mainMode == MainMode.Selecting) {
                    selectOnlyItemEditorIfNotSelected(itemEditor);
                    onStartMoving();
                } else if (itemEditor != null && itemEditor.getClass().equals(creationPrototype.getClass())) {
                    selectOnlyItemEditorIfNotSelected(itemEditor);
                    onStartMoving();
                } else {
                    onStartCreating();
                }
            }
        }
    }

    public void onStartCreating() {
        dragMode = DragMode.Creating;
    }

    public void onStartSelecting() {
        dragMode = DragMode.Selecting;
    }

    public void onStartMoving() {
        dragMode = DragMode.Moving;
    }

    public void onStartResizing() {
        dragMode = DragMode.Resizing;
    }

    public void rawMove(Position p) {
        currentPosition = p;
        // A Selecting drag is not updated while moving; the rectangle is applied only on release.
        if (dragMode != null && dragMode != DragMode.Selecting) {
            handleDragTo(p, false);
        } else {
            handleHover(p);
        }
    }

    public void handleHover(Position p) {
    }

    public void rawReleaseDrag(Position p) {
        currentPosition = p;
        handleDragTo(p, true);
        dragMode = null;
    }

    public void handleDragTo(Position p, boolean forReal) {
        // The delta is measured from the drag start, not from the previous move; e.g. start (2,3)
        // and pointer (5,7) give (3,4) on every step that reaches there.
        Position delta = p.minus(getDragStarted());
        Log.debug("++++++++++++++++++++", dragMode);
        switch (dragMode) {
            case Creating:
                // The prototype spans from the drag start by the delta, and an editor is created
                // from it at every step.
                creationPrototype.setOrigin(getDragStarted());
                creationPrototype.setOrientedSize(delta);
                ItemEditor fresh = createFromPrototype();
                if (forReal) {
                    selectOnlyItemEditor(fresh);
                    // Only the fresh item's glue connectors are tried, against all editors plus
                    // the fresh one.
                    autoGlue(getEditors(), Arrays.asList(fresh));
                    raiseModifFlag(true);
                }
                break;
            case Moving:
                moveSelectionBy(delta);
                if (forReal) {
                    raiseModifFlag(true);
                }
                break;
            case Resizing:
                resizeSelectionTo();
                if (forReal) {
                    raiseModifFlag(true);
                }
                break;
            case Selecting:
                selectInArea(new Area(getDragStarted(), p));
                if (forReal) {
                    raiseModifFlag(false);
                }
                break;
            case OnConnector:
                // The flag is raised only if a connector actually handled the final drag.
                if (handleDragOnConnector(delta, forReal) && forReal) {
                    raiseModifFlag(true);
                }
                break;
        }
    }

    public boolean handleClickOnConnectors(Position p, boolean shift) {
        List<Connector> connectors = getConnectorsAt(p);
        return handleClickOnConnectors(connectors, shift);
    }

    public boolean handleClickOnConnectors(List<Connector> connectors, boolean shift) {
        for (Connector connector : connectors) {
            if (connector.handleClick(shift)) {
                return true;
            }
        }
        return false;
    }


    public List<Connector> getConnectorsAt(Position p) {
        List<Connector> connectors = new LinkedList<>();
        for (ItemEditor itemEditor : findItemEditors(p, getEditors())) {
            connectors.addAll(EditorHelper.getAtPosition(itemEditor.getConnectors(), p));
        }
        return connectors;
    }


    public boolean handleStartDragOnConnectors(Position p) {
        List<Connector> connectors = getConnectorsAt(p);
        Log.debug("connectors ", connectors.size());
        if (connectors.size() != 0) {
            onStartOnConnector();
            return true;
        }
        return false;
    }

    public void onStartOnConnector() {
        dragMode = DragMode.OnConnector;
    }

    public boolean handleDragOnConnector(Position delta, boolean forRealHint) {
        // Connectors are looked up at the drag start because the delta is relative to that point.
        List<Connector> connectors = getConnectorsAt(getDragStarted());
        for (Connector connector : connectors) {
            if (connector.handleDrag(delta, forRealHint)) {
                // The first connector that handles the drag makes its item the only selection.
                selectAll(false);
                select(true, connector.getItemEditor());
                return true;
            }
        }
        return false;
    }


    public void selectOnlyItemEditorIfNotSelected(ItemEditor itemEditor) {
        // A null editor always clears the selection.
        if (itemEditor == null || !getSelected(true).contains(itemEditor)) {
            selectOnlyItemEditor(itemEditor);
        }
    }

    @Override
    public void selectOnlyItemEditor(ItemEditor itemEditor) {
        List<ItemEditor> selected = getSelected(true);
        // Nothing is done if the editor is already the sole selection, so no modification flag is
        // raised.
        if (selected.size() == 1 && selected.get(0).equals(itemEditor)) {
            return;
        }
        selectAll(false);
        if (itemEditor != null) {
            select(true, itemEditor);
        }
        raiseModifFlag(false);
    }

    public void selectInArea(Area area) {
        // The area replaces the selection rather than adding to it.
        selectAll(false);
        List<ItemEditor> editors = inside(area);
        selectAll(editors, true);
    }

    //
    //
    //      END - MouseEvents
    //
    //


    @Override
    public String getStatus() {
        StringBuffer retVal = new StringBuffer();
        retVal.append("\n mainMode:");
        retVal.append(mainMode);
        retVal.append(" dragMode:");
        retVal.append(dragMode);
        retVal.append(" dragStarted:");
        retVal.append(getDragStarted());
        retVal.append(" current:");
        retVal.append(getCurrentPosition());
        retVal.append(super.getStatus());
        return retVal.toString();
    }


    //
    //
    //      START - GET / SET
    //
    //


    public MainMode getMainMode() {
        return mainMode;
    }

    @Override
    public void setMainMode(MainMode mainMode) {
        this.mainMode = mainMode;
        // Switching the main mode cancels any drag in progress.
        setDragMode(null);
    }

    public DragMode getDragMode() {
        return dragMode;
    }

    public void setDragMode(DragMode dragMode) {
        this.dragMode = dragMode;
    }

    @Override
    public Position getCurrentPosition() {
        return currentPosition;
    }

    public void setDragStarted(Position dragStarted) {
        this.dragStarted = dragStarted;
    }

    @Override
    public Position getDragStarted() {
        return dragStarted;
    }

    //
    //
    //      END - GET / SET
    //
    //


}
