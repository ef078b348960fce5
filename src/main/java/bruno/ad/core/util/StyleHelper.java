package bruno.ad.core.util;

import bruno.ad.core.model.Position;

import java.util.HashMap;
import java.util.Map;

/**
 * Styles by name. A style is one character per orientation, laid out as the 3x3 cells around a
 * point: row by row from (-1,-1) to (1,1), the centre being (0,0). A line style has its horizontal
 * character left and right, its vertical one up and down and its bend character in the centre.
 * Names are root_family_value, e.g. "line_ascii_-"; a value "-" as a corner or an ending has no
 * style of its own, and the line's style is used instead.
 */
public class StyleHelper {

  static final Map<String, char[]> styles = new HashMap<>();

  static {
    styles.put("line_ascii_-", "\0|\0-+-\0|\0".toCharArray());
    styles.put("line_ascii_#", "#########".toCharArray());
    styles.put("corner_ascii_/", "/\0\\\0+\0\\\0/".toCharArray());
    styles.put("corner_ascii_o", "ooooooooo".toCharArray());
    styles.put("corner_ascii_.", ".\0.\0+\0'\0'".toCharArray());
    styles.put("corner_ascii_+", "+++++++++".toCharArray());
    styles.put("corner_ascii_*", "*********".toCharArray());
    styles.put("ending_ascii_>", "\0^\0<+>\0v\0".toCharArray());
    styles.put("ending_ascii_o", "ooooooooo".toCharArray());
  }

  /**
   * The character for the sign of each component of orientation.
   */
  public static char getChar(Position orientation, char[] style) {
    Position sign = orientation.getOrientation();
    return style[(int) (sign.y + 1) * 3 + (int) (sign.x + 1)];
  }

  /**
   * null for a name that has no style, such as a "-" corner or ending.
   */
  public static char[] getStyle(String styleName) {
    return styles.get(styleName);
  }

  public static String getFamilyFromStyleName(String styleName) {
    return styleName.split("_", 3)[1];
  }

  public static String getValueFromStyleName(String styleName) {
    return styleName.split("_", 3)[2];
  }
}
