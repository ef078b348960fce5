/*
 * A mutable pair of doubles serves as a grid point, a size and a direction vector. The arithmetic
 * and orientation helpers each build and return a new Position, while absInc, orientateAsIn and
 * useIf0 change only the copy they return. Unit directions and lists of the 4 or 8 neighbour
 * offsets support scanning the character grid. The "other" and "complementary" lists depend on
 * equals to remove matching offsets. equals compares coordinates exactly, whereas is0 uses
 * EPSILON.
 */
package bruno.ad.core.model;

import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.HasClone;
import bruno.ad.core.util.HasPosition;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * care... value-object
 */
public class Position implements Serializable, HasClone, HasPosition {

  private static final long serialVersionUID = 1L;
  /**
   * Public and writable; several methods below clone first and then assign these fields on the
   * copy.
   */
  public double x, y;

  /**
   * y grows downward, matching matrix rows, so Up is (0,-1).
   */
  public static final Position Up = new Position(0, -1), Left = new Position(-1, 0), Right = new Position(1, 0),
      Down = new Position(0, 1);

  @Override
  public Position clone() {
    return new Position(this);
  }

  public Position(Position original) {
    this(original.x, original.y);
  }

  public Position(double xy) {
    this(xy, xy);
  }

  public Position(double x, double y) {
    this.x = x;
    this.y = y;
  }

  @Override
  public Position getPosition() {
    return this;
  }

  public Position plus(Position size) {
    return new Position(x + size.x, y + size.y);
  }

  public Position minus(Position other) {
    return new Position(x - other.x, y - other.y);
  }

  public Position vertical() {
    return new Position(0, y);
  }

  public Position horizontal() {
    return new Position(x, 0);
  }

  public Position dividedBy(Position other) {
    // A zero divisor component yields 0 rather than Infinity or NaN, e.g. (6,4) divided by (3,0)
    // gives (2,0).
    return new Position(other.x == 0 ? 0 : x / other.x, other.y == 0 ? 0 : y / other.y);
  }

  public Position multipliedBy(double z) {
    return multipliedBy(new Position(z));
  }

  public Position multipliedBy(Position other) {
    return new Position(x * other.x, y * other.y);
  }

  public Position round() {
    return new Position(CommonUtil.round(x), CommonUtil.round(y));
  }

  public Position floor() {
    // Truncates toward zero rather than flooring, e.g. (-2.7, 2.7) gives (-2, 2).
    return new Position((x > 0 ? Math.floor(x) : Math.ceil(x)), (y > 0 ? Math.floor(y) : Math.ceil(y)));
  }

  public Position opposite() {
    return new Position(-x, -y);
  }

  public Position absolute() {
    return new Position(Math.abs(x), Math.abs(y));
  }

  /**
   * Grows each component's magnitude. Zero counts as positive, e.g. (-3,0) with delta (1,1) gives
   * (-4,1).
   */
  public Position absInc(Position delta) {
    Position retVal = this.clone();
    if (x >= 0) {
      retVal.x += delta.x;
    } else {
      retVal.x -= delta.x;
    }
    if (y >= 0) {
      retVal.y += delta.y;
    } else {
      retVal.y -= delta.y;
    }
    return retVal;
  }

  public Position withX(double newX) {
    return new Position(newX, y);
  }

  public Position withY(double newY) {
    return new Position(x, newY);
  }

  public static Position max(Position a, Position b) {

    return new Position(a.x > b.x ? a.x : b.x, a.y > b.y ? a.y : b.y);
  }

  public static Position min(Position a, Position b) {
    return new Position(a.x < b.x ? a.x : b.x, a.y < b.y ? a.y : b.y);
  }

  public static double getDimensionOrientation(double x) {
    // Sign function returning -1, 0 or 1.
    return x == 0 ? 0 : x > 0 ? 1 : -1;
  }

  public Position getOrientation() {
    return new Position(getDimensionOrientation(x), getDimensionOrientation(y));
  }

  public static List<Position> all4Orientations() {
    return new LinkedList<>(Arrays.asList(new Position(-1, 0), new Position(1, 0),
        new Position(0, -1), new Position(0, 1)));
  }

  public List<Position> other3Orientations() {
    List<Position> retVal = all4Orientations();
    // Removes the first entry equal to this. If this is not a unit axis direction, nothing is
    // removed and all four remain.
    retVal.remove(this);
    return retVal;
  }

  public static List<Position> all8Orientations() {
    return new LinkedList<>(Arrays.asList(
        new Position(-1, -1), new Position(0, -1), new Position(1, -1),
        new Position(-1, 0), new Position(1, 0),
        new Position(-1, 1), new Position(0, 1), new Position(1, 1)));
  }

  public List<Position> other7Orientations() {
    List<Position> retVal = all8Orientations();
    retVal.remove(this);
    return retVal;
  }

  /**
   * Leaves the two perpendicular axis directions, e.g. Right (1,0) gives [(0,-1),(0,1)].
   */
  public List<Position> complementary2Orientations() {
    List<Position> retVal = all4Orientations();
    retVal.remove(this);
    retVal.remove(this.opposite());
    return retVal;
  }

  /**
   * Flips a component only where orientedSize is negative, e.g. (2,3) oriented as (-5,4) gives
   * (-2,3).
   */
  public Position orientateAsIn(Position orientedSize) {
    Position retVal = new Position(this);
    if (orientedSize.x < 0)
      retVal.x = -retVal.x;
    if (orientedSize.y < 0)
      retVal.y = -retVal.y;
    return retVal;
  }
  
  public Position useIf0(Position non0) {
    return useIf0(this, non0);
  }

  /**
   * Zero is tested on test's components, but replacement happens in a copy of this. The
   * one-argument form uses this as the test.
   */
  public Position useIf0(Position test, Position non0) {
    Position retVal = new Position(this);
    if (is0(test.x))
      retVal.x = non0.x;
    if (is0(test.y))
      retVal.y = non0.y;
    return retVal;
  }

  public static final double EPSILON = 1.0E-6;

  public boolean is0(double value) {
    return Math.abs(value) < EPSILON;
  }

  /**
   * Returns (1,1) signed like this, with zero components becoming +1, e.g. (-3,0) gives (-1,1).
   */
  public Position getNonFlatOriented() {
    return new Position(1).orientateAsIn(this);
  }

  @Override
  public int hashCode() {
    // Truncates x+y. Equal positions share a hash, while (1,2) and (2,1) collide.
    return (int) (x + y);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    Position other = (Position) obj;
    if (x == other.x && y == other.y)
      return true;
    return false;
  }

  @Override
  public String toString() {
    // Two decimals per component, e.g. "3.00,-1.50".
    return String.format("%2.2f,%2.2f", x, y);
  }

  public double xplusy() {
    return x + y;
  }

  public double xmultiplyy() {
    return x * y;
  }
}
