package bruno.ad.swing;

import bruno.ad.core.editor.Event;
import bruno.ad.core.model.Position;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowListener;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Runs the program's window the way SwingStart does and acts on it as a user does: mouse events in
 * model cells go through the editor's handleEvent, as its mouse listeners send them, on the Swing
 * thread. Modal dialogs are answered from the test thread.
 */
class Ui {

  JFrame frame;
  SwingTextEditor editor;

  Ui() {
    onEdt(() -> {
      frame = new JFrame();
      editor = new SwingTextEditor(frame);
      editor.plugIn();
      frame.setSize(500, 500);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);
      editor.editDiagram("");
      editor.setModeCreatingSquare();
    });
  }

  /**
   * Closes the window without the quit question, which would end the test run.
   */
  void close() {
    close(frame);
  }

  static void close(JFrame frame) {
    onEdt(() -> {
      for (WindowListener listener : frame.getWindowListeners()) {
        frame.removeWindowListener(listener);
      }
      frame.dispose();
    });
  }

  static void onEdt(Runnable runnable) {
    try {
      SwingUtilities.invokeAndWait(runnable);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  Position mouse(double x, double y) {
    return editor.model2mouseCoord(new Position(x, y));
  }

  void send(Event event) {
    onEdt(() -> editor.handleEvent(event));
  }

  void command(String command) {
    send(Event.getCommandEvent(command));
  }

  void drag(double x1, double y1, double x2, double y2) {
    onEdt(() -> {
      editor.handleEvent(Event.getMouseEvent(Event.EventType.DragStart, mouse(x1, y1)));
      editor.handleEvent(Event.getMouseEvent(Event.EventType.Move, mouse(x2, y2)));
      editor.handleEvent(Event.getMouseEvent(Event.EventType.DragRelease, mouse(x2, y2)));
    });
  }

  void click(double x, double y, boolean shift) {
    send(Event.getClickEvent(mouse(x, y), shift, true));
  }

  String text() {
    String[] text = new String[1];
    onEdt(() -> text[0] = editor.textArea.getText());
    return text[0];
  }

  /**
   * Starts something that opens a modal dialog, and waits for that dialog.
   */
  static Window open(Runnable opening) {
    SwingUtilities.invokeLater(opening);
    for (int tries = 0; tries < 100; tries++) {
      for (Window window : Window.getWindows()) {
        if (window.isShowing() && window instanceof Dialog) {
          return window;
        }
      }
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    throw new AssertionError("no dialog opened");
  }

  static <T extends Component> T find(Container container, Class<T> type, String text) {
    for (Component component : container.getComponents()) {
      if (type.isInstance(component)
          && (text == null || text.equals(((AbstractButton) component).getText()))) {
        return type.cast(component);
      }
      if (component instanceof Container) {
        T found = find((Container) component, type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Presses a button of the dialog and waits for what the press does.
   */
  static void press(Window dialog, String button) {
    onEdt(() -> find(dialog, AbstractButton.class, button).doClick());
    onEdt(() -> {
    });
  }
}
