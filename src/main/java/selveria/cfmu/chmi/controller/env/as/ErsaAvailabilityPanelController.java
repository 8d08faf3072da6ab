/*
 * Specialises the shared availability controller for ERSA airspaces, whose state is an RsaState.
 * The parent calls these hooks to get the field name, check access, find the sub-panel, and read
 * or write the during flag and the availability tables. Every state accessor casts to RsaState, so
 * the controller relies on hasAccess having confirmed that type before the panel is used.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.RsaState;

import javax.swing.JPanel;

/**
 * AS ERSA Availability Panel Controller
 *
 */
public class ErsaAvailabilityPanelController extends AbstractErsaErasCrasAvailabilityPanelController {

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return "Availability";
    }

    /**
     * {@inheritDoc}
     */
    public int getId() {
        return 7;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getApplicabilityFieldName() {
        // This key drives both the rights lookup in setFieldsAsOptionalOrMandatory and the name
        // handed to the parent.
        return "ERSA_APPLICABILITY";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean hasAccess() {
        // True only when the current state is an RsaState and the ERSA applicability right is
        // held.
        return ((getEnvObjectState() instanceof RsaState) && getAccessMgr()
                .hasAccessTo_env_live_as_ersa_applicability());
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected JPanel getSubPanel() {
        return ((AsDetailPanel) this.view).getErsaAvailabilityPanel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDuringNull() {
        // The no-argument forms read the current state through the one-argument forms, so the
        // RsaState cast lives in a single place.
        return isDuringNull(getEnvObjectState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isDuringNull(AirspaceState state) {
        return ((RsaState)state).isDuringNull();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDuringNull(AirspaceState state) {
        ((RsaState)state).setDuringNull();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean getDuring() {
        return ((RsaState)getEnvObjectState()).getDuring();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDuring() {
        // Reads the applicability combo box from the ERSA panel and stores the choice on the
        // current state.
        boolean during = ((AsDetailPanel) this.view).getErsaAvailabilityPanel()
                .getApplicabilityComboBox().getSelected();
        setDuring(getEnvObjectState(), during);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setDuring(AirspaceState state, boolean during) {
        ((RsaState)state).setDuring(during);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExtSpecialDayTimeTable[] getAvailability() {
        return getAvailability(getEnvObjectState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ExtSpecialDayTimeTable[] getAvailability(AirspaceState state) {
        // The array comes straight from the state, with no conversion.
        return ((RsaState)state).getAvailability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setAvailability(ExtSpecialDayTimeTable[] availability) {
        ((RsaState)getEnvObjectState()).setAvailability(availability);
    }

    @Override
    protected void setFieldsAsOptionalOrMandatory(boolean editable) {
        // Mandatory only while editable and when AsRights requires ERSA_APPLICABILITY for this
        // airspace's type.
        getCastedSubPanel().getAvailabilityTable().setMandatory(
                editable
                        && AsRights
                                .isMandatory(
                                        "ERSA_APPLICABILITY",
                                        AirspaceTypeHelper
                                                .getType(getObject())));
    }

}
