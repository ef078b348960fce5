/*
 * Keeps "glue" links between item editors, where each Glue ties one master sticky point to one or
 * more slave sticky points, and after every event lets each glue reposition its slaves. A link is
 * made when a glue connector's gluing position falls on another editor that accepts it as a slave.
 * A link is broken when a connector's position equals a master or slave real position, or when
 * editors are removed. Glues live in persistentData but are reachable only while glueEnabled is
 * true, so with glue off, glue and unglue calls act on a throwaway list and leave nothing behind.
 * Adding a glue calls attached on both editors, and removing one calls detached, with the boolean
 * telling master from slave.
 */
package bruno.ad.core.editor;

import bruno.ad.core.editor.glue.Glue;
import bruno.ad.core.editor.glue.PositionInModelSolver;
import bruno.ad.core.editor.glue.SlaveStickyPoint;
import bruno.ad.core.editor.glue.StickyPoint;
import bruno.ad.core.editor.items.Connector;
import bruno.ad.core.editor.items.GlueConnector;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class EditorWithGlue extends BaseEditor {
    /**
     * Gates all glue work: handleGlueThroughConnector returns false at once and getGlues hands out
     * an empty, discarded list while this is false.
     */
    boolean glueEnabled;

    public boolean isGlueEnabled() {
        return glueEnabled;
    }

    public void setGlueEnabled(boolean glueEnabled) {
        this.glueEnabled = glueEnabled;
    }



    public void manageGlue() {
        for (Glue glue : getGlues()) {
            glue.manageSlaves();
        }
    }

    @Override
    public void afterEvent() {
        // Slaves are repositioned before the base class's after-event processing runs, so that
        // processing sees glued items already following their masters.
        manageGlue();
        super.afterEvent();
    }

    /**
     * Tries to unglue first and only then to glue, and stops at the first change, returning true
     * and raising the modification flag with a snapshot; a null gluable means every editor is a
     * candidate master.
     */
    public boolean handleGlueThroughConnector(GlueConnector glueConnector, List<ItemEditor> gluable, boolean canUnglue, boolean canGlue) {
        if (!glueEnabled) {
            return false;
        }
        if (gluable == null) {
            gluable = getEditors();

        }
        Position p = glueConnector.getPosition();
        ItemEditor itemEditor = glueConnector.getItemEditor();
        // Only glues in which the connector's own editor is master or slave, at exactly the
        // connector's position, can be broken here.
        if (canUnglue && unglue(p, Arrays.asList(itemEditor))) {
            raiseModifFlag(true);
            return true;
        }
        if (canGlue) {
            Position glueAt = glueConnector.getGluingPosition();
            List<ItemEditor> found = findItemEditors(glueAt, gluable);
            for (ItemEditor masterItemEditor : found) {
                // The first found editor that accepts this one as slave and has no glue with it in
                // either direction wins, which keeps out duplicate and mutual (A on B and B on A)
                // glues.
                if (itemEditor.canAttachAsSlaveTo(masterItemEditor, glueAt)
                        && getGlueFor(masterItemEditor, itemEditor) == null
                        && getGlueFor(itemEditor, masterItemEditor) == null) {
                    glue(itemEditor, glueConnector, masterItemEditor, glueAt);
                    raiseModifFlag(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first glue whose master is the given editor and which holds a slave sticky point
     * for the given slave, or null if there is none.
     */
    Glue getGlueFor(ItemEditor masterItemEditor, ItemEditor slaveItemEditor) {
        for (Glue glue : getGlues()) {
            if (glue.master.editor.equals(masterItemEditor) && glue.getSlaveStickyPointFor(slaveItemEditor) != null) {
                return glue;
            }
        }
        return null;
    }


    public void glue(ItemEditor itemEditor, GlueConnector glueConnector, ItemEditor masterItemEditor, Position glueTo) {
        Position p = glueConnector.getPosition();
        // The master's point is stored as a solver over the master's model coordinates, so it can
        // be resolved again after the master moves or resizes.
        PositionInModelSolver positionInMasterModelSolver = masterItemEditor.getPositionInModelSolver(masterItemEditor.getModel().real2model(glueTo));
        // Offset from the glue point to the connector, oriented as the slave's non-flat oriented
        // size; e.g. connector at (5,3) glued at (5,2) gives (0,1) before orientation.
        Position deltaOrientedAsInSlaveOrientedSize = p.minus(glueTo).orientateAsIn(itemEditor.getModel().getOrientedSize().getNonFlatOriented());
        Glue glue = new Glue(
                new StickyPoint(masterItemEditor, positionInMasterModelSolver),
                new SlaveStickyPoint(itemEditor, glueConnector.getPositionInModelSolver(), deltaOrientedAsInSlaveOrientedSize));
        getGlues().add(glue);
        masterItemEditor.attached(positionInMasterModelSolver, true);
        itemEditor.attached(glueConnector.getPositionInModelSolver(), false);
    }


    /**
     * Each glue's master point is checked before its slaves, and the method returns right after
     * the first removal. It reports whether anything was ungled.
     */
    public boolean unglue(Position p, List<ItemEditor> ungluable) {
        for (Glue glue : getGlues()) {
            if (ungluable.contains(glue.master.editor) && glue.master.getRealPosition().equals(p)) {
                unglueAll(glue);
                return true;
            } else {
                for (SlaveStickyPoint slaveStickyPoint : glue.slaves) {
                    if (ungluable.contains(slaveStickyPoint.editor) && slaveStickyPoint.getRealPosition().equals(p)) {
                        unglueSlave(glue, slaveStickyPoint);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void unglueSlave(Glue glue, SlaveStickyPoint slaveStickyPoint) {
        glue.slaves.remove(slaveStickyPoint);
        slaveStickyPoint.editor.detached(slaveStickyPoint.getPositionInModelSolver(), false);
        // A glue left with no slaves is dropped entirely, which also detaches its master.
        if (glue.slaves.size() == 0) {
            unglueAll(glue);
        }
    }

    public void unglueAll(Glue glue) {
        glue.master.editor.detached(glue.master.getPositionInModelSolver(), true);
        getGlues().remove(glue);
    }


    public void removeEditorFromGlues(ItemEditor itemEditor) {
        // Loops over copies because unglueAll and unglueSlave remove entries from the glue list
        // and the slave list while the loop runs.
        for (Glue glue : new ArrayList<>(getGlues())) {
            if (glue.master.editor.equals(itemEditor)) {
                unglueAll(glue);
            } else {
                for (SlaveStickyPoint slaveStickyPoint : new ArrayList<>(glue.slaves)) {
                    if (slaveStickyPoint.editor.equals(itemEditor)) {
                        unglueSlave(glue, slaveStickyPoint);
                    }
                }
            }
        }
    }


    @Override
    public void removeEditors(List<ItemEditor> selection) {
        // Glues are cleared before the editors go, so no glue is left pointing at a removed
        // editor.
        for (ItemEditor itemEditor : selection) {
            removeEditorFromGlues(itemEditor);
        }
        super.removeEditors(selection);
    }

    @Override
    public void autoGlue(List<ItemEditor> glueing, List<ItemEditor> glueWith) {
        // Any editor from either list may become a master, but only the glue connectors of the
        // glueWith editors are tried, and ungluing is turned off.
        List<ItemEditor> glueingAndGlueWith = new LinkedList<>(glueWith);
        glueingAndGlueWith.addAll(glueing);
        for (ItemEditor itemEditor : glueWith) {
            for (Connector connector : itemEditor.getConnectors()) {
                if (connector instanceof GlueConnector) {
                    handleGlueThroughConnector((GlueConnector) connector, glueingAndGlueWith, false, true);
                }
            }
        }
    }

    @Override
    public String getStatus() {
        StringBuffer retVal = new StringBuffer();
        retVal.append("\n" + getGlues().size() + " glues: ");
        if (getGlues().size() > 0) {
            for (Glue glue : getGlues()) {
                retVal.append("\n");
                retVal.append(glue);
            }
        }
        retVal.append(super.getStatus());
        return retVal.toString();
    }


    //
    //
    //      START - GET / SET
    //
    //

    // with glue disabled a fresh empty list is returned, so changes to it are discarded
    public List<Glue> getGlues() {
        return glueEnabled ? persistentData.glues : new LinkedList<>();
    }


    //
    //
    //      END - GET / SET
    //
    //
}
