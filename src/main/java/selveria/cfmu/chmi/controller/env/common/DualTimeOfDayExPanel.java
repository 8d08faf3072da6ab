package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.cua.domain.DualTimeOfDayComparison;
import selveria.cfmu.cua.domain.DualTimeOfDayExt;
import selveria.cfmu.cua.domain.DualTimeOfDayExtType;
import selveria.cfmu.cua.domain.TimeComparator;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel for setting an extended dual time of day: a single dual time of day or a comparison of two.
 */
public class DualTimeOfDayExPanel extends JPanel implements ActionListener
{
    private static final long serialVersionUID = -8651457125737565452L;

    private JRadioButton radioSingle;
    private JRadioButton radioComparison;
    private DualTimeOfDayPanel panelSingle;
    private ComparisonPanel panelComparison;

    /**
     * Creates an instance of <code>DualTimeOfDayExPanel</code>.
     */
    public DualTimeOfDayExPanel() throws ParseException {
        super(new TableLayout(2));
        setBorder(BorderFactory.createEtchedBorder());

        /*
         * Create buttons
         */
        radioSingle = new JRadioButton("Single");
        radioComparison = new JRadioButton("Comparison");
        // Two-column layout: each radio button is placed in a row next to the panel it enables.
        add(radioSingle);

        /*
         * Create option panels
         */
        panelSingle = new DualTimeOfDayPanel(true);
        panelComparison = new ComparisonPanel();
        add(panelSingle);
        add(radioComparison);
        add(panelComparison);

        /*
         * Registers radio buttons
         */
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(radioSingle);
        buttonGroup.add(radioComparison);
        radioSingle.setSelected(true);
        radioSingle.addActionListener(this);
        radioComparison.addActionListener(this);

        // Called once so the comparison panel starts disabled, matching the preselected Single
        // button.
        updateState();
    }

    /**
     * <code>ComparisonPanel</code> is a custom component for editing a dual time of day comparison.
     */
    private class ComparisonPanel extends JPanel
    {
        private static final long serialVersionUID = 4650413947994415732L;

        private JComboBox<String> cmbOptions;
        private DualTimeOfDayPanel dualTimeOfDayPanel1;
        private DualTimeOfDayPanel dualTimeOfDayPanel2;

        /**
         * Creates an instance of <code>ComparisonPanel</code>.
         */
        public ComparisonPanel() throws ParseException {
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

            /*
             * Create components
             */
            cmbOptions = new JComboBox<>(new String[] { "Earliest", "Latest" });
            dualTimeOfDayPanel1 = new DualTimeOfDayPanel(true);
            // The two operands start in opposite modes: the first Fixed, the second Relative.
            dualTimeOfDayPanel2 = new DualTimeOfDayPanel(false);

            /*
             * Keeps dualTimeOfDayPanel1 and dualTimeOfDayPanel2 radio buttons "pushed-button" style
             */
            dualTimeOfDayPanel1.addChangeListener(e -> {

                // Whenever both operands land in the same mode, the other panel is flipped, so one
                // is always Fixed and the other Relative. The flip fires the other listener, but
                // by then the modes differ and the check stops further changes.
                if (dualTimeOfDayPanel1.isStandard() == dualTimeOfDayPanel2.isStandard()) {
                    dualTimeOfDayPanel2.setStandard(!dualTimeOfDayPanel1.isStandard());
                }
            });

            dualTimeOfDayPanel2.addChangeListener(e -> {

                if (dualTimeOfDayPanel1.isStandard() == dualTimeOfDayPanel2.isStandard()) {
                    dualTimeOfDayPanel1.setStandard(!dualTimeOfDayPanel2.isStandard());
                }
            });

            /*
             * Assembles the components into the panel
             */
            add(cmbOptions);
            add(new JLabel(" of "));
            add(dualTimeOfDayPanel1);
            add(new JLabel(" and "));
            add(dualTimeOfDayPanel2);
        }

        /*
         * (non-Javadoc)
         * @see java.awt.Component#setEnabled(boolean)
         */
        /** {@inheritDoc} */
        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            cmbOptions.setEnabled(enabled);
            dualTimeOfDayPanel1.setEnabled(enabled);
            dualTimeOfDayPanel2.setEnabled(enabled);
        }

        /**
         * Set the DualTimeOfDayComparison value for this component.
         * 
         * @param dualTimeOfDayComparison DualTimeOfDayComparison value for this component.
         * @pre dualTimeOfDayComparison != null
         */
        public void setDualTimeOfDayComparison(DualTimeOfDayComparison dualTimeOfDayComparison) {
            // Index 0 is Earliest and 1 is Latest; any comparator other than Earliest selects
            // Latest.
            cmbOptions.setSelectedIndex(dualTimeOfDayComparison.getComparator() == TimeComparator.Earliest ? 0 : 1);
            dualTimeOfDayPanel1.setDualTimeOfDay(dualTimeOfDayComparison.getTime1());
            dualTimeOfDayPanel2.setDualTimeOfDay(dualTimeOfDayComparison.getTime2());
        }

        /**
         * Return the DualTimeOfDayComparison value for this component.
         * 
         * @return DualTimeOfDayComparison value for this component.
         * @pre Component is valid
         */
        public DualTimeOfDayComparison getDualTimeOfDayComparison() {
            DualTimeOfDayComparison dualTimeOfDayComparison = new DualTimeOfDayComparison();
            if (cmbOptions.getSelectedIndex() == 0) {
                dualTimeOfDayComparison.setComparator(TimeComparator.Earliest);
            } else {
                dualTimeOfDayComparison.setComparator(TimeComparator.Latest);
            }
            dualTimeOfDayComparison.setTime1(dualTimeOfDayPanel1.getDualTimeOfDay());
            dualTimeOfDayComparison.setTime2(dualTimeOfDayPanel2.getDualTimeOfDay());
            return dualTimeOfDayComparison;
        }

        /**
         * Adds a ChangeListener to the Dual Time of Day Comparison Panel.
         * 
         * @param changeListener The ChangeListener to add.
         */
        public void addChangeListener(ChangeListener changeListener) {

            cmbOptions.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The combo box reports through action events, so each one is passed on as a
                    // change event.
                    changeListener.stateChanged(new ChangeEvent(e.getSource()));
                }
            });

            dualTimeOfDayPanel1.addChangeListener(changeListener);
            dualTimeOfDayPanel2.addChangeListener(changeListener);
        }
    }

    /**
     * Update component state.
     */
    private void updateState() {
        boolean isSingle = radioSingle.isSelected();

        /*
         * Update panels state
         */
        panelSingle.setEnabled(isEnabled() && isSingle);
        panelComparison.setEnabled(isEnabled() && !isSingle);
    }

    /*
     * (non-Javadoc)
     * @see javax.swing.JComponent#setEnabled(boolean)
     */
    /** {@inheritDoc} */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The isEnabled() value is read after super.setEnabled, so it already reflects the new
        // state.
        radioSingle.setEnabled(isEnabled());
        radioComparison.setEnabled(isEnabled());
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
     * Set the DualTimeOfDayExt value for this component.
     * 
     * @param dualTimeOfDayExt DualTimeOfDayExt value for this component.
     * @pre dualTimeOfDayExt != null
     */
    public void setDualTimeOfDayExt(DualTimeOfDayExt dualTimeOfDayExt) {
        // Any discriminant other than Single is treated as a comparison.
        if (dualTimeOfDayExt.getDiscriminant() == DualTimeOfDayExtType.Single) {
            radioSingle.setSelected(true);
            panelSingle.setDualTimeOfDay(dualTimeOfDayExt.getSingle());
        } else {
            radioComparison.setSelected(true);
            panelComparison.setDualTimeOfDayComparison(dualTimeOfDayExt.getComparison());
        }
        // Selecting a radio button from code does not fire the action listener, so the panel state
        // is refreshed here.
        updateState();
    }

    /**
     * Return the DualTimeOfDayExt value for this component.
     * 
     * @return DualTimeOfDayExt value for this component.
     * @pre Component is valid
     */
    public DualTimeOfDayExt getDualTimeOfDayExt() {
        DualTimeOfDayExt dualTimeOfDayExt = new DualTimeOfDayExt();
        if (radioSingle.isSelected()) {
            dualTimeOfDayExt.setSingle(panelSingle.getDualTimeOfDay());
        } else {
            dualTimeOfDayExt.setComparison(panelComparison.getDualTimeOfDayComparison());
        }
        return dualTimeOfDayExt;
    }

    /**
     * Adds a ChangeListener to the Dual Time of Day Panel.
     * 
     * @param changeListener The ChangeListener to add.
     */
    public void addChangeListener(ChangeListener changeListener) {
        radioSingle.addChangeListener(changeListener);
        radioComparison.addChangeListener(changeListener);
        panelSingle.addChangeListener(changeListener);
        panelComparison.addChangeListener(changeListener);
    }
}
