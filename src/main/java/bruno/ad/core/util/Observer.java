/*
 * Callback taking one value; ItemPropertyDialogBox passes null on Cancel.
 */
package bruno.ad.core.util;

public interface Observer<T> {

  void update(T value);
}
