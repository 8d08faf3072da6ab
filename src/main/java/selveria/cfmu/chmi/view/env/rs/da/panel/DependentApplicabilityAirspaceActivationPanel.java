/*
 * Tree-node panel for a dependent-applicability condition tied to an airspace activation: an
 * airspace identifier field plus the inherited offset range. It relays three kinds of events to
 * DependentApplicabilityAirspaceActivationPanelListeners. These are offset changes from the offset
 * panel, airspace text committed through the field's controller, and detail requests from the
 * registered action. Listeners live in the component's own listener list, keyed by that interface.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.util.ActionRegistration;
import selveria.cfmu.chmi.util.Enableable;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.cua.domain.Offset;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityAirspaceActivation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class DependentApplicabilityAirspaceActivationPanel extends
        AbstractDependentApplicabilityPanel<DependentApplicabilityAirspaceActivation> {

    private static final long serialVersionUID = -1612123268116590852L;

    /**
     * Initialised at declaration, so it exists before the constructor body names it and wires its
     * controller.
     */
    private EnvAutoCompletableStdTextField txtAirspaceQuery = new EnvAutoCompletableStdTextField();
    private JLabel lblAirspaceQuery;
    private Action airspaceDetailsAction;
    private Enableable airspaceEnableable;

    public DependentApplicabilityAirspaceActivationPanel(DependentApplicabilityAirspaceActivation condition, int level,
            boolean canRemove) {
        super(condition, level, "ASP", canRemove);

        txtAirspaceQuery.setName("airspaceQueryTextField");

        lblAirspaceQuery = new JLabel("Airspace (*):");

        // Adding order sets placement in the table layout: airspace label, field, offset label,
        // offset editor.
        panel.add(lblAirspaceQuery);
        panel.add(txtAirspaceQuery);
        panel.add(lblOffset);
        panel.add(offsetRangePanel);

        airspaceDetailsAction = new AirspaceDetailsAction();

        // The controller's action event becomes airspaceChanged carrying the field's current text,
        // unvalidated.
        txtAirspaceQuery.setController(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                fireAirspaceChanged();

            }
        });

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        lblAirspaceQuery.setEnabled(enabled);
        txtAirspaceQuery.setEnabled(enabled);
    }

    /**
     * Three independent flags: the airspace field, then the offset panel's wef and til ends,
     * passed as its lower and upper flags.
     */
    public void setEditable(boolean airspace, boolean offsetWef, boolean offsetTil) {
        txtAirspaceQuery.setEditable(airspace);
        offsetRangePanel.setEditable(offsetWef, offsetTil);
    }

    private String getAirspace() {
        return txtAirspaceQuery.getText();
    }

    public void setAirspace(EnvObjectHeader airspace) {
        // A null header clears the field; otherwise its business identifier is shown.
        txtAirspaceQuery
                .setText(airspace == null ? "" : EnvObjectHeaderHelper.getBusinessId(airspace));
    }

    public void resetAirspace() {
        txtAirspaceQuery.reset();
    }

    public void highlightAirspace() {
        txtAirspaceQuery.highlight();
    }

    /**
     * Stores the enableable that gates the details action and binds that action to the airspace
     * field through the registration helper; until this is called the action has no extra gate.
     */
    public void registerAirspaceAction(ActionRegistration actionRegistration, Enableable enableable) {
        this.airspaceEnableable = enableable;
        actionRegistration.registerAction(txtAirspaceQuery, airspaceDetailsAction);
    }

    /**
     * Only the airspace field's mandatory marker changes; the offset fields keep theirs.
     */
    public void setMandatory(boolean airspace) {
        txtAirspaceQuery.setMandatory(airspace);
    }

    public JComponent getFirstFocusableComponent() {
        return txtAirspaceQuery;
    }

    /**
     * Offset edits from offsetRangePanel arrive here because the base class registered this panel
     * as its listener, and are forwarded unchanged.
     */
    @Override
    public void lowerChanged(Offset offset) {
        for (DependentApplicabilityAirspaceActivationPanelListener listener : getListeners(DependentApplicabilityAirspaceActivationPanelListener.class)) {
            listener.lowerChanged(offset);
        }
    }

    @Override
    public void upperChanged(Offset offset) {
        for (DependentApplicabilityAirspaceActivationPanelListener listener : getListeners(DependentApplicabilityAirspaceActivationPanelListener.class)) {
            listener.upperChanged(offset);
        }
    }

    private void fireAirspaceChanged() {
        String airspace = getAirspace();

        for (DependentApplicabilityAirspaceActivationPanelListener listener : getListeners(DependentApplicabilityAirspaceActivationPanelListener.class)) {
            listener.airspaceChanged(airspace);
        }
    }

    /**
     * Triggered only by AirspaceDetailsAction.actionPerformed; the event carries no payload.
     */
    private void fireAirspaceDetailFired() {
        for (DependentApplicabilityAirspaceActivationPanelListener listener : getListeners(DependentApplicabilityAirspaceActivationPanelListener.class)) {
            listener.airspaceDetailFired();
        }
    }

    public void addDependentApplicabilityAirspaceActivationPanelListener(
            DependentApplicabilityAirspaceActivationPanelListener listener) {
        listenerList.add(DependentApplicabilityAirspaceActivationPanelListener.class, listener);
    }

    public void removeDependentApplicabilityAirspaceActivationPanelListener(
            DependentApplicabilityAirspaceActivationPanelListener listener) {
        listenerList.remove(DependentApplicabilityAirspaceActivationPanelListener.class, listener);
    }

    private class AirspaceDetailsAction extends AbstractShowDetailAction {
        private static final long serialVersionUID = -7906560177525593221L;

        @Override
        public boolean isEnabled() {
            // Enabled only when the inherited rule allows it and, if registerAirspaceAction
            // supplied an enableable, that one is enabled too; a null enableable adds no
            // restriction.
            return super.isEnabled()
                    && (airspaceEnableable == null || airspaceEnableable.isEnabled());
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            fireAirspaceDetailFired();
        }
    }

}
