/*
 * Builds a vertical form listing validation job specs, one row per spec with a checkbox and a mode
 * combo box, plus an "ALL" checkbox and Initiate/Close buttons. The constructor first drops the
 * four DST jobs from the incoming list, then creates the two maps, then builds the selection grid
 * (which fills both maps) and the button row. The maps must exist before the grid is built. No
 * listeners are attached here: the owner wires the buttons and the ALL checkbox through the
 * getters, and reads choices back through getSelectedValServices and getComboBoxMap.
 */
package selveria.cfmu.chmi.view.env.process.env;

import selveria.cfmu.cua.domain.env.process.EnvValidationJobSpec;
import selveria.cfmu.cua.domain.env.process.EnvValidationMode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * This Class implements the graphical layout
 */
public class ValidationServicePanel extends JPanel
{

	private static final long serialVersionUID = -7163329081443698957L;

	private JButton initiateButton;

	private JButton closeButton;

	private JCheckBox allCheckBox;

	/**
	 * Sorted by spec name, so getCheckboxList yields checkboxes in alphabetical order. Two specs
	 * with equal names fall on one entry, which holds the checkbox put last.
	 */
	private Map<EnvValidationJobSpec, JCheckBox> checkBoxMap;

	/**
	 * Holds each spec's mode selector, keyed by the spec instance, for the caller to read the
	 * chosen EnvValidationMode.
	 */
	private Map<EnvValidationJobSpec, JComboBox<EnvValidationMode>> comboBoxMap;

	/**
	 * The filtered specs; their order sets both the row order in the grid and the order of
	 * getSelectedValServices results.
	 */
	private List<EnvValidationJobSpec> jobSpecList;

	public ValidationServicePanel(List<EnvValidationJobSpec> jobSpecList) {
		super();
		this.jobSpecList = filterJobs(jobSpecList);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Compares by getName, so a spec with a null name throws NullPointerException on
		// insertion.
		checkBoxMap = new TreeMap<EnvValidationJobSpec, JCheckBox>(
				new Comparator<EnvValidationJobSpec>() {
					public int compare(EnvValidationJobSpec o1,
							EnvValidationJobSpec o2) {
						return o1.getName().compareTo(o2.getName());
					}
				});

		comboBoxMap = new HashMap<EnvValidationJobSpec, JComboBox<EnvValidationMode>>();

		// Must run after both maps are created, because building the selection panel puts an entry
		// into each map for every spec.
		add(createErsTypeSelectionPanel());
		add(createActionsPanel());
	}

	/**
	 * Returns a new list in source order without modifying the source. Names are matched exactly
	 * and case-sensitively, so "activate dst" would be kept. An empty source gives an empty list,
	 * and a null source or null name throws.
	 */
	private static List<EnvValidationJobSpec> filterJobs(
			List<EnvValidationJobSpec> jobSpecListSource) {

		List<EnvValidationJobSpec> filteredJobSpecList = new ArrayList<EnvValidationJobSpec>();

		for (EnvValidationJobSpec jobSpec : jobSpecListSource) {
			if (!jobSpec.getName().equals("Activate DST")
					&& !jobSpec.getName().equals("Deactivate DST")
					&& !jobSpec.getName().equals("ValidateActivate DST")
					&& !jobSpec.getName().equals("ValidateDeactivate DST")) {
				filteredJobSpecList.add(jobSpec);
			}
		}

		return filteredJobSpecList;
	}

	private JPanel createErsTypeSelectionPanel() {
		JPanel checkBoxesPanel = new JPanel();
		checkBoxesPanel.setLayout(new BoxLayout(checkBoxesPanel,
				BoxLayout.X_AXIS));

		JPanel jobSpecsPanel = new JPanel();
		jobSpecsPanel.setLayout(new GridBagLayout());
		jobSpecsPanel.setBorder(BorderFactory.createTitledBorder(""));
		// 30 pixels per job row plus one extra row; for example, 5 jobs give a preferred size of
		// 320 by 180.
		jobSpecsPanel.setPreferredSize(new Dimension(320,
				30 * (1 + jobSpecList.size())));

		int row = 0;
        JComboBox<EnvValidationMode> comboBox;
		for (EnvValidationJobSpec jobSpec : jobSpecList) {
			JCheckBox checkBox = new JCheckBox(jobSpec.getName());
			// A new combo per spec lists every EnvValidationMode value, with the first value
			// selected initially.
			comboBox = new JComboBox<EnvValidationMode>(
					EnvValidationMode.values());
			checkBoxMap.put(jobSpec, checkBox);
			comboBoxMap.put(jobSpec, comboBox);

			// Fresh constraints for each cell, so anchor and grid settings from one cell do not
			// carry into the next. Checkboxes go in column 0 and combos in column 1 of the same
			// row.
			GridBagConstraints gc = getDefaultGridBagConstraints();
			gc.anchor = GridBagConstraints.LINE_START;
			gc.gridx = 0;
			gc.gridy = row;
			jobSpecsPanel.add(checkBox, gc);

			gc = getDefaultGridBagConstraints();
			gc.anchor = GridBagConstraints.LINE_START;
			gc.gridx = 1;
			gc.gridy = row;
			jobSpecsPanel.add(comboBox, gc);
			row++;
		}

		JPanel allTypesPanel = new JPanel(new BorderLayout());
		allTypesPanel.setBorder(BorderFactory.createTitledBorder(""));
		allTypesPanel.setPreferredSize(new Dimension(70, 30));
		allCheckBox = new JCheckBox("ALL");
		allTypesPanel.add(allCheckBox, BorderLayout.NORTH);

		checkBoxesPanel.add(jobSpecsPanel);
		checkBoxesPanel.add(allTypesPanel);
		return checkBoxesPanel;
	}

	private JPanel createActionsPanel() {
		JPanel actionsPanel = new JPanel();
		actionsPanel.setLayout(new BoxLayout(actionsPanel, BoxLayout.X_AXIS));
		actionsPanel.setPreferredSize(new Dimension(250, 55));

		initiateButton = new JButton("Initiate");
		closeButton = new JButton("Close");

		Dimension separatorDim = new Dimension(5, 5);

		actionsPanel.add(initiateButton);
		actionsPanel.add(Box.createRigidArea(separatorDim));
		actionsPanel.add(closeButton);

		return actionsPanel;
	}

	public JButton getCloseButton() {
		return closeButton;
	}

	public JButton getInitiateButton() {
		return initiateButton;
	}

	/**
	 * Walks jobSpecList rather than the map, so results keep list order and contain only filtered
	 * specs. Each call returns a new list, which is empty when nothing is checked.
	 */
	public List<EnvValidationJobSpec> getSelectedValServices() {
		List<EnvValidationJobSpec> jobSpecTypes = new ArrayList<EnvValidationJobSpec>();

		for (EnvValidationJobSpec jobSpec : jobSpecList) {
			JCheckBox cBox = checkBoxMap.get(jobSpec);
			if (cBox.isSelected()) {
				jobSpecTypes.add(jobSpec);
			}
		}

		return jobSpecTypes;
	}

	/**
	 * Returns the live map, not a copy, so changes by the caller affect this panel's state.
	 */
	public Map<EnvValidationJobSpec, JComboBox<EnvValidationMode>> getComboBoxMap() {
		return comboBoxMap;
	}

	private static GridBagConstraints getDefaultGridBagConstraints() {
		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 3, 3, 3);
		return gc;
	}

	/**
	 * A live view of the map's values in name order.
	 */
	public Collection<JCheckBox> getCheckboxList() {
		return checkBoxMap.values();
	}

	public JCheckBox getAllCheckBox() {
		return allCheckBox;
	}

}
