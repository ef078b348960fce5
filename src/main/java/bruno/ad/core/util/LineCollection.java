/*
 * Reads a line's points at its ends and over its extent; MultiLine takes the corners as its origin
 * and size and the end orientations to pick its ending characters.
 */
package bruno.ad.core.util;

import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

import java.util.List;

/**
 * Reads the points of a line: its bounding area and how it leaves its two ends.
 */
public class LineCollection {

  public static Area getCorners(List<Position> points) {
    // Starts from the first point, so the list must not be empty; a single point gives an area
    // from that point to itself.
    Area retVal = new Area(points.get(0), points.get(0));
    for (Position point : points) {
      retVal = retVal.include(point);
    }
    return retVal;
  }

  public static Position getToOrientation(List<Position> points) {
    return points.get(points.size() - 1).minus(points.get(points.size() - 2)).getOrientation();
  }

  public static Position getAfterTo(List<Position> points) {
    return points.get(points.size() - 1).plus(getToOrientation(points));
  }

  public static Position getFromOrientation(List<Position> points) {
    return points.get(0).minus(points.get(1)).getOrientation();
  }

  public static Position getBeforeFrom(List<Position> points) {
    return points.get(0).plus(getFromOrientation(points));
  }
}
