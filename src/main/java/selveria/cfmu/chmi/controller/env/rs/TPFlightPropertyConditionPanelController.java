/*
 * Specialises the flight-property condition controller for TpAircraftTypeRestrictionState. It
 * grants access only for that state type and only with aircraft-condition rights. It edits the
 * detail view's flight-property condition panel and makes the reference-location fields mandatory
 * according to RsRights for the restriction's flight plan processing.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.rs.FlightPropertyConditionPanel;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;

import javax.swing.JPanel;

public class TPFlightPropertyConditionPanelController extends AbstractFlightPropertyConditionPanelController{

    @Override
    public FlightPropertyConditionPanel getCurrentPanel() {
        return getCastedSubPanel();
    }

    /**
     * Any other state type yields false without consulting the access manager.
     */
    @Override
    protected boolean checkAccess() {
        boolean hasAccess = false;
        if (getEnvObjectState() instanceof TpAircraftTypeRestrictionState){
            hasAccess = getAccessMgr().hasAccessTo_env_live_rs_ac_conds();
        }
        return hasAccess;
    }

    @Override
	public String getName() {
		return "Flow Conditions";
	}
	@Override
	public int getId() {
		// The panel is identified by the fixed id 7 and the name "Flow Conditions".
		return 7;
	}

	/**
	 * The combo box and the text field always receive the same mandatory flag. When editable is
	 * false, both become optional whatever the rights say.
	 */
	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		FlightPropertyConditionPanel panel = ((RsDetailPanel)view).getFlightPropertyConditionPanel();
		panel.getRefLocComboBox().setMandatory(editable && RsRights.isMandatory("TP_FLOW_CONF_REF_LOC", 
				 RestrictionTypeHelper.getFlightPlanProcessing(((AbstractRestriction)getObject()).getClass())));
		((MandatoryCapable)panel.getRefLocTextField()).setMandatory(editable && RsRights.isMandatory("TP_FLOW_CONF_REF_LOC", 
				 RestrictionTypeHelper.getFlightPlanProcessing(((AbstractRestriction)getObject()).getClass())));
	}

	@Override
	protected JPanel getSubPanel() {
		return ((RsDetailPanel)view).getFlightPropertyConditionPanel();
	}

	private FlightPropertyConditionPanel getCastedSubPanel() {
		return (FlightPropertyConditionPanel)getSubPanel();
	}

}
