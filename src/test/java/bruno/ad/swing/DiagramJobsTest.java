/*
 * Acts on a live editor window through Ui, sending drags, clicks and commands at model cells and
 * reading the result from the text tab or the editor's items. Each test starts from an empty
 * diagram in square-creating mode, and the window is closed afterwards, so tests share no editor.
 * The tests cover drawing boxes, lines and text, selecting, moving, resizing and deleting,
 * reshaping lines by their connectors, gluing line ends to boxes, properties and defaults,
 * clipboard copy and paste, undo and redo, editing a selected part of the text, and the popup
 * menu.
 */
package bruno.ad.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bruno.ad.core.editor.EditorWithMouseEventsDispatcher.MainMode;
import bruno.ad.core.editor.Event;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.MultiLine;
import bruno.ad.core.model.Position;
import bruno.ad.core.model.Square;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

/**
 * The diagram tab's jobs, each as a user does it, read back from the text tab.
 */
public class DiagramJobsTest {

  Ui ui = new Ui();

  @After
  public void close() {
    ui.close();
  }

  /**
   * The text of a box dragged from (2,1) to (8,4): row 0 is empty, and each drawn row starts with
   * two spaces.
   */
  static final String BOX = "\n  -------\n  |     |\n  |     |\n  -------\n";

  @Test
  public void drawsABox() {
    ui.drag(2, 1, 8, 4);
    assertEquals(BOX, ui.text());
  }

  @Test
  public void drawsALineAlongHorizontalThenVerticalSegments() {
    ui.command("line");
    ui.drag(1, 1, 6, 3);
    // The line goes horizontal first from (1,1) to (6,1), then down to (6,3), with '+' in the
    // corner cell.
    assertEquals("\n -----+\n      |\n      |\n", ui.text());
    MultiLine line = (MultiLine) ui.editor.getEditors().get(0).getModel();
    assertEquals(Arrays.asList(new Position(1, 1), new Position(6, 1), new Position(6, 3)), line.getPoints());
  }

  @Test
  public void writesTextThroughTheTextDialog() {
    ui.command("text");
    ui.drag(1, 1, 5, 2);
    // The dialog is modal, so Ui.open starts the double-click later on the Swing thread and waits
    // for the dialog. invokeAndWait would block until the dialog closed.
    Window dialog = Ui.open(() -> ui.editor.handleEvent(Event.getMouseEvent(Event.EventType.DoubleClick, ui.mouse(2, 1))));
    assertEquals("", Ui.find(dialog, JTextArea.class, null).getText());
    Ui.find(dialog, JTextArea.class, null).setText("hello world");
    Ui.press(dialog, "OK");
    // At five columns, 'hello world' wraps into 'hello' and ' worl', keeping the space at the
    // start of the second row. The two-row height cuts the third row, 'd'.
    assertEquals("\n hello\n  worl\n", ui.text());

    dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("edittext")));
    Ui.find(dialog, JTextArea.class, null).setText("other");
    // Cancel leaves the text as it was.
    Ui.press(dialog, "Cancel");
    assertEquals("\n hello\n  worl\n", ui.text());
  }

  @Test
  public void selectsMovesResizesAndDeletes() {
    ui.drag(2, 1, 8, 4);
    ui.drag(10, 1, 12, 3);
    // esc leaves creating mode for selecting.
    ui.command("esc");
    assertEquals(MainMode.Selecting, ui.editor.getMainMode());
    ui.click(5, 2, false);
    assertEquals(1, ui.editor.getSelected(true).size());
    // A shift-click adds the second box to the selection, and a second shift-click on it removes
    // it again.
    ui.click(11, 2, true);
    assertEquals(2, ui.editor.getSelected(true).size());
    ui.click(11, 2, true);
    assertEquals(1, ui.editor.getSelected(true).size());
    // A plain click on empty cells clears the selection.
    ui.click(20, 8, false);
    assertEquals(0, ui.editor.getSelected(true).size());
    // A drag over empty space selects by rectangle, and only the first box lies inside
    // (0,0)-(9,5).
    ui.drag(0, 0, 9, 5);
    assertEquals(1, ui.editor.getSelected(true).size());
    ui.command("selectall");
    assertEquals(2, ui.editor.getSelected(true).size());

    ui.click(5, 2, false);
    // Dragging the selected box by (1,1) moves it to (3,2)-(9,5), right beside the second box.
    ui.drag(5, 2, 6, 3);
    assertEquals("\n          ---\n   -------| |\n   |     |---\n   |     |\n   -------\n", ui.text());
    // Dragging from its bottom-right corner (9,5) to (11,6) grows the box, and its area is read
    // back.
    ui.drag(9, 5, 11, 6);
    assertEquals(new Area(new Position(3, 2), new Position(11, 6)), ui.editor.getSelected(true).get(0).getModel().getArea());
    // del removes the selected box and leaves the second one.
    ui.command("del");
    assertEquals("\n          ---\n          | |\n          ---\n", ui.text());
  }

  @Test
  public void reshapesALineByItsConnectors() {
    ui.command("line");
    ui.drag(1, 1, 6, 1);
    ui.command("select");
    // In select mode, dragging the line's end from (6,1) down to (6,3) bends it into the same
    // shape the line tool draws.
    ui.drag(6, 1, 6, 3);
    assertEquals("\n -----+\n      |\n      |\n", ui.text());
    // Dragging the corner from (6,1) to (8,1) lengthens the top run to x=8. The vertical run
    // follows, and a new run leads back to the end at (6,3).
    ui.drag(6, 1, 8, 1);
    assertEquals("\n -------+\n        |\n      --+\n", ui.text());
  }

  @Test
  public void gluedLineEndFollowsTheBox() {
    ui.command("glue");
    // A box is drawn from (10,0) to (15,4), and two lines end on its left and right sides.
    ui.drag(10, 0, 15, 4);
    ui.command("line");
    ui.drag(1, 2, 9, 2);
    ui.drag(25, 3, 15, 3);
    ui.command("select");
    // Moving the box two columns right drags both glued ends along, so the left line now reaches
    // x=11, just before the border at 12.
    ui.drag(12, 2, 14, 2);
    assertEquals("            ------\n            |    |\n -----------|    |\n            |    ---------\n            ------\n",
        ui.text());
    ui.click(11, 2, false);
    // After the line is clicked, moving the box by (1,1) leaves an empty cell at x=12 between the
    // line and the border.
    ui.drag(13, 2, 14, 3);
    assertTrue(ui.text().contains("\n ----------- |"));
  }

  @Test
  public void importsLineEndsTouchingBoxesGlued() {
    ui.command("glue");
    // With glue on, the imported arrow ends at x=4, touching the box whose border starts at x=5.
    Ui.onEdt(() -> ui.editor.editDiagram("---->+--+\n     |  |\n     +--+\n"));
    ui.command("select");
    // Moving the box down one row makes the glued end follow to (4,1), and the line gains a bend
    // at x=2.
    ui.drag(6, 1, 6, 2);
    MultiLine line = (MultiLine) ui.editor.findTopItemEditor(new Position(0, 0)).getModel();
    assertEquals(Arrays.asList(new Position(0, 0), new Position(2, 0), new Position(2, 1), new Position(4, 1)), line.getPoints());
  }

  @Test
  public void appliesPropertiesAndDefaults() {
    ui.drag(2, 1, 8, 4);
    Window dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("properties")));
    // The first combo box found in the properties dialog gets '#', which redraws every border cell
    // of the box.
    Ui.find(dialog, JComboBox.class, null).setSelectedItem("#");
    Ui.press(dialog, "OK");
    assertEquals(BOX.replaceAll("[-|]", "#"), ui.text());
    ui.command("setdefault");
    ui.command("square");
    // After setdefault a second square is drawn, and the line property of the first editor in the
    // list is checked.
    ui.drag(10, 1, 12, 3);
    assertEquals("#", ui.editor.getEditors().get(0).getModel().getProperties().get("line"));
  }

  @Test
  public void copiesAndPastesOffsetAndImportsOtherText() throws Exception {
    ui.drag(0, 0, 2, 2);
    // copy puts the selected box on the system clipboard as its drawn text.
    ui.command("copy");
    assertEquals("---\n| |\n---\n",
        Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    ui.command("paste");
    ui.command("paste");
    assertEquals(3, ui.editor.getEditors().size());
    // After the second paste, the selected copy covers (2,2)-(4,4).
    assertEquals(new Area(new Position(2), new Position(4)), ui.editor.getSelected(true).get(0).getModel().getArea());
    // cut removes the selected copy and leaves two editors; the remaining copy's bottom row starts
    // at column 1.
    ui.command("cut");
    assertEquals(2, ui.editor.getEditors().size());
    assertTrue(ui.text().endsWith("\n ---\n"));

    // Plain text with '+' corners, put on the clipboard, is parsed on paste into a box that comes
    // selected with corner '+'.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("+--+\n|  |\n+--+"), null);
    ui.command("paste");
    assertEquals(3, ui.editor.getEditors().size());
    assertEquals("+", ui.editor.getSelected(true).get(0).getModel().getProperties().get("corner"));
  }

  @Test
  public void undoesAndRedoesEachStep() {
    ui.drag(0, 0, 2, 2);
    ui.drag(4, 0, 6, 2);
    // Reverting must drop an unsaved move both before and after an undo.
    assertRevertDropsALaterEdit();
    ui.command("undo");
    assertRevertDropsALaterEdit();
    assertEquals(1, ui.editor.getEditors().size());
    assertEquals("---\n| |\n---\n", ui.text());
    // The second of these undos goes past the empty start and changes nothing, just as the third
    // redo below goes past the last state.
    ui.command("undo");
    ui.command("undo");
    assertEquals(0, ui.editor.getEditors().size());
    ui.command("redo");
    ui.command("redo");
    ui.command("redo");
    assertEquals(2, ui.editor.getEditors().size());
    assertEquals("--- ---\n| | | |\n--- ---\n", ui.text());
  }

  /**
   * An edit of the current items after the state is saved is gone once it is reverted to.
   */
  void assertRevertDropsALaterEdit() {
    // The array carries both origins out of the lambda run on the Swing thread.
    Position[] origins = new Position[2];
    Ui.onEdt(() -> {
      origins[0] = ui.editor.getEditors().get(0).getModel().getOrigin();
      // Moving by (5,5) without a snapshot and then reverting must give back the saved origin.
      ui.editor.getEditors().get(0).moveBy(new Position(5));
      ui.editor.revertToSaved();
      origins[1] = ui.editor.getEditors().get(0).getModel().getOrigin();
    });
    assertEquals(origins[0], origins[1]);
  }

  @Test
  public void editsADiagramSelectedToTheEndOfItsLastLine() {
    Ui.onEdt(() -> {
      // Diagram editing is stopped so that the text tab's text can be set and part of it selected.
      ui.editor.stopEditDiagram();
      ui.editor.textArea.setText("start\n---\n| |\n---\nend.\n");
      // Offsets 6 to 17 cover the three box lines and end just before the newline of the last one.
      ui.editor.textArea.select(6, 17);
    });
    ui.command("text-editdiagram");
    // Moving the box one column right changes only the selected lines; 'start' and 'end.' stay.
    ui.drag(1, 1, 2, 1);
    assertEquals("start\n ---\n | |\n ---\nend.\n", ui.text());
  }

  @Test
  public void popupEnablesItemEntriesOnlyOverAnItem() {
    ui.drag(0, 0, 2, 2);
    // Unlike Ui.click, this click passes false as the last flag, which opens the popup menu.
    ui.send(Event.getClickEvent(ui.mouse(1, 1), false, false));
    assertTrue(ui.editor.popup.isVisible());
    assertTrue(ui.editor.popupPropertiesMenu.isEnabled() && ui.editor.popupEditTextMenu.isEnabled());
    Ui.onEdt(() -> ui.editor.popup.setVisible(false));
    // Over empty cells, the entries that act on an item are disabled.
    ui.send(Event.getClickEvent(ui.mouse(8, 8), false, false));
    assertFalse(ui.editor.defaultPropertiesMenu.isEnabled() || ui.editor.popupEditTextMenu.isEnabled());
  }
}
