/*
 * Lays out a two-column aerodrome view. The left half holds the implicit-aerodromes table in a
 * scroll pane, and the right half holds the explicit-aerodromes table with the ICAO/IATA option
 * panel beneath it. The panel only builds components; callers fill and read them through the
 * getters.
 */
package selveria.cfmu.chmi.view.env.az;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.IcaoIataOptionPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AzAerodromesPanel extends JPanel {

	private static final long serialVersionUID = -2936098526007448473L;
	
	private final EnvTable implicitAdsTable;
	private final EnvTable explicitAdsTable;
	private final IcaoIataOptionPanel icaoIataPanel = new IcaoIataOptionPanel();

	public AzAerodromesPanel() {
		// GridLayout(1,2) gives each of the two children added at the end an equal half of the
		// width, in the order they are added.
		super(new GridLayout(1,2));

		implicitAdsTable = new EnvTable();
		JScrollPane scrollPane = new JScrollPane();
		// With horizontal scrolling turned off, the table is fitted to the viewport width and
		// scrolls only vertically.
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(implicitAdsTable);
		implicitAdsTable.setName("AzImplicitAds");
		
		explicitAdsTable = new EnvTable();
		JScrollPane scrollPane2 = new JScrollPane();
		scrollPane2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane2.setViewportView(explicitAdsTable);
		explicitAdsTable.setName("AzExplicitAds");

		JPanel panel = new JPanel(new BorderLayout());
		panel.add(scrollPane2, BorderLayout.CENTER);
		panel.add(icaoIataPanel, BorderLayout.SOUTH);
		
		add(scrollPane);
		add(panel);
		
	}
	
	public EnvTable getImplicitAdsTable() {
		return implicitAdsTable;
	}
	public EnvTable getExplicitAdsTable() {
		return explicitAdsTable;
	}
	public IcaoIataOptionPanel getIcaoIataPanel() {
		return icaoIataPanel;
	}

}
