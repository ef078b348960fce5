package bruno.ad.swing;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Font family, style and size chooser.
 */
public class FontDialog {

    // The index of each entry is its Font style constant: PLAIN 0, BOLD 1, ITALIC 2, both 3.
    static final String[] STYLES = { "plain", "bold", "italic", "bold italic" };

    public FontDialog() {
    }

    /**
     * Starts from current, or from Monospaced plain 15 when it is null. Returns null on Cancel or
     * close.
     */
    public Font showDialog(Font current) {
        if ( current == null ) {
            current = new Font( "Monospaced", Font.PLAIN, 15 );
        }
        JComboBox<String> familyBox = new JComboBox<String>( GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames() );
        familyBox.setSelectedItem( current.getFamily() );
        JComboBox<String> styleBox = new JComboBox<String>( STYLES );
        styleBox.setSelectedIndex( current.getStyle() );
        JSpinner sizeSpinner = new JSpinner( new SpinnerNumberModel( current.getSize(), 1, 1000, 1 ) );

        JPanel panel = new JPanel();
        panel.add( familyBox );
        panel.add( styleBox );
        panel.add( sizeSpinner );

        int answer = JOptionPane.showConfirmDialog( null, panel, "Font", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE );
        if ( answer != JOptionPane.OK_OPTION ) {
            return null;
        }
        return new Font( (String) familyBox.getSelectedItem(), styleBox.getSelectedIndex(), (Integer) sizeSpinner.getValue() );
    }
}
