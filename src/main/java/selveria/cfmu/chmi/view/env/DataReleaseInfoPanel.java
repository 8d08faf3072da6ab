/*
 * Builds a read-only titled panel showing a data release's type, release level, AIRAC number,
 * release date and query date. Three GridBagLayout sub-panels, each with labels in column 0 and
 * fields in column 1, are placed west, centre and east in a BorderLayout. The panel never fills
 * any field itself; callers obtain the components through the getters and set their contents.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.format.EnumDescriptionFormat;
import selveria.cfmu.chmi.view.component.EnvDatePicker;
import selveria.cfmu.cua.domain.env.DataReleaseType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * JPanel object with an initialized layout containing a specified number of fields necessary to display information about a Data Release
 *
 */
public class DataReleaseInfoPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final JTextField airacNoTextField;
	private final JComboBox<DataReleaseType> drLevelCombobox;
	private final JTextField drTypeTextField;
	/**
	 * Created at field initialisation, before the constructor body runs, so its preferred size can
	 * size the release date field.
	 */
	private final EnvDatePicker queryDateTextField = new EnvDatePicker();
	private final JTextField drReleaseDateTextField = new JTextField();

	/**
	 * Constructor
	 */
	public DataReleaseInfoPanel() {
		super(new BorderLayout());

		drReleaseDateTextField.setAlignmentX(Component.LEFT_ALIGNMENT);
		drReleaseDateTextField.setPreferredSize(queryDateTextField.getPreferredSize());
		drReleaseDateTextField.setEnabled(false);
		drReleaseDateTextField.setEditable(false);

		// Lists every DataReleaseType value; the combo is disabled, so it only displays a
		// selection made by a caller.
		drLevelCombobox = new JComboBox<DataReleaseType>(DataReleaseType.values());
		drLevelCombobox.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				// Replaces the enum constant with its description text before the default renderer
				// draws it as a label.
				value = EnumDescriptionFormat.getInstance().format(value);

				return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			}
		});
		drLevelCombobox.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Pins the maximum size to the preferred size so layouts that respect maximum size do not
		// stretch the combo.
		drLevelCombobox.setMaximumSize(drLevelCombobox.getPreferredSize());
		drLevelCombobox.setEnabled(false);

		drTypeTextField = new JTextField();
		drTypeTextField.setEditable(false);
		drTypeTextField.setEnabled(false);
		// Matches the type field's size to the combo below it so both rows of the left panel line
		// up.
		drTypeTextField.setPreferredSize(drLevelCombobox.getPreferredSize());
		// Four columns wide.
		airacNoTextField = new JTextField(4);
		airacNoTextField.setEditable(false);
		airacNoTextField.setEnabled(false);

		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "ENV data set "));
		// Left panel: row 0 holds the type, row 1 the release level.
		JPanel lp = new JPanel(new GridBagLayout());

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets(3, 5, 2, 5);

		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.NONE;

		lp.add(new JLabel("Type:"), gc);

		gc.gridy++;
		lp.add(new JLabel("Release level:"), gc);

		gc.gridy++;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;

		// Column 1 keeps the weightx of 1.0 and horizontal fill set just above, while weighty is
		// reset to 0 so the fields do not grow vertically.
		gc.gridx++;
		gc.gridy = 0;
		gc.weighty = 0.0;
		lp.add(drTypeTextField, gc);
		gc.gridy++;
		lp.add(drLevelCombobox, gc);

		gc.gridy++;

		// Centre panel reuses the same constraints object, so every field that matters is reset
		// here before use.
		JPanel cp = new JPanel(new GridBagLayout());

		gc.insets = new Insets(3, 5, 2, 5);

		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.NONE;

		cp.add(new JLabel("AIRAC Number:"), gc);
		gc.gridy++;
		// Empty panel filling row 1 so the centre panel has two rows like its neighbours and the
		// AIRAC row aligns with their first row.
		cp.add(new JPanel(), gc); // Spacer
		gc.gridy++;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.NORTHEAST;
		gc.fill = GridBagConstraints.HORIZONTAL;

		gc.gridx++;
		gc.gridy = 0;
		gc.weighty = 0.0;
		cp.add(airacNoTextField, gc);

		gc.gridy++;
		cp.add(new JPanel(), gc); // Spacer
		gc.gridy++;

		// Wrapping in a centred FlowLayout keeps the AIRAC panel at its preferred size, centred in
		// whatever width BorderLayout gives the centre region.
		final JPanel cfp = new JPanel(new FlowLayout(FlowLayout.CENTER));
		cfp.add(cp);

		// Right panel: row 0 holds the release date, row 1 the query date picker.
		JPanel rp = new JPanel(new GridBagLayout());
		gc.insets = new Insets(3, 5, 2, 5);

		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 0.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.NONE;

		rp.add(new JLabel("Release Date:"), gc);

		gc.gridy++;
		rp.add(new JLabel("Query Date:"), gc);

		gc.gridy++;
		gc.weighty = 1.0;
		gc.weightx = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;

		gc.gridx++;
		gc.gridy = 0;
		gc.weighty = 0.0;
		rp.add(drReleaseDateTextField, gc);
		gc.gridy++;
		rp.add(queryDateTextField, gc);

		gc.gridy++;

		// BorderLayout gives west and east their preferred widths and any extra width to the
		// centre, keeping the AIRAC block between the other two.
		JPanel ip = new JPanel(new BorderLayout());
		ip.add(lp, BorderLayout.WEST);
		ip.add(cfp, BorderLayout.CENTER);
		ip.add(rp, BorderLayout.EAST);
		this.add(ip, BorderLayout.CENTER);
	}

	/**
	 * @return the airacNoTextField
	 */
	public JTextField getAiracNoTextField() {
		return airacNoTextField;
	}

	/**
	 * @return the drLevelCombobox
	 */
	public JComboBox<DataReleaseType> getDrLevelCombobox() {
		return drLevelCombobox;
	}

	/**
	 * @return the drReleaseDateTextField
	 */
	public JTextField getDrReleaseDateTextField() {
		return drReleaseDateTextField;
	}

	/**
	 * @return the drTypeTextField
	 */
	public JTextField getDrTypeTextField() {
		return drTypeTextField;
	}

	/**
	 * @return the queryDateTextField
	 */
	public EnvDatePicker getQueryDateTextField() {
		return queryDateTextField;
	}
}
