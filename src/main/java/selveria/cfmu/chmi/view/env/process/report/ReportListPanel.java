/*
 * Builds a Swing form for querying and managing reports, laid out top to bottom as query inputs, a
 * results table, a description area and Delete/Close buttons. The query inputs are a user id
 * field, a DMR field, two grids of object-type checkboxes (affected and causing) and Query/Clear
 * buttons. The panel wires only the causing "ALL" box itself; every other component is exposed
 * through getters so outside code can attach listeners and read or fill values.
 * getSelectedAffectedTypes and getSelectedCausingTypes turn the ticked checkbox labels back into
 * EnvObjectType values through the same short format that produced those labels.
 */
package selveria.cfmu.chmi.view.env.process.report;

import selveria.cfmu.chmi.domain.env.EnvObjectTypeHelper;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.task.env.util.EnvDefinitionDomain;
import selveria.cfmu.chmi.view.StdTextArea;
import selveria.cfmu.chmi.view.StdTextField;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class ReportListPanel extends JPanel {

	private static final long serialVersionUID = 6709312668096060940L;

	private StdTextField userIdField;
	private StdTextField dmrField;
	private JButton queryButton;
	private JButton clearButton;

	private JButton deleteButton;
	private JButton closeButton;

	private JCheckBox allAffCheckBox;
	/**
	 * Holds the affected-type checkboxes ordered by label text; a box whose text equals one
	 * already stored is not kept, because the comparator treats equal text as the same element.
	 */
	private Set<JCheckBox> affCheckboxList;

	private JCheckBox allCauCheckBox;
	/**
	 * Causing-type checkboxes, kept under the same label-ordered, text-unique rule as
	 * affCheckboxList.
	 */
	private Set<JCheckBox> cauCheckboxList;

	private JTable listTable;
	private JTextArea descriptionArea;

	public ReportListPanel() {
		super();

		this.setPreferredSize(new Dimension(630, 580));
		this.setLayout(new GridBagLayout());

		GridBagConstraints gc;

        // Both sets must exist before the create*Panel calls below, because the checkbox panels
        // add into them while the panel is being built.
        affCheckboxList = new TreeSet<JCheckBox>(new Comparator<JCheckBox>() {
            // enables TreeSet to sort the list
            public int compare(JCheckBox o1, JCheckBox o2) {
                return o1.getText().compareTo(o2.getText());
            }
        });

        cauCheckboxList = new TreeSet<JCheckBox>(new Comparator<JCheckBox>() {
            // enables TreeSet to sort the list
            public int compare(JCheckBox o1, JCheckBox o2) {
                return o1.getText().compareTo(o2.getText());
            }
        });

		gc = getDefaultGridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.HORIZONTAL;
		this.add(createQueryInformationPanel(), gc);

		// The table row is the only child with both weights set and fill BOTH, so it takes all
		// extra height and width when the panel is resized; the other rows only stretch
		// horizontally.
		gc = getDefaultGridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 1;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		this.add(createListTablePanelPanel(), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 2;
		gc.fill = GridBagConstraints.HORIZONTAL;
		this.add(createDescriptionPanel(), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 3;
		gc.fill = GridBagConstraints.HORIZONTAL;
		this.add(createActionsPanel(), gc);

	}

	/**
	 * Places the text fields across the top and the checkbox groups plus Query/Clear buttons
	 * underneath, inside one titled border.
	 */
	private JPanel createQueryInformationPanel() {
		JPanel queryInfoPanel = new JPanel();
		queryInfoPanel.setLayout(new BorderLayout());
		queryInfoPanel.setBorder(BorderFactory.createTitledBorder("Query Information"));

		queryInfoPanel.add(createQueryFieldsPanel(), BorderLayout.NORTH);
		queryInfoPanel.add(createQueryOptionsPanel(), BorderLayout.CENTER);

		return queryInfoPanel;
	}

	private JPanel createQueryFieldsPanel() {

		JPanel queryInfoPanel = new JPanel(new GridBagLayout());

		// Both fields accept the character set that EnvDefinitionDomain returns for the "ALL"
		// domain.
		userIdField = new StdTextField(8, 1, 10, false);
		userIdField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("ALL"));
		dmrField = new StdTextField(8, 2, 10, false);
		dmrField.setAllowedCharacters(EnvDefinitionDomain.Instance.getDefinitionDomain("ALL"));

		GridBagConstraints gc;

		gc = getDefaultGridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.LINE_START;
		queryInfoPanel.add(new JLabel("User Id:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.LINE_START;
		queryInfoPanel.add(userIdField, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.LINE_START;
		queryInfoPanel.add(new JLabel("DMR:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 3;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.LINE_START;
		queryInfoPanel.add(dmrField, gc);

		// An empty label with weightx 1 in the last column absorbs the spare width, which keeps
		// the labels and fields packed at the left.
		gc = getDefaultGridBagConstraints();
		gc.gridx = 4;
		gc.gridy = 0;
		gc.weightx = 1.0;
		queryInfoPanel.add(new JLabel(), gc);

		return queryInfoPanel;
	}

	private JPanel createQueryOptionsPanel() {

		JPanel queryOptionsPanel = new JPanel();
		queryOptionsPanel.setLayout(new BoxLayout(queryOptionsPanel, BoxLayout.X_AXIS));

		queryOptionsPanel.add(createAffectedEntityPanel());
		queryOptionsPanel.add(createCausingEntityPanel());
		queryOptionsPanel.add(createQueryActionsPanel());

		return queryOptionsPanel;
	}

	private JPanel createAffectedEntityPanel() {

		JPanel checkBoxesPanel = new JPanel();
		checkBoxesPanel.setLayout(new BoxLayout(checkBoxesPanel, BoxLayout.X_AXIS));
		checkBoxesPanel.setBorder(BorderFactory.createTitledBorder("Affected ENV Entity"));

		JPanel objTypesPanel = new JPanel();
		// Zero rows with four columns makes GridLayout add rows as needed; for example, 10 types
		// give three rows holding 4, 4 and 2 boxes.
		GridLayout gridLayout = new GridLayout(0,4);
		objTypesPanel.setLayout(gridLayout);
		objTypesPanel.setBorder(BorderFactory.createTitledBorder(""));

        EnumMappingFormat<EnvObjectType> envObjectTypes = EnumFormats.DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT;
        // Each enum value in the format's set becomes one box whose label is the short formatted
        // name and whose tooltip is the type description; that label is later parsed back in
        // getSelectedAffectedTypes.
        for (EnvObjectType objType : envObjectTypes.getEnumSet()) {
            JCheckBox cBox = new JCheckBox(envObjectTypes.format(objType));
            cBox.setToolTipText(EnvObjectTypeHelper.getDescription(objType));
            affCheckboxList.add(cBox);
            objTypesPanel.add(cBox);
        }

		JPanel allTypesPanel = new JPanel(new BorderLayout());
		allTypesPanel.setBorder(BorderFactory.createTitledBorder(""));
		allTypesPanel.setMaximumSize(new Dimension(70, 200));

		// Created here without a listener; only the causing group's "ALL" box is wired inside this
		// class.
		allAffCheckBox = new JCheckBox("ALL");
		allTypesPanel.add(allAffCheckBox, BorderLayout.NORTH);

		checkBoxesPanel.add(objTypesPanel);
		checkBoxesPanel.add(allTypesPanel);

		return checkBoxesPanel;
	}

	/**
	 * Mirrors createAffectedEntityPanel for the causing types, but fixes the size of the type grid
	 * and attaches a select-all listener to its "ALL" box.
	 */
	private JPanel createCausingEntityPanel() {

		JPanel checkBoxesPanel = new JPanel();
		checkBoxesPanel.setLayout(new BoxLayout(checkBoxesPanel, BoxLayout.X_AXIS));
		checkBoxesPanel.setBorder(BorderFactory.createTitledBorder("Causing ENV Entity"));
		checkBoxesPanel.setMaximumSize(new Dimension(100, 150));

		JPanel objTypesPanel = new JPanel();
		GridLayout gridLayout = new GridLayout(0, 4, 0, 0);

		objTypesPanel.setLayout(gridLayout);
		objTypesPanel.setBorder(BorderFactory.createTitledBorder(""));
		objTypesPanel.setPreferredSize(new Dimension(180, 310));

        EnumMappingFormat<EnvObjectType> envObjectTypes = EnumFormats.DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT;
        for (EnvObjectType objType : envObjectTypes.getEnumSet()) {
            JCheckBox cBox = new JCheckBox(envObjectTypes.format(objType));
            cBox.setToolTipText(EnvObjectTypeHelper.getDescription(objType));
            cauCheckboxList.add(cBox);
            objTypesPanel.add(cBox);
        }

		JPanel allTypesPanel = new JPanel(new BorderLayout());
		allTypesPanel.setBorder(BorderFactory.createTitledBorder(""));
		allTypesPanel.setMaximumSize(new Dimension(70, 200));

		allCauCheckBox = new JCheckBox("ALL");
		// Whenever "ALL" is clicked, every box stored in cauCheckboxList is set to the new state
		// of "ALL", so clearing "ALL" also clears all causing types.
		allCauCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				for (JCheckBox cBox : cauCheckboxList) {
					cBox.setSelected(allCauCheckBox.isSelected());
				}
			}
		});
		allTypesPanel.add(allCauCheckBox, BorderLayout.NORTH);

		checkBoxesPanel.add(objTypesPanel);
		checkBoxesPanel.add(allTypesPanel);

		return checkBoxesPanel;
	}

	/**
	 * Stacks Query above Clear in a centred column; the buttons have no listeners here and are
	 * reached through their getters.
	 */
	private JPanel createQueryActionsPanel() {

		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new GridBagLayout());
		actionsPanel.setPreferredSize(new Dimension(100, 100));

		GridBagConstraints gc;

		// buttons
		queryButton = new JButton("Query");
		clearButton = new JButton("Clear");

		// layout
		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.CENTER;
		gc.gridx = 0;
		gc.gridy = 0;
		actionsPanel.add(queryButton, gc);

		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.CENTER;
		gc.gridx = 0;
		gc.gridy = 1;
		actionsPanel.add(clearButton, gc);

		return actionsPanel;
	}

	/**
	 * The table is created without a model, so whatever uses getListTable must supply one; the
	 * scroll pane gives it headers and scrolling.
	 */
	private JPanel createListTablePanelPanel() {

		listTable = new JTable();
		JPanel listTablePanel = new JPanel(new BorderLayout());
		listTablePanel.setMinimumSize(new Dimension(600, 200));

		JScrollPane scrollPane = new JScrollPane(listTable);
		listTablePanel.add(scrollPane, BorderLayout.CENTER);

		return listTablePanel;
	}

	private JPanel createDescriptionPanel() {

		JPanel descriptionPanel = new JPanel(new GridBagLayout());
		descriptionPanel.setMinimumSize(new Dimension(600, 80));

		// Long text wraps at word boundaries instead of scrolling sideways; the scroll pane
		// carries the weight and fill BOTH so it takes the row's width.
		descriptionArea = new StdTextArea();
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);

		JScrollPane scrollPane = new JScrollPane(descriptionArea);

		GridBagConstraints gc;

		gc = getDefaultGridBagConstraints();
		gc.anchor = GridBagConstraints.FIRST_LINE_START;
		gc.gridx = 0;
		gc.gridy = 0;
		descriptionPanel.add(new JLabel("Description:"), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		descriptionPanel.add(scrollPane, gc);

		return descriptionPanel;
	}

	/**
	 * Weighted empty labels in columns 0 and 4 share the spare width equally, which centres Delete
	 * and Close; the unweighted label in column 2 holds them apart by its insets.
	 */
	private JPanel createActionsPanel() {

		JPanel actionsPanel = new JPanel(new GridBagLayout());

		deleteButton = new JButton("Delete");
		closeButton = new JButton("Close");

		GridBagConstraints gc;
		
		gc = getDefaultGridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1.0;
		actionsPanel.add(new JLabel(""), gc);
		
		gc = getDefaultGridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		actionsPanel.add(deleteButton, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 2;
		gc.gridy = 0;
		actionsPanel.add(new JLabel(""), gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 3;
		gc.gridy = 0;
		actionsPanel.add(closeButton, gc);

		gc = getDefaultGridBagConstraints();
		gc.gridx = 4;
		gc.gridy = 0;
		gc.weightx = 1.0;
		actionsPanel.add(new JLabel(""), gc);

		return actionsPanel;
	}

	/**
	 * @return Returns the closeButton.
	 */
	public JButton getCloseButton() {
		return closeButton;
	}

	/**
	 * @return Returns the deleteButton.
	 */
	public JButton getDeleteButton() {
		return deleteButton;
	}

	/**
	 * @return Returns the affCheckboxList.
	 */
	public Set<JCheckBox> getAffCheckboxList() {
		return affCheckboxList;
	}

	/**
	 * @return Returns the allAffCheckBox.
	 */
	public JCheckBox getAllAffCheckBox() {
		return allAffCheckBox;
	}

	/**
	 * @return Returns the allCauCheckBox.
	 */
	public JCheckBox getAllCauCheckBox() {
		return allCauCheckBox;
	}

	/**
	 * @return Returns the cauCheckboxList.
	 */
	public Set<JCheckBox> getCauCheckboxList() {
		return cauCheckboxList;
	}

	/**
	 * @return Returns the clearButton.
	 */
	public JButton getClearButton() {
		return clearButton;
	}

	/**
	 * @return Returns the descriptionArea.
	 */
	public JTextArea getDescriptionArea() {
		return descriptionArea;
	}

	/**
	 * @return Returns the dmrField.
	 */
	public StdTextField getDmrField() {
		return dmrField;
	}

	/**
	 * @return Returns the listTable.
	 */
	public JTable getListTable() {
		return listTable;
	}

	/**
	 * @return Returns the queryButton.
	 */
	public JButton getQueryButton() {
		return queryButton;
	}

	/**
	 * @return Returns the userIdField.
	 */
	public StdTextField getUserIdField() {
		return userIdField;
	}

	/**
	 * Collects the ticked affected types by parsing each checkbox label with the format that
	 * created it. The result follows the set's alphabetical label order rather than enum order,
	 * and it is empty when nothing is ticked; the "ALL" box is not consulted, so it only takes
	 * effect through the boxes it changes.
	 */
	public List<EnvObjectType> getSelectedAffectedTypes() {
		List<EnvObjectType> affTypes = new ArrayList<EnvObjectType>();
        EnumMappingFormat<EnvObjectType> envObjectTypes = EnumFormats.DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT;
        for (JCheckBox cBox : affCheckboxList) {
			if (cBox.isSelected()) {
                EnvObjectType objType = (EnvObjectType) envObjectTypes.parse(cBox.getText());
				affTypes.add(objType);
			}
		}
		return affTypes;
	}

	/**
	 * Same as getSelectedAffectedTypes, applied to the causing checkboxes; the causing "ALL" box
	 * matters only through the boxes its listener has already set.
	 */
	public List<EnvObjectType> getSelectedCausingTypes() {
		List<EnvObjectType> cauTypes = new ArrayList<EnvObjectType>();
        EnumMappingFormat<EnvObjectType> envObjectTypes = EnumFormats.DEPRECATED_ENV_OBJECT_TYPE_SHORT_FORMAT;
        for (JCheckBox cBox : cauCheckboxList) {
			if (cBox.isSelected()) {
                EnvObjectType objType = (EnvObjectType) envObjectTypes.parse(cBox.getText());
				cauTypes.add(objType);
			}
		}
		return cauTypes;
	}

	/**
	 * Returns a fresh constraints object each time, so anchor, fill or weight values set for one
	 * cell never carry into the next; the only shared default is a 3-pixel gap on every side.
	 */
	private static GridBagConstraints getDefaultGridBagConstraints() {
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		return gc;
	}

}
