package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.view.component.EnvTable;

/**
 * The exit destinations of an SSR code restriction: the table of the locations it may exit only
 * to.
 */
public class ExitDestinationsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final EnvTable exitOnlyToTable = new EnvTable();

    public ExitDestinationsPanel() {
        super(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(exitOnlyToTable);
        scrollPane.setBorder(new TitledBorder(new EtchedBorder(), "Exit Only To"));
        add(scrollPane, BorderLayout.CENTER);
    }

    public EnvTable getExitOnlyToTable() {
        return exitOnlyToTable;
    }
}
