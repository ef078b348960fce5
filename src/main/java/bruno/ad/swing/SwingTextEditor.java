/*
 * Puts a plain-text file in a "text" tab and edits one range of it as a diagram in a "diagram"
 * tab. Choosing "Edit diagram", or switching to the diagram tab, widens the text selection to
 * whole lines, imports it as the model and keeps its bounds in selectionStart and selectionEnd.
 * Each modification snapshot and each undo or redo step writes the model back over that range.
 * Typing, opening a file or any other change to the document stops diagram editing and clears the
 * model; ignoreTextModelChange stops the write-back's own changes from doing so. textModified
 * tracks unsaved changes for the title's "*" and for the quit prompt.
 */
package bruno.ad.swing;

import bruno.ad.core.Log;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.CommonUtil;
import bruno.ad.core.util.ServerUtil;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * handles text in addition to drawing
 *
 */
//TODO : click somewhere else in text should prompt the user to stop current diagram editing ?
//...right now it just closes the diagram
public class SwingTextEditor extends SwingEditor
{

    /**
     * Null until a file is opened or saved as; the title then shows "new".
     */
    String fileName;

    /**
     * Set by any document change and cleared by open and save.
     */
    boolean textModified;

    /**
     * Index 0 is the text tab and index 1 the diagram tab; rawCommand and the change listener both
     * rely on this order.
     */
    JTabbedPane tabbedPane;

    public SwingTextEditor(JFrame jFrame)
    {
        super( jFrame );
    }

    /**
     * The result depends on the tab shown. For example, "copy" on the text tab copies text; on the
     * diagram tab while a diagram is edited it goes to the drawing editor; on the diagram tab with
     * no diagram it is only logged. Tool commands such as "square" are likewise logged and ignored
     * on the text tab. The method returns true even for ignored commands.
     */
    @Override
    protected boolean rawCommand(String actionCommand)
    {
        boolean showingTextArea = tabbedPane.getSelectedIndex() == 0;

        if ( "open".equals( actionCommand ) ) {
            openFile();
        }
        else if ( "save".equals( actionCommand ) ) {
            saveFile();
        }
        else if ( "saveas".equals( actionCommand ) ) {
            saveFileAs();
        }
        else if ( "about".equals( actionCommand ) ) {
            showAboutStuff();
        }
        else if ( actionCommand.equals( "text-editdiagram" )) {
            onEditTextDiagramCommand();
        }
        else if ( showingTextArea && actionCommand.equals( "cut" ) ) {
            textArea.cut();
        }
        else if ( showingTextArea && actionCommand.equals( "copy" ) ) {
            textArea.copy();
        }
        else if ( showingTextArea && actionCommand.equals( "paste" ) ) {
            textArea.paste();
        }
        else if ( showingTextArea && actionCommand.equals( "undo" ) ) {
            textArea.undo();
        }
        else if ( showingTextArea && actionCommand.equals( "selectall" ) ) {
            textArea.selectAll();
        }
        else if ( showingTextArea && actionCommand.equals( "redo" ) ) {
            textArea.redo();
        }
        else if ( actionCommand.equals( "font" ) || actionCommand.equals( "quit" ) ) {
            return super.rawCommand( actionCommand );
        }
        else if ( !showingTextArea && editingDiagram ) {
            // on the diagram tab, let the drawing editor handle it
            return super.rawCommand( actionCommand );
        }
        else {
            Log.error( "cowardly ignored command", actionCommand );
        }
        return true;
    }

    /**
     * A cancelled chooser changes nothing. setText fires the document listener, which marks the
     * text modified, so the flag is cleared after it.
     */
    public void openFile() {
        String newFileName = SwingHelper.chooseOpenFile();
        if ( newFileName != null ) {
            setFileName( newFileName );
            String text = ServerUtil.file2string( fileName );
            textArea.setText( text );
            textArea.setCaretPosition( 0 );
            stopEditDiagram();
            onTextModified( false );
        }
    }

    /**
     * Without a file name this goes to saveFileAs, which sets the name and calls back here; if
     * that chooser is cancelled, nothing is saved and the flag stays set.
     */
    public void saveFile() {
        if ( fileName == null ) {
            saveFileAs();
        }
        else {
            ServerUtil.string2file( fileName, textArea.getText() );
            onTextModified( false );
        }
    }

    public void saveFileAs() {
        String newFileName = SwingHelper.chooseSaveFile();
        if ( newFileName != null ) {
            setFileName( newFileName );
            saveFile();
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
        updateTitle();
    }

    public void updateTitle() {
        // For example, an unsaved edit of notes.txt gives "ascii diagram - notes.txt*".
        jFrame.setTitle( "ascii diagram - " + (fileName == null ? "new" : fileName) + (textModified ? "*" : "") );
    }

    /**
     * The title is rebuilt only when the flag actually changes. A write-back still marks the text
     * modified, but because ignoreTextModelChange is set it keeps the diagram open.
     */
    public void onTextModified(boolean modified) {
        if ( textModified != modified ) {
            textModified = modified;
            updateTitle();
        }
        else {
            textModified = modified;
        }
        if ( editingDiagram ) {
            if ( !ignoreTextModelChange ) { 
                stopEditDiagram();
            }
        }
    }

    @Override
    public void plugIn() {
        setup();
    }

    /*
     * TEXT+DIAGRAM GUI !!
     */
    int previousSelectedTabIndex = -1;
    /**
     * Text area that holds the whole file; its popup, key listener and document listener are added
     * in setupTextArea().
     */
    TextAreaWithUndoRedo textArea;
    JScrollPane scrollTextPanel;
    JPopupMenu textAreaPopup;

    /**
     * Bounds of the text range that the edited diagram came from; each write-back replaces it and
     * moves the end.
     */
    int selectionEnd;
    int selectionStart;

    String helpString;

    /**
     * True only while writeDiagramBack replaces text.
     */
    boolean ignoreTextModelChange;

    /**
     * True from editDiagram until stopEditDiagram.
     */
    boolean editingDiagram;

    /**
     * Builds the text area, then the base UI, then the tabs. Adding getOuterEditorPanel() as the
     * diagram tab moves it out of mainPanel, where super.setup() had put it, because a Swing
     * component has only one parent.
     */
    @Override
    public void setup()
    {

        setupTextArea();

        super.setup();

        tabbedPane = new JTabbedPane();
        tabbedPane.addChangeListener( new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // Setting the index in code also fires this listener. Starting
                // previousSelectedTabIndex at -1 makes the first selection count as a change.
                int currentSelectedTabIndex = tabbedPane.getSelectedIndex();
                if ( previousSelectedTabIndex != currentSelectedTabIndex ) {
                    if ( currentSelectedTabIndex == 1 ) {
                        onDiagramTabSelected();
                    }
                    else {
                        onTextTabSelected();
                    }
                    previousSelectedTabIndex = currentSelectedTabIndex;
                }
            }

        } );
    mainPanel.add( tabbedPane, BorderLayout.CENTER );

        tabbedPane.add( "text", scrollTextPanel );
    tabbedPane.add( "diagram", getOuterEditorPanel() );
    updateTitle();

        // Starts in text mode: text tab shown, toolbar hidden and model empty.
        this.stopEditDiagram();
    }

    public void onTextTabSelected() {
    }

    /**
     * Switching to the diagram tab starts an edit only when none is running: the selected text is
     * edited, or, with no selection, the whole text if it is shorter than 1000 characters.
     * Otherwise paintComponent shows the help text.
     */
    public void onDiagramTabSelected() {
        if ( !editingDiagram ) {
            // auto right click on text area
            if ( textArea.getSelectedText() != null ) {
                this.onEditTextDiagramCommand();
            }
            else {
                if ( textArea.getText().length() < 1000 ) {
                    textArea.selectAll();
                    this.onEditTextDiagramCommand();
                }
            }
        }
    }

    public void setupTextArea() {

        textArea = new TextAreaWithUndoRedo();
        setupTextAreaPopupMenu();

        textArea.setComponentPopupMenu( textAreaPopup );

        textArea.addKeyListener( new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent e) {
                // typing in the text area cancels diagram editing
                stopEditDiagram();
            }
        });

        scrollTextPanel = new JScrollPane(
            textArea
        );

        // Insertions and removals both go through onTextModified, which marks the text unsaved and
        // stops diagram editing unless a write-back is running.
        textArea.getDocument().addDocumentListener( new DocumentListener() {

            public void removeUpdate(DocumentEvent e) {
                onTextModified( true );
            }

            public void insertUpdate(DocumentEvent e) {
                onTextModified( true );
            }

            // this is not called by JTextArea
            public void changedUpdate(DocumentEvent e) {

            }
        } );
    }

    /**
     * Items of the text area's context menu, sent through the same listener as the main menus.
     */
    public void setupTextAreaPopupMenu() {
        textAreaPopup = new JPopupMenu();
        textAreaPopup.add( SwingHelper.addMenu( "Select all", "selectall", null, eventActionListener ) );
        textAreaPopup.add( new JSeparator() );
        textAreaPopup.add( SwingHelper.addMenu( "Cut", "cut", null, eventActionListener ) );
        textAreaPopup.add( SwingHelper.addMenu( "Copy", "copy", null, eventActionListener ) );
        textAreaPopup.add( SwingHelper.addMenu( "Paste", "paste", null, eventActionListener ) );
        textAreaPopup.add( new JSeparator() );
        textAreaPopup.add( SwingHelper.addMenu( "Edit diagram", "text-editdiagram", null, eventActionListener ) );
    }

    public void onEditTextDiagramCommand() {
        try {
            // make the selection bigger to start of first "\n" encountered
            Log.debug("text area context menu");
            selectionStart = textArea.getSelectionStart();
            // Moves the start back to the beginning of its line, either just after the preceding
            // "\n" or at offset 0. For example, a selection starting at column 4 moves back 4
            // characters.
            while ( selectionStart > 0 ) {
                String s = textArea.getText( selectionStart - 1, 1 );
                Log.debug( s );
                if ( s.equals( "\n" )) {
                    break;
                }
                selectionStart--;
            }

            selectionEnd = textArea.getSelectionEnd();
            // A selection that is not empty ends past its last line's "\n" (or at the end of the
            // text), as the diagram is written back with a "\n" after each row.
            while ( selectionEnd > textArea.getSelectionStart() && selectionEnd < textArea.getDocument().getLength() ) {
                if ( textArea.getText( selectionEnd - 1, 1 ).equals( "\n" )) {
                    break;
                }
                selectionEnd++;
            }

            Log.debug( "selectionStart", selectionStart, "selectionEnd", selectionEnd);
            String src="";
            // For example, in "ab\ncd\nef" with 'd' (4 to 5) selected, the start moves back to 3
            // and the end moves forward to 6, so src is "cd\n".
            if ( selectionEnd > selectionStart ) {
                src = textArea.getText( selectionStart, selectionEnd-selectionStart );
            }
            else {
                // force empty selection too
                selectionEnd = selectionStart;
            }

            // With no selection, the range is the empty point at the start of the caret's line and
            // src is empty, so the new diagram is inserted there.
            editDiagram( src );
        }
        catch ( Exception exception ) {
            throw CommonUtil.propagateError( "", exception );
        }
    }

    /**
     * The history is reset after the import so that undo cannot go back past the imported diagram.
     * editingDiagram is set before the tab switch, so the tab listener's onDiagramTabSelected sees
     * a running edit and does not start another.
     */
    public void editDiagram(String src) {
        if ( src == null ) {
            src = "";
        }

        clearModel();
        importModel( src );
        selectAll( false );
        raiseModifFlagAndProcessNow( true );
        resetHistory();
        editingDiagram = true;

        tabbedPane.setSelectedIndex( 1 );
        toolBar.setVisible( true );

        innerEditorPanel.requestFocus();
    }

    /**
     * The model and history are cleared; whatever was already written back stays in the text.
     */
    public void stopEditDiagram() {
        setModeSelecting();
        tabbedPane.setSelectedIndex( 0 );
        editingDiagram = false;
        clearModel();
        resetHistory();
        toolBar.setVisible( false );
    }

    /**
     * When no diagram is being edited, the visible area is cleared and the help text is drawn at
     * Position(1) in place of a diagram.
     */
    @Override
    protected void paintComponent(Graphics g, Rectangle visibleRect)
    {

        if ( editingDiagram ) {
            super.paintComponent( g, visibleRect );
        }
        else {
            helpString = 
                "I won't parse the whole text... To edit an\n"+
                "existing diagram, please select the text\n" +
                "containing the diagram, right click and choose\n" +
                "'edit diagram'.\n" +
                "\n" +
                "To create a new diagram, go back to the text tab,\n"+
                "right click where you would like to create it\n" +
                "and choose 'edit diagram'.";

            g.clearRect( (int) visibleRect.getX(), (int) visibleRect.getY() , (int) visibleRect.getWidth(), (int) visibleRect.getHeight() );
            SwingDrawer swingDrawer = getDrawer(g);
            swingDrawer.drawText( new Position(1), helpString );
        }
    }

    @Override
    public void postModified() {
        super.postModified();
        // With snapshotFlag set, the diagram being edited is written back over the range it came
        // from in the text area.
        if ( snapshotFlag && editingDiagram ) {
            writeDiagramBack();
        }
    }

    /**
     * An undone or redone step is written back as an edit is.
     */
    @Override
    public void afterHistoryStep() {
        writeDiagramBack();
    }

    /**
     * Replaces the range with the model's text and moves the end to match; for example, range 3 to
     * 6 and a new text of 12 characters give an end of 15. The range is then selected again, so it
     * marks the diagram in the text.
     */
    public void writeDiagramBack() {
        String newText = getAsString( null );
        Log.debug( "newText", newText );
        Log.debug( "replaceRange", selectionStart, selectionEnd );
        // Keeps the document events fired by replaceRange from stopping the edit.
        ignoreTextModelChange = true;
        textArea.replaceRange( newText, selectionStart ,selectionEnd );
        ignoreTextModelChange = false; // yuk !
        selectionEnd = selectionStart + newText.length();
        textArea.setSelectionEnd( selectionEnd );
        textArea.setSelectionStart( selectionStart );
    }

    /**
     * The same font is used for the diagram and for the text area.
     */
    @Override
    public void setFont(Font f) {
        super.setFont( f );
        textArea.setFont( f );
    }

    /**
     * Adds open, save (Ctrl+S) and save as; the base class's items follow.
     */
    @Override
    public void setupMenuFile(JMenu menu)
    {
        menu.add( addMenu( "Open File...", "open" , null) );
        menu.add( addMenu( "Save File...", "save", KeyStroke.getKeyStroke( KeyEvent.VK_S, InputEvent.CTRL_MASK ) ) );
        menu.add( addMenu( "Save As...", "saveas" , null) );
        super.setupMenuFile( menu );
    }

    @Override
    public String getCloseWindowCheckMessage()
    {
        return "unsaved changes. sure you want to quit?";
    }

    /**
     * Asks only when there are unsaved changes; otherwise the close goes ahead and windowClosed
     * exits.
     */
    @Override
    public boolean canCloseWindow() {
        if ( this.textModified ) {
            return super.canCloseWindow();
        }
        else {
            return true;
        }
    }

}
