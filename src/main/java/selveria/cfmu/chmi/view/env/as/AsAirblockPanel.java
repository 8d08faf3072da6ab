/*
 * Wraps one table, named airblockTable, in a vertically scrolling pane that fills the panel; the
 * getter returns that table for callers to populate.
 */
package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class AsAirblockPanel extends JPanel {
    private static final long serialVersionUID = 2359463603708898293L;

    private final EnvTable airblockTable; // NOSONAR

    public AsAirblockPanel() {
        super(new BorderLayout());

        airblockTable = new EnvTable();
        airblockTable.setName("airblockTable");

        final JScrollPane scrollPane = new JScrollPane();
        // With no horizontal bar, columns wider than the viewport are clipped, and the vertical
        // bar shows only when rows overflow.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(airblockTable);

        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * @return the airblockTable
     */
    public EnvTable getAirblockTable() {
        return airblockTable;
    }

}
