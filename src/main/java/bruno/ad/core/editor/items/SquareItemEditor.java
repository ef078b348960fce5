package bruno.ad.core.editor.items;

import bruno.ad.core.editor.EditorWithGlue;
import bruno.ad.core.model.Position;
import bruno.ad.core.model.Square;
import bruno.ad.core.util.Observer;

/**
 * Edits a box or a free text; a double click edits its text.
 */
public class SquareItemEditor extends ItemEditor {

  public SquareItemEditor(EditorWithGlue editor, Square model) {
    super(editor, model);
  }

  /**
   * The new text goes to the saved item this one is a clone of, as the properties do.
   */
  @Override
  public void handleDoubleClick(Position p) {
    Square square = (Square) model;
    Position topLeft = square.getArea().getTopLeft().plus(new Position(square.drawBox ? 1 : 0));
    editor.getRequestToUIHandler().showText(topLeft, square.getSizeAvailableForText(), square.getText(),
        new Observer<String>() {
          public void update(String text) {
            if (text != null) {
              ((Square) editor.getMapForClonedEditors().getKey(SquareItemEditor.this).getModel()).setText(text);
              editor.revertToSaved();
              editor.raiseModifFlagAndProcessNow(true);
            }
          }
        });
  }
}
