/*
 * Shows a wrapping, monospaced text area sized from a character grid and filled with the given
 * text, then hands the chosen text to an observer when the dialog hides. prompt stores the
 * observer and opens the dialog, onOk captures the text, and hide passes whatever onOk last stored
 * to the observer, null if onOk never ran.
 */
package bruno.ad.swing;

import bruno.ad.core.model.Position;
import bruno.ad.core.util.Observer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class TextAreaDialogBox extends BaseDialogBox {
    Position size;
    String text;
    Observer<String> observer;
    private static final long serialVersionUID = 1L;
    private JTextArea textArea;
    String textChoosen;

    public TextAreaDialogBox(Position size, String text) {
        this.size = size;
        this.text = text;
    }

    @Override
    public void populate(JPanel myPanel) {
        textArea = new JTextArea() {

            private static final long serialVersionUID = 1L;

            @Override
            public Dimension getMaximumSize() {
                // Capping the maximum at the preferred size keeps layouts from stretching the
                // area.
                return getPreferredSize();
            }
        };
        textArea.setPreferredSize(new Dimension(0, 0));
        // The cast truncates, so a width of 20.7 gives 21 columns.
        textArea.setColumns((int) size.x + 1);
        textArea.setRows((int) size.y);
        textArea.setLineWrap(true);
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 10));
        textArea.setText(text);
        myPanel.add(textArea);
    }

    @Override
    public void onOk() {
        textChoosen = textArea.getText();
    }

    @Override
    public void hide() {
        super.hide();
        observer.update(textChoosen);
    }

    public void prompt(Point point, Observer<String> observer) {
        // The observer is stored before opening because hide calls it.
        this.observer = observer;
        super.open(point);
    }
}
