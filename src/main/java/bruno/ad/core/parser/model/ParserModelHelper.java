package bruno.ad.core.parser.model;

import bruno.ad.core.model.Position;

import java.util.ArrayList;
import java.util.List;

public class ParserModelHelper {

  /**
   * The points of a chain of bare lines: the free end of the first, the corner where each two
   * lines meet, then the free end of the last. The lines of a chain turn at each joint, so a line
   * of a single cell is taken across its neighbours: for a square's sides, top, east, south and
   * west, this gives its corners.
   */
  public static List<Position> getPoints(List<BareLine> lines) {
    boolean[] horizontal = new boolean[lines.size()];
    int known = -1;
    for (int idx = 0; idx < lines.size(); idx++) {
      BareLine line = lines.get(idx);
      if (!line.from.equals(line.to)) {
        horizontal[idx] = line.from.y == line.to.y;
        known = idx;
      }
    }
    for (int idx = 0; idx < lines.size(); idx++) {
      horizontal[idx] = known < 0 ? idx % 2 == 0 : horizontal[known] == ((idx - known) % 2 == 0);
      BareLine line = lines.get(idx);
      if (!line.from.equals(line.to)) {
        horizontal[idx] = line.from.y == line.to.y;
      }
    }
    List<Position> retVal = new ArrayList<>();
    if (lines.size() == 1) {
      retVal.add(lines.get(0).from);
      retVal.add(lines.get(0).to);
      return retVal;
    }
    retVal.add(getFarEnd(lines.get(0), lines.get(1)));
    for (int idx = 1; idx < lines.size(); idx++) {
      BareLine a = lines.get(idx - 1), b = lines.get(idx);
      Position corner = horizontal[idx - 1] || !horizontal[idx] ? new Position(b.from.x, a.from.y)
          : new Position(a.from.x, b.from.y);
      addIfNew(retVal, corner);
    }
    addIfNew(retVal, getFarEnd(lines.get(lines.size() - 1), lines.get(lines.size() - 2)));
    return retVal;
  }

  static void addIfNew(List<Position> points, Position point) {
    if (!points.get(points.size() - 1).equals(point)) {
      points.add(point);
    }
  }

  /**
   * The end of line farther from the other line.
   */
  static Position getFarEnd(BareLine line, BareLine other) {
    return distance(line.from, other) >= distance(line.to, other) ? line.from : line.to;
  }

  static double distance(Position p, BareLine line) {
    return Math.min(p.minus(line.from).absolute().xplusy(), p.minus(line.to).absolute().xplusy());
  }
}
