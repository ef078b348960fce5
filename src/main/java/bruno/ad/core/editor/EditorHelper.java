package bruno.ad.core.editor;

import bruno.ad.core.editor.items.Connector;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.FromTo;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.Doublon;
import bruno.ad.core.util.ItemHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class EditorHelper {

  /**
   * Smaller items first, so they lie on top of the larger ones; the sort keeps the order of items
   * of the same size.
   */
  public static class ItemEditorComparator implements Comparator<ItemEditor> {

    @Override
    public int compare(ItemEditor o1, ItemEditor o2) {
      return Double.compare(o1.getModel().getArea().getRealSize().xmultiplyy(),
          o2.getModel().getArea().getRealSize().xmultiplyy());
    }
  }

  /**
   * The area covering the editors' items, null for none.
   */
  public static Area getCorners(List<ItemEditor> editors) {
    return ItemHelper.getCorners(getModel(editors));
  }

  public static List<Item> getModel(List<ItemEditor> editors) {
    List<Item> retVal = new ArrayList<>();
    for (ItemEditor editor : editors) {
      retVal.add(editor.getModel());
    }
    return retVal;
  }

  /**
   * A resize drags the corner resizeStarted of original to current while the opposite corner
   * stays: every point q goes to q * sizeFactor + moveShift, measured from original's top-left.
   */
  public static Doublon<Position> getSizeFactorAndMoveShift(Area original, Position resizeStarted,
      Position current) {
    Position fixed = new Position(resizeStarted.x == original.from.x ? original.to.x : original.from.x,
        resizeStarted.y == original.from.y ? original.to.y : original.from.y);
    Position sizeFactor = current.minus(fixed).dividedBy(resizeStarted.minus(fixed));
    Position moveShift = fixed.plus(original.from.minus(fixed).multipliedBy(sizeFactor)).minus(original.from);
    return new Doublon<>(sizeFactor, moveShift);
  }

  public static void resizeItem(ItemEditor editor, Position sizeFactor, Position moveShift, FromTo originalArea) {
    Item model = editor.getModel();
    Position origin = originalArea.from.plus(moveShift)
        .plus(model.getOrigin().minus(originalArea.from).multipliedBy(sizeFactor));
    editor.setOrigin(origin.round());
    editor.setOrientedSize(model.getOrientedSize().multipliedBy(sizeFactor).round());
  }

  public static Collection<? extends Connector> getAtPosition(List<Connector> connectors, Position p) {
    List<Connector> retVal = new ArrayList<>();
    for (Connector connector : connectors) {
      if (connector.getPosition().equals(p)) {
        retVal.add(connector);
      }
    }
    return retVal;
  }
}
