/*
 * Shows capacity settings in three categories: global, departure and arrival. A top bar holds one
 * check box per category, and a tabbed pane holds one CapacityDetailPanel per category. Nothing
 * here links a check box to its tab; callers wire that through the getters.
 */
package selveria.cfmu.chmi.view.env.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class CapacityPanel extends JPanel {

	private static final long serialVersionUID = 8644263471603434007L;

	/**
	 * Check-box labels and tab titles both use these constants, so a caller can find a tab by
	 * title; for example, tabbedPane.indexOfTab(DEPARTURE) returns 1.
	 */
	public static final String GLOBAL = "GLOBAL";
	public static final String DEPARTURE = "DEPARTURE";
	public static final String ARRIVAL = "ARRIVAL";

	private final JCheckBox globalCheckBox = new JCheckBox(GLOBAL);
	private final JCheckBox arrivalCheckBox;
	private final JCheckBox departureCheckBox;
	
	private final CapacityDetailPanel globalPanel;
	private final CapacityDetailPanel arrivalPanel;
	private final CapacityDetailPanel departurePanel;
	
	private final JTabbedPane tabbedPane;

	public CapacityPanel() {
		super(new BorderLayout());

		globalCheckBox.setName("globalCheckBox");
		globalCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
		arrivalCheckBox = new JCheckBox(ARRIVAL);
		arrivalCheckBox.setName("arrivalCheckBox");
		arrivalCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
		departureCheckBox = new JCheckBox(DEPARTURE);
		departureCheckBox.setName("departureCheckBox");
		departureCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
		
		JPanel capacityPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		capacityPanel.add(new JLabel("Category:"));
		capacityPanel.add(globalCheckBox);
		// Departure is placed before arrival in the bar, matching the tab order below.
		capacityPanel.add(departureCheckBox);
		capacityPanel.add(arrivalCheckBox);
		
		// NORTH keeps the check-box bar at its preferred height above the tabs.
		add(capacityPanel,BorderLayout.NORTH);
		
		globalPanel = new CapacityDetailPanel();
		arrivalPanel = new CapacityDetailPanel();
		departurePanel = new CapacityDetailPanel();
		
		tabbedPane = new JTabbedPane();
		tabbedPane.setTabPlacement(SwingConstants.TOP);
		// Tab order fixes the indices as GLOBAL 0, DEPARTURE 1 and ARRIVAL 2, even though the
		// detail panels are created in the order global, arrival, departure.
		tabbedPane.addTab(GLOBAL,globalPanel);
		tabbedPane.addTab(DEPARTURE,departurePanel);
		tabbedPane.addTab(ARRIVAL,arrivalPanel);
		add(tabbedPane,BorderLayout.CENTER);
		
	}
	
	public JCheckBox getGlobalCheckBox() {
		return globalCheckBox;
	}
	public JCheckBox getArrivalCheckBox() {
		return arrivalCheckBox;
	}
	public CapacityDetailPanel getArrivalPanel() {
		return arrivalPanel;
	}
	public JCheckBox getDepartureCheckBox() {
		return departureCheckBox;
	}
	public CapacityDetailPanel getDeparturePanel() {
		return departurePanel;
	}
	public CapacityDetailPanel getGlobalPanel() {
		return globalPanel;
	}	
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}
}
