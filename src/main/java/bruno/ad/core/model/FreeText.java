package bruno.ad.core.model;

/**
 * Text with no border. Its lines stay where they were typed: left and top, or mirrored when its
 * size is negative.
 */
public class FreeText extends Square {

  public FreeText(Position origin, Position orientedSize, String text) {
    super(origin, orientedSize, text, false);
    setTextOrientation(new Position(-1));
  }

  public FreeText(FreeText original) {
    super(original);
  }

  @Override
  public FreeText clone() {
    return new FreeText(this);
  }
}
