package bruno.ad.core.editor.items;

import bruno.ad.core.editor.EditorWithGlue;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Position;

import java.util.LinkedList;
import java.util.List;

/**
 * Edits a line: a connector on each point, and glue connectors at its ends.
 */
public class MultiLineItemEditor extends ItemEditor {

  public MultiLineItemEditor(EditorWithGlue editor, MultiLine model) {
    super(editor, model);
  }

  /**
   * Makes the model's origin and size those of its points' bounding area, leaving the points
   * where they are.
   */
  public static void normalize(MultiLine model) {
    model.setPoints(model.getPoints());
  }

  @Override
  public MultiLine getModel() {
    return (MultiLine) super.getModel();
  }

  @Override
  public List<Connector> getConnectors() {
    List<Connector> retVal = new LinkedList<>();
    retVal.add(new GlueConnector(this, true));
    retVal.add(new GlueConnector(this, false));
    int count = getModel().getPoints().size();
    for (int idx = 0; idx < count; idx++) {
      retVal.add(new Connector(this, idx, "multiline"));
    }
    return retVal;
  }

  public void movePoint(int index, Position to) {
    List<Position> points = getModel().getPoints();
    points.set(index, to);
    getModel().setPoints(points);
  }

  @Override
  public boolean canAttachAsSlaveTo(ItemEditor master, Position glueAt) {
    return master != this;
  }
}
