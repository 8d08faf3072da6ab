/*
 * Shows the manufacturer models of an aircraft type as a table under a titled border. The table
 * sits in a scroll pane that never scrolls sideways and shows a vertical bar only when needed. The
 * pane fills the panel through the BorderLayout center, and the getter exposes the table so other
 * code can give it a model and rows.
 */
package selveria.cfmu.chmi.view.env.ac;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ManufacturerModelsPanel extends JPanel {

    private static final long serialVersionUID = -2812359741620911252L;

    private final EnvTable manufacturerModelsTable;
    
    public ManufacturerModelsPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Manufacturer model(s)"));
        manufacturerModelsTable = new EnvTable();
        manufacturerModelsTable.setName("manufacturerModelsTable");
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(manufacturerModelsTable);
        add(scrollPane, BorderLayout.CENTER);     
    }

	public EnvTable getManufacturerModelsTable() {
		return manufacturerModelsTable;
	}


}
