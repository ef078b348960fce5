/*
 * Hosts the drawing editor inside a Swing frame. It builds an outer panel holding a scroll pane
 * around an inner panel, and the inner panel hands its painting and preferred size back to the
 * editor. Mouse presses, drags, moves and releases, keyboard shortcuts and menu actions become
 * editor events passed to handleEvent. After each event the inner panel is repainted, and each
 * paint clears the visible area, measures the font's character size once per font and draws
 * everything through a SwingDrawer. Keystrokes are registered only after the window opens, and
 * copy and paste go through the system clipboard via SwingClipboard.
 */
package bruno.ad.swing;

import bruno.ad.core.ColorDrawer;
import bruno.ad.core.Log;
import bruno.ad.core.editor.EditorHelper;
import bruno.ad.core.editor.EditorWithDrawing;
import bruno.ad.core.editor.Event;
import bruno.ad.core.editor.RequestToUIHandler;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MouseInputAdapter;

/**
 * 
 * Swing wrapper for EditorWithDrawing
 *
 */
public class RawSwingEditor extends EditorWithDrawing {


  /**
   * Set on every Graphics before drawing; its metrics give the character width and height passed
   * to setCharSize.
   */
  Font             textFont;
  JScrollPane      scrollEditorPanel;
  JPanel      outerEditorPanel;
  JPanel      innerEditorPanel;
  JFrame           jFrame;


  /**
   * The frame is kept for later: plugIn adds the editor to it, initEditorPanel listens for its
   * opening, and error dialogs are placed relative to it.
   */
  public RawSwingEditor(JFrame jFrame) {
    super(new Position(9d, 15d));
    this.jFrame = jFrame;
  }



  /**
   * Builds outer panel (BorderLayout) -> scroll pane -> inner panel. The scroll pane reads the
   * inner panel's preferred size, so the size the editor reports decides how far the view can
   * scroll.
   */
  public void initEditorPanel() {
    setFont(new Font("Monospaced", Font.PLAIN, 15));  // todo - have a setting
    outerEditorPanel = new JPanel();
    outerEditorPanel.setLayout(new BorderLayout());
    innerEditorPanel = new JPanel() {
      @Override
      protected void paintComponent(Graphics g) {
        // Only the visible rectangle is passed, so clearing is limited to what the scroll pane
        // currently shows.
        RawSwingEditor.this.paintComponent(g, getVisibleRect());
      }

      @Override
      public Dimension getPreferredSize() {
        Position preferredSize = RawSwingEditor.this.getPreferredSize();
        // The editor's size is a double Position and the casts truncate, e.g. 812.7 x 300.2
        // becomes 812 x 300.
        return new Dimension( (int) preferredSize.x, (int) preferredSize.y);
      }
    };

    scrollEditorPanel = new JScrollPane(innerEditorPanel);
    outerEditorPanel.add(scrollEditorPanel, BorderLayout.CENTER);


    setupMouseListeners();

    setupPopupMenu();


    // The root pane that setUpKeystrokes needs is looked up once the window opens; the flag keeps
    // the shortcuts from being registered twice if the window is opened again.
    jFrame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowOpened(WindowEvent e) {
        if (!postponedInitDone) {
          postponedSetup();
          postponedInitDone = true;
        }
      }
    });
  }


  boolean postponedInitDone = false;

  /**
   * outerEditorPanel must already be inside a window here, because getRootPane returns null when
   * the panel has no root pane ancestor.
   */
  public void postponedSetup() {
    setUpKeystrokes(outerEditorPanel.getRootPane());
  }

  /**
   * Builds the panels on the first call only; later calls return the same panel.
   */
  public Container getOuterEditorPanel() {
      if (outerEditorPanel == null) {
          initEditorPanel();
      }
      return outerEditorPanel;
  }



  /**
   * False makes the next paint measure character width and height from the current font.
   */
  boolean fontMetricsInitialised = false;

  public void setFont(Font font) {
    textFont = font;
    // A new font can have different metrics, so the next paint measures them again.
    fontMetricsInitialised = false;
  }

  /**
   * Font metrics come from a live Graphics, which is why measuring happens during paint and not in
   * setFont. Width is taken from 'X', which fits a monospaced font where every character has the
   * same advance; height is the full line height from the font metrics.
   */
  public void setFontMaybeInitializeCharSize(Graphics g) {
    g.setFont(textFont);
    if (!fontMetricsInitialised) {
      fontMetricsInitialised = true;
      int width = g.getFontMetrics().charWidth('X');  // todo font support 
      int height = g.getFontMetrics().getHeight();
      setCharSize(new Position(width, height));
    }
  }




  JPopupMenu popup;

  // todo figure out how to show as pressed 
  JMenuItem popupPropertiesMenu;
  JMenuItem defaultPropertiesMenu;

  JMenuItem popupEditTextMenu;


  /**
   * Shared by the popup items: the item's action command becomes a command event for the editor.
   */
  ActionListener eventActionListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      Log.debug("context menu");
      handleEvent(Event.getCommandEvent(e.getActionCommand()));
    }
  };


  /**
   * Each empty string becomes a separator, so the two in a row put two separators between Redo and
   * Select All.
   */
  public static String[] popupCaptions = {"Undo",
                                          "Redo",
                                          "",
                                          "",
                                          "Select All", "Cut", "Copy", "Paste"};

  public void setupPopupMenu() {
    popup = new JPopupMenu();
    for (String caption : popupCaptions) {
      if (caption.equals("")) {
        popup.add(new JSeparator());
      } else {
        popup.add(SwingHelper.addMenu(caption, null, eventActionListener));
      }
    }
    // These three items are kept in fields, so they can be reached after the menu is built.
    popup.add(popupEditTextMenu = SwingHelper.addMenu("Edit Text", null, eventActionListener));
    popup.add(popupPropertiesMenu = SwingHelper.addMenu("Properties", null,
                                     eventActionListener));
    popup.add(defaultPropertiesMenu = SwingHelper.addMenu("Set as default properties",
                                      "setdefault", null,
                                      eventActionListener));
  }


  /**
   * The listener sends the same fixed command whatever the ActionEvent carries.
   */
  ActionListener getActionListener(final String command) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        handleEvent(Event.getCommandEvent(command));
      }
    };
  }

  /**
   * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on the root pane makes the shortcuts fire while focus is on
   * any component inside it, not only on the editor panel. Ctrl combinations use CTRL_MASK; Escape
   * and Delete take no modifier.
   */
  public void setUpKeystrokes(JRootPane panel) {
    panel.setFocusable(true);
    panel.registerKeyboardAction(getActionListener("esc"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    panel.registerKeyboardAction(getActionListener("copy"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    panel.registerKeyboardAction(getActionListener("paste"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    panel.registerKeyboardAction(getActionListener("cut"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    panel.registerKeyboardAction(getActionListener("del"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    panel.registerKeyboardAction(getActionListener("undo"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    panel.registerKeyboardAction(getActionListener("redo"),
                                 KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK),
                                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

  }



  @Override
  public void onKeyboardEscape() {
    super.onKeyboardEscape();
    // Dropping the stored press point keeps a drag that continues after Escape from starting again
    // at the old press location.
    earlyDragPoint = null;
  }

  /**
   * Where the last mouse button press happened, in panel pixels; a drag starts from this point
   * instead of from where the first drag motion was detected.
   */
  Point earlyDragPoint;



  public void setupMouseListeners() {
    innerEditorPanel.addMouseMotionListener(new MouseInputAdapter() {
      @Override
      public void mouseDragged(MouseEvent e) {
        Point point = e.getPoint();
        // Until the editor is in a drag mode, each drag motion sends DragStart with the press
        // point; once a drag mode is set, motions become Move events at the current pointer.
        if (earlyDragPoint != null && getDragMode() == null) {
          handleEvent(Event.getMouseEvent(Event.EventType.DragStart,
                                          new Position(earlyDragPoint.x, earlyDragPoint.y)));
        } else {
          handleEvent(Event.getMouseEvent(Event.EventType.Move,
                                          new Position(point.x, point.y)));
        }
      }
      @Override
      public void mouseMoved(MouseEvent e) {
        Point point = e.getPoint();
        handleEvent(Event.getMouseEvent(Event.EventType.Move,
                                        new Position(point.x, point.y)));
      }
    });

    innerEditorPanel.addMouseListener(new MouseInputAdapter() {
      public void mouseReleased(MouseEvent e) {
        Point point = e.getPoint();
        // A release during a drag ends it; otherwise the release counts as a click.
        if (getDragMode() != null) {
          handleEvent(Event.getMouseEvent(Event.EventType.DragRelease,
                                          new Position(point.x, point.y)));
        } else {
          Log.debug("mouse modifiers:", e.getModifiers(), " button", e.getButton());
          // Whether the left button was used and whether Shift was held are passed along with the
          // click.
          boolean left = (e.getButton() == MouseEvent.BUTTON1);
          boolean shift =  (e.getModifiers() & MouseEvent.SHIFT_MASK) != 0;
          // Clicks are recognised on release. In a double click the first release (count 1) sends
          // an ordinary click and the second (count 2) sends DoubleClick; higher counts also
          // become DoubleClick.
          if (e.getClickCount() <= 1) {
            handleEvent(Event.getClickEvent(new Position(point.x, point.y), shift, left));
          } else {
            handleEvent(Event.getMouseEvent(Event.EventType.DoubleClick, new Position(point.x,
                                            point.y)));
          }
        }
      }

      public void mousePressed(MouseEvent e) {
        Log.debug("mousePressed");
        // Only recorded here; nothing is sent until the pointer drags or is released.
        earlyDragPoint = e.getPoint();
      }
    });
  }



  SwingClipboard swingClipboard = new  SwingClipboard();


  @Override
  public void onPaste() {
    // The marker flavor means the clipboard was last filled by populateClipboard, so the editor's
    // own copied data is pasted; plain text from elsewhere is imported as a model instead.
    if (swingClipboard.isInternalDataAvailable()) {
      super.onPaste();
    } else if(swingClipboard.isExternalDataAvailable()) {
      importModel(swingClipboard.getExternalData());
    } else {
      Log.error("clipboard content not supported");
    }
  }


  @Override
  public void populateExternalClipboard(String textContent) {
    swingClipboard.populateClipboard(textContent);
  }


  SwingRequestToUIHandler swingRequestToUIHandler = new SwingRequestToUIHandler(this);

  @Override
  public RequestToUIHandler getRequestToUIHandler() {
    return swingRequestToUIHandler;
  }


  /**
   * Clears only the visible part, then sets the font and measures character size if needed before
   * creating a drawer for this Graphics and drawing everything.
   */
  protected void paintComponent(Graphics graphics, Rectangle visibleArea) {
    graphics.clearRect((int) visibleArea.getX(), (int) visibleArea.getY(),
                       (int) visibleArea.getWidth(), (int) visibleArea.getHeight());
    setFontMaybeInitializeCharSize(graphics);
    SwingDrawer swingDrawer = getDrawer(graphics);

    drawAll(swingDrawer);
  }



  /**
   * Adds an editor pixel offset to the inner panel's screen origin; the compound += truncates the
   * doubles to int. E.g. panel at (200,150) with offset (36.0,45.0) gives (236,195). The panel
   * must be showing, or getLocationOnScreen throws IllegalComponentStateException.
   */
  public Point getLocationOnScreen(Position topLeft) {


    Point p1 = innerEditorPanel.getLocationOnScreen();
    p1.x += topLeft.x;
    p1.y += topLeft.y;



    return p1;
  }




  /**
   * Wraps the given Graphics and sets the text font on it.
   */
  public SwingDrawer getDrawer(Graphics graphics) {
      SwingDrawer swingDrawer = new SwingDrawer(this,graphics);
      graphics.setFont(textFont);  // todo - maybe just do it once
      return swingDrawer;
  }


  @Override
  public void afterEvent() {
    // A repaint is requested after each handled event so the panel shows the result; Swing merges
    // repeated requests into one paint.
    super.afterEvent();
    innerEditorPanel.repaint();
  }



  /**
   * Puts the outer editor panel, built on demand, inside another BorderLayout panel added to the
   * frame's content pane.
   */
  public void plugIn() {
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      jFrame.add(panel);
      panel.add(getOuterEditorPanel());
  }




    @Override
    public void handleException(Throwable t) {
        // todo proper scrollable dialog
        super.handleException(t);
        // Runs the superclass handling first, then shows a modal error dialog with the simple
        // class name and message; a null message shows as the text null.
        JOptionPane.showMessageDialog(jFrame, "" + t.getClass().getSimpleName() + "\n" + t.getMessage(), "yay",
                JOptionPane.ERROR_MESSAGE);

    }


    /**
     * Draws a size-by-size square centred on a pixel position, e.g. size 8 at (40,60) covers
     * 36..44 by 56..64. Red marks the corner whose model position equals the editor's current
     * position; the others are blue.
     */
    void fillRect(SwingDrawer swingDrawer, Position topLeft, int size) {

      if (getCurrentPosition().equals(mouseCoord2model(topLeft))) {
        swingDrawer.graphics.setColor(Color.RED); // todo nicer
      } else {
        swingDrawer.graphics.setColor(Color.BLUE); // todo
      }

      swingDrawer.graphics.fillRect((int) topLeft.x - size / 2, (int) topLeft.y - size / 2, size,
                                    size);
    }


    @Override
    public Position getCornerShift() { // Position correction for drawing without corner overlap
      // No correction: zero shift in both directions.
      return new Position(0);    // todo is this redundant for Swing? any pros and cons ?
    }



    /**
     * Draws a green frame three pixels thick around the area covering the given items, plus a
     * square handle on each corner. Corners are converted from model to pixel coordinates first;
     * nothing is drawn when getCorners returns null.
     */
    @Override
    public void drawSelectionBoundary(ColorDrawer drawer,
                                      List<ItemEditor> itemEditors) { // todo move mostly somewhere else

      Area area = EditorHelper.getCorners(itemEditors);
      if (area != null) {
        SwingDrawer swingDrawer = (SwingDrawer) drawer;

        Position topLeft = model2mouseCoord(area.getTopLeft());
        Position bottomRight = model2mouseCoord(area.getBottomRight());
        Position topRight = model2mouseCoord(area.getTopRight());
        Position bottomLeft = model2mouseCoord(area.getBottomLeft());


        Position size = bottomRight.minus(topLeft);
        Position center = topLeft.plus(bottomRight).dividedBy(new Position(2));

        swingDrawer.graphics.setColor(Color.GREEN);


        // The three rectangles are offset by -1, 0 and +1 pixels to make the thick border. E.g.
        // topLeft (10,20), bottomRight (100,60): size 90x40, outer at (9,19) 92x42, inner at
        // (11,21) 88x38.
        swingDrawer.graphics.drawRect((int) topLeft.x, (int) topLeft.y, (int) size.x,
                                      (int) size.y);
        swingDrawer.graphics.drawRect((int) topLeft.x - 1, (int) topLeft.y - 1, (int) size.x + 2,
                                      (int) size.y + 2);
        swingDrawer.graphics.drawRect((int) topLeft.x + 1, (int) topLeft.y + 1, (int) size.x - 2,
                                      (int) size.y - 2);
        int fillSize = 8;

        fillRect(swingDrawer, topLeft, fillSize);
        fillRect(swingDrawer, bottomRight, fillSize);
        fillRect(swingDrawer, topRight, fillSize);
        fillRect(swingDrawer, bottomLeft, fillSize);
      }
    }





}
