/*
 * Adds the editing actions to the glue-aware editor: properties, defaults, delete, clipboard, text
 * import and export, and the selecting or creating modes. Most actions first pick their targets
 * with getSelectedOrOnTopOf. Property edits are written to the saved editors, not to the working
 * clones, and then revertToSaved refreshes the working state. Copy stores a cloned PersistentData
 * that each paste clones again and shifts. A creating mode stores a prototype editor, which
 * createFromPrototype clones, fills with the default properties and inserts at index 0.
 */
package bruno.ad.core.editor;

import bruno.ad.core.Log;
import bruno.ad.core.TextBufferDrawer;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.BoxedSquare;
import bruno.ad.core.model.FreeText;
import bruno.ad.core.model.FromTo;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.ItemPropertyDefinition;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Position;
import bruno.ad.core.parser.DiagramAnalyser;
import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.Doublon;
import bruno.ad.core.util.ItemHelper;
import bruno.ad.core.util.Observer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * adds editing actions (modes, properties, clipboard, import and export) to EditorWithGlue
 */
public abstract class EditorWithActions
        extends EditorWithGlue {

    /**
     * @return the selection if the cursor is on it, otherwise the top editor under the cursor, or null
     */
    public List<ItemEditor> getSelectedOrOnTopOf() {
        List<ItemEditor> selected = getSelected(true);
        // The selection is used only when the cursor lies inside the bounding area of all selected
        // editors together; otherwise the single topmost editor under the cursor is used, and null
        // means nothing applies.
        if (selected.size() > 0 && EditorHelper.getCorners(selected).includes(getCurrentPosition())) return selected;
        ItemEditor itemEditor = findTopItemEditor(getCurrentPosition());
        if (itemEditor != null) return Arrays.asList(itemEditor);
        return null;
    }

    public void onShowProperties() {
        List<ItemEditor> selected = getSelectedOrOnTopOf();
        if (selected == null) return;
        showProperties(selected);
    }


    public void onEditText() {
        List<ItemEditor> selected = getSelectedOrOnTopOf();
        if (selected == null) return;
        // Only the first editor of the list gets the double-click, so with several items selected
        // only one of them enters text editing.
        selected.get(0).handleDoubleClick(getCurrentPosition());
    }

    /**
     * Needs a non-empty list, because it reads selected.get(0). It starts from clones of the first
     * editor's definitions, then retainAll keeps only those that equal an entry in each selected
     * editor's own definition list.
     */
    public List<ItemPropertyDefinition> getCommonProperties(List<ItemEditor> selected) {
        List<ItemPropertyDefinition> commonDefinitions = new LinkedList<ItemPropertyDefinition>();
        // get first list
        for (ItemPropertyDefinition propertyDefinition : selected.get(0).getModel().getPropertyDefinitions()) {
            ItemPropertyDefinition propertyDefinitionClone = propertyDefinition.clone();
            // With several items a property may have no shared value, because getCommonValues
            // drops differing ones, so the cloned definitions are marked to accept null.
            if (selected.size() > 1) propertyDefinitionClone.allowNull = true;
            commonDefinitions.add(propertyDefinitionClone);
        }

        for (ItemEditor itemEditor : selected) {
            List<ItemPropertyDefinition> itemDefinitions = itemEditor.getModel().getPropertyDefinitions();
            commonDefinitions.retainAll(itemDefinitions);
        }
        return commonDefinitions;
    }

    /**
     * The first editor seeds the map with its values; each later editor removes any id whose value
     * differs. Example: colors red, red, blue leave no color entry, while red, red, red keep
     * color=red.
     */
    public HashMap<String, String> getCommonValues(List<ItemEditor> selected, List<ItemPropertyDefinition> commonDefinitions) {
        HashMap<String, String> commonMap = new HashMap<String, String>();
        for (int idx = 0; idx < selected.size(); idx++) {
            ItemEditor itemEditor = selected.get(idx);
            for (ItemPropertyDefinition propertyDefinition : commonDefinitions) {
                String value = itemEditor.getModel().getProperties().get(propertyDefinition.id);
                if (idx == 0) commonMap.put(propertyDefinition.id, value);
                else {
                    if (!CommonUtil.equals(value, commonMap.get(propertyDefinition.id)))
                        commonMap.remove(propertyDefinition.id);
                }
            }
        }
        return commonMap;
    }

    public void showProperties(List<ItemEditor> selected) {
        final List<ItemPropertyDefinition> commonDefinitions = getCommonProperties(selected);
        HashMap<String, String> commonMap = getCommonValues(selected, commonDefinitions);
        Log.debug("commonMap:", "\n" + CommonUtil.map2String(commonMap));

        // The selection holds working clones, and getKey maps each one back to its saved editor.
        // The callback writes to those saved editors, so the edits survive the following
        // revertToSaved.
        List<ItemEditor> savedItemEditors = new LinkedList<ItemEditor>();
        for (ItemEditor itemEditor : selected) {
            savedItemEditors.add(getMapForClonedEditors().getKey(itemEditor));
        }

        getRequestToUIHandler().showProperties(getCurrentPosition(), commonDefinitions, commonMap, new Observer<Map<String, String>>() {
            public void update(Map<String, String> properties) {
                // A null map from the UI means no change is applied and the model is not flagged
                // as modified.
                if (properties != null) {
                    for (ItemEditor savedItemEditor : savedItemEditors) {
                        for (String key : properties.keySet()) {
                            String value = properties.get(key);
                            // Null values are skipped, so a property left without a value keeps
                            // each item's own value instead of being cleared.
                            if (value != null)
                                savedItemEditor.getModel().getProperties().put(key, value);
                        }
                    }
                    revertToSaved();
                    raiseModifFlagAndProcessNow(true);
                }
            }
        });
    }

    public void onSetDefaultProperties() {
        List<ItemEditor> selected = getSelectedOrOnTopOf();
        if (selected == null) return;
        List<ItemPropertyDefinition> commonDefinitions = getCommonProperties(selected);
        // Replaces the whole default map with the values that all targeted items share;
        // createFromPrototype later applies only the keys the new item already has.
        prototypePropertyMap = getCommonValues(selected, commonDefinitions);
        Log.debug(getStatus());
    }


    public void onKeyboardEscape() {
        setModeSelecting();
        getRequestToUIHandler().requestRepaint();
    }

    public void onKeyboardDelete() {
        List<ItemEditor> selection = getSelected(true);
        if (selection.size() > 0) {
            // Nothing is removed or flagged when the selection is empty.
            removeEditors(selection);
            raiseModifFlag(true);
        }
    }

    /**
     * Counts the pastes since the last copy. Each paste is moved by a Position built from this
     * count, so the first paste is shifted by new Position(1) and the second by new Position(2),
     * and repeated pastes do not stack.
     */
    int pasteCnt = 0;
    /**
     * Clones of the copied editors and their glues; it stays null until the first copy with a
     * non-empty selection.
     */
    PersistentData clipboard;

    public void onCopy() {
        List<ItemEditor> selection = getSelected(true);
        if (selection.size() > 0) {
            clipboard = persistentData.cloneOnly(selection);
            Area area = EditorHelper.getCorners(selection);
            // The selection is also rendered as text, cropped to its own bounding area; as shown,
            // populateExternalClipboard only logs it at debug level.
            this.populateExternalClipboard(this.getAsString(area, selection));
            pasteCnt = 0;
        }
    }

    public void populateExternalClipboard(String text) {
        Log.debug("\n" + text);
    }

    public void onCut() {
        if (getSelected(true).isEmpty()) return;
        // Copy must run before delete, since delete removes the editors that copy reads from the
        // selection.
        onCopy();
        onKeyboardDelete();
    }

    public void onPaste() {
        if (clipboard == null || clipboard.editors.isEmpty()) return;
        pasteCnt++;
        selectAll(false);
        // The clipboard is cloned again on every paste, so it stays reusable and each paste adds
        // new, distinct editors and glues.
        PersistentData pasted = clipboard.clone();
        persistentData.editors.addAll(pasted.editors);
        persistentData.glues.addAll(pasted.glues);
        selectAll(pasted.editors, true);
        moveEditorsBy(pasted.editors, new Position(pasteCnt));
        raiseModifFlag(true);
    }


    /**
     * Deletes through onKeyboardDelete, so the modification flag is raised only if the model had
     * editors.
     */
    public void clearModel() {
        selectAll(true);
        onKeyboardDelete();
    }

    public void importModel(String text) {
        DiagramAnalyser diagramAnalyser = new DiagramAnalyser();
        diagramAnalyser.parse(text);
        // Text that yields no items changes nothing and does not flag the model as modified.
        if (diagramAnalyser.items.size() > 0) {
            importModel(diagramAnalyser.items);
            raiseModifFlag(true);
        }
    }

    /**
     * Does not raise the modification flag itself. The new editors become the only selection and
     * are auto-glued against all editors, which now include themselves.
     */
    public void importModel(List<Item> model) {
        List<ItemEditor> editors = this.getItemEditorsBuilder().buildEditor(this, model);
        selectAll(false);
        persistentData.editors.addAll(editors);
        selectAll(editors, true);
        autoGlue(editors, persistentData.editors);
    }


    public String getAsString(List<ItemEditor> editors) {
        Area area;
        // A null list means the whole model. The area is then stretched to start at Position(0.),
        // so absolute placement is kept; a given list is cropped to its own corners. Example:
        // items spanning (3,2) to (10,5) export from (0,0) as a whole model but from (3,2) as a
        // list. An empty model gives "".
        if (editors == null) {
            editors = persistentData.editors;
            area = EditorHelper.getCorners(editors);
            if (area != null) area = new Area(new Position(0.), area.getBottomRight());
        } else {
            area = EditorHelper.getCorners(editors);
        }
        if (area != null) {
            return getAsString(area, editors);
        } else return "";
    }

    public String getAsString(Area area, List<ItemEditor> editors) {
        // The buffer is one Position(1.) larger than the area, so items touching the bottom-right
        // corner still fit.
        TextBufferDrawer textDrawer = new TextBufferDrawer(area.getSize().plus(new Position(1.)));
        // drawn from last to first so that the first editor ends on top
        for (int idx = editors.size() - 1; idx >= 0; idx--) {
            // Works on a clone so that shifting the origin into buffer coordinates never moves the
            // live item.
            Item model = editors.get(idx).getModel().clone();
            model.setOrigin(model.getOrigin().minus(area.getTopLeft()));
            model.draw(textDrawer);
        }
        return textDrawer.toString();
    }


    /**
     * Set by the creating-mode methods; createFromPrototype needs it to be non-null.
     */
    ItemEditor creationPrototype;

    /**
     * Empty hook, called with the same names the command dispatcher uses: select, text, square and
     * line.
     */
    public void setToolChoosen(String command) {
    }

    public void setModeSelecting() {
        setMainMode(EditorWithMouseEventsDispatcher.MainMode.Selecting);
        setToolChoosen("select");
    }

    public void setModeCreatingText() {
        // The prototype is a FreeText at the origin with size one and empty text;
        // createFromPrototype clones it for each new item.
        this.setCreationPrototype(this.getItemEditorsBuilder().getItemEditorFor(this, new FreeText(new Position(0.), new Position(1.), "")));
        setMainMode(EditorWithMouseEventsDispatcher.MainMode.Creating);
        setToolChoosen("text");
    }

    public void setModeCreatingSquare() {
        this.setCreationPrototype(getItemEditorsBuilder().getItemEditorFor(this, new BoxedSquare(new Position(0.), new Position(1.), "")));
        setMainMode(EditorWithMouseEventsDispatcher.MainMode.Creating);
        setToolChoosen("square");
    }

    public void onToggleGlueMode() {
        setGlueEnabled(!isGlueEnabled());
    }

    public void setModeCreatingLine() {
        setCreationPrototype(getItemEditorsBuilder().getItemEditorFor(this, new MultiLine(new Position(0.), new Position(1.), new Position(0.), new Position(1.))));
        setMainMode(EditorWithMouseEventsDispatcher.MainMode.Creating);
        setToolChoosen("line");
    }

    /**
     * Default property values for new items. It starts empty and is replaced by
     * onSetDefaultProperties.
     */
    HashMap<String, String> prototypePropertyMap = new HashMap<String, String>();

    public ItemEditor createFromPrototype() {
        ItemEditor fresh = creationPrototype.clone();
        Map<String, String> properties = fresh.getModel().getProperties();
        // Only keys the new item already defines are overwritten. Example: defaults {a, b} applied
        // to properties holding only a change a and never add b.
        updateMap(properties, prototypePropertyMap);
        fresh.getModel().setProperties(properties);
        // Index 0 is the top of the stacking order, since getAsString draws the first editor last
        // so that it ends on top.
        getEditors().add(0, fresh);
        return fresh;
    }

    /**
     * Overwrites in that the values of updatedValues whose keys are already present in that.
     */
    public static <K, V> void updateMap(Map<K, V> that, Map<K, V> updatedValues) {
        for (K key : updatedValues.keySet()) {
            // Uses containsKey, so a key present with a null value still counts and gets
            // overwritten.
            if (that.containsKey(key)) {
                V value = updatedValues.get(key);
                that.put(key, value);
            }
        }
    }

    public void moveSelectionBy(Position delta) {
        for (ItemEditor editor : getSelected(true)) {
            editor.moveBy(delta);
        }
    }

    /**
     * The distance at which selection handles are drawn outside the bounding area;
     * resizeSelectionTo uses the same value to map a handle back onto the area.
     */
    public Position getCornerShift() {
        return new Position(1.);
    }

    public void resizeSelectionTo() {
        List<ItemEditor> selected = getSelected(true);
        // When the drag started outside the current selection, the topmost editor at the drag
        // start becomes the only selection before resizing.
        if (selected.size() == 0 || !EditorHelper.getCorners(selected).includes(getDragStarted())) {
            selectOnlyItemEditor(findTopItemEditor(getDragStarted()));
        }
        Area originalArea = ItemHelper.getCorners(EditorHelper.getModel(getSelected(true)));

        // The orientation points from the drag start toward the middle of the area. Scaled by the
        // corner shift, it moves both the start point and the current point from the handle, which
        // is drawn outside the area, back toward the area's edge.
        Position resizeOrientation = originalArea.getMiddle().minus(getDragStarted()).getOrientation();
        resizeOrientation = resizeOrientation.multipliedBy(getCornerShift());
        Log.debug("resizeOrientation", resizeOrientation);

        Position resizeStarted = getDragStarted().plus(resizeOrientation);
        Position currentResizePosition = getCurrentPosition().plus(resizeOrientation);
        Log.debug("resizeStarted", resizeStarted);
        Log.debug("currentResizePosition", currentResizePosition);


        Doublon<Position> sizeFactorAndMoveShift = EditorHelper.getSizeFactorAndMoveShift(originalArea, resizeStarted, currentResizePosition);

        // A zero size factor is skipped, leaving the items unchanged.
        if (!sizeFactorAndMoveShift.getA().equals(new Position(0.))) {
            for (ItemEditor itemEditor : getSelected(true)) {
                EditorHelper.resizeItem(itemEditor, sizeFactorAndMoveShift.getA(), sizeFactorAndMoveShift.getB(), new FromTo(originalArea));
            }
        }
    }

    @Override
    public String getStatus() {
        // Puts the default property map ahead of the parent's status text.
        StringBuffer retVal = new StringBuffer();
        retVal.append("\nprototypePropertyMap:" + prototypePropertyMap);
        retVal.append(super.getStatus());
        return retVal.toString();
    }

    public void setCreationPrototype(ItemEditor creationPrototype) {
        this.creationPrototype = creationPrototype;
    }

}
