/*
 * Adds to a property definition the list of values the property dialog offers in its combo box.
 */
package bruno.ad.core.model;

import java.util.List;

public class ItemPropertyDefinitionWithPredefinedValues extends ItemPropertyDefinition {

  List<String> predefined;

  public ItemPropertyDefinitionWithPredefinedValues(String id, String label, String defaultValue,
      List<String> predefined) {
    super(id, label, defaultValue);
    this.predefined = predefined;
  }

  public List<String> getPredefined() {
    return predefined;
  }
}
