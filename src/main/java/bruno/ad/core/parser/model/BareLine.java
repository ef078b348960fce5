package bruno.ad.core.parser.model;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A straight run of one style's character, from its left or top cell to its right or bottom one.
 */
public class BareLine {

  public Position from, to;
  public String styleName;

  public BareLine(Position from, Position to, String styleName) {
    this.from = from;
    this.to = to;
    this.styleName = styleName;
  }

  public Area getArea() {
    return new Area(from, to);
  }

  public Position getLineOrientation() {
    return to.minus(from).getOrientation();
  }

  public List<Position> getPoints() {
    return new ArrayList<>(Arrays.asList(from, to));
  }

  @Override
  public String toString() {
    return styleName + " " + from + " - " + to;
  }
}
