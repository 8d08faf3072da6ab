package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * 
 * <code>AsFuaRsPanel</code> is the detail panel for FUA RS info 
 * for a given Airspace in the Airspace
 * object type of the Environment Data Editor.
 * 
 */
public class AsFuaRsPanel extends JPanel {

	/**
	 * Generated uid.
	 */
	private static final long serialVersionUID = 8804059854057970697L;
	
	/**
	 * <b>GUI COMPONENT</b>.
	 * Table for the FUA RS/RSG list.
	 */
	private final EnvTable fuaRsTable = new EnvTable();
	
	/**
	 * Default constructor.
	 */
	public AsFuaRsPanel() {
		
		super(new BorderLayout());
		
		// Components are found by name, so renaming "fuaRsTable" breaks any lookup that uses this
		// string.
		fuaRsTable.setName("fuaRsTable");
		
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setViewportView(fuaRsTable);
		// In the WEST slot the table keeps its preferred width and does not stretch to fill the
		// panel. With the horizontal scroll bar turned off, columns wider than that width are cut
		// off rather than scrolled.
		add(scrollPane, BorderLayout.WEST);
	}

	//	 Getter methods.
	
	/**
	 * @return Returns the fuaRsTable.
	 */
	public EnvTable getFuaRsTable() {
		return fuaRsTable;
	}

}
