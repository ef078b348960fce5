package bruno.ad.core.model;

/**
 * A box drawn with its border, its text inside.
 */
public class BoxedSquare extends Square {

  public BoxedSquare(Position origin, Position orientedSize, String text) {
    super(origin, orientedSize, text, true);
  }

  public BoxedSquare(BoxedSquare original) {
    super(original);
  }

  @Override
  public BoxedSquare clone() {
    return new BoxedSquare(this);
  }
}
