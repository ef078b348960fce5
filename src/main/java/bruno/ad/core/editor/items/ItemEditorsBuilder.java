/*
 * Builds one editor per item according to its kind. A MultiLine gets a MultiLineItemEditor, and
 * any other item is cast to Square.
 */
package bruno.ad.core.editor.items;

import bruno.ad.core.editor.EditorWithGlue;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Square;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each kind of item its editor.
 */
public class ItemEditorsBuilder {

  public List<ItemEditor> buildEditor(EditorWithGlue editor, List<Item> model) {
    // One editor per item, in the items' order, so stacking order is kept.
    List<ItemEditor> retVal = new ArrayList<>();
    for (Item item : model) {
      retVal.add(getItemEditorFor(editor, item));
    }
    return retVal;
  }

  public ItemEditor getItemEditorFor(EditorWithGlue editor, Item item) {
    if (item instanceof MultiLine) {
      return new MultiLineItemEditor(editor, (MultiLine) item);
    }
    // An item that is neither a MultiLine nor a Square fails here with a ClassCastException.
    return new SquareItemEditor(editor, (Square) item);
  }
}
