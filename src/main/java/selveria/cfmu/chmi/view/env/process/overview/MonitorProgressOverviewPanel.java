/*
 * Builds a job monitoring view stacked top to bottom: a strip of job-type check boxes with an ALL
 * toggle, a scrollable job table, and Query, Detail and Close buttons. Seven type boxes are
 * collected in checkboxList so that ALL can set them together. That listener is the only behaviour
 * wired here; reading the boxes, filling the table and handling the buttons are left to callers
 * through the getters.
 */
package selveria.cfmu.chmi.view.env.process.overview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MonitorProgressOverviewPanel extends JPanel {

    private static final long serialVersionUID = -3990841433631549021L;

    private JTable jobTable;

    private JCheckBox internalCheckBox;
    private JCheckBox dataExportCheckBox;
    private JCheckBox majorDrCheckBox;
    private JCheckBox ersDataExportCheckBox;
    private JCheckBox prevalDrCheckBox;
    private JCheckBox otherCheckBox;
    private JCheckBox validationCheckBox;
    private JCheckBox allCheckBox;

    /**
     * Holds the seven job-type boxes in creation order, excluding ALL, so the ALL listener can
     * loop over them.
     */
    private List<JCheckBox> checkboxList;

    private JButton queryButton;
    private JButton detailButton;

    private JButton closeButton;

    public MonitorProgressOverviewPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // Must run before createJobTypesPanel, which adds to this list; moving it after that call
        // would throw a NullPointerException.
        checkboxList = new ArrayList<JCheckBox>();

        add(createJobTypesPanel());
        add(createJobListTablePanel());
        add(createActionsPanel());

    }

    /**
     * Returns a fresh constraints object with 3-pixel insets on each call, so settings for one box
     * cannot carry over into the next add.
     */
    private static GridBagConstraints getDefaultGridBagConstraints() {
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 3, 3, 3);
        return gc;
    }

    private JPanel createJobTypesPanel() {

        JPanel checkBoxesPanel = new JPanel();
        checkBoxesPanel.setLayout(new BoxLayout(checkBoxesPanel,
                BoxLayout.X_AXIS));

        // Caps the strip at 70 pixels high, so in the vertical box layout extra height goes to the
        // job table instead.
        checkBoxesPanel.setMaximumSize(new Dimension(2000, 70));

        JPanel jobTypesPanel = new JPanel();
        jobTypesPanel.setLayout(new GridBagLayout());
        jobTypesPanel.setBorder(BorderFactory.createTitledBorder(""));
        // The type grid is fixed at 450x70: four columns by two rows, with Validation alone in the
        // last column at row 0.
        jobTypesPanel.setPreferredSize(new Dimension(450, 70));
        jobTypesPanel.setMaximumSize(new Dimension(450, 70));

        // first column
        internalCheckBox = new JCheckBox("Internal");
        checkboxList.add(internalCheckBox);
        dataExportCheckBox = new JCheckBox("Data Export");
        checkboxList.add(dataExportCheckBox);

        // second column
        majorDrCheckBox = new JCheckBox("Major Data Release");
        checkboxList.add(majorDrCheckBox);
        ersDataExportCheckBox = new JCheckBox("ERS Data Export");
        checkboxList.add(ersDataExportCheckBox);

        // third column
        prevalDrCheckBox = new JCheckBox("Preval Data Release");
        checkboxList.add(prevalDrCheckBox);
        otherCheckBox = new JCheckBox("Other");
        checkboxList.add(otherCheckBox);

        // fourth
        validationCheckBox = new JCheckBox("Validation");
        checkboxList.add(validationCheckBox);

        allCheckBox = new JCheckBox();

        GridBagConstraints gc = getDefaultGridBagConstraints();
        // LINE_START anchors each box to the leading edge of its cell, so labels of different
        // lengths line up within each column.
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 0;
        gc.gridy = 0;
        jobTypesPanel.add(internalCheckBox, gc);
        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 0;
        gc.gridy = 1;
        jobTypesPanel.add(dataExportCheckBox, gc);

        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 1;
        gc.gridy = 0;
        jobTypesPanel.add(majorDrCheckBox, gc);
        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 1;
        gc.gridy = 1;
        jobTypesPanel.add(ersDataExportCheckBox, gc);

        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 2;
        gc.gridy = 0;
        jobTypesPanel.add(prevalDrCheckBox, gc);
        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 2;
        gc.gridy = 1;
        jobTypesPanel.add(otherCheckBox, gc);

        gc = getDefaultGridBagConstraints();
        gc.anchor = GridBagConstraints.LINE_START;
        gc.gridx = 3;
        gc.gridy = 0;
        jobTypesPanel.add(validationCheckBox, gc);

        JPanel allTypesPanel = new JPanel(new BorderLayout());
        allTypesPanel.setBorder(BorderFactory.createTitledBorder(""));
        // The ALL box sits in its own 70x70 framed panel, to the right of the type grid in the
        // horizontal strip.
        allTypesPanel.setPreferredSize(new Dimension(70, 70));
        allTypesPanel.setMaximumSize(new Dimension(70, 70));
        allCheckBox = new JCheckBox("ALL");
        // Copies the ALL state onto every box in checkboxList when ALL is clicked. Ticking or
        // clearing a single type box does not update ALL. setSelected fires item events but no
        // action events, so code listening for actions on the type boxes will not see these
        // changes.
        allCheckBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                for (JCheckBox cBox : checkboxList) {
                    cBox.setSelected(allCheckBox.isSelected());
                }
            }

        });
        // NORTH keeps the box at the top of its panel rather than vertically centred.
        allTypesPanel.add(allCheckBox, BorderLayout.NORTH);

        checkBoxesPanel.add(jobTypesPanel);
        checkBoxesPanel.add(allTypesPanel);

        return checkBoxesPanel;
    }

    private JPanel createJobListTablePanel() {
        jobTable = new JTable();
        JPanel jobListPanel = new JPanel(new BorderLayout());
        // Preferred size is 800x300. No maximum is set, so this panel absorbs extra height from
        // the vertical box layout.
        jobListPanel.setPreferredSize(new Dimension(800, 300));

        JScrollPane scrollPane = new JScrollPane(jobTable);
        jobListPanel.add(scrollPane);

        return jobListPanel;
    }

    private JPanel createActionsPanel() {
        JPanel actionsPanel = new JPanel();
        actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
        actionsPanel.setPreferredSize(new Dimension(200, 35));

        queryButton = new JButton("Query");
        detailButton = new JButton("Detail");
        closeButton = new JButton("Close");

        // 5x5 rigid areas between the buttons keep a fixed 5-pixel gap in the horizontal row.
        Dimension separatorDim = new Dimension(5, 5);

        actionsPanel.add(queryButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(detailButton);
        actionsPanel.add(Box.createRigidArea(separatorDim));
        actionsPanel.add(closeButton);

        return actionsPanel;
    }

    public JButton getQueryButton() {
        return queryButton;
    }

    public JButton getCloseButton() {
        return closeButton;
    }

    public JButton getDetailButton() {
        return detailButton;
    }

    public JTable getJobTable() {
        return jobTable;
    }

    /**
     * Returns the ALL box that carries the select-all listener and is the one shown in the panel.
     */
    public JCheckBox getAllCheckBox() {
        return allCheckBox;
    }

    public JCheckBox getDataExportCheckBox() {
        return dataExportCheckBox;
    }

    public JCheckBox getErsDataExportCheckBox() {
        return ersDataExportCheckBox;
    }

    public JCheckBox getInternalCheckBox() {
        return internalCheckBox;
    }

    public JCheckBox getMajorDrCheckBox() {
        return majorDrCheckBox;
    }

    public JCheckBox getOtherCheckBox() {
        return otherCheckBox;
    }

    public JCheckBox getPrevalDrCheckBox() {
        return prevalDrCheckBox;
    }

    public JCheckBox getValidationCheckBox() {
        return validationCheckBox;
    }

}
