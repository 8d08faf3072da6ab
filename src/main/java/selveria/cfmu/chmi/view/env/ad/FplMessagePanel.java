/*
 * Shows two inclusion checkboxes, labelled DP FPL and AP FPL, in a row across the top, and an AD
 * TP usage table in a titled scroll pane filling the space below. The checkboxes and the table are
 * created empty, and the getters hand them to other code to fill and read.
 */
package selveria.cfmu.chmi.view.env.ad;

import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class FplMessagePanel extends JPanel {

	private static final long serialVersionUID = 2317517890894784341L;
	
	private final EnvTable adTpUsageTable;
	private final EnvCheckBox dpFplCheckbox = new EnvCheckBox();
	private final EnvCheckBox apFplCheckbox = new EnvCheckBox();
	
	public FplMessagePanel() {
		super( new BorderLayout() );
		JPanel northFplPanel = new JPanel( new GridBagLayout() );
		JPanel northWestPanel = new JPanel( new BorderLayout() );
		// Label on the left and checkbox in the centre keep each caption directly beside its box.
		northWestPanel.add(new JLabel( "DP FPL Inclusion :"), BorderLayout.WEST);
		northWestPanel.add(dpFplCheckbox, BorderLayout.CENTER);
		
		JPanel northEastPanel = new JPanel( new BorderLayout() );
		northEastPanel.add(new JLabel( "AP FPL Inclusion :"), BorderLayout.WEST);
		northEastPanel.add(apFplCheckbox, BorderLayout.CENTER);
		
		

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets = new Insets( 3, 5, 2, 5 );
		
		gc.gridx = 0; gc.gridy = 0;
		northFplPanel.add(northWestPanel, gc);
		gc.gridx++;
		// This weight stays set for the next cell as well, so columns 1 and 2 each get 0.5 while
		// column 0 gets none. For example, 200 spare pixels give 100 to the empty spacer and 100
		// to the AP column, in which the panel sits centred.
		gc.weightx = 0.5;
		northFplPanel.add(new JLabel(), gc);
		gc.gridx++;
		northFplPanel.add(northEastPanel, gc);
		gc.gridx++;
		
		adTpUsageTable = new EnvTable();
		adTpUsageTable.setName("adTpUsageTable");
		JScrollPane scrollPane = new JScrollPane();
		// The titled border goes on the scroll pane, so the caption frames the table's visible
		// area.
		scrollPane.setBorder(new TitledBorder("AD TP Usage:"));
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);		
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(adTpUsageTable);

		add(northFplPanel, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	
/**
	 * @return the adTpUsageTable
	 */
	public EnvTable getAdTpUsageTable() {
		return adTpUsageTable;
	}

	/**
	 * @return the apFplCheckbox
	 */
	public EnvCheckBox getApFplCheckbox() {
		return apFplCheckbox;
	}

	/**
	 * @return the dpFplCheckbox
	 */
	public EnvCheckBox getDpFplCheckbox() {
		return dpFplCheckbox;
	}
	
}
