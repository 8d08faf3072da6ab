/*
 * Puts one EnvTable inside a scroll pane that fills the whole panel. getNavAidsTable hands that
 * table out so other code can fill or read it; the panel keeps no data of its own.
 */
package selveria.cfmu.chmi.view.env.pt;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Colocated NavAids panel.<br>
 */
public class ColocatedNavAidPanel extends JPanel {
    /**
     * serial version uid
     */
    private static final long serialVersionUID = -6860612797142507816L;

    private final EnvTable nvaAidTable;

    /**
     * Default constructor.
     */
    public ColocatedNavAidPanel() {
        super(new BorderLayout());

        nvaAidTable = new EnvTable();

        JScrollPane scrollPane = new JScrollPane();

        // A horizontal bar is never shown. A vertical bar appears only when the rows are taller
        // than the visible area.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(nvaAidTable);

        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * Get the NavAids table.
     *
     * @return the NavAids table.
     */
    public EnvTable getNavAidsTable() {
        return nvaAidTable;
    }

}
