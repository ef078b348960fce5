package bruno.ad.core.util;

/**
 * A pair of two values of the same type.
 */
public class Doublon<T> extends Pair<T, T> {

  public Doublon(T a, T b) {
    super(a, b);
  }
}
