package bruno.ad.core.parser;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.TextBufferDrawer;
import bruno.ad.core.model.AbstractLine;
import bruno.ad.core.model.BoxedSquare;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Position;
import bruno.ad.core.model.Square;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import org.junit.Test;

/**
 * An item made in code, drawn as text and parsed again, comes back as the same item.
 */
public class DiagramAnalyserTest {

  @Test
  public void boxesRoundTripWithEveryLineAndCorner() {
    for (String line : Item.lineProperty.getPredefined()) {
      for (String corner : Square.cornerProperty.getPredefined()) {
        BoxedSquare box = new BoxedSquare(new Position(1, 1), new Position(6, 3), "ab\ncd");
        box.getProperties().put("line", line);
        box.getProperties().put("corner", corner);
        assertRoundTrip(box);
      }
    }
  }

  /**
   * Both shapes have their from end first in reading order (the parser starts a line at the first
   * free end it meets); together their ends leave in all four directions. A "-" ending is the line's
   * own character, which reads back as the line's style value.
   */
  @Test
  public void linesWithABendRoundTripWithEveryLineAndEnding() {
    List<List<Position>> shapes = Arrays.asList(
        Arrays.asList(new Position(6, 1), new Position(1, 1), new Position(1, 4)),
        Arrays.asList(new Position(6, 1), new Position(6, 4), new Position(1, 4)));
    for (List<Position> shape : shapes) {
      for (String line : Item.lineProperty.getPredefined()) {
        for (String from : AbstractLine.fromEndingProperty.getPredefined()) {
          for (String to : AbstractLine.toEndingProperty.getPredefined()) {
            assertRoundTrip(line(shape, line, dashAs(from, line), dashAs(to, line)));
          }
        }
      }
    }
  }

  static String dashAs(String ending, String line) {
    return ending.equals("-") ? line : ending;
  }

  static MultiLine line(List<Position> points, String line, String from, String to) {
    MultiLine multiLine = new MultiLine(new Position(0), new Position(0), points);
    multiLine.getProperties().put("line", line);
    multiLine.getProperties().put("fromEnding", from);
    multiLine.getProperties().put("toEnding", to);
    return multiLine;
  }

  static void assertRoundTrip(Item item) {
    TextBufferDrawer drawer = new TextBufferDrawer(new Position(10, 7));
    item.draw(drawer);
    DiagramAnalyser analyser = new DiagramAnalyser();
    analyser.parse(drawer.toString());
    assertEquals(drawer.toString(), describe(item), analyser.items.size() == 1
        ? describe(analyser.items.get(0)) : analyser.items.toString());
  }

  static String describe(Item item) {
    String shape = item instanceof Square ? ((Square) item).getText() : ((MultiLine) item).getPoints().toString();
    return item.getClass().getSimpleName() + " " + item.getArea() + " " + new TreeMap<>(item.getProperties())
        + " " + shape;
  }
}
