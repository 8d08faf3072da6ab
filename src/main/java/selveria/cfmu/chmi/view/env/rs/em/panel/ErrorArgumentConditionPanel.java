/*
 * Extends the error-argument panel with a type combo box, an autocompleting reference field and,
 * for AIRSPACE only, a read-only vertical limit shown as "min - max" with Edit and Clear buttons.
 * Changing the type stores it on the condition, shows or hides the vertical limit row, empties the
 * reference text and fires a field change. The reference field's action passes its text to
 * ErrorArgumentConditionPanelListener instances, but only while a type is selected. setReference
 * later stores the chosen header's business id. The three numeric fields are parsed as short
 * values into the condition, and renderCondition reloads every field from it.
 */
package selveria.cfmu.chmi.view.env.rs.em.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.controller.env.rs.AltitudeRangeDialogController;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.format.ChmiStringValidationMaskFormatter;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.rs.trees.EMArgumentCondition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class ErrorArgumentConditionPanel extends ErrorArgumentBaseConditionPanel<EMArgumentCondition> {

    private static final long serialVersionUID = -6142929389167599294L;

    private JLabel referenceLabel;
    /**
     * Created at field initialization, so it already exists when the constructor body attaches its
     * controller.
     */
    private EnvAutoCompletableStdTextField referenceTextField = new EnvAutoCompletableStdTextField();

    private JLabel typeLabel;
    private JComboBox<EnvObjectType> typeComboBox;

    private ChmiMaskFormatter altitudeFormatter;
    private JTextField altitudeTextField;
    private JButton clearAltitudeButton;
    private AltitudeRangeDialogController altitudeDialogController;
    private JButton editAltitudeRangeButton;

    private JLabel verticalLimitLabel;

    public static final String TEXT = "Error Argument";

    public ErrorArgumentConditionPanel(EMArgumentCondition condition, int level) {
        super(condition, level);

        // This listener only forwards the typed text; the condition's reference changes only
        // through setReference.
        referenceTextField.setController(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // only notify when a type is selected
                if (getSelectedType() != null) {
                    fireReferenceChanged();
                }
            }
        });

        typeComboBox = new JComboBox<>();

        verticalLimitLabel = new JLabel("Vertical Limit");

        // ReadonlyTextField ignores setEditable, so the field stays read-only whatever is called
        // on it later.
        altitudeTextField = new ReadonlyTextField();
        altitudeTextField.setPreferredSize(new Dimension(150, altitudeTextField.getPreferredSize().height));
        altitudeDialogController = new AltitudeRangeDialogController();
        editAltitudeRangeButton = new JButton("Edit...");
        editAltitudeRangeButton.addActionListener(e -> showVerticalLimitDialog());
        clearAltitudeButton = new JButton("Clear");
        // Clear copies Edit's preferred size, so both buttons have the same width.
        clearAltitudeButton.setPreferredSize(editAltitudeRangeButton.getPreferredSize());

        // Storing null makes updateVerticalLimit show empty text, and fireFieldChanged then
        // reports the change.
        clearAltitudeButton.addActionListener(e -> {
            getCondition().setVerticalLimit(null);
            updateVerticalLimit();
            fireFieldChanged();
        });

        // A JComboBox built with no model has a DefaultComboBoxModel, which makes this cast valid.
        // Adding elements to the empty model selects the first one, AERODROME, before any item
        // listener exists.
        DefaultComboBoxModel<EnvObjectType> model = (DefaultComboBoxModel<EnvObjectType>) typeComboBox.getModel();
        model.addElement(EnvObjectType.AERODROME);
        model.addElement(EnvObjectType.AIRSPACE);
        model.addElement(EnvObjectType.POINT);
        model.addElement(EnvObjectType.ROUTE);
        model.addElement(EnvObjectType.RESTRICTION);

        try {
            // A ParseException here is rethrown unchecked, so construction fails instead of
            // leaving the formatter null.
            altitudeFormatter = new ChmiStringValidationMaskFormatter("AAA", new AltitudeFormat(true));
        } catch (ParseException e) {
            throw new RuntimeException("Formatter initialization failed", e);
        }

        // JComboBox sends a deselect and a select event for one change, and this body runs for
        // each of them, reading the current selection rather than the event's item. The reference
        // text is emptied here, while the condition's stored reference is left as it was.
        typeComboBox.addItemListener(e -> {
            EnvObjectType selectedItem = typeComboBox.getItemAt(typeComboBox.getSelectedIndex());
            getCondition().setType(selectedItem);
            boolean altitudeRangeVisible = selectedItem == EnvObjectType.AIRSPACE;

            verticalLimitLabel.setVisible(altitudeRangeVisible);
            altitudeTextField.setVisible(altitudeRangeVisible);
            editAltitudeRangeButton.setVisible(altitudeRangeVisible);
            clearAltitudeButton.setVisible(altitudeRangeVisible);

            referenceTextField.setText("");
            updateReferenceState(true);
            fireFieldChanged();
        });

        typeLabel = new JLabel("Type");
        referenceLabel = new JLabel("Reference");

        addField(typeLabel, typeComboBox);
        addFill(2);

        addField(referenceLabel, referenceTextField);
        addFill(2);

        // The vertical limit row fills all four cells with real components, so it needs no filler.
        panel.add(verticalLimitLabel);
        panel.add(altitudeTextField);
        panel.add(editAltitudeRangeButton);
        panel.add(clearAltitudeButton);

        altitudeTextField.setEditable(false);

        // The model already selects its first entry, so match the vertical limit controls to it.
        boolean altitudeRangeVisible = getSelectedType() == EnvObjectType.AIRSPACE;
        verticalLimitLabel.setVisible(altitudeRangeVisible);
        altitudeTextField.setVisible(altitudeRangeVisible);
        editAltitudeRangeButton.setVisible(altitudeRangeVisible);
        clearAltitudeButton.setVisible(altitudeRangeVisible);
    }

    /**
     * Even when enabling is requested, the reference field stays disabled while no type is
     * selected.
     */
    private void updateReferenceState(boolean enabled) {
        referenceTextField.setEnabled(enabled && getSelectedType() != null);
    }

    /**
     * Sends the raw, possibly partial, text to every registered listener.
     */
    private void fireReferenceChanged() {
        String reference = referenceTextField.getText();
        for (ErrorArgumentConditionPanelListener listener : getListeners(ErrorArgumentConditionPanelListener.class)) {
            listener.referenceChanged(reference);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        referenceLabel.setEnabled(enabled);
        typeLabel.setEnabled(enabled);
        typeComboBox.setEnabled(enabled);
        altitudeTextField.setEnabled(enabled);
        clearAltitudeButton.setEnabled(enabled);
        editAltitudeRangeButton.setEnabled(enabled);
        verticalLimitLabel.setEnabled(enabled);

        updateReferenceState(enabled);
    }

    /**
     * Null when nothing is selected, otherwise the item at the selected index.
     */
    public EnvObjectType getSelectedType() {
        return typeComboBox.getSelectedItem() == null
                ? null
                : typeComboBox.getItemAt(typeComboBox.getSelectedIndex());
    }

    public void resetReference() {
        referenceTextField.reset();
    }

    /**
     * Null clears the stored reference, otherwise the header's business id is stored. The text
     * field then shows the stored value and a field change fires.
     */
    public void setReference(EnvObjectHeader reference) {
        if (reference != null) {
            getCondition().setReference(EnvObjectHeaderHelper.getBusinessId(reference));
        } else {
            getCondition().setReference(null);
        }
        setReferenceText();
        fireFieldChanged();
    }

    @Override
    protected void renderCondition() {
        // setText fires document events, so rendering runs the update methods. A stored number is
        // reparsed and fires a field change, while an empty field fails to parse and sets that
        // value null again.
        if (!getCondition().isErrorNumberNull()) {
            errorNumberTextField.setText(getCondition().getErrorNumber() + "");
        } else {
            errorNumberTextField.setText(null);
        }
        if (!getCondition().isPositionNull()) {
            positionTextField.setText(getCondition().getPosition() + "");
        } else {
            positionTextField.setText(null);
        }
        if (!getCondition().isSubPositionNull()) {
            subPositionTextField.setText(getCondition().getSubPosition() + "");
        } else {
            subPositionTextField.setText(null);
        }

        // Must come before setReferenceText, because changing the selection runs the item
        // listener, which empties the reference text.
        typeComboBox.setSelectedItem(getCondition().getType());
        setReferenceText();
        updateVerticalLimit();
    }

    private void setReferenceText() {
        referenceTextField.setText(getCondition().getReference());
        updateReferenceState(true);
    }

    /**
     * The dialog opens empty when no limit is stored, and prefilled otherwise. A null result
     * leaves the condition and the field unchanged and fires nothing.
     */
    private void showVerticalLimitDialog() {
        AltitudeRange altitudeRange;

        if (getCondition().getVerticalLimit() == null) {
            altitudeRange = altitudeDialogController.showEmpty();
        } else {
            altitudeRange = altitudeDialogController.showWithValues(getCondition().getVerticalLimit());
        }

        if (altitudeRange != null) {
            getCondition().setVerticalLimit(altitudeRange);
            updateVerticalLimit();
            fireFieldChanged();
        }
    }

    /**
     * Both bounds go through the altitude formatter and are joined by " - ". A formatting failure
     * shows a placeholder text instead of throwing.
     */
    private void updateVerticalLimit() {
        AltitudeRange verticalLimit = getCondition().getVerticalLimit();
        if (verticalLimit == null) {
            altitudeTextField.setText("");
        } else {
            try {
                altitudeTextField.setText(altitudeFormatter.valueToString(verticalLimit.getMin())
                        + " - "
                        + altitudeFormatter.valueToString(verticalLimit.getMax()));
            } catch (ParseException e) {
                altitudeTextField.setText("<Invalid altitude range>");
            }
        }

    }
 
    /**
     * Example: "12" stores 12, paints the text black and fires a field change. "" or "40000",
     * which is above Short.MAX_VALUE of 32767, nulls the value and paints the text red without
     * firing.
     */
    @Override
    protected void updateErrorNumber() {
        try {
            getCondition().setErrorNumber(Short.parseShort(errorNumberTextField.getText()));
            errorNumberTextField.setForeground(Color.BLACK);
            fireFieldChanged();
        } catch (NumberFormatException e) {
            getCondition().setErrorNumberNull();
            errorNumberTextField.setForeground(Color.RED);
        }
    }

    @Override
    protected void updatePosition() {
        // Same rule as the error number: a valid short is stored and fires a change, any other
        // text nulls the position and paints it red.
        try {
            getCondition().setPosition(Short.parseShort(positionTextField.getText()));
            positionTextField.setForeground(Color.BLACK);
            fireFieldChanged();
        } catch (NumberFormatException e) {
            getCondition().setPositionNull();
            positionTextField.setForeground(Color.RED);
        }
    }

    @Override
    protected void updateSubPosition() {
        // Same rule again for the word number within the argument.
        try {
            getCondition().setSubPosition(Short.parseShort(subPositionTextField.getText()));
            subPositionTextField.setForeground(Color.BLACK);
            fireFieldChanged();
        } catch (NumberFormatException e) {
            getCondition().setSubPositionNull();
            subPositionTextField.setForeground(Color.RED);
        }
    }

    /**
     * A read-only text field.
     */
    private class ReadonlyTextField extends JTextField {

        private static final long serialVersionUID = 8736516498508615855L;

        public ReadonlyTextField() {
            super();

            super.setEditable(false);
        }

        /**
         * Overridden to do nothing, so later calls, including setEditable(true), cannot make the
         * field editable.
         */
        @Override
        public void setEditable(boolean b) {
            // ignored, the field always stays read-only
        }
    }

    /**
     * Registered under ErrorArgumentConditionPanelListener.class, which is where
     * fireReferenceChanged looks them up.
     */
    public void addErrorArgumentConditionPanelListener(ErrorArgumentConditionPanelListener listener) {
        this.listenerList.add(ErrorArgumentConditionPanelListener.class, listener);
    }

    public void removeErrorArgumentConditionPanelListener(ErrorArgumentConditionPanelListener listener) {
        this.listenerList.remove(ErrorArgumentConditionPanelListener.class, listener);
    }

}
