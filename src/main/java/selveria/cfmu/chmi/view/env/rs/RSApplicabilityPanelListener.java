package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityAirspaceActivationPanel;
import selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityRouteAvailabilityPanel;
import selveria.cfmu.chmi.view.tree.ChmiTreeComponentListener;
import selveria.cfmu.cua.domain.env.rs.DACondition;

/**
 * Callbacks from the applicability panel. The boolean carries the new state of the option the user
 * changed.
 */
public interface RSApplicabilityPanelListener extends ChmiTreeComponentListener<DACondition> {

    /**
     * Notifies the listener that the dependant applicability option has been changed by the user.
     *
     * @param b : true if the applicability option has been selected.
     */
    public void dependentApplicabilityChanged(boolean b);

    /**
     * Notifies the listener that the fua option has been changed by the user.
     *
     * @param b : true if the FUA option has been selected.
     */
    public void dependentFuaChanged(boolean b);

    /**
     * Notifies the listener that the state of the default active checkBox
     * has been changed by the user.
     *
     * @param b : true if the default active checkbox has been set to yes.
     */
    public void dependentFuaDefaultActiveChanged(boolean b);

    /**
     * Notifies the listener that the vertical limits option has been changed by the user.
     *
     * @param b : true if the vertical limits option has been selected.
     */
    public void dependentVerticalLimitsChanged(boolean b);

    /**
     * Notifies the listener that the DependentApplicabilityAirspaceActivationPanel has been correctly created.
	 *
	 * @param panel : the corresponding DependentApplicabilityAirspaceActivationPanel
     */
    public void dependentApplicabilityAirspaceActivationPanelCreated(DependentApplicabilityAirspaceActivationPanel panel);

    /**
     * Notifies the listener that the DependentApplicabilityRouteAvailabilityPanel has been correctly created.
	 *
	 * @param panel : the corresponding DependentApplicabilityRouteAvailabilityPanel
     */
    public void dependentApplicabilityRouteAvailabilityPanelCreated(DependentApplicabilityRouteAvailabilityPanel panel);
}
