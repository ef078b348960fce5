/*
 * Loads a text diagram of two boxes joined by an arrow, a downward arrow and a free text into the
 * Swing editor on the Swing thread. It describes each resulting item in one line and compares the
 * sorted descriptions. It then checks that exporting the untouched items reproduces the text,
 * ignoring trailing spaces and trailing blank lines.
 */
package bruno.ad.core.editor;

import static org.junit.Assert.assertEquals;

import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.BoxedSquare;
import bruno.ad.core.model.FreeText;
import bruno.ad.core.model.Item;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Square;
import bruno.ad.swing.SwingTextEditor;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * A diagram found in the text becomes items, and unchanged it is written back the same.
 */
public class DiagramImportExportTest {

  static final String DIAGRAM = String.join("\n",
      "+-------+          /------\\",
      "| hello |--------->| box  |",
      "+-------+          \\------/",
      "    |",
      "    |",
      "    v",
      "  some free text", "");

  @Test
  public void editDiagramGivesItemsAndWritesTheSameTextBack() throws Exception {
    List<String> found = new ArrayList<>();
    // The one-element array lets the lambda run by invokeAndWait hand the exported text back to
    // the test thread.
    String[] exported = new String[1];
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame();
      try {
        SwingTextEditor editor = new SwingTextEditor(frame);
        editor.plugIn();
        editor.editDiagram(DIAGRAM);
        for (ItemEditor itemEditor : editor.getEditors()) {
          found.add(describe(itemEditor.getModel()));
        }
        exported[0] = editor.getAsString(null);
      } finally {
        // Disposing in finally frees the frame even when parsing or export throws.
        frame.dispose();
      }
    });
    // Sorting makes the comparison independent of the order in which the editor lists its items.
    found.sort(null);
    // The arrow from the first box starts at x=9, just past its right border, and ends at x=18,
    // just before the second box. The downward arrow runs from row 3 to row 5.
    assertEquals("[BoxedSquare ' box' /, BoxedSquare ' hello' +, FreeText 'some free text' null, "
        + "MultiLine [4.00,3.00, 4.00,5.00] - >, MultiLine [9.00,1.00, 18.00,1.00] - >]",
        found.toString());
    assertEquals(trim(DIAGRAM), trim(exported[0]));
  }

  static String describe(Item item) {
    if (item instanceof MultiLine) {
      return "MultiLine " + ((MultiLine) item).getPoints() + " " + item.getProperties().get("fromEnding")
          + " " + item.getProperties().get("toEnding");
    }
    // Any item that is not a MultiLine is cast to Square to read its text.
    String kind = item instanceof BoxedSquare ? "BoxedSquare" : item instanceof FreeText ? "FreeText" : "?";
    return kind + " '" + ((Square) item).getText() + "' " + item.getProperties().get("corner");
  }

  static String trim(String text) {
    // The first pattern removes spaces at each line end in multiline mode, and the second removes
    // newlines at the very end, so the empty last string joined into DIAGRAM makes no difference.
    return text.replaceAll("(?m) +$", "").replaceAll("\n+$", "");
  }
}
