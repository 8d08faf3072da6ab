package selveria.cfmu.chmi.view.env.rs.da.panel;

/**
 * Listener for the {@link selveria.cfmu.chmi.view.env.rs.da.panel.DependentApplicabilityRouteAvailabilityPanel}.
 */
public interface DependentApplicabilityRouteAvailabilityPanelListener extends OffsetPanelListener, AltitudeRangePanelListener, FromToRoutePanelListener {
}
