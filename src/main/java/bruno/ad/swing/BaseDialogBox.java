package bruno.ad.swing;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A modal dialog with OK and Cancel buttons under a panel that subclasses fill in. OK, Cancel and
 * the window's X all only hide the dialog, through setVisible( false ), which goes through hide().
 */
public abstract class BaseDialogBox extends JDialog {
    private static final long serialVersionUID = 1L;

    public BaseDialogBox() {
        setModal( true );
        setDefaultCloseOperation( HIDE_ON_CLOSE );
    }

    public abstract void populate(JPanel panel);

    /**
     * Runs on OK, before the dialog is hidden.
     */
    public void onOk() {
    }

    /**
     * Blocks until the dialog is hidden. It is never disposed: dispose() would go through hide()
     * a second time.
     */
    public void open(Point screenLocation) {
        JPanel panel = new JPanel();
        panel.setLayout( new BoxLayout( panel, BoxLayout.PAGE_AXIS ) );
        populate( panel );

        JButton okButton = new JButton( "OK" );
        okButton.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onOk();
                setVisible( false );
            }
        } );
        JButton cancelButton = new JButton( "Cancel" );
        cancelButton.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setVisible( false );
            }
        } );
        JPanel buttons = new JPanel();
        buttons.add( okButton );
        buttons.add( cancelButton );

        JPanel content = new JPanel( new BorderLayout() );
        content.add( panel, BorderLayout.CENTER );
        content.add( buttons, BorderLayout.SOUTH );
        setContentPane( content );

        pack();
        setLocation( screenLocation );
        setVisible( true );
    }
}
