/*
 * Static helpers that build menu items bound to an action listener and show file choosers that
 * return the chosen file's absolute path, or null when no file is approved.
 */
package bruno.ad.swing;

import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * menu + file chooser helpers
 *
 */
public class SwingHelper
{

    /**
     * The command comes from the caption; for example, "Select all" becomes "selectall".
     */
    public static JMenuItem addMenu(String caption, KeyStroke keyStroke, ActionListener actionListener) {
        return addMenu( caption, caption.replaceAll( " ", "" ).toLowerCase(), keyStroke, actionListener );
    }

    public static JMenuItem addMenu(String caption, String command, KeyStroke keyStroke, ActionListener actionListener) {
        JMenuItem menuItem = new JMenuItem( caption );
        menuItem.setActionCommand( command );

        // A null keystroke leaves the item without an accelerator.
        if (keyStroke != null) {
            menuItem.setAccelerator( keyStroke );
        }
        menuItem.addActionListener( actionListener );
        return menuItem;
    }

    /**
     * Cancelling or closing the dialog returns null, and callers then leave their file name
     * unchanged.
     */
    public static String chooseSaveFile() {
        JFileChooser fc = new JFileChooser();

        int returnVal = fc.showSaveDialog( null );
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile().getAbsolutePath();
        }
        else {
            return null;
        }
    }

    /**
     * Same as chooseSaveFile, but with an open dialog.
     */
    public static String chooseOpenFile() {
        JFileChooser fc = new JFileChooser();

        int returnVal = fc.showOpenDialog( null );
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile().getAbsolutePath();
        }
        else {
            return null;
        }
    }


}
