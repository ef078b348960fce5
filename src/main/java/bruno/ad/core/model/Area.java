package bruno.ad.core.model;

/**
 * A rectangle of cells from its top-left to its bottom-right corner, both included.
 */
public class Area {

  public Position from, to;

  /**
   * The corners may be given in any order.
   */
  public Area(Position a, Position b) {
    from = Position.min(a, b);
    to = Position.max(a, b);
  }

  public Position getTopLeft() {
    return from;
  }

  public Position getTopRight() {
    return new Position(to.x, from.y);
  }

  public Position getBottomLeft() {
    return new Position(from.x, to.y);
  }

  public Position getBottomRight() {
    return to;
  }

  public Position getMiddle() {
    return from.plus(to).dividedBy(new Position(2));
  }

  public Position getTopMiddle() {
    return getMiddle().withY(from.y);
  }

  public Position getBottomMiddle() {
    return getMiddle().withY(to.y);
  }

  public Position getMiddleLeft() {
    return getMiddle().withX(from.x);
  }

  public Position getMiddleRight() {
    return getMiddle().withX(to.x);
  }

  public Position getSize() {
    return to.minus(from);
  }

  /**
   * The number of cells covered on each axis.
   */
  public Position getRealSize() {
    return getSize().plus(new Position(1));
  }

  public boolean includes(Position p) {
    return p.x >= from.x && p.x <= to.x && p.y >= from.y && p.y <= to.y;
  }

  public boolean includes(Area other) {
    return includes(other.from) && includes(other.to);
  }

  public Area include(Position p) {
    return new Area(Position.min(from, p), Position.max(to, p));
  }

  public Area stretch(Position fromDelta, Position toDelta) {
    return new Area(from.plus(fromDelta), to.plus(toDelta));
  }

  /**
   * On one of the four corner handles, drawn cornerShift outside the area.
   */
  public boolean onCorner(Position p, Position cornerShift) {
    return p.equals(from.minus(cornerShift)) || p.equals(to.plus(cornerShift))
        || p.equals(getTopRight().plus(cornerShift.multipliedBy(new Position(1, -1))))
        || p.equals(getBottomLeft().plus(cornerShift.multipliedBy(new Position(-1, 1))));
  }

  /**
   * On one of the four handles in the middle of the sides, drawn cornerShift outside the area.
   */
  public boolean onCardinal(Position p, Position cornerShift) {
    return p.equals(getTopMiddle().plus(cornerShift.multipliedBy(new Position(0, -1))).round())
        || p.equals(getBottomMiddle().plus(cornerShift.multipliedBy(new Position(0, 1))).round())
        || p.equals(getMiddleLeft().plus(cornerShift.multipliedBy(new Position(-1, 0))).round())
        || p.equals(getMiddleRight().plus(cornerShift.multipliedBy(new Position(1, 0))).round());
  }

  public static boolean overlapp(Area a, Area b) {
    return a.from.x <= b.to.x && b.from.x <= a.to.x && a.from.y <= b.to.y && b.from.y <= a.to.y;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof Area)) {
      return false;
    }
    Area other = (Area) obj;
    return from.equals(other.from) && to.equals(other.to);
  }

  @Override
  public int hashCode() {
    return from.hashCode() * 31 + to.hashCode();
  }

  @Override
  public String toString() {
    return "[" + from + " - " + to + "]";
  }
}
