/*
 * Specialises the shared availability controller for ERAS and CRAS airspaces. The parent calls
 * these hooks for the field name, the access check, the sub-panel and the during and availability
 * values. Each hook picks CrasState or ErasState at run time with instanceof, so a single panel
 * serves both state types.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.ErasState;

import javax.swing.JPanel;

/**
 * AS ERAS and CRAS Activation Panel Controller
 *
 */
public class ErasCrasAvailabilityPanelController extends AbstractErsaErasCrasAvailabilityPanelController {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "Activation";
    }

    /**
     * {@inheritDoc}
     */
    public int getId() {
        return 12;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getApplicabilityFieldName() {
        // Field name handed to the parent, used as the key for rights and mandatory lookups on
        // this panel.
        return "ERAS_CRAS_ACTIVATION";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasAccess() {
        // True for a CrasState when the CRAS activation right is held, or for an ErasState when
        // the ERAS activation right is held; any other state type gives false.
        return ((getEnvObjectState() instanceof CrasState) && getAccessMgr()
                .hasAccessTo_env_live_as_cras_activation()) || ((getEnvObjectState() instanceof ErasState) && getAccessMgr()
                .hasAccessTo_env_live_as_eras_activation()); 
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected JPanel getSubPanel() {
        return ((AsDetailPanel) this.view).getErasCrasActivationPanel();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDuring() {
        // Copies the applicability combo box selection from the ERAS/CRAS panel into the current
        // state through the two-argument overload.
        boolean during = ((AsDetailPanel) this.view).getErasCrasActivationPanel()
                .getApplicabilityComboBox().getSelected();
        setDuring(getEnvObjectState(), during);        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDuring(AirspaceState state, boolean during) {
        // Any state that is not a CrasState is cast to ErasState, so only those two state types
        // may be passed in.
        if (state instanceof CrasState) {
            ((CrasState)state).setDuring(during);
        } else {
            ((ErasState)state).setDuring(during);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDuringNull() {
        // Dispatches on the controller's current state, the same state that hasAccess checked.
        if (getEnvObjectState() instanceof CrasState) {
            return ((CrasState)getEnvObjectState()).isDuringNull();
        } else {
            return ((ErasState)getEnvObjectState()).isDuringNull();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDuringNull(AirspaceState state) {
        if (state instanceof CrasState) {
            ((CrasState)state).setDuringNull();
        } else {
            ((ErasState)state).setDuringNull();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDuringNull(AirspaceState state) {
        if (getEnvObjectState() instanceof CrasState) {
            return ((CrasState)getEnvObjectState()).isDuringNull();
        } else {
            return ((ErasState)getEnvObjectState()).isDuringNull();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getDuring() {
        // Uses the same CrasState-or-ErasState dispatch as the other accessors.
        if (getEnvObjectState() instanceof CrasState) {
            return ((CrasState)getEnvObjectState()).getDuring();
        } else {
            return ((ErasState)getEnvObjectState()).getDuring();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExtSpecialDayTimeTable[] getAvailability() {
        // Delegates to the overload with the current state so that the type dispatch is written
        // only once.
        return getAvailability(getEnvObjectState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExtSpecialDayTimeTable[] getAvailability(AirspaceState state) {
        if (state instanceof CrasState) {
            return ((CrasState)state).getAvailability();
        } else {
            return ((ErasState)state).getAvailability();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setAvailability(ExtSpecialDayTimeTable[] availability) {
        // Unlike the other accessors, a state that is neither CRAS nor ERAS is left unchanged here
        // rather than cast.
        if (getEnvObjectState() instanceof CrasState) {
            ((CrasState)getEnvObjectState()).setAvailability(availability);
        } else if (getEnvObjectState() instanceof ErasState) {
            ((ErasState)getEnvObjectState()).setAvailability(availability);
        }
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // The table is mandatory only when editable and when AsRights marks ERAS_CRAS_ACTIVATION
        // as mandatory for this airspace's type.
        getCastedSubPanel().getAvailabilityTable().setMandatory(
                                                                editable
                                                                        && AsRights
                                                                                .isMandatory(
                                                                                             "ERAS_CRAS_ACTIVATION",
                                                                                             AirspaceTypeHelper
                                                                                                     .getType(getObject())));
    }
}
