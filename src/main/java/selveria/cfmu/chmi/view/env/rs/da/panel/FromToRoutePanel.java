package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.util.ActionRegistration;
import selveria.cfmu.chmi.util.Enableable;
import selveria.cfmu.chmi.util.FocusableComponentSource;
import selveria.cfmu.chmi.view.action.AbstractShowDetailAction;
import selveria.cfmu.chmi.view.component.EnvComboBox;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang.ObjectUtils;

/**
 * A {@link JPanel} that consists of six UI components: three {@link selveria.cfmu.chmi.view.component.EnvComboBox} for selecting object types, and three auto-completable text fields for entering business ids.
 * <p/>
 * The first row holds the from, route and to type combo boxes, the second row the matching text fields.
 */
public class FromToRoutePanel extends JPanel implements FocusableComponentSource, FromToRouteApi {

    private static final long serialVersionUID = 8790340458480966147L;

    /**
     * combo box for selecting the object type for the from
     */
    private EnvComboBox<EnvObjectType> cmbPointAerodromeFrom;
    /**
     * combo box for selecting the route
     */
    private EnvComboBox<EnvObjectType> cmbRoute;
    /**
     * combo box for selecting the object type for the to
     */
    private EnvComboBox<EnvObjectType> cmbPointAerodromeTo;
    /**
     * text field for entering the business id for the from
     */
    private EnvAutoCompletableStdTextField txtPointAerodromeFrom;
    /**
     * text field for entering the business id for the route
     */
    private EnvAutoCompletableStdTextField txtRoute;
    /**
     * text field for entering the business id for the to
     */
    private EnvAutoCompletableStdTextField txtPointAerodromeTo;

    /**
     * {@link javax.swing.Action} for opening the from in an detail view
     */
    private Action fromDetailsAction;
    /**
     * {@link javax.swing.Action} for opening the to in an detail view
     */
    private Action toDetailsAction;
    /**
     * {@link javax.swing.Action} for opening the route in an detail view
     */
    private Action routeDetailsAction;

    /**
     * {@link selveria.cfmu.chmi.util.Enableable} indicating whether the from object is available
     */
    private Enableable fromEnableable;
    /**
     * {@link selveria.cfmu.chmi.util.Enableable} indicating whether the to object is available
     */
    private Enableable toEnableable;
    /**
     * {@link selveria.cfmu.chmi.util.Enableable} indicating whether the route object is available
     */
    private Enableable routeEnableable;


    /**
     * Creates a new {@link FromToRoutePanel}
     */
    public FromToRoutePanel() {
        // Two rows by three columns: the type combo boxes fill the first row and the text fields
        // the second, both in from, route, to order. The add calls below must keep that order.
        super(new GridLayout(2, 3));

        // The from and to combo boxes share one type array, so both always offer the same choices.
        final EnvObjectType[] pointAerodromeTypes = new EnvObjectType[]{EnvObjectType.POINT, EnvObjectType.AERODROME};
        cmbPointAerodromeFrom = new EnvComboBox<EnvObjectType>(pointAerodromeTypes);
        // Component names identify the widgets by name, for example when they are looked up in
        // tests. Renaming one breaks anything that finds it by that name.
        cmbPointAerodromeFrom.setName("pointAerodrome1ComboBox");

        // The route combo box has only one choice, but it is kept so that all three columns line
        // up.
        cmbRoute = new EnvComboBox<EnvObjectType>(new EnvObjectType[]{EnvObjectType.ROUTE});
        cmbRoute.setName("routeComboBox");

        cmbPointAerodromeTo = new EnvComboBox<EnvObjectType>(pointAerodromeTypes);
        cmbPointAerodromeTo.setName("pointAerodrome2ComboBox");

        txtPointAerodromeFrom = new EnvAutoCompletableStdTextField();
        txtPointAerodromeFrom.setName("pointAerodrome1TextField");

        txtRoute = new EnvAutoCompletableStdTextField();
        txtRoute.setName("routeTextField");

        txtPointAerodromeTo = new EnvAutoCompletableStdTextField();
        txtPointAerodromeTo.setName("pointAerodrome2TextField");

        add(cmbPointAerodromeFrom);
        add(cmbRoute);
        add(cmbPointAerodromeTo);

        add(txtPointAerodromeFrom);
        add(txtRoute);
        add(txtPointAerodromeTo);

        // Only the from and to combo boxes fire type events. The route combo box has no listener,
        // so changing its type is never reported.
        cmbPointAerodromeFrom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireFromTypeChanged();
            }
        });

        cmbPointAerodromeTo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireToTypeChanged();
            }
        });

        // Text changes are reported through the field's controller, not on every keystroke; when
        // that controller fires is decided by the field.
        txtPointAerodromeFrom.setController(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireFromChanged();
            }
        });

        txtPointAerodromeTo.setController(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireToChanged();
            }
        });

        txtRoute.setController(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireRouteChanged();
            }
        });

        // The detail actions are only created here. They reach a text field only through the
        // register methods.
        fromDetailsAction = new FromDetailsAction();
        toDetailsAction = new ToDetailsAction();
        routeDetailsAction = new RouteDetailsAction();

    }

    /**
     * Sets the enabled status of this panel and all its components.
     *
     * @param enabled Should the components be enabled or not
     */
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        cmbPointAerodromeFrom.setEnabled(enabled);
        cmbRoute.setEnabled(enabled);
        cmbPointAerodromeTo.setEnabled(enabled);
        txtPointAerodromeFrom.setEnabled(enabled);
        txtRoute.setEnabled(enabled);
        txtPointAerodromeTo.setEnabled(enabled);
    }

    /**
     * Sets whether the from, to and route fields are editable
     *
     * @param editable whether the fields are to be editable or not
     */
    public void setEditable(boolean editable) {
        // One flag is applied to the from, to and route fields alike.
        setEditable(editable, editable, editable);
    }

    /**
     * The combo boxes are disabled rather than made non-editable, while the text fields stay
     * enabled and only become read-only.
     */
    public void setEditable(boolean from, boolean to, boolean route) {
        cmbPointAerodromeFrom.setEnabled(from);
        cmbPointAerodromeTo.setEnabled(to);
        cmbRoute.setEnabled(route);
        txtPointAerodromeFrom.setEditable(from);
        txtPointAerodromeTo.setEditable(to);
        txtRoute.setEditable(route);
    }

    /**
     * Gets the {@link selveria.cfmu.airspace.iem.EnvObjectType} for the from
     *
     * @return the selected {@code EnvObjectType} for the from  object
     */
    public EnvObjectType getFromType() {
        return (EnvObjectType) cmbPointAerodromeFrom.getSelectedItem();
    }

    /**
     * Gets the {@link selveria.cfmu.airspace.iem.EnvObjectType} for the to
     *
     * @return the selected {@code EnvObjectType} for the to  object
     */
    public EnvObjectType getToType() {
        return (EnvObjectType) cmbPointAerodromeTo.getSelectedItem();
    }

    /**
     * Gets the {@link selveria.cfmu.airspace.iem.EnvObjectType} for the route
     *
     * @return the selected {@code EnvObjectType} for the route object
     */
    public EnvObjectType getRouteType() {
        return (EnvObjectType) cmbRoute.getSelectedItem();
    }

    /**
     * Allows to set the value for the from type
     *
     * @param fromType the value of the from {@link EnvObjectType}
     */
    public void setFromType(EnvObjectType fromType) {
        // The selection is only changed when the value really differs, so setting the same value
        // again does not fire an action event or notify listeners. ObjectUtils.equals treats two
        // nulls as equal.
        if (!ObjectUtils.equals(fromType, getFromType())) {
            cmbPointAerodromeFrom.setSelectedItem(fromType);
        }
    }

    /**
     * Allows to set the value for the to type
     *
     * @param toType {@link EnvObjectType}
     */
    public void setToType(EnvObjectType toType) {
        if (!ObjectUtils.equals(toType, getToType())) {
            cmbPointAerodromeTo.setSelectedItem(toType);
        }
    }

    /**
     * Allows to set the value for the route type
     *
     * @param routeType the value for the route {@link EnvObjectType}
     */
    public void setRouteType(EnvObjectType routeType) {
        if (!ObjectUtils.equals(routeType, getRouteType())) {
            cmbRoute.setSelectedItem(routeType);
        }
    }

    /**
     * Allows to set the value of the from object by specifying an {@link EnvObjectHeader} instance for it
     *
     * @param from the {@code EnvObjectHeader} instance to be used as the from value
     */
    public void setFrom(final EnvObjectHeader from) {
        // A null header empties the field. Otherwise only the business id is shown, not the header
        // object.
        txtPointAerodromeFrom.setText(from == null ? "" : EnvObjectHeaderHelper.getBusinessId(from));
    }

    /**
     * Gets the contents of the from text field
     *
     * @return the contents of the from text field
     */
    private String getFrom() {
        return txtPointAerodromeFrom.getText();
    }

    /**
     * Resets the contents of the from text field
     */
    public void resetFrom() {
        txtPointAerodromeFrom.reset();
    }

    /**
     * Resets the contents of the to text field
     */
    public void resetTo() {
        txtPointAerodromeTo.reset();
    }

    /**
     * Resets the contents of the route text field
     */
    public void resetRoute() {
        txtRoute.reset();
    }

    /**
     * Allows to set the value of the to object  by specifying an {@link EnvObjectHeader} instance for it
     *
     * @param to the {@code EnvObjectHeader} instance to be used as the to value
     */
    public void setTo(final EnvObjectHeader to) {
        txtPointAerodromeTo.setText(to == null ? "" : EnvObjectHeaderHelper.getBusinessId(to));
    }

    /**
     * Gets the contents of the to text field
     *
     * @return the contents of the to text field
     */
    private String getTo() {
        return txtPointAerodromeTo.getText();
    }

    /**
     * Allows to set the value of the route by specifying an {@link EnvObjectHeader} instance for it
     *
     * @param route the {@code EnvObjectHeader} instance to be used as the route value
     */
    public void setRoute(final EnvObjectHeader route) {
        txtRoute.setText(route == null ? "" : EnvObjectHeaderHelper.getBusinessId(route));
    }

    /**
     * Gets the contents of the route text field
     *
     * @return the contents of the route text field
     */
    private String getRoute() {
        return txtRoute.getText();
    }

    /**
     * Highlight the from combo box and text field
     */
    public void highlightFrom() {
        cmbPointAerodromeFrom.highlight();
        txtPointAerodromeFrom.highlight();
    }

    /**
     * Highlight the to combo box and text field
     */
    public void highlightTo() {
        cmbPointAerodromeTo.highlight();
        txtPointAerodromeTo.highlight();
    }

    /**
     * Highlight the route combo box and text field
     */
    public void highlightRoute() {
        cmbRoute.highlight();
        txtRoute.highlight();
    }

    /**
     * Sets the mandatory mark on the text fields and combo boxes
     *
     * @param mandatory whether the text fields and combo boxes are mandatory
     */
    public void setMandatory(final boolean mandatory) {
        cmbPointAerodromeFrom.setMandatory(mandatory);
        cmbPointAerodromeTo.setMandatory(mandatory);
        cmbRoute.setMandatory(mandatory);
        txtPointAerodromeFrom.setMandatory(mandatory);
        txtPointAerodromeTo.setMandatory(mandatory);
        txtRoute.setMandatory(mandatory);
    }

    /**
     * Registers the details {@link javax.swing.Action} on the from text field
     *
     * @param actionRegistration the {@link selveria.cfmu.chmi.util.ActionRegistration} to which the {@code Action} should be registered
     * @param fromEnableable     determines whether the from details action is enabled or not
     */
    public void registerFromAction(final ActionRegistration actionRegistration, final Enableable fromEnableable) {
        // The enableable object is kept for the details action's isEnabled check. Registering a
        // second time replaces the first one.
        this.fromEnableable = fromEnableable;
        actionRegistration.registerAction(txtPointAerodromeFrom, fromDetailsAction);
    }

    /**
     * Registers the details {@link javax.swing.Action} on the to text field
     *
     * @param actionRegistration the {@link selveria.cfmu.chmi.util.ActionRegistration} to which the {@code Action} should be registered
     * @param toEnableable       determines whether the to details action is enabled or not
     */
    public void registerToAction(final ActionRegistration actionRegistration, final Enableable toEnableable) {
        this.toEnableable = toEnableable;
        actionRegistration.registerAction(txtPointAerodromeTo, toDetailsAction);
    }

    /**
     * Registers the details {@link javax.swing.Action} on the route text field
     *
     * @param actionRegistration the {@link ActionRegistration} to which the {@code Action} should be registered
     * @param routeEnableable    determines whether the route details action is enabled or not
     */
    public void registerRouteAction(final ActionRegistration actionRegistration, final Enableable routeEnableable) {
        this.routeEnableable = routeEnableable;
        actionRegistration.registerAction(txtRoute, routeDetailsAction);
    }

    /**
     * @inheritDoc {@link FocusableComponentSource#getFirstFocusableComponent()}
     */
    public JComponent getFirstFocusableComponent() {
        // Focus starts on the from text field rather than its combo box, so the user can start
        // typing an identifier straight away.
        return txtPointAerodromeFrom;
    }


    /**
     * The type sent is read from the combo box when the event fires, not taken from the
     * ActionEvent.
     */
    private void fireFromTypeChanged() {
        EnvObjectType fromType = getFromType();
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.fromTypeChanged(fromType);
        }
    }

    private void fireToTypeChanged() {
        EnvObjectType toType = getToType();
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.toTypeChanged(toType);
        }
    }

    private void fireFromChanged() {
        String from = getFrom();
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.fromChanged(from);
        }
    }

    private void fireToChanged() {
        String to = getTo();
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.toChanged(to);
        }
    }

    private void fireRouteChanged() {
        String route = getRoute();
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.routeChanged(route);
        }
    }

    /**
     * Detail events carry no value. A listener reads the current text through the panel if it
     * needs it.
     */
    private void fireFromDetailFired() {
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.fromDetailFired();
        }
    }

    private void fireToDetailFired() {
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.toDetailFired();
        }
    }

    private void fireRouteDetailFired() {
        for (FromToRoutePanelListener listener : getListeners(FromToRoutePanelListener.class)) {
            listener.routeDetailFired();
        }
    }

    public void addFromToRoutePanelListener(FromToRoutePanelListener listener) {
        listenerList.add(FromToRoutePanelListener.class, listener);
    }

    public void removeFromToRoutePanelListener(FromToRoutePanelListener listener) {
        listenerList.remove(FromToRoutePanelListener.class, listener);
    }

    /**
     * Action on the from text field for opening the from object in a details view
     */
    private class FromDetailsAction extends AbstractShowDetailAction {

        private static final long serialVersionUID = -7906560177525593221L;

        /**
         * @return {@code true} if the base action is enabled and the from object is available; {@code false} otherwise.
         */
        public boolean isEnabled() {
            // If no enableable object has been registered, only the base action decides; a null
            // value never blocks the action.
            return super.isEnabled() && (fromEnableable == null || fromEnableable.isEnabled());
        }

        /**
         * @inheritDoc {@link Action#actionPerformed(java.awt.event.ActionEvent)}
         */
        public void actionPerformed(ActionEvent e) {
            fireFromDetailFired();
        }

    }

    /**
     * Action on the to text field for opening the to object in a details view
     */
    private class ToDetailsAction extends AbstractShowDetailAction {

        private static final long serialVersionUID = -7906560177525593221L;

        /**
         * @return {@code true} if the base action is enabled and the to object is available; {@code false} otherwise.
         */
        public boolean isEnabled() {
            return super.isEnabled() && (toEnableable == null || toEnableable.isEnabled());
        }

        /**
         * @inheritDoc {@link Action#actionPerformed(java.awt.event.ActionEvent)}
         */
        public void actionPerformed(ActionEvent e) {
            fireToDetailFired();

        }

    }

    /**
     * Action on the route text field for opening the route object in a details view
     */
    private class RouteDetailsAction extends AbstractShowDetailAction {

        private static final long serialVersionUID = -7906560177525593221L;

        /**
         * @return {@code true} if the base action is enabled and the route object is available; {@code false} otherwise.
         */
        public boolean isEnabled() {
            return super.isEnabled() && (routeEnableable == null || routeEnableable.isEnabled());
        }

        /**
         * @inheritDoc {@link Action#actionPerformed(java.awt.event.ActionEvent)}
         */
        public void actionPerformed(ActionEvent e) {
            fireRouteDetailFired();

        }

    }

}
