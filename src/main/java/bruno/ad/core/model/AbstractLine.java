/*
 * Adds to the base item's properties an ending for each end of the line. Both endings default to
 * "-" and offer the same three values.
 */
package bruno.ad.core.model;

import java.util.Arrays;
import java.util.List;

/**
 * An item with two ends, each with its own ending.
 */
public abstract class AbstractLine extends Item {

  /**
   * Static, so every line reports these same definition instances.
   */
  public final static ItemPropertyDefinitionWithPredefinedValues fromEndingProperty = new ItemPropertyDefinitionWithPredefinedValues(
      "fromEnding", "from ending", "-", Arrays.asList("-", ">", "o"));
  public final static ItemPropertyDefinitionWithPredefinedValues toEndingProperty = new ItemPropertyDefinitionWithPredefinedValues(
      "toEnding", "to ending", "-", Arrays.asList("-", ">", "o"));

  public AbstractLine(Position origin, Position orientedSize) {
    super(origin, orientedSize);
  }

  public AbstractLine(AbstractLine original) {
    super(original);
  }

  @Override
  public List<ItemPropertyDefinition> getPropertyDefinitions() {
    // The from ending comes before the to ending, both after the base item's definitions.
    List<ItemPropertyDefinition> retVal = super.getPropertyDefinitions();
    retVal.add(fromEndingProperty);
    retVal.add(toEndingProperty);
    return retVal;
  }
}
