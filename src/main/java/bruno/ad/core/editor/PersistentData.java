/*
 * Holds a diagram's editors and glues as one unit that can be deep-copied whole or for a chosen
 * subset of editors. A copy clones the editors and records each original-to-clone pair. It then
 * copies every glue whose master and at least one slave are in the set, and repoints those glue
 * copies from the originals to the clones.
 */
package bruno.ad.core.editor;

import bruno.ad.core.editor.glue.Glue;
import bruno.ad.core.editor.glue.SlaveStickyPoint;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.util.BiMap;
import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.HasClone;

import java.util.LinkedList;
import java.util.List;

public class PersistentData implements HasClone {
    public List<ItemEditor> editors;
    protected List<Glue> glues;

    // maps original editors to their clones
    protected BiMap<ItemEditor, ItemEditor> mapForCloned;

    public PersistentData() {
        editors = new LinkedList<>();
        glues = new LinkedList<>();
    }

    //==========================================================================
    public PersistentData(PersistentData original) {
        this(original, original.editors);
    }

    //==========================================================================

    // cloneOnly is a special semi - clone - we clone only some ItemEditors and we don't touch originals
    public PersistentData(PersistentData original, List<ItemEditor> onlyItemEditors) {

        // The clones keep the order of onlyItemEditors, which buildEditorCloneMap relies on to
        // pair them by index.
        editors = CommonUtil.clone(onlyItemEditors);
        buildEditorCloneMap(onlyItemEditors, editors);


        glues = original.cloneGlues(onlyItemEditors);
        // cloned glues still point to the original editors, redirect them to the clones
        fixEditorsReferencesInGlue();
    }

    public List<Glue> cloneGlues(List<ItemEditor> onlyItemEditors) {
        List<Glue> retVal = new LinkedList<>();
        for (Glue glue : glues) {
            // A glue is kept only if its master and at least one of its slaves are in the set;
            // slaves outside the set are dropped from the copy.
            if (onlyItemEditors.contains(glue.master.editor)) {
                List<SlaveStickyPoint> clonedSlaves = new LinkedList<>();
                for (SlaveStickyPoint slave : glue.slaves) {
                    if (onlyItemEditors.contains(slave.editor)) {
                        clonedSlaves.add(slave.clone());
                    }
                }
                if (clonedSlaves.size() > 0) {
                    Glue clonedGlue = new Glue(glue.master.clone(), clonedSlaves);
                    retVal.add(clonedGlue);
                }
            }
        }
        return retVal;
    }

    //==========================================================================
    @Override
    public PersistentData clone() {
        return new PersistentData(this);
    }

    public PersistentData cloneOnly(List<ItemEditor> itemEditors) {
        return new PersistentData(this, itemEditors);
    }


    /**
     * Reads the clones from the editors field, so editors must already hold the new list when this
     * runs.
     */
    public void buildEditorCloneMap(List<ItemEditor> originalItemEditors, List<ItemEditor> newItemEditors) {
        mapForCloned = new BiMap<>();
        for (int idx = 0; idx < newItemEditors.size(); idx++) {
            ItemEditor newItemEditor = editors.get(idx);
            ItemEditor oldItemEditor = originalItemEditors.get(idx);
            mapForCloned.put(oldItemEditor, newItemEditor);
        }
    }

    public void fixEditorsReferencesInGlue() {
        for (int idx = 0; idx < glues.size(); idx++) {
            Glue glue = glues.get(idx);
            // Every glue editor is in the map because cloneGlues kept only glues whose master and
            // slaves were all cloned.
            ItemEditor newItemEditor = getMapForClonedEditors().getVal(glue.master.editor);
            glue.master.editor = newItemEditor;
            // Each clone's counter goes up once for every copied glue it is master of.
            newItemEditor.gluedAsMasterCnt++;
            for (int slaveIdx = 0; slaveIdx < glue.slaves.size(); slaveIdx++) {
                glue.slaves.get(slaveIdx).editor = getMapForClonedEditors().getVal(glue.slaves.get(slaveIdx).editor);
            }

        }
    }

    //
    //
    //      START - GET / SET
    //
    //


    public BiMap<ItemEditor, ItemEditor> getMapForClonedEditors() {
        return mapForCloned;
    }
    //
    //
    //      END - GET / SET
    //
    //
}
