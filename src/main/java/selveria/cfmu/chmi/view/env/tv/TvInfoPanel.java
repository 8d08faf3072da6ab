/*
 * Builds a form for a traffic-volume record out of Swing widgets and hands each editable widget
 * out through a getter; it adds no listeners and loads no data itself. The constructor does all
 * the work in one pass. It creates the editors, groups them into row panels, and lays those rows
 * out as a two-column label/editor grid. It then stacks that grid above two titled tables inside
 * nested vertical split panes. Callers fill, read and wire the returned components, and since
 * every field is final and set in the constructor, each getter returns the same instance for the
 * panel's whole lifetime.
 */
package selveria.cfmu.chmi.view.env.tv;

import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvSecSpinner;
import selveria.cfmu.chmi.view.component.EnvSecSpinnerWithUnits;
import selveria.cfmu.chmi.view.component.EnvStdTextArea;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TvInfoPanel extends JPanel {
    
        private static final long serialVersionUID = 6881259149031184608L;
        
        /*Fields*/
        private final EnvStdTextField idTextField;
        private final EnvStdTextField categoryTextField;
        /**
         * These fields hold the inner spinners, while the rows display them wrapped in
         * EnvSecSpinnerWithUnits, so callers read and set values through these objects rather than
         * through the wrappers.
         */
        private final EnvSecSpinner skipInSpinner;
        private final EnvSecSpinner skipOutSpinner;
        private final EnvStdTextArea nameTextArea;
        private final EnvStdTextField locationTextField;
        private final JButton queryRefLocButton;
        private final JButton editNameButton;
        private final EnvStdTextArea noteTextArea;
        private final EnvTable tvFlowsTable;
        private final EnvTable activationTable;
        private final EnvCheckBox autoDstCheckBox;
        
        public TvInfoPanel() {
            // The panel's own BorderLayout holds only the main split pane in its centre, so the
            // whole form resizes with the panel.
            super(new BorderLayout());
            idTextField = new EnvStdTextField(8, 2);
            // The id field accepts only characters from the definition domain named by
            // EnvDefinitionDomain.getEnvAlphaNumeric(); the category field below is restricted to
            // the same domain.
            idTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
            // setColumns sets the preferred width in character columns apart from the constructor
            // arguments, so both id and category show 8 columns.
            idTextField.setColumns(8);
            categoryTextField = new EnvStdTextField(10, 2);
            categoryTextField.setColumns(8);
            categoryTextField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain(EnvDefinitionDomain.getEnvAlphaNumeric()));
            // The id field, the category label and the category field share grid row 0, so the
            // category has no entry of its own in the label column.
            JPanel firstRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            firstRowPanel.add(idTextField);
            firstRowPanel.add(new JLabel("Traffic Volume Category: "));
            firstRowPanel.add(categoryTextField);
            String asNone = "AS_Default";
            String tooltip = "Click to add TV specific values";
            // Both spinners share the same default text and tooltip and differ only in their third
            // argument (540 here, 3599 for skip out), their label and their name.
            skipInSpinner = new EnvSecSpinner(0, 0, 540, 5, asNone, tooltip, "Skip In");

            // A component name lets other code find a widget through getName(), so keep these
            // names stable if anything looks components up that way.
            skipInSpinner.setName("skipInSpinner");
            skipOutSpinner = new EnvSecSpinner(0, 0, 3599, 5, asNone, tooltip, "Skip Out");

            skipOutSpinner.setName("skipOutSpinner");
            // Skip out shares grid row 1 with skip in, so its label is placed inline here instead
            // of in the label column.
            JPanel secondRowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            secondRowPanel.add(new EnvSecSpinnerWithUnits(skipInSpinner));
            secondRowPanel.add(new JLabel("Skip Out: "));
            secondRowPanel.add(new EnvSecSpinnerWithUnits(skipOutSpinner));
            nameTextArea = new EnvStdTextArea(3, 60, 500, 2);
            JScrollPane nameScrollPane = new JScrollPane();
            // With no horizontal bar, the viewport's width follows the grid cell and only a
            // vertical bar can appear.
            nameScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            nameScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            // GridBagLayout falls back to minimum sizes when the panel is smaller than its
            // preferred layout, and this 130x40 floor keeps the name area from collapsing.
            nameScrollPane.setMinimumSize(new Dimension(130, 40));
            nameScrollPane.setViewportView(nameTextArea);
            editNameButton = new JButton(ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/opticon_edit.gif"));
            editNameButton.setName("editTvNameButton");
            editNameButton.setPreferredSize(new Dimension(25, 25));
            // Wrapping the 25x25 edit button in a FlowLayout panel keeps it at its preferred size;
            // placed directly in BorderLayout.EAST it would be stretched to the name area's
            // height.
            JPanel editNamePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            editNamePanel.add(editNameButton);
            JPanel namePanel = new JPanel(new BorderLayout());
            namePanel.add(nameScrollPane, BorderLayout.CENTER);
            namePanel.add(editNamePanel, BorderLayout.EAST);
            locationTextField = new EnvStdTextField(40, 2, false);
            locationTextField.setColumns(15);
            locationTextField.setName("ReferenceLocation");
            queryRefLocButton = new JButton("Query for Ref. Location");
            queryRefLocButton.setPreferredSize(new Dimension(150, 25));
            // The location field sits in CENTER and takes all spare width, while the 150x25 query
            // button keeps its width in EAST.
            JPanel refLocPanel = new JPanel(new BorderLayout());
            refLocPanel.add(locationTextField, BorderLayout.CENTER);
            refLocPanel.add(queryRefLocButton, BorderLayout.EAST);
            noteTextArea = new EnvStdTextArea(3, 51, 255, 2);
            // Notes are restricted to the NOTE definition domain, not the alphanumeric one used by
            // id and category.
            noteTextArea.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("NOTE"));
            JScrollPane noteScrollPane = new JScrollPane();
            noteScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            noteScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            noteScrollPane.setMinimumSize(new Dimension(130, 40));
            noteScrollPane.setViewportView(noteTextArea);
            autoDstCheckBox = new EnvCheckBox();
            // FlowLayout keeps the checkbox at its natural size on the left, even though this grid
            // cell is stretched horizontally.
            JPanel autoDstCheckBoxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            autoDstCheckBoxPanel.add(autoDstCheckBox);
            JPanel northPanel = new JPanel(new GridBagLayout());
            GridBagConstraints gc = new GridBagConstraints();
            // One GridBagConstraints object is reused for every cell, so each property change
            // below carries over to all later add calls.
            gc.insets = new Insets(3, 5, 2, 5);
            gc.gridx = 0;
            gc.gridy = 0;
            // Column 0 holds the labels, one per row starting at row 0, anchored EAST so they sit
            // right against their editors.
            gc.anchor = GridBagConstraints.EAST;
            northPanel.add(new JLabel("Traffic Volume Id:"), gc);
            gc.gridy++;
            northPanel.add(new JLabel("Skip In:"), gc);
            gc.gridy++;
            northPanel.add(new JLabel("Name:"), gc);
            gc.gridy++;
            northPanel.add(new JLabel("Reference location:"), gc);
            gc.gridy++;
            northPanel.add(new JLabel("Is Enabled for Auto DST change:"), gc);
            gc.gridy++;
            northPanel.add(new JLabel("Note:"), gc);
            gc.gridy++;
            // Anchor, fill and weightx must change before the editors are added; with weightx 1
            // only column 1 takes extra width, so the labels stay at preferred width and the
            // editors stretch.
            gc.anchor = GridBagConstraints.WEST;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1;
            gc.gridx++;
            gc.gridy = 0;
            // The editors repeat the labels' gridy sequence from 0, so for example namePanel lands
            // at row 2 beside "Name:"; a new row needs a label and an editor added at the same
            // position in both sequences.
            northPanel.add(firstRowPanel, gc);
            gc.gridy++;
            northPanel.add(secondRowPanel, gc);
            gc.gridy++;
            northPanel.add(namePanel, gc);
            gc.gridy++;
            northPanel.add(refLocPanel, gc);
            gc.gridy++;
            northPanel.add(autoDstCheckBoxPanel, gc);
            gc.gridy++;
            northPanel.add(noteScrollPane, gc);
            gc.gridy++;
            JPanel northBorderLayoutPanel = new JPanel(new BorderLayout());
            // Placed at NORTH, the grid keeps its preferred height at the top of the upper split
            // area, and any extra height stays empty instead of spreading the rows apart.
            northBorderLayoutPanel.add(northPanel, BorderLayout.NORTH);
            tvFlowsTable = new EnvTable();
            JScrollPane tvFlowsTablePanel = new JScrollPane();
            tvFlowsTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Traffic Volume Flows"));
            tvFlowsTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            tvFlowsTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            // The 300x200 preferred size gives each table area its starting size in the split
            // pane, whatever the number of rows in the table.
            tvFlowsTablePanel.setPreferredSize(new Dimension(300, 200));
            tvFlowsTablePanel.setViewportView(tvFlowsTable);
            tvFlowsTablePanel.setMaximumSize(new Dimension(300, 200));
            tvFlowsTable.setName("TvFlows");
            activationTable = new EnvTable();
            JScrollPane activationTablePanel = new JScrollPane();
            activationTablePanel.setBorder(new TitledBorder(new EtchedBorder(), "Activation Periods"));
            activationTablePanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            activationTablePanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            activationTablePanel.setPreferredSize(new Dimension(300, 200));
            activationTablePanel.setViewportView(activationTable);
            activationTablePanel.setMaximumSize(new Dimension(300, 200));
            activationTable.setName("TvActivation");
            JSplitPane secondSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tvFlowsTablePanel, activationTablePanel);
            secondSplitPane.setOneTouchExpandable(true); //this supposes a PLAF that supports this property
            // Resize weight 0.33 gives the top component 33% of any extra height and the bottom
            // one 67%, so growing by 300 pixels adds about 99 above the divider and 201 below.
            secondSplitPane.setResizeWeight(0.33); //the split pane will grow at 1/3
            secondSplitPane.setDividerSize(8);
            // The outer split puts the form above the two tables with the same weight, so on
            // growth the tables' pane gains about two thirds of the extra height and then divides
            // it again at 0.33.
            JSplitPane mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, northBorderLayoutPanel, secondSplitPane);
            mainSplitPane.setOneTouchExpandable(true); //this supposes a PLAF that supports this property
            mainSplitPane.setResizeWeight(0.33); //the split pane will grow at 1/3
            mainSplitPane.setDividerSize(8);
            add(mainSplitPane, BorderLayout.CENTER);
        }
        
        /** Getter for property idTextField.
         * @return Value of property idTextField.
         */
        public EnvStdTextField getIdTextField() {
            return idTextField;
        }
        
        /** Getter for property categoryTextField.
         * @return Value of property categoryTextField.
         */
        public EnvStdTextField getCategoryTextField() {
            return categoryTextField;
        }
        
        /** Getter for property skipInSpinner.
         * @return Value of property skipInSpinner.
         */
        public EnvSecSpinner getSkipInSpinner() {
            return skipInSpinner;
        }
        
        /** Getter for property skipOutSpinner.
         * @return Value of property skipOutSpinner.
         */
        public EnvSecSpinner getSkipOutSpinner() {
            return skipOutSpinner;
        }
        
        /** Getter for property launchQueryDialogButton.
         * @return Value of property launchQueryDialogButton.
         */
        public javax.swing.JButton getLaunchQueryDialogButton() {
            // Despite the getter's name, this returns the "Query for Ref. Location" button beside
            // the location field.
            return queryRefLocButton;
        }
        
        /** Getter for property tvNameButton.
         * @return Value of property tvNameButton.
         */
        public javax.swing.JButton getTvNameButton() {
            // Returns the icon button beside the name area; the panel attaches no action to it, so
            // any behaviour comes from listeners the caller adds.
            return editNameButton;
        }
        
        /** Getter for property tvFlowsTable.
         * @return Value of property tvFlowsTable.
         */
        public EnvTable getTvFlowsTable() {
            return tvFlowsTable;
        }
        
        /** Getter for property activationTable.
         * @return Value of property activationTable.
         */
        public EnvTable getActivationTable() {
            return activationTable;
        }
        
        /** Getter for property nameTextArea.
         * @return Value of property nameTextArea.
         */
        public EnvStdTextArea getNameTextArea() {
            return nameTextArea;
        }
        
        /** Getter for property locationTextField.
         * @return Value of property locationTextField.
         */
        public EnvStdTextField getLocationTextField() {
            return locationTextField;
        }
        
        /** Getter for property autoDstCheckBox.
         * @return Value of property autoDstCheckBox.
         */
        public EnvCheckBox getAutoDstCheckBox() {
            return autoDstCheckBox;
        }
        
        /** Getter for property noteTextArea.
         * @return Value of property noteTextArea.
         */
        public EnvStdTextArea getNoteTextArea() {
            return noteTextArea;
        }
        
    }
