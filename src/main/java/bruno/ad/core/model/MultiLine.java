package bruno.ad.core.model;

import bruno.ad.core.Drawer;
import bruno.ad.core.util.LineCollection;
import bruno.ad.core.util.StyleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A line through points along horizontal and vertical segments. The points are kept relative to
 * the origin, as fractions of the oriented size, so they follow moves and resizes.
 */
public class MultiLine extends AbstractLine {

  List<Position> relativePoints;

  public MultiLine(Position origin, Position orientedSize, List<Position> points) {
    super(origin, orientedSize);
    setPoints(points);
  }

  /**
   * A line from p1 to p2, scaled with the item: from the origin to the origin plus the oriented
   * size when p1 and p2 are the corners of the item.
   */
  public MultiLine(Position origin, Position orientedSize, Position p1, Position p2) {
    super(origin, orientedSize);
    relativePoints = new ArrayList<>(Arrays.asList(real2model(p1), real2model(p2)));
  }

  /**
   * The copy has the original's points, its origin and size those of their bounding area.
   */
  public MultiLine(MultiLine original) {
    super(original);
    setPoints(original.getPoints());
  }

  @Override
  public MultiLine clone() {
    return new MultiLine(this);
  }

  /**
   * The points in cells, without repeated points nor points in the middle of a straight run, at
   * least two. Where two points differ on both axes a corner is added, so that the line turns
   * there: after a horizontal run it goes vertically first; at the start it goes horizontally
   * first unless the run after it is horizontal.
   */
  public List<Position> getPoints() {
    List<Position> points = new ArrayList<>();
    for (Position relative : relativePoints) {
      Position point = origin.plus(relative.multipliedBy(orientedSize)).round();
      if (points.isEmpty() || !points.get(points.size() - 1).equals(point)) {
        points.add(point);
      }
    }
    List<Position> retVal = new ArrayList<>();
    retVal.add(points.get(0));
    for (int idx = 1; idx < points.size(); idx++) {
      Position previous = retVal.get(retVal.size() - 1), point = points.get(idx);
      if (previous.x != point.x && previous.y != point.y) {
        boolean verticalFirst = retVal.size() > 1 ? retVal.get(retVal.size() - 2).y == previous.y
            : idx + 1 < points.size() && points.get(idx + 1).y == point.y;
        addPoint(retVal, verticalFirst ? new Position(previous.x, point.y) : new Position(point.x, previous.y));
      }
      addPoint(retVal, point);
    }
    if (retVal.size() == 1) {
      retVal.add(retVal.get(0));
    }
    return retVal;
  }

  static void addPoint(List<Position> points, Position point) {
    int size = points.size();
    if (size > 0 && points.get(size - 1).equals(point)) {
      return;
    }
    if (size > 1) {
      Position before = points.get(size - 2), last = points.get(size - 1);
      if (before.x == last.x && last.x == point.x || before.y == last.y && last.y == point.y) {
        points.remove(size - 1);
      }
    }
    points.add(point);
  }

  /**
   * Takes absolute points; origin and size become those of their bounding area.
   */
  public void setPoints(List<Position> points) {
    Area area = LineCollection.getCorners(points);
    origin = area.from;
    orientedSize = area.getSize();
    relativePoints = new ArrayList<>();
    for (Position point : points) {
      relativePoints.add(real2model(point));
    }
  }

  @Override
  public boolean isInPath(Position p) {
    List<Position> points = getPoints();
    for (int idx = 1; idx < points.size(); idx++) {
      if (new Area(points.get(idx - 1), points.get(idx)).includes(p)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Segments in the line's style, bends with its centre character, ends with their endings; an
   * ending without a style of its own ("-") is drawn with the line's.
   */
  @Override
  public void draw(Drawer d) {
    char[] lineStyle = getStyleFromProperty(lineProperty.id, "line");
    List<Position> points = getPoints();
    for (int idx = 1; idx < points.size(); idx++) {
      Position from = points.get(idx - 1), to = points.get(idx);
      Position step = to.minus(from).getOrientation();
      char c = StyleHelper.getChar(step.y == 0 ? Position.Left : Position.Up, lineStyle);
      for (Position p = from.plus(step); !p.equals(to); p = p.plus(step)) {
        d.drawPoint(p, c);
      }
      if (idx < points.size() - 1) {
        d.drawPoint(to, StyleHelper.getChar(new Position(0), lineStyle));
      }
    }
    d.drawPoint(points.get(0), getEndingChar(fromEndingProperty, LineCollection.getFromOrientation(points), lineStyle));
    d.drawPoint(points.get(points.size() - 1),
        getEndingChar(toEndingProperty, LineCollection.getToOrientation(points), lineStyle));
  }

  char getEndingChar(ItemPropertyDefinition ending, Position orientation, char[] lineStyle) {
    char[] style = getStyleFromProperty(ending.id, "ending");
    return StyleHelper.getChar(orientation, style == null ? lineStyle : style);
  }
}
