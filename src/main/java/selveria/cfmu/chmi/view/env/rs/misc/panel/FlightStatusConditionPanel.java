/*
 * Edits a FlightStatusCondition through the combo box supplied by AbstractComboTreePanel. The base
 * class receives the condition and a level. The overridden hooks supply the choices and the
 * caption, and copy the status between the condition and the inherited comboBox in each direction.
 */
package selveria.cfmu.chmi.view.env.rs.misc.panel;

import selveria.cfmu.chmi.view.env.rs.AbstractComboTreePanel;
import selveria.cfmu.cua.domain.env.rs.trees.FlightStatus;
import selveria.cfmu.cua.domain.env.rs.trees.FlightStatusCondition;

public class FlightStatusConditionPanel extends AbstractComboTreePanel<FlightStatusCondition> {

    private static final long serialVersionUID = -54582726885316079L;

    /**
     * Same text that getLabelText returns.
     */
    public static final String TEXT = "Flight Status";
    
    /**
     * The choices in display order, thirteen statuses in all. A status left out of this array
     * cannot be picked in the combo.
     */
    private static final FlightStatus[] ITEMS = new FlightStatus[] {  FlightStatus.ALTRV,
                                                                      FlightStatus.ATFMX,
                                                                      FlightStatus.FFR,
                                                                      FlightStatus.FLTCK,
                                                                      FlightStatus.HAZMAT,
                                                                      FlightStatus.HEAD,
                                                                      FlightStatus.HOSP,
                                                                      FlightStatus.HUM,
                                                                      FlightStatus.MARSA,
                                                                      FlightStatus.MEDEVAC,
                                                                      FlightStatus.NONRVSM,
                                                                      FlightStatus.SAR,
                                                                      FlightStatus.STATE };
    

    public FlightStatusConditionPanel(FlightStatusCondition condition, int level) {
        super(condition, level);
    }
    
    protected Object[] getItems()  {
        return ITEMS;
    }

    protected String getLabelText() {
        
        return "Flight Status";
    }

    protected void renderCondition() {
        // Shows the condition's current status by selecting the matching entry in the combo.
        comboBox.setSelectedItem(getCondition().getValue());
    }

    protected boolean updateCondition() {
        // The cast holds because every entry in ITEMS is a FlightStatus. The method returns true
        // whatever is selected, so this panel never rejects a choice.
        getCondition().setValue((FlightStatus)comboBox.getSelectedItem());
        
        return true;
    }


}
