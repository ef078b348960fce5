/*
 * Starts the application on the event dispatch thread. It sets the system look and feel, builds
 * the frame, plugs in a SwingTextEditor, shows the window, then opens an empty diagram with the
 * square tool.
 */
package bruno.ad.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.UIManager;

public class SwingStart
{

    JFrame jframe;

    public void setUp() {

        // If the look and feel cannot be set, the stack trace is printed and startup goes on with
        // the default.
        try {
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
        }
        catch ( Throwable e ) {
            e.printStackTrace();
        }

        jframe = new JFrame( "Bare Swing" );
        jframe.setLayout( new BorderLayout() );

        SwingTextEditor swingEditor = new SwingTextEditor( jframe );
        swingEditor.plugIn();

        jframe.setSize( new Dimension( 500, 500 ) );
        jframe.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE ); // swingEditor.plugIn() will manage exit
        jframe.setVisible( true );

        // Runs after the frame is visible; the empty source opens an empty diagram and selects the
        // diagram tab.
        swingEditor.editDiagram( "" );
        swingEditor.setModeCreatingSquare();
    }

    public static void main(String[] args) {
        // All of the Swing setup runs on the event dispatch thread.
        EventQueue.invokeLater( new Runnable() {

            public void run() {
                new SwingStart().setUp();
            }
        } );
    }
}
