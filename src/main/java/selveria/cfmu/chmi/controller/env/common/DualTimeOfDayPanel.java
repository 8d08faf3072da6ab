package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormatter;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.DocumentAdapter;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.cua.domain.DualTimeOfDay;
import selveria.cfmu.cua.domain.ExtTimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDay;
import selveria.cfmu.cua.domain.TimeOfDayType;
import selveria.cfmu.cua.domain.TimeReference;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

/**
 * Panel for setting a dual time of day.
 */
public class DualTimeOfDayPanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1098027405447833927L;

    private JRadioButton btnStandard;
    private JRadioButton btnExtended;
    private ChmiFormattedTextField txtStandard;
    private JComboBox<String> cmbExtended;
    private JTextField txtExtended;

    /**
     * Creates an instance of <code>DualTimeOfDayPanel</code>.
     * 
     * @param selectStandard If this parameter is true the standard time component is selected,
     *            otherwise the extended time component.
     */
    public DualTimeOfDayPanel(boolean selectStandard) throws ParseException {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        setBorder(BorderFactory.createEtchedBorder());

        /*
         * Create buttons and groups them
         */
        btnStandard = new JRadioButton("Fixed");
        btnExtended = new JRadioButton("Relative");
        btnStandard.addActionListener(this);
        btnExtended.addActionListener(this);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(btnStandard);
        buttonGroup.add(btnExtended);

        /*
         * Creates components
         */
        txtStandard = new ChmiFormattedTextField(new CuaTimeOfDayFormatter(new CuaTimeOfDayFormat()));
        txtStandard.setColumns(5);
        // Index 0 maps to SR and index 1 to SS in both the setter and the getter.
        cmbExtended = new JComboBox<>(new String[] { "SR", "SS" });
        // The Relative offset field; the text typed here is an offset in whole units that the code
        // multiplies by 60 when stored.
        txtExtended = new EnvStdTextField(4, 32);

        /*
         * Adds components into the panel
         */
        add(btnStandard);
        add(txtStandard);
        add(btnExtended);
        add(cmbExtended);
        add(txtExtended);

        if (selectStandard) {
            btnStandard.setSelected(true);
        } else {
            btnExtended.setSelected(true);
        }

        updateState();
    }

    /**
     * Keeps this panel state.
     */
    private void updateState() {
        boolean standard = btnStandard.isSelected();

        /*
         * Update components state
         */
        txtStandard.setEnabled(isEnabled() && standard);
        cmbExtended.setEnabled(isEnabled() && !standard);
        txtExtended.setEnabled(isEnabled() && !standard);
    }

    /*
     * (non-Javadoc)
     * @see java.awt.Component#setEnabled(boolean)
     */
    /** {@inheritDoc} */
    @Override
    public void setEnabled(boolean enabled) {
        // The children are set directly and then narrowed by updateState, so only the controls for
        // the selected mode stay enabled.
        super.setEnabled(enabled);
        btnStandard.setEnabled(enabled);
        btnExtended.setEnabled(enabled);
        txtStandard.setEnabled(enabled);
        cmbExtended.setEnabled(enabled);
        txtExtended.setEnabled(enabled);
        updateState();
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent e) {
        updateState();
    }

    /**
     * Set the DualTimeOfDay value for this component.
     * 
     * @param dualTimeOfDay DualTimeOfDay value for this component.
     * @pre dualTimeOfDay != null
     */
    public void setDualTimeOfDay(DualTimeOfDay dualTimeOfDay) {
        if (dualTimeOfDay.getDiscriminant() == TimeOfDayType.Standard) {
            btnStandard.setSelected(true);
            txtStandard.setValue(dualTimeOfDay.getStandard());
        } else {
            btnExtended.setSelected(true);
            cmbExtended.setSelectedIndex(dualTimeOfDay.getExtended().getTimeReference() == TimeReference.SR ? 0 : 1);
            // The stored offset is 60 times the shown value, and integer division drops the
            // remainder. For example, 90 shows as 1.
            txtExtended.setText(String.valueOf(dualTimeOfDay.getExtended().getOffset() / 60));
        }
        updateState();
    }

    /**
     * Return the DualTimeOfDay value for this component.
     * 
     * @return DualTimeOfDay value for this component.
     * @pre Component is valid
     */
    public DualTimeOfDay getDualTimeOfDay() {
        DualTimeOfDay dualTimeOfDay = new DualTimeOfDay();
        if (btnStandard.isSelected()) {
            TimeOfDay timeOfDay = (TimeOfDay) txtStandard.getValue();
            // An empty or invalid Fixed field gives 00:00 instead of null.
            if (timeOfDay == null) {
                timeOfDay = new TimeOfDay();
                timeOfDay.setHour(0);
                timeOfDay.setMinute(0);
            }
            dualTimeOfDay.setStandard(timeOfDay);
        } else {
            ExtTimeOfDay extTimeOfDay = new ExtTimeOfDay();
            extTimeOfDay.setTimeReference(cmbExtended.getSelectedIndex() == 0 ? TimeReference.SR : TimeReference.SS);
            try {
                // A non-numeric offset, including empty text, is stored as 0. For example, "15" is
                // stored as 900.
                int offset = Integer.valueOf(txtExtended.getText());
                extTimeOfDay.setOffset(offset * 60);
            } catch (NumberFormatException e) {
                extTimeOfDay.setOffset(0);
            }
            dualTimeOfDay.setExtended(extTimeOfDay);
        }
        return dualTimeOfDay;
    }

    /**
     * Returns true if the standard reference has been selected.
     * 
     * @return True if the standard reference has been select, false otherwise.
     */
    public boolean isStandard() {
        return btnStandard.isSelected();
    }

    /**
     * Selects the appropriate reference time.
     * 
     * @param standard If this parameter is true, the standard reference time becomes the
     *            current reference time. Otherwise the extended reference time becomes the
     *            current reference time.
     */
    public void setStandard(boolean standard) {
        btnStandard.setSelected(standard);
        // Both buttons are set explicitly. Within a ButtonGroup, setSelected(false) alone does not
        // clear the selection.
        btnExtended.setSelected(!standard);
        updateState();
    }

    /**
     * Adds a ChangeListener to the Dual Time of Day Panel.
     * 
     * @param changeListener The ChangeListener to add.
     */
    public void addChangeListener(final ChangeListener changeListener) {

        btnStandard.addChangeListener(changeListener);
        btnExtended.addChangeListener(changeListener);

        DocumentListener documentListener = new DocumentAdapter() {

            @Override
            protected void textChanged(final String newText) {
                // The event source is the adapter and not the text field, so listeners must not
                // rely on getSource().
                changeListener.stateChanged(new ChangeEvent(this));
            }
        };

        txtStandard.getDocument().addDocumentListener(documentListener);

        cmbExtended.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                changeListener.stateChanged(new ChangeEvent(e.getSource()));
            }
        });

        txtExtended.getDocument().addDocumentListener(documentListener);
    }
}
