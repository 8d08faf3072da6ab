package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.component.EnvStdTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Text field that sends at most one query per reset, whether triggered by ENTER or by losing
 * focus. It registers itself as its own action listener and hands the event on to the controller.
 */
public class EnvAutoCompletableStdTextField extends EnvStdTextField
    implements ActionListener {

    private static final long serialVersionUID = 3358058414906705823L;

    /**
     * The current and only controller of this object
     */
    private ActionListener controller;
    /**
     * In order to synchronise the two types of event on this object (focus lost
     * and enter key) : (1) a focus lost event may be thrown during processing
     * of (2) enter key action. So it's necessary to synchronize access to
     * processing.
     */
    private boolean readyToQuery = true;

    private boolean fireActionOnFocusLost = true;

    public EnvAutoCompletableStdTextField() {
        this(null);
    }

    /**
     * @param ctrl
     *            il peut être null. Dans ce cas, ne pas oublier d'appeler ulterieurement
     *            {@link #setController(ActionListener)}
     */
    public EnvAutoCompletableStdTextField(ActionListener ctrl) {
        // The constructor arguments are passed through to EnvStdTextField unchanged.
        super(13, 2, false);
        this.controller = ctrl;
        addFocusListener(new EnvAutoCompletableFocusAdapter());
        addActionListener(this);
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // The flag blocks a second query until reset() is called. This stops the focus-lost event
        // raised during ENTER processing from querying again.
        if (readyToQuery) {
            readyToQuery = false;
            // The controller must be set by now. If it is still null, the first action throws a
            // NullPointerException.
            controller.actionPerformed(ae);
        }
    }

    public void setController(ActionListener ctrl) {
        this.controller = ctrl;
    }

    /**
     * Makes the field ready for a new query
     */
    public void reset() {
        // Both flags must be cleared together, or the next focus loss would not fire the query.
        readyToQuery = true;
        setFireActionOnFocusLost(true);
    }

    private class EnvAutoCompletableFocusAdapter implements FocusListener {

        /**
         * If the ENTER key hasn't been pushed before, validate the inserted text
         *
         * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
         */
        public void focusLost(FocusEvent fe) {
            // Read-only fields never query on focus loss. Callers can also turn this off through
            // setFireActionOnFocusLost.
            if (EnvAutoCompletableStdTextField.this.isEditable() && fireActionOnFocusLost) {
                // This goes through actionPerformed, so the readyToQuery guard still applies.
                fireActionPerformed();
            }
        }

        public void focusGained(FocusEvent e) {
            // rien a faire
        }
    }

    /**
     * Marks the field as auto-completable for the EnvStdTextField machinery.
     */
    @Override
    public boolean isAutoCompletable() {
        return true;
    }

    /**
     * @param fireActionOnFocusLost
     *            the fireActionOnFocusLost to set
     */
    public void setFireActionOnFocusLost(boolean fireActionOnFocusLost) {
        this.fireActionOnFocusLost = fireActionOnFocusLost;
    }
}
