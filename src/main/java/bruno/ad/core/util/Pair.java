/*
 * Holds two values, possibly of different types; toString gives e.g. "3,4".
 */
package bruno.ad.core.util;

public class Pair<A, B> {

  A a;
  B b;

  public Pair(A a, B b) {
    this.a = a;
    this.b = b;
  }

  public A getA() {
    return a;
  }

  public B getB() {
    return b;
  }

  @Override
  public String toString() {
    return a + "," + b;
  }
}
