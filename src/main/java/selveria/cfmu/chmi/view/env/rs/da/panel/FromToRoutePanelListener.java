package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.airspace.iem.EnvObjectType;

import java.util.EventListener;

/**
 * Listener for the {@link selveria.cfmu.chmi.view.env.rs.da.panel.FromToRoutePanel}.
 */
public interface FromToRoutePanelListener extends EventListener {

    /**
     * Callback for the change in the from type combo box.
     *
     * @param fromType the newly selected from type
     */
    void fromTypeChanged(EnvObjectType fromType);

    /**
     * Callback for the change in the to type combo box.
     *
     * @param toType the newly selected to type
     */
    void toTypeChanged(EnvObjectType toType);

    /**
     * Callback for the change in the from text field.
     *
     * @param from the new value of the text in the from text field
     */
    void fromChanged(String from);

    /**
     * Callback for opening the from object in detail.
     */
    void fromDetailFired();

    /**
     * Callback for the change in the to text field.
     *
     * @param to the new value of the text in the to text field
     */
    void toChanged(String to);

    /**
     * Callback for opening the to object in detail.
     */
    void toDetailFired();

    /**
     * Callback for the change in the route text field.
     *
     * @param route the new value of the text in the route text field
     */
    void routeChanged(String route);

    /**
     * Callback for opening the route object in detail.
     */
    void routeDetailFired();
}
