package selveria.cfmu.chmi.view.env.rg;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.view.component.EnvTable;

/**
 * "Restrictions" tab of a restriction group: the table of its restrictions.
 */
public class RgRestrictionsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final EnvTable restrictionsTable = new EnvTable();

    public RgRestrictionsPanel() {
        super(new BorderLayout());
        // The table sits in a scroll pane so long lists scroll. The titled border goes on the
        // scroll pane, not the table.
        JScrollPane scrollPane = new JScrollPane(restrictionsTable);
        scrollPane.setBorder(new TitledBorder(new EtchedBorder(), "Restrictions"));
        // CENTER lets the table fill the whole tab.
        add(scrollPane, BorderLayout.CENTER);
    }

    /**
     * @return the table of the restrictions
     */
    public EnvTable getRestrictionsTable() {
        return restrictionsTable;
    }
}
