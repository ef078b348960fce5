/*
 * Builds the Swing window around the drawing editor from the base class: a toolbar of command and
 * tool buttons, a menu bar and a status label. Every button and menu item sends its action command
 * string to the shared eventActionListener. rawCommand handles quit, font and about here and
 * passes any other string to the base class. The hover and drag callbacks pick the mouse cursor
 * from the item under the pointer and from the drag mode; the hover choice is kept in
 * latestHoverCursor so that a resize drag keeps the same arrow. setup(), reached through plugIn(),
 * creates the status label, toolbar and panels that the other methods use, so it has to run first.
 */
package bruno.ad.swing;

import bruno.ad.core.editor.EditorHelper;
import bruno.ad.core.editor.ToggleButtonMap;
import bruno.ad.core.model.Area;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.ItemHelper;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * handles toolbar + menus
 *
 */
public class SwingEditor extends RawSwingEditor
{

    /**
     * Root panel added to the frame, with the editor in the centre and the status label at the
     * bottom; SwingTextEditor later puts its tabs in the centre.
     */
    JPanel mainPanel;
    JLabel status;

    /**
     * Cursor type picked by the last hover, reused during a resize drag so that the arrow shown
     * over the corner stays the same.
     */
    int latestHoverCursor;

    /**
     * Kept as a field so that subclasses can show or hide it; it sits at the top of the outer
     * editor panel.
     */
    JToolBar toolBar;

    public SwingEditor(JFrame jFrame) {
        super( jFrame );

    }

    /**
     * Returns true when the command was handled here; any other string goes to the base class,
     * whose result is returned instead.
     */
    @Override
    protected boolean rawCommand(String actionCommand)
    {
        // Quit disposes the frame, which fires windowClosed: the listener installed in
        // setUpWindowsClosingEvent() asks, exits on yes and shows the frame again on no.
        if ( "quit".equals( actionCommand ) ) {
            jFrame.dispose();
        }
        else if ( "font".equals( actionCommand ) ) {
            showFontDialog();
        }
        else if ( "about".equals( actionCommand ) ) {
            showAboutStuff();
        }
        else {
            return super.rawCommand( actionCommand );
        }
        return true;
    }

    public void showAboutStuff() {
        JOptionPane.showMessageDialog( jFrame,
            "ascii-diagram v0.4 - Swing UI \n"+
            "jane roe (c) 2010 \n"+
            "distributed under GPL v3.0 license.\n" +
            "silk icons from famfamfam"
        );
    }

    /**
     * On a snapshot the inner editor panel is set again as the scroll pane's view before the base
     * class handles the change.
     */
    @Override
    public void postModified() {
        if (snapshotFlag) {
            scrollEditorPanel.getViewport().setView( innerEditorPanel );
        }
        super.postModified();
    }

    /**
     * The dialog starts from the current textFont; a null result leaves the font unchanged.
     */
    public void showFontDialog() {
        Font f = new FontDialog().showDialog( textFont );
        if (f!=null) {
            setFont( f );
        }
    }

    @Override
    public void plugIn() {
        setup();
    }

    /**
     * After the base class switches tools, the toolbar toggle registered under the same command
     * string is marked active, so a tool chosen from the menu also shows on the toolbar.
     */
    @Override
    public void setToolChoosen(String command)
    {
        super.setToolChoosen( command );
        toggleButtonMap.setActiveToggleButton( command );
    }

    @Override
    public void handleHover(Position modelPos)
    {
        super.handleHover( modelPos );
        // The default arrow is used when the pointer is not over a selected item or an item under
        // it.
        int cursor = Cursor.DEFAULT_CURSOR;
        if ( getSelectedOrOnTopOf() != null ) {
            // The corners of the selected or hovered item's model are tested against the pointer,
            // with getCornerShift() passed along.
            Area area = ItemHelper.getCorners( EditorHelper.getModel( getSelectedOrOnTopOf() ) );
            if (area.onCorner( modelPos, getCornerShift() )) {
                // Only the four diagonal values (-1,-1), (-1,1), (1,-1) and (1,1) pick a resize
                // arrow, with y growing downward as in AWT; any other orientation keeps the
                // default arrow even on a corner.
                Position compass = getCurrentPosition().minus( area.getMiddle() ).getOrientation();
                // TODO : find better way to avoid bruno.ad.core depending on AWT java classes
                if (compass.x==-1 && compass.y==-1) { cursor = Cursor.NW_RESIZE_CURSOR; }
                if (compass.x==-1 && compass.y==1) { cursor = Cursor.SW_RESIZE_CURSOR; }
                if (compass.x==1 && compass.y==-1) { cursor = Cursor.NE_RESIZE_CURSOR; }
                if (compass.x==1 && compass.y==1) { cursor = Cursor.SE_RESIZE_CURSOR; }
            }
            else {
                // Over the item but not on a corner, the hand cursor is shown.
                cursor = Cursor.HAND_CURSOR;
            }
        }
        // Remembered so that handleDragTo can show the same arrow while a resize runs.
        latestHoverCursor = cursor;
        innerEditorPanel.setCursor( Cursor.getPredefinedCursor( cursor ) );
    }

    /**
     * While a drag is under way, the cursor follows the drag mode: a move arrow when moving, the
     * last hover arrow when resizing, and the default arrow otherwise.
     */
    @Override
    public void handleDragTo(Position modelPos, boolean forReal)
    {
        super.handleDragTo( modelPos, forReal );
        int cursor = Cursor.DEFAULT_CURSOR;
        // The release that ends the drag always restores the default arrow.
        if (!forReal) {
            switch ( dragMode ) {
                case Creating: cursor = Cursor.DEFAULT_CURSOR; break;
                case Moving: cursor = Cursor.MOVE_CURSOR; break;
                // For example, a drag that started on the lower right corner keeps
                // SE_RESIZE_CURSOR, the value handleHover stored.
                case Resizing: cursor = latestHoverCursor; break;
                case Selecting: cursor = Cursor.DEFAULT_CURSOR; break;
                case OnConnector: cursor = Cursor.DEFAULT_CURSOR; break;
            }
        }
        innerEditorPanel.setCursor( Cursor.getPredefinedCursor( cursor ) );
    }

    /**
     * status only exists once setup() has run.
     */
    @Override
    public void setStatus(String s) {
        status.setText( s );
    }

    public void setup() {

        mainPanel = new JPanel();
        mainPanel.setLayout( new BorderLayout() );

        status = new JLabel( "" );

        toolBar = setUpToolBar();

        super.initEditorPanel();

        // The toolbar goes into the outer editor panel rather than into mainPanel, so it moves
        // together with the drawing area wherever that panel is placed.
        getOuterEditorPanel().add( toolBar, BorderLayout.NORTH );

        mainPanel.add( getOuterEditorPanel() , BorderLayout.CENTER );
        mainPanel.add( status, BorderLayout.SOUTH );

        // The window listener is added last, after the content and the menus.
        jFrame.add( mainPanel );

        setupMenu();

        setUpWindowsClosingEvent();
    }

    /**
     * Builds the File, Edit, Tool and Help menus in that order. Each menu is filled by its own
     * public method, so a subclass can override one of them, as SwingTextEditor does for File.
     */
    public void setupMenu() {
        JMenuBar menuBar;
        JMenu menu;

        menuBar = new JMenuBar();
        jFrame.setJMenuBar( menuBar );

        menu = new JMenu( "File" );
        menuBar.add( menu );
        setupMenuFile( menu );

        menu = new JMenu( "Edit" );
        menuBar.add( menu );
        setupMenuEdit( menu );

        menu = new JMenu( "Tool" );
        menuBar.add( menu );
        setupMenuTool( menu );

        menu = new JMenu( "Help" );
        menuBar.add( menu );
        setupMenuHelp( menu );

    }

    /**
     * "open" is not handled in this class's rawCommand, so here it reaches the base class.
     */
    public void setupMenuFile(JMenu menu) {
        menu.add( addMenu( "Open File...", "open", null) );
        menu.add( addMenu( "Font...", "font" , null) );

        menu.add( addMenu( "Quit", "quit" , null ) );
    }

    public void setupMenuEdit(JMenu menu)
    {
        // Each item has a Ctrl accelerator; for example, Ctrl+Z sends "undo" just as the menu item
        // does.
        menu.add( addMenu( "Select all", "selectall", KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK ) ) );
        menu.add( new JSeparator() );
        menu.add( addMenu( "Copy", "copy", KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK ) ) );
        menu.add( addMenu( "Cut", "cut", KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK ) ) );
        menu.add( addMenu( "Paste", "paste", KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK ) ) );
        menu.add( new JSeparator() );
        menu.add( addMenu( "Undo", "undo", KeyStroke.getKeyStroke(KeyEvent.VK_Z,InputEvent.CTRL_MASK ) ) );
        menu.add( addMenu( "Redo", "redo", KeyStroke.getKeyStroke(KeyEvent.VK_Y,InputEvent.CTRL_MASK ) ) );
    }

    /**
     * These commands match those of the toolbar toggles built in setUpToolBar().
     */
    public void setupMenuTool(JMenu menu)
    {
        menu.add( addMenu( "Select", "select", null) );
        menu.add( addMenu( "Square", "square", null) );
        menu.add( addMenu( "line", "line", null) );
        menu.add( addMenu( "Text", "text", null) );
    }

    public void setupMenuHelp(JMenu menu)
    {
        menu.add( addMenu( "About", "about", null) );
    }

    /**
     * Every item is wired to the shared eventActionListener, so menus and toolbar buttons reach
     * the same command handling.
     */
    public JMenuItem addMenu(String caption, String command, KeyStroke keyStroke) {
        return SwingHelper.addMenu( caption, command, keyStroke, eventActionListener );
    }

    /**
     * Plain command buttons come first, then the tool toggles, then the glue toggle. Each icon is
     * looked up as "/<command>.png"; for example, "undo" looks for /undo.png.
     */
    public JToolBar setUpToolBar() {
        JToolBar toolBar = new JToolBar();
        toolBar.add( makeNavigationButton( "undo" ));
        toolBar.add( makeNavigationButton( "redo" ));
        toolBar.addSeparator();
        toolBar.add( makeNavigationButton( "cut" ));
        toolBar.add( makeNavigationButton( "copy" ));
        toolBar.add( makeNavigationButton( "paste" ));
        toolBar.addSeparator();
        toolBar.add( makeNavigationButton( "save" ));
        toolBar.addSeparator();
        toolBar.add( makeNavigationButton( "select", "Select", true ));
        toolBar.add( makeNavigationButton( "square", "Square", true ));
        toolBar.add( makeNavigationButton( "line", "Line", true ));
        toolBar.add( makeNavigationButton( "text", "Free text" , true ));
        toolBar.addSeparator();
        toolBar.add( makeNavigationButton( "glue", "Toggle glue mode" , true ));

        return toolBar;
    }

    protected AbstractButton makeNavigationButton(String name, String desc, boolean toggle) {
        // Turns a name into a classpath resource path; for example, "line" becomes "/line.png",
        // with "line" as the action command.
        return makeNavigationButton( "/"+name+".png", name, desc, toggle );
    }

    protected AbstractButton makeNavigationButton(String name) {
        // Makes a plain, non-toggle button whose tooltip comes from the name through
        // CommonUtil.toTitleCase.
        return makeNavigationButton( name, CommonUtil.toTitleCase( name ) , false );
    }


    /**
     * Links tool command strings to their toolbar toggles; only the Swing part, setting the
     * selected state, is supplied here.
     */
    ToggleButtonMap<JToggleButton> toggleButtonMap = new ToggleButtonMap<JToggleButton>() {
        @Override
        public void setToggleButton(JToggleButton action, boolean checked)
        {
            action.setSelected( checked );
        }
    };

    /** Creates a toolbar button, registering toggle buttons in the toggle map.
     * The icon is set only if the image resource is found.
     */
    protected AbstractButton makeNavigationButton(String imageName,
        String actionCommand,
        String toolTipText,
        boolean toggle) {

        //Look for the image.
        URL imageURL = SwingStart.class.getResource( imageName );

        // A leading "/" makes getResource look from the classpath root; a missing image gives
        // null.
        AbstractButton button;

        // Create and initialize the button.
        if (toggle) {
            button = new JToggleButton();
            // Registered under its action command so that setToolChoosen() can select it by the
            // same string. The glue toggle is no tool, so choosing a tool leaves it as it is.
            if ( !"glue".equals( actionCommand ) ) {
                toggleButtonMap.addToggleButton( actionCommand, (JToggleButton)button );
            }
        }
        else {
            button = new JButton();
        }
        // This string is what rawCommand later receives when the button is pressed.
        button.setActionCommand( actionCommand );
        button.setToolTipText( toolTipText );

        button.addActionListener( this.eventActionListener );

        if (imageURL != null) {
            button.setIcon( new ImageIcon( imageURL ) );
        }

        return button;
    }

    /**
     * Text of the quit confirmation; SwingTextEditor overrides it.
     */
    public String getCloseWindowCheckMessage() {
        return " sure you want to quit?";
    }

    /**
     * Returns true only for Yes; No or closing the dialog gives a value other than YES_OPTION, and
     * so false.
     */
    public boolean canCloseWindow() {
        int byebye = JOptionPane.showConfirmDialog( jFrame,getCloseWindowCheckMessage(), "", JOptionPane.YES_NO_OPTION );
        return byebye == JOptionPane.YES_OPTION;
    }

    /**
     * The frame is disposed on close, by SwingStart or by the quit command, and that fires
     * windowClosed. There the user is asked; on No the disposed frame is made visible again.
     */
    public void setUpWindowsClosingEvent() { 
        jFrame.addWindowListener( new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent evt) {
                // meh, doing nothing !
            }

            @Override
            public void windowClosed(WindowEvent evt)  {
                boolean exitNow = canCloseWindow();
                if (exitNow) {
                    // Ends the JVM with status 0.
                    System.exit( 0 );
                }
                else {
                    jFrame.setVisible( true );
                }
            }

        });
    }

}
