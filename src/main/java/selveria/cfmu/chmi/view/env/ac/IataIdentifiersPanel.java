/*
 * Shows the IATA identifiers of an aircraft type as a table under a titled border. The table sits
 * in a scroll pane that scrolls only vertically, and the pane fills the whole panel through the
 * BorderLayout center. The getter exposes the table so other code can supply its model and rows.
 */
package selveria.cfmu.chmi.view.env.ac;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class IataIdentifiersPanel extends JPanel {

    private static final long serialVersionUID = -477254252190959298L;

    private final EnvTable iataIdentifiersTable;
    
    public IataIdentifiersPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("IATA identifier(s)"));
        iataIdentifiersTable = new EnvTable();
        iataIdentifiersTable.setName("iataIdentifiersTable");
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(iataIdentifiersTable);
        add(scrollPane, BorderLayout.CENTER);
    }

    public EnvTable getIataIdentifiersTable() {
        return iataIdentifiersTable;
    }


    
}
