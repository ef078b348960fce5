package bruno.ad.core.model;

import bruno.ad.core.Drawer;
import bruno.ad.core.util.StyleHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Something drawn on the diagram, from its origin over its oriented size, which may be negative.
 * Its properties hold one value per property definition, starting at the definition's default.
 */
public abstract class Item {

  public final static ItemPropertyDefinitionWithPredefinedValues lineProperty = new ItemPropertyDefinitionWithPredefinedValues(
      "line", "line", "-", Arrays.asList("-", "#"));
  public final static ItemPropertyDefinitionWithPredefinedValues familyProperty = new ItemPropertyDefinitionWithPredefinedValues(
      "family", "family", "ascii", Arrays.asList("ascii"));

  protected Position origin;
  protected Position orientedSize;
  Map<String, String> properties = new HashMap<>();

  public Item(Position origin, Position orientedSize) {
    this.origin = origin;
    this.orientedSize = orientedSize;
  }

  public Item(Item original) {
    origin = original.origin.clone();
    orientedSize = original.orientedSize.clone();
    properties = new HashMap<>(original.properties);
  }

  public abstract void draw(Drawer d);

  @Override
  public abstract Item clone();

  public List<ItemPropertyDefinition> getPropertyDefinitions() {
    return new LinkedList<ItemPropertyDefinition>(Arrays.asList(lineProperty, familyProperty));
  }

  /**
   * The live map; a property not set yet holds its default.
   */
  public Map<String, String> getProperties() {
    for (ItemPropertyDefinition definition : getPropertyDefinitions()) {
      properties.putIfAbsent(definition.id, definition.defaultValue);
    }
    return properties;
  }

  public void setProperties(Map<String, String> properties) {
    this.properties = properties;
  }

  /**
   * The style named styleRoot_family_value, the value being that of the property named key.
   */
  public char[] getStyleFromProperty(String key, String styleRoot) {
    Map<String, String> values = getProperties();
    return StyleHelper.getStyle(styleRoot + "_" + values.get(familyProperty.id) + "_" + values.get(key));
  }

  public Area getArea() {
    return new Area(origin, origin.plus(orientedSize));
  }

  public Position getTopLeft() {
    return getArea().getTopLeft();
  }

  public boolean isInPath(Position p) {
    return getArea().includes(p);
  }

  /**
   * Where p lies as a fraction of the oriented size from the origin, so that it follows moves and
   * resizes.
   */
  public Position real2model(Position real) {
    return real.minus(origin).dividedBy(orientedSize);
  }

  public Position getOrigin() {
    return origin;
  }

  public void setOrigin(Position origin) {
    this.origin = origin;
  }

  public Position getOrientedSize() {
    return orientedSize;
  }

  public void setOrientedSize(Position orientedSize) {
    this.orientedSize = orientedSize;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + " " + getArea() + " " + properties;
  }
}
