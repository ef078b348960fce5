/*
 * A glue ties one master sticky point to any number of slave line ends. manageSlaves reads the
 * master's real position once and moves every slave end to it plus the slave's delta, so it must
 * run after the master item has moved.
 */
package bruno.ad.core.editor.glue;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Position;

/**
 * Holds line ends, the slaves, to a place on a master item.
 */
public class Glue {

  public StickyPoint master;
  public List<SlaveStickyPoint> slaves;

  public Glue(StickyPoint master, SlaveStickyPoint slave) {
    // A LinkedList rather than the fixed-size list of Arrays.asList, so slaves can be added and
    // removed.
    this(master, new LinkedList<>(Arrays.asList(slave)));
  }

  public Glue(StickyPoint master, List<SlaveStickyPoint> slaves) {
    this.master = master;
    this.slaves = slaves;
  }

  public void manageSlaves() {
    Position masterRealPosition = master.getRealPosition();
    for (SlaveStickyPoint slave : slaves) {
      slave.follow(masterRealPosition);
    }
  }

  /**
   * Matches by the slave's editor; the first match wins, null when none.
   */
  public SlaveStickyPoint getSlaveStickyPointFor(ItemEditor slave) {
    for (SlaveStickyPoint slaveStickyPoint : slaves) {
      if (slaveStickyPoint.editor.equals(slave)) {
        return slaveStickyPoint;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return "glue " + master + " <- " + slaves;
  }
}
