package bruno.ad.swing;

import bruno.ad.core.model.ItemPropertyDefinition;
import bruno.ad.core.model.ItemPropertyDefinitionWithPredefinedValues;
import bruno.ad.core.util.Observer;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * One label and one combo box per property. The observer gets the chosen values on OK, null on
 * Cancel or close.
 */
public class ItemPropertyDialogBox extends BaseDialogBox {
    private static final long serialVersionUID = 1L;
    List<ItemPropertyDefinition> definitions;
    Map<String, String> values;
    Observer<Map<String, String>> observer;
    Map<String, JComboBox<String>> comboBoxes = new HashMap<String, JComboBox<String>>();
    Map<String, String> result;

    public ItemPropertyDialogBox(List<ItemPropertyDefinition> definitions, Map<String, String> values, Observer<Map<String, String>> observer) {
        this.definitions = definitions;
        this.values = values;
        this.observer = observer;
    }

    @Override
    public void populate(JPanel panel) {
        panel.setLayout( new GridLayout( 0, 2 ) );
        for ( ItemPropertyDefinition definition : definitions ) {
            Vector<String> choices = new Vector<String>();
            // The empty entry comes first, so it is the one selected when there is no value.
            if ( definition.allowNull ) {
                choices.add( "" );
            }
            if ( definition instanceof ItemPropertyDefinitionWithPredefinedValues ) {
                choices.addAll( ((ItemPropertyDefinitionWithPredefinedValues) definition).getPredefined() );
            }
            String value = values.get( definition.id );
            // A value outside the predefined ones is offered too, so that it shows.
            if ( value != null && !choices.contains( value ) ) {
                choices.add( value );
            }
            JComboBox<String> comboBox = new JComboBox<String>( choices );
            if ( value != null ) {
                comboBox.setSelectedItem( value );
            }
            comboBoxes.put( definition.id, comboBox );
            panel.add( new JLabel( definition.label ) );
            panel.add( comboBox );
        }
    }

    @Override
    public void onOk() {
        result = new HashMap<String, String>();
        for ( ItemPropertyDefinition definition : definitions ) {
            String chosen = (String) comboBoxes.get( definition.id ).getSelectedItem();
            if ( definition.allowNull && "".equals( chosen ) ) {
                chosen = null;
            }
            result.put( definition.id, chosen );
        }
    }

    @Override
    public void hide() {
        super.hide();
        // result is still null if onOk never ran.
        observer.update( result );
    }
}
