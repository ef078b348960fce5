package bruno.ad.core.editor;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.ItemPropertyDefinition;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.Observer;

import java.util.List;
import java.util.Map;

/**
 * What the editor asks of the user interface. Answers come back through the observers.
 */
public interface RequestToUIHandler {

  void requestRepaint();

  void showPopup(Position modelPos, ItemEditor selected);

  void showProperties(Position pos, List<ItemPropertyDefinition> definitions, Map<String, String> values,
      Observer<Map<String, String>> observer);

  void showText(Position modelPos, Position size, String text, Observer<String> observer);
}
