/*
 * Builds the editing panel for a route-availability dependent condition. On top of the inherited
 * panel and offset range, it places a from/to/route selector and a flight-level range, each
 * preceded by a label. The getters, setters, highlight, registration and enable/edit/mandatory
 * methods delegate to these two child panels. The panel subscribes to both children in its
 * constructor and relays each callback it receives, unchanged, to listeners added through its own
 * add method, so outside code listens here rather than on the children.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.util.ActionRegistration;
import selveria.cfmu.chmi.util.Enableable;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Offset;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityRouteAvailability;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A {@link javax.swing.JPanel} designed to house a {@link DependentApplicabilityRouteAvailability} object.
 */
public class DependentApplicabilityRouteAvailabilityPanel extends AbstractDependentApplicabilityPanel<DependentApplicabilityRouteAvailability>
        implements DependentApplicabilityRouteAvailabilityPanelListener, AltitudeRangeApi, FromToRouteApi {

    private static final long serialVersionUID = -310630560743579337L;

    /** A {@link AltitudeRangePanel} for the altitude range. */
    private AltitudeRangePanel altitudeRangePanel;
    /** The {@link javax.swing.JLabel} for the altitude range panel. */
    private JLabel lblAltitudeRange;
    /** A {@link FromToRoutePanel} for the from, to and route objects. */
    private FromToRoutePanel fromToRoutePanel = new FromToRoutePanel();
    /** The {@link javax.swing.JLabel} for the from/to/route panel. */
    private JLabel lblFromToRoute = new JLabel("Route Portion (*):");

    /**
     * Creates a route availability panel.
     *
     * @param condition the route availability condition shown by the panel
     * @param level     the level at which the panel is to be added
     * @param canRemove whether the panel can be removed
     */
    public DependentApplicabilityRouteAvailabilityPanel(DependentApplicabilityRouteAvailability condition,
                                                        int level, boolean canRemove) {
        // Field initializers for fromToRoutePanel and lblFromToRoute run only after this call
        // returns, so those two and the components created just below all exist before anything is
        // added to panel.
        super(condition, level, "RTA", canRemove);

        altitudeRangePanel = new AltitudeRangePanel();
        lblAltitudeRange = new JLabel("Vertical Limits (FL):");

        // Components go in as label/component pairs in this order: route portion, vertical limits,
        // then the offset label and range panel; panel, lblOffset and offsetRangePanel come from
        // the superclass.
        panel.add(lblFromToRoute);
        panel.add(fromToRoutePanel);
        panel.add(lblAltitudeRange);
        panel.add(altitudeRangePanel);
        panel.add(lblOffset);
        panel.add(offsetRangePanel);

        // Registering this panel on both children is what feeds the relay methods below; without
        // it, edits in the child panels would not reach listeners added to this panel.
        altitudeRangePanel.addAltitudeRangePanelListener(this);
        fromToRoutePanel.addFromToRoutePanelListener(this);

    }


    @Override
    protected void updateColour() {

        // The superclass colour update runs first; the children's backgrounds are then set to the
        // same colour, and are left as they are when getColour returns null.
        super.updateColour();

        final Color colour = getColour();

        if (colour != null) {
            fromToRoutePanel.setBackground(colour);
            altitudeRangePanel.setBackground(colour);
        }
    }

    @Override
    public AltitudeRange getAltitudeRange() {
        return altitudeRangePanel.getAltitudeRange();
    }

    @Override
    public void setAltitudeRange(final AltitudeRange altitudeRange) {
        altitudeRangePanel.setAltitudeRange(altitudeRange);
    }

    /**
     * Highlight the lower altitude panel.
     */
    public void highlightLowerAltitude() {
        altitudeRangePanel.highlightLower();
    }

    /**
     * Highlight the upper altitude panel.
     */
    public void highlightUpperAltitude() {
        altitudeRangePanel.highlightUpper();
    }

    /**
     * The type getters return the current combo box selections; the route combo box is built with
     * ROUTE as its only item.
     */
    public EnvObjectType getFromType() {
        return fromToRoutePanel.getFromType();
    }

    public EnvObjectType getToType() {
        return fromToRoutePanel.getToType();
    }

    public EnvObjectType getRouteType() {
        return fromToRoutePanel.getRouteType();
    }

    /**
     * The child changes a selection only when the new type differs from the current one, so
     * passing the current type selects nothing and triggers no type-change relay.
     */
    public void setFromType(EnvObjectType fromType) {
        fromToRoutePanel.setFromType(fromType);
    }

    public void setToType(EnvObjectType toType) {
        fromToRoutePanel.setToType(toType);
    }

    public void setRouteType(EnvObjectType routeType) {
        fromToRoutePanel.setRouteType(routeType);
    }

    /**
     * A null header clears the text field; otherwise the header's business id is shown. The reset
     * methods use the text fields' own reset instead.
     */
    public void setFrom(final EnvObjectHeader from) {
        fromToRoutePanel.setFrom(from);
    }

    public void resetFrom() {
        fromToRoutePanel.resetFrom();
    }

    public void setTo(final EnvObjectHeader to) {
        fromToRoutePanel.setTo(to);
    }

    public void resetTo() {
        fromToRoutePanel.resetTo();
    }

    public void setRoute(final EnvObjectHeader route) {
        fromToRoutePanel.setRoute(route);
    }

    public void resetRoute() {
        fromToRoutePanel.resetRoute();
    }

    public void highlightFrom() {
        fromToRoutePanel.highlightFrom();
    }

    public void highlightTo() {
        fromToRoutePanel.highlightTo();
    }

    public void highlightRoute() {
        fromToRoutePanel.highlightRoute();
    }

    /**
     * Each registration stores the Enableable in the child, replacing any earlier one; the detail
     * action then counts as enabled only if its base action is enabled and that Enableable is null
     * or enabled.
     */
    public void registerFromAction(ActionRegistration actionRegistration, Enableable fromEnableable) {
        fromToRoutePanel.registerFromAction(actionRegistration, fromEnableable);
    }

    public void registerToAction(ActionRegistration actionRegistration, Enableable toEnableable) {
        fromToRoutePanel.registerToAction(actionRegistration, toEnableable);
    }

    public void registerRouteAction(ActionRegistration actionRegistration, Enableable routeEnableable) {
        fromToRoutePanel.registerRouteAction(actionRegistration, routeEnableable);
    }

    public void setEnabled(boolean enabled) {
        // Enabling or disabling covers the inherited part, both child panels and their labels; the
        // route-portion child also toggles each of its combo boxes and text fields.
        super.setEnabled(enabled);
        altitudeRangePanel.setEnabled(enabled);
        lblAltitudeRange.setEnabled(enabled);
        fromToRoutePanel.setEnabled(enabled);
        lblFromToRoute.setEnabled(enabled);
    }

    /**
     * Flags map one to one onto the offset panel (offsetWef, offsetTil), the altitude panel
     * (lower, upper) and the route portion (from, to, route); there a false flag disables the type
     * combo box and makes the text field read-only.
     */
    public void setEditable(boolean offsetWef, boolean offsetTil,
                            boolean lowerFl, boolean upperFl,
                            boolean from, boolean to, boolean route) {
        offsetRangePanel.setEditable(offsetWef, offsetTil);
        altitudeRangePanel.setEditable(lowerFl, upperFl);
        fromToRoutePanel.setEditable(from, to, route);
    }

    /**
     * The fromTo flag marks all six route-portion components, combo boxes and text fields alike,
     * as mandatory or not.
     */
    public void setMandatory(boolean altitude, boolean fromTo) {
        altitudeRangePanel.setMandatory(altitude);
        fromToRoutePanel.setMandatory(fromTo);
    }

    /**
     * Focus starts at the route portion's from text field.
     */
    public JComponent getFirstFocusableComponent() {
        return fromToRoutePanel.getFirstFocusableComponent();
    }

    @Override
    public void lowerChanged(Offset offset) {
        // getListeners returns an empty array when no listener has been added under this class,
        // and the relay then does nothing.
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.lowerChanged(offset);
        }
    }

    @Override
    public void altitudeRangeChanged(AltitudeRange altitudeRange) {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.altitudeRangeChanged(altitudeRange);
        }
    }

    @Override
    public void fromTypeChanged(EnvObjectType fromType) {
        // Only from and to have type-change relays; the child attaches no listener to the route
        // combo box, so route type changes raise no event.
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.fromTypeChanged(fromType);
        }
    }

    @Override
    public void toTypeChanged(EnvObjectType toType) {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.toTypeChanged(toType);
        }
    }

    @Override
    public void fromChanged(String from) {
        // The string is the raw content of the from text field, read by the child when the field's
        // controller fires, not a resolved object.
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.fromChanged(from);
        }
    }

    @Override
    public void fromDetailFired() {
        // Detail callbacks carry no data; the child fires them from the detail actions set up
        // through the register methods above.
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.fromDetailFired();
        }
    }

    @Override
    public void toChanged(String to) {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.toChanged(to);
        }
    }

    @Override
    public void toDetailFired() {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.toDetailFired();
        }
    }

    @Override
    public void routeChanged(String route) {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.routeChanged(route);
        }
    }

    @Override
    public void routeDetailFired() {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.routeDetailFired();
        }
    }

    @Override
    public void upperChanged(Offset offset) {
        for (DependentApplicabilityRouteAvailabilityPanelListener listener : getListeners(DependentApplicabilityRouteAvailabilityPanelListener.class)) {
            listener.upperChanged(offset);
        }
    }

    public void addDependentApplicabilityRouteAvailabilityPanelListener(DependentApplicabilityRouteAvailabilityPanelListener listener) {
        // Listeners are kept in the inherited listenerList under this interface's class, which is
        // the key getListeners reads in the relays above.
        listenerList.add(DependentApplicabilityRouteAvailabilityPanelListener.class, listener);
    }

    public void removeDependentApplicabilityRouteAvailabilityPanelListener(DependentApplicabilityRouteAvailabilityPanelListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listenerList.remove(DependentApplicabilityRouteAvailabilityPanelListener.class, listener);
    }
}
