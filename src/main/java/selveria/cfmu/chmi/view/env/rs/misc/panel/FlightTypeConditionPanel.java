/*
 * Edits a FlightTypeCondition through radio buttons from AbstractRadioTreePanel, one button per
 * FlightType constant. The button labels are descriptions built once, when the class loads. Radio
 * index and enum ordinal are used interchangeably in both directions.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.chmi.controller.env.rs.FlightTypeConversion;
import selveria.cfmu.chmi.domain.env.FlightTypeHelper;
import selveria.cfmu.chmi.view.env.rs.AbstractRadioTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.FlightType;
import selveria.cfmu.cua.domain.env.rs.trees.FlightTypeCondition;

public class FlightTypeConditionPanel extends AbstractRadioTreePanel<FlightTypeCondition> {

    private static final long serialVersionUID = -54582726885316079L;

    public static final String TEXT = "Flight Type";
    
    /**
     * Holds one label per FlightType in ordinal order: index i describes FlightType.values()[i].
     * Both renderCondition and updateCondition rely on this order.
     */
    private static String[] items = new String[FlightType.values().length];
    
    static {
        for (int i=0; i < items.length; i++) {
            // Each tree-side FlightType is converted with FlightTypeConversion.fromTree before
            // FlightTypeHelper supplies its description text.
            items[i] = FlightTypeHelper.getDescription(FlightTypeConversion.fromTree(FlightType.values()[i]));
        }
    }
    

    public FlightTypeConditionPanel(FlightTypeCondition condition, int level) {
        super(condition, level);
    }

    protected String[] getItems()  {
        return items;
    }

    protected String getLabelText() {
        return "Flight Type";
    }

    protected void renderCondition() {
        // Needs a non-null value, since ordinal() is called on it.
        setSelectedIndex(getCondition().getValue().ordinal());
    }

    protected boolean updateCondition() {
        FlightType flightType = FlightType.values()[getSelectedIndex()];
        
        getCondition().setValue(flightType);
        
        return true;
    }

}
