package bruno.ad.core.util;

import bruno.ad.core.model.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays text out in a box: wrapping, alignment and cutting, line by line.
 */
public class TextHelper {

  static List<String> lines(String text) {
    return new ArrayList<>(Arrays.asList(text.split("\n", -1)));
  }

  /**
   * Lines longer than size.x are wrapped at that width; with cutBelow the lines below size.y are
   * dropped too.
   */
  public static String formatText(String text, Position size, boolean cutBelow) {
    int width = (int) size.x;
    List<String> retVal = new ArrayList<>();
    for (String line : lines(text)) {
      while (width > 0 && line.length() > width) {
        retVal.add(line.substring(0, width));
        line = line.substring(width);
      }
      retVal.add(line);
    }
    String formatted = String.join("\n", retVal);
    return cutBelow ? cutLinesBelow(formatted, (int) size.y) : formatted;
  }

  /**
   * -1 leaves the lines at the left, 0 centres each one and 1 puts each one at the right.
   */
  public static String horizontalAlignText(int orientationX, String text, int width) {
    List<String> retVal = new ArrayList<>();
    for (String line : lines(text)) {
      retVal.add(" ".repeat(shift(orientationX, width - line.length())) + line);
    }
    return String.join("\n", retVal);
  }

  /**
   * -1 leaves the lines at the top, 0 centres them and 1 puts them at the bottom.
   */
  public static String verticalAlignText(int orientationY, String text, int height) {
    return "\n".repeat(shift(orientationY, height - lines(text).size())) + text;
  }

  /**
   * How far a line or a block moves into the room left beside it, as its orientation says.
   */
  static int shift(int orientation, int room) {
    room = Math.max(0, room);
    return orientation < 0 ? 0 : orientation == 0 ? room / 2 : room;
  }

  public static String cutLinesBelow(String text, int height) {
    List<String> lines = lines(text);
    if (lines.size() <= height) {
      return text;
    }
    return String.join("\n", lines.subList(0, Math.max(0, height)));
  }

  /**
   * Re-wraps the text for a new width: a line that filled the old width is taken as wrapped and
   * joined with the next one, then every line is wrapped at the new width.
   */
  public static String resizeLines(String text, Position oldSize, Position newSize) {
    int oldWidth = (int) oldSize.x;
    if (oldWidth == (int) newSize.x) {
      return text;
    }
    List<String> paragraphs = new ArrayList<>();
    String current = null;
    for (String line : lines(text)) {
      current = current == null ? line : current + line;
      if (line.length() < oldWidth) {
        paragraphs.add(current);
        current = null;
      }
    }
    if (current != null) {
      paragraphs.add(current);
    }
    return formatText(String.join("\n", paragraphs), newSize, false);
  }
}
