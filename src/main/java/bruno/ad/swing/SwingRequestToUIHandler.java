/*
 * Answers the core editor's requests for UI by calling into a RawSwingEditor: the context popup, a
 * text prompt, a properties dialog and repaints. Each request that carries a model position
 * converts it to panel coordinates with model2mouseCoord. The dialogs then turn those coordinates
 * into a screen point so that they open next to the item. Edited values go back to the caller
 * through the Observer that was passed in.
 */
package bruno.ad.swing;

import bruno.ad.core.Log;
import bruno.ad.core.editor.RequestToUIHandler;
import bruno.ad.core.editor.items.ItemEditor;
import bruno.ad.core.model.ItemPropertyDefinition;
import bruno.ad.core.model.Position;
import bruno.ad.core.util.Observer;

import java.awt.Point;
import java.util.List;
import java.util.Map;

public class SwingRequestToUIHandler implements RequestToUIHandler
{

    /**
     * Reads the editor's package-level fields directly: the inner panel, the popup and its menu
     * entries.
     */
    RawSwingEditor swingEditor;

    public SwingRequestToUIHandler(RawSwingEditor swingEditor)
    {
        this.swingEditor = swingEditor;
    }

    /**
     * The item entries are enabled only when an item is selected, and the popup opens at the
     * converted point within innerEditorPanel.
     */
    public void showPopup(Position modelPos, ItemEditor selected) {
        Position mouseCoord = swingEditor.model2mouseCoord( modelPos );

        // item menu
        swingEditor.popupPropertiesMenu.setEnabled( selected != null ); 
        swingEditor.popupEditTextMenu.setEnabled( selected != null );
        swingEditor.defaultPropertiesMenu.setEnabled( selected != null );

        swingEditor.popup.show(swingEditor.innerEditorPanel,(int)mouseCoord.x,(int)mouseCoord.y);
    }

    /**
     * The dialog opens at the screen point of modelPos with the given size, and the edited text
     * goes to the observer.
     */
    public void showText(Position modelPos, Position size, String text, Observer<String> observer)
    {
        Position mouseCoord = swingEditor.model2mouseCoord( modelPos );
        Point p = swingEditor.getLocationOnScreen( mouseCoord );
        new TextAreaDialogBox( size, text ).prompt( p, observer );
    }

    /**
     * The dialog gets the definitions and current values, and the changed values are reported
     * through the observer.
     */
    public void showProperties(Position pos, List<ItemPropertyDefinition> definitions, Map<String, String> values, Observer<Map<String, String>> observer)
    {
        Log.debug( "showProperties" );
        Position mouseCoord = swingEditor.model2mouseCoord( pos );
        Point p = swingEditor.getLocationOnScreen( mouseCoord );

        ItemPropertyDialogBox box = new ItemPropertyDialogBox( definitions, values, observer );
        box.open( p );
    }

    /**
     * The Swing repaint is scheduled, not done at once.
     */
    public void requestRepaint()
    {
        swingEditor.innerEditorPanel.repaint();
    }

}
