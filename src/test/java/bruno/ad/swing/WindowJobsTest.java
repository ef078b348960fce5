/*
 * Drives a live editor window through the shared Ui helper: each test sends editor command events,
 * opens any resulting dialog through Ui.open, acts on its components on the event dispatch thread,
 * then checks text, file contents, title, font or visibility. JUnit builds a fresh instance, and
 * so a fresh Ui, for every test, and close disposes it afterwards. The start-up test builds its
 * own SwingStart frame instead and closes it itself.
 */
package bruno.ad.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import bruno.ad.core.editor.Event;

import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Test;

/**
 * The window's jobs: start, files, text editing, font, about and quit.
 */
public class WindowJobsTest {

  Ui ui = new Ui();

  @After
  public void close() {
    ui.close();
  }

  @Test
  public void startsWithMenusTabsToolbarAndStatus() {
    SwingStart start = new SwingStart();
    // setUp builds Swing components, so it runs on the event dispatch thread.
    Ui.onEdt(start::setUp);
    try {
      JMenuBar menuBar = start.jframe.getJMenuBar();
      assertEquals("File Edit Tool Help", menuBar.getMenu(0).getText() + " " + menuBar.getMenu(1).getText() + " "
          + menuBar.getMenu(2).getText() + " " + menuBar.getMenu(3).getText());
      JTabbedPane tabs = Ui.find(start.jframe.getContentPane(), JTabbedPane.class, null);
      assertEquals("text diagram", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1));
      // Index 1 is the diagram tab, so the window starts in diagram mode.
      assertEquals(1, tabs.getSelectedIndex());
      assertEquals(15, Ui.find(start.jframe.getContentPane(), JToolBar.class, null).getComponentCount());
      assertNotNull(Ui.find(start.jframe.getContentPane(), JLabel.class, null));
    } finally {
      // The finally closes this frame even when an assertion fails, because the shared Ui does not
      // own it.
      Ui.close(start.jframe);
    }
  }

  /**
   * Picks the file in the chooser that the command opens.
   */
  void chooseFile(String command, File file) {
    Window dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent(command)));
    JFileChooser chooser = Ui.find(dialog, JFileChooser.class, null);
    Ui.onEdt(() -> {
      // Approving the selection closes the chooser so the command that opened it can finish.
      chooser.setSelectedFile(file);
      chooser.approveSelection();
    });
    // The empty task on the event thread lets work queued by the approval run before the caller
    // reads the file or the text.
    Ui.onEdt(() -> {
    });
  }

  @Test
  public void savesAndOpensTextFilesWhileEditingADiagram() throws Exception {
    File file = File.createTempFile("diagram", ".txt");
    file.deleteOnExit();
    ui.drag(0, 0, 2, 2);
    chooseFile("saveas", file);
    // Dragging from (0,0) to (2,2) draws a box three cells wide and three high, so each of its
    // three lines holds three characters.
    assertEquals("---\n| |\n---\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    assertEquals("---\n| |\n---\n", ui.text());
    assertEquals("ascii diagram - " + file.getAbsolutePath(), ui.frame.getTitle());

    Ui.onEdt(() -> ui.editor.textArea.insert("more", 0));
    // A trailing asterisk marks unsaved edits; the save below must clear it, as the title check
    // afterwards shows.
    assertTrue(ui.frame.getTitle().endsWith("*"));
    ui.command("save");
    assertEquals("more---\n| |\n---\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    assertEquals("ascii diagram - " + file.getAbsolutePath(), ui.frame.getTitle());

    // The é and the trailing blank line check that opening reads the file as UTF-8 and keeps every
    // line.
    Files.write(file.toPath(), "+--+\n|é |\n+--+\n\n".getBytes(StandardCharsets.UTF_8));
    ui.drag(4, 4, 6, 6);
    chooseFile("open", file);
    assertEquals("+--+\n|é |\n+--+\n\n", ui.text());
    // Only the main frame may still be showing, so opening over the drawn diagram left no dialog
    // behind.
    assertEquals(Arrays.asList(ui.frame), Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList()));
  }

  @Test
  public void editsTextWithUndoAndRedo() {
    Ui.onEdt(() -> {
      ui.editor.stopEditDiagram();
      ui.editor.textArea.setText("abc");
      ui.editor.textArea.insert("d", 3);
    });
    // Undo reverts just the inserted "d", not the setText.
    ui.command("undo");
    assertEquals("abc", ui.text());
    ui.command("redo");
    assertEquals("abcd", ui.text());
    ui.command("selectall");
    ui.command("cut");
    assertEquals("", ui.text());
    ui.command("paste");
    // Two pastes give the cut text twice, so pasting leaves the clipboard unchanged.
    ui.command("paste");
    assertEquals("abcdabcd", ui.text());
  }

  @Test
  public void choosesTheFontOrKeepsItOnCancel() {
    Font before = ui.editor.textFont;
    Window dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("font")));
    Ui.press(dialog, "Cancel");
    // Cancel must leave the text area with the font it had before.
    assertEquals(before, ui.editor.textArea.getFont());

    dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("font")));
    JSpinner size = Ui.find(dialog, JSpinner.class, null);
    Ui.onEdt(() -> size.setValue(22));
    Ui.press(dialog, "OK");
    assertEquals(22, ui.editor.textArea.getFont().getSize());
    // OK both applies the new size and stores that font in textFont.
    assertEquals(ui.editor.textFont, ui.editor.textArea.getFont());
  }

  @Test
  public void showsTheAboutBox() {
    Window dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("about")));
    assertTrue(((JOptionPane) Ui.find(dialog, JOptionPane.class, null)).getMessage().toString().startsWith("ascii-diagram"));
    Ui.press(dialog, "OK");
  }

  @Test
  public void quitAsksWithUnsavedTextAndNoKeepsTheWindow() {
    ui.drag(0, 0, 2, 2);
    Window dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("quit")));
    assertEquals("unsaved changes. sure you want to quit?", Ui.find(dialog, JOptionPane.class, null).getMessage());
    Ui.press(dialog, "No");
    assertTrue(ui.frame.isVisible());

    // With the text tab shown, quit still asks about the unsaved diagram.
    Ui.onEdt(() -> ui.editor.tabbedPane.setSelectedIndex(0));
    dialog = Ui.open(() -> ui.editor.handleEvent(Event.getCommandEvent("quit")));
    Ui.press(dialog, "No");
    assertTrue(ui.frame.isVisible());
  }
}
