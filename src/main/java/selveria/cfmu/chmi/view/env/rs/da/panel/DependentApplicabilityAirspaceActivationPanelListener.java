/*
 * Adds airspace text changes and detail-view requests to the offset-change callbacks.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

public interface DependentApplicabilityAirspaceActivationPanelListener extends OffsetPanelListener {

    void airspaceChanged(String newAirspace);

    void airspaceDetailFired();

}
