/*
 * Builds the form for exporting a data release. It has one checkbox per exportable type plus a
 * separate ALL box, a digits-only database slot field, a yyyy/MM/dd reference date field, and
 * Export and Close buttons. The constructor creates the sorted checkbox set before building the
 * panels, because createErsTypeSelectionPanel inserts each checkbox into it. getSelectedErsTypes
 * maps the ticked type boxes to ErsType values. The ALL box is only exposed through its getter and
 * changes no other box here, so any link between them is up to the caller.
 */
package selveria.cfmu.chmi.view.env.process.common;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.env.process.ErsType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel related to the export of a Data Release.
 */
public class ExportDRPanel extends JPanel {

    private static final long serialVersionUID = -7400903646124500267L;
    private StdTextField dbSlotField;

    private ChmiFormattedTextField fromRefDateField;

    private JButton exportButton;

    private JButton closeButton;

    private JCheckBox adCheckBox;

    private JCheckBox abCheckBox;

    private JCheckBox acCheckBox;

    private JCheckBox asCheckBox;

    private JCheckBox fwCheckBox;

    private JCheckBox rlCheckBox;

    private JCheckBox rsCheckBox;

    private JCheckBox rgCheckBox;

    private JCheckBox rtCheckBox;

    private JCheckBox azCheckBox;

    private JCheckBox ptCheckBox;

    private JCheckBox tvCheckBox;

    private JCheckBox vsCheckBox;

    private JCheckBox utCheckBox;

    private JCheckBox allCheckBox;


    /**
     * Ordered by label text, so two boxes with the same label would count as duplicates and the
     * second would not be added. All fourteen labels here differ.
     */
    private Set<JCheckBox> checkboxList;

    /**
    * Create an instance of {@link ExportDRPanel}.
    */
    public ExportDRPanel() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));


        // check boxes kept sorted by their label
        checkboxList = new TreeSet<JCheckBox>(new Comparator<JCheckBox>() {

            public int compare(JCheckBox o1, JCheckBox o2)
            {
                // String.compareTo is case-sensitive and needs every label to be non-null.
                return o1.getText().compareTo(o2.getText());
            }
        });

        // The add order gives the vertical layout: type selection, then details, then actions.
        add(createErsTypeSelectionPanel());
        add(createExportDetailsPanel());
        add(createActionsPanel());

    }

    private JPanel createErsTypeSelectionPanel() {
        JPanel checkBoxesPanel = new JPanel();
        checkBoxesPanel.setLayout(new BoxLayout(checkBoxesPanel, BoxLayout.X_AXIS));


        final JPanel ersTypesPanel = new JPanel();
        ersTypesPanel.setLayout(new BoxLayout(ersTypesPanel, BoxLayout.Y_AXIS));
        ersTypesPanel
                .setBorder(BorderFactory.createTitledBorder(""));
        ersTypesPanel.setPreferredSize(new Dimension(180, 310));

        adCheckBox = new JCheckBox("Aerodrome");
        checkboxList.add(adCheckBox);
                
        abCheckBox = new JCheckBox("Airblock");
        checkboxList.add(abCheckBox);
        
        acCheckBox = new JCheckBox("Aircraft Type");
        checkboxList.add(acCheckBox);
        
        asCheckBox = new JCheckBox("Airspace");
        checkboxList.add(asCheckBox);
        
        fwCheckBox = new JCheckBox("Flow");
        checkboxList.add(fwCheckBox);
        
        rlCheckBox = new JCheckBox("Reference Location");
        checkboxList.add(rlCheckBox);
        
        rsCheckBox = new JCheckBox("Restriction");
        checkboxList.add(rsCheckBox);
        
        rgCheckBox = new JCheckBox("Restriction Group");
        checkboxList.add(rgCheckBox);
                
        rtCheckBox = new JCheckBox("Route");
        checkboxList.add(rtCheckBox);
                
        azCheckBox = new JCheckBox("Set of Aerodromes");
        checkboxList.add(azCheckBox);
                
        ptCheckBox = new JCheckBox("Significant Point");
        checkboxList.add(ptCheckBox);
                
        tvCheckBox = new JCheckBox("Traffic Volume");
        checkboxList.add(tvCheckBox);
                
        vsCheckBox = new JCheckBox("Traffic Volume Set");
        checkboxList.add(vsCheckBox);
                
        utCheckBox = new JCheckBox("Unit");
        checkboxList.add(utCheckBox);
        
        // Iteration follows the comparator, so on-screen order comes from the labels, not from the
        // add calls above. For example, a box labelled "Boundary" added last would still appear
        // between "Airspace" and "Flow".
        for(final JCheckBox cBox: checkboxList) {
        	ersTypesPanel.add(cBox);
        }
        

        
        final JPanel allTypesPanel = new JPanel(new BorderLayout());
        allTypesPanel
                .setBorder(BorderFactory.createTitledBorder(""));
        allTypesPanel.setPreferredSize(new Dimension(70, 30));
        

        // ALL is not put into checkboxList, so iterating getCheckboxList never returns it.
        allCheckBox = new JCheckBox("ALL");
        
        allTypesPanel.add(allCheckBox,BorderLayout.NORTH);

        checkBoxesPanel.add(ersTypesPanel);
        checkBoxesPanel.add(allTypesPanel);

        return checkBoxesPanel;
    }
        
    private JPanel createExportDetailsPanel() {
        final JPanel exportDetailsPanel = new JPanel(new GridBagLayout());
        exportDetailsPanel.setPreferredSize(new Dimension(250, 120));
        
        dbSlotField = new StdTextField(5, 0, 8, false);
        // Only characters from the "DIGIT" definition domain are accepted.
        dbSlotField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("DIGIT"));
        
        try
        {
            // Dates are entered as yyyy/MM/dd in 8 columns. A ParseException from the formatter is
            // logged and rethrown unchecked, which aborts building the panel.
            fromRefDateField = new ChmiFormattedTextField(new EnvDateTimeFormatter(new EnvDateTimeFormat("yyyy/MM/dd")));
            fromRefDateField.setColumns(8);
        } catch (ParseException e)
        {
            LoggerAccess.getLogger().log("Unexpected Exception", e);
            throw new RuntimeException(e);
        }
        
        
        // Each cell starts from fresh default constraints, so anchor and position don't carry over
        // between adds. Labels in column 0 are anchored east against their fields in column 1,
        // which keep the default centre anchor.
        GridBagConstraints gc = ExportDRPanel.getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.EAST;
        gc.gridx = 0;
        gc.gridy = 0;
        exportDetailsPanel.add(new JLabel("Database Slot:"),gc);
        gc = ExportDRPanel.getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.EAST;
        gc.gridx = 0;
        gc.gridy = 1;
        exportDetailsPanel.add(new JLabel("From Ref Date:"),gc);
        gc = ExportDRPanel.getDefaultGridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 0;
        exportDetailsPanel.add(dbSlotField,gc);
        gc = ExportDRPanel.getDefaultGridBagConstraints();
        gc.gridx = 1;
        gc.gridy = 1;
        exportDetailsPanel.add(fromRefDateField,gc);

        return exportDetailsPanel;
        
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(250, 30));

        exportButton = new JButton("Export");
        closeButton = new JButton("Close");
        
        final Dimension separatorDim = new Dimension(5,5);
        
        actionsPanel.add(exportButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(closeButton);
        return actionsPanel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public StdTextField getDbSlotField() {
        return dbSlotField;
    }

    public JButton getExportButton() {
        return exportButton;
    }
    
    public ChmiFormattedTextField getFromRefDateField()
    {
        return fromRefDateField;
    }

    public JCheckBox getAllCheckBox() {
            return allCheckBox;
    }

    public Set<JCheckBox> getCheckboxList() {
        return checkboxList;
    }
    
    /**
     * Checks the boxes in declaration order, which here matches the label order. The list is empty
     * when no type is ticked. The ALL box is not consulted, so ticking ALL alone also gives an
     * empty list.
     */
    public  List<ErsType> getSelectedErsTypes() {
        List<ErsType> ersTypes = new ArrayList<ErsType>();
        if (adCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_AERODROMES);
        }
        if (abCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_AIRBLOCKS);
        }
        if (acCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_AIRCRAFTTYPES);
        }
        if (asCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_AIRSPACES);
        }
        if (fwCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_FLOW);
        }
        if (rlCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_REF_LOCATION);
        }
        if (rsCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_RESTRICTIONS);
        }
        if (rgCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_RESTRICTION_GROUPS);
        }
        if (rtCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_ROUTES);
        }
        if (azCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_SET_OF_AD);
        }
        if (ptCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_POINTS);
        }
        if (tvCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_TRAFICVOLUMES);
        }
        if (vsCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_TRAFFIC_VOLUME_SETS);
        }
        if (utCheckBox.isSelected()) {
        	ersTypes.add(ErsType.ERS_UNITS);
        }
        
        return ersTypes;
    }

    /**
     * Returns new constraints with a 3-pixel inset on every side and every other value left at its
     * default; callers set the grid position themselves.
     */
    private static GridBagConstraints getDefaultGridBagConstraints()
    {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3,3,3,3);
        return gc;
    }
}
