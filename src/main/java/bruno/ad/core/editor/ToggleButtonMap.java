package bruno.ad.core.editor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Toggle buttons by command, of which one at a time is checked.
 */
public abstract class ToggleButtonMap<T> {

  Map<String, T> buttons = new LinkedHashMap<>();

  public abstract void setToggleButton(T button, boolean checked);

  public void addToggleButton(String command, T button) {
    buttons.put(command, button);
  }

  public void setActiveToggleButton(String command) {
    for (Map.Entry<String, T> entry : buttons.entrySet()) {
      setToggleButton(entry.getValue(), entry.getKey().equals(command));
    }
  }
}
