/*
 * Describes one item property by id, label and default value: Item fills unset properties with the
 * defaults, and the property dialog labels and fills its combo boxes from these definitions.
 */
package bruno.ad.core.model;

/**
 * One property an item offers; definitions are equal when their ids are.
 */
public class ItemPropertyDefinition implements Cloneable {

  public String id;
  public String label;
  public String defaultValue;
  /**
   * When true, the property dialog offers an empty choice and stores null for it.
   */
  public boolean allowNull;

  public ItemPropertyDefinition(String id, String label, String defaultValue) {
    this.id = id;
    this.label = label;
    this.defaultValue = defaultValue;
  }

  @Override
  public ItemPropertyDefinition clone() {
    try {
      return (ItemPropertyDefinition) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof ItemPropertyDefinition && id.equals(((ItemPropertyDefinition) obj).id);
  }

  @Override
  public int hashCode() {
    return id.hashCode();
  }

  @Override
  public String toString() {
    return id;
  }
}
