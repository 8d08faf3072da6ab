/*
 * Lays out the SSR code definition editor: a restriction type combo box, an SSR code usage combo
 * box, a priority text field and an SSR codes table in a titled scroll pane. The usage combo is
 * filled from the SsrCodeUsage enum. The restriction type combo and the table start empty, so
 * callers fill and read them through the getters. Layout is three left-aligned rows stacked in the
 * north, with the table on the west.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeUsage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SsrCodeDefinitionsPanel extends JPanel {

	private static final long serialVersionUID = -8131807675710881892L;

	// SSR codes table
	private final EnvTable ssrCodesTable;
	private final EnvComboBox<String> ssrCodeUsageComboBox;
	private final EnvComboBox<String> restrictionTypeComboBox;
	private final EnvStdTextField  ssrCodePriorityTextBox;

	/**
	 * Labels are fields, not locals, so the getters below can hand them out with their controls.
	 */
	private final JLabel ssrCodeUsageLabel = new JLabel("SSR Code Usages:");
	private final JLabel ssrCodePriorityLabel = new JLabel("SSR Code Priority:");

	public SsrCodeDefinitionsPanel() {

		super(new BorderLayout());

		// Created with no items, so its choices come from whoever calls
		// getRestrictionTypeComboBox.
		restrictionTypeComboBox = new EnvComboBox<>();
		String[] cuValues = new String[SsrCodeUsage.values().length];
		// Keeps enum declaration order, so combo index i matches SsrCodeUsage.values()[i], and a
		// selected index can be mapped back to its constant.
		for (int i = 0; i < SsrCodeUsage.values().length; i++) {
			cuValues[i] = EnumFormats.SSR_CODE_USAGE_FORMAT.format(SsrCodeUsage.values()[i]);
		}
		ssrCodeUsageComboBox =  new EnvComboBox<>(cuValues);

		ssrCodePriorityTextBox = new EnvStdTextField(1, 0);
		ssrCodesTable = new EnvTable();
		// The component name lets lookups by name find this table.
		ssrCodesTable.setName("ssrCodesTable");
		final JScrollPane ssrCodesScrollPane = new JScrollPane();
		ssrCodesScrollPane.setBorder(new TitledBorder(new EtchedBorder(), "SSR Codes"));
		// With no horizontal scrolling the table has to fit the 200-pixel width set below; only
		// vertical scrolling appears, when rows overflow 250 pixels.
		ssrCodesScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		ssrCodesScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		ssrCodesScrollPane.setPreferredSize(new Dimension(200,250));
		ssrCodesScrollPane.setViewportView(ssrCodesTable);

		final JPanel tablesPanel = new JPanel(new BorderLayout());
		tablesPanel.add(ssrCodesScrollPane, BorderLayout.CENTER);

		final JPanel restrictionTypePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		restrictionTypePanel.add(new JLabel("Restriction Type:"));
		restrictionTypePanel.add(restrictionTypeComboBox);

		final JPanel codeUsagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		codeUsagePanel.add(ssrCodeUsageLabel);
		codeUsagePanel.add(ssrCodeUsageComboBox);

		final JPanel ssrCodePriorityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ssrCodePriorityPanel.add(ssrCodePriorityLabel);
		ssrCodePriorityPanel.add(ssrCodePriorityTextBox);

		// Stacks restriction type, usage and priority as north, center and south rows.
		final JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(restrictionTypePanel, BorderLayout.NORTH);
		northPanel.add(codeUsagePanel, BorderLayout.CENTER);
		northPanel.add(ssrCodePriorityPanel, BorderLayout.SOUTH);

		add(northPanel, BorderLayout.NORTH);
		// West placement keeps the table at its preferred width rather than stretching across the
		// panel.
		add(tablesPanel, BorderLayout.WEST);

	}

	public EnvTable getSsrCodesTable() {
		return ssrCodesTable;
	}

	public EnvComboBox<String> getRestrictionTypeComboBox() {
		return restrictionTypeComboBox;
	}

	public EnvComboBox<String> getSsrCodeUsageComboBox() {
		return ssrCodeUsageComboBox;
	}

	public EnvStdTextField getSsrCodePriorityTextBox() {
		return ssrCodePriorityTextBox;
	}

	public final JLabel getSsrCodeUsageLabel() {
		return ssrCodeUsageLabel;
	}

	public final JLabel getSsrCodePriorityLabel() {
		return ssrCodePriorityLabel;
	}
}
