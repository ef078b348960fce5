/*
 * Small static helpers used across the editor: rounding, copying lists, building strings, wrapping
 * errors and measuring text.
 */
package bruno.ad.core.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CommonUtil {

  public static long round(double value) {
    return Math.round(value);
  }

  /**
   * Same size and order as the original list, each element cloned.
   */
  @SuppressWarnings("unchecked")
  public static <T extends HasClone> List<T> clone(List<T> list) {
    List<T> retVal = new ArrayList<>(list.size());
    for (T element : list) {
      // The cast is unchecked and only holds if each element's clone returns its own type.
      retVal.add((T) element.clone());
    }
    return retVal;
  }

  public static String list2String(List<?> list, String separator) {
    StringBuilder retVal = new StringBuilder();
    for (Object element : list) {
      // The separator goes before every element, the first included, so a list of a and b with ","
      // gives ",a,b", and an empty list gives "".
      retVal.append(separator).append(element);
    }
    return retVal.toString();
  }

  public static boolean equals(String a, String b) {
    return Objects.equals(a, b);
  }

  public static String map2String(Map<String, String> map) {
    StringBuilder retVal = new StringBuilder();
    for (Map.Entry<String, String> entry : map.entrySet()) {
      retVal.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
    }
    return retVal.toString();
  }

  public static RuntimeException propagateError(String message, Throwable cause) {
    // A null message from cause is appended as the text "null".
    return new RuntimeException(message + " " + cause.getMessage(), cause);
  }

  /**
   * Width is the longest line, height the number of lines.
   */
  public static Pair<Integer, Integer> getTextSize(String text) {
    // split drops trailing empty strings, so "ab\ncd\n" measures 2 by 2, while "" gives one empty
    // line: width 0, height 1.
    String[] lines = text.split("\n");
    int width = 0;
    for (String line : lines) {
      width = Math.max(width, line.length());
    }
    return new Pair<>(width, lines.length);
  }

  public static String toTitleCase(String text) {
    if (text.isEmpty()) {
      return text;
    }
    return Character.toUpperCase(text.charAt(0)) + text.substring(1);
  }
}
