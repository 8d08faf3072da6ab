/*
 * Lays out a panel with a check box and a search panel in a left-aligned row at the top. Two
 * scrollable titled tables, split one above the other, fill the rest. All components are built
 * once, in field initialisers and the constructor. Other code reaches them only through getters,
 * to fill the tables and read the check box. The panel itself attaches no listeners and loads no
 * data.
 */
package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvTable;

/**
 * The free route airspace points of a restriction: the entry/exit points and the intermediate
 * points, in two tables one above the other, and whether points are generated.
 */
public class FRAPointsPanel extends JPanel implements SearchablePanel {

    private static final long serialVersionUID = 1L;

    private final SearchPanel searchPanel = new SearchPanel(1);

    private final EnvCheckBox enableFraPointGenerationCheckBox = new EnvCheckBox("Enable FRA Point Generation");

    private final EnvTable fraEntryExitPointsTable = new EnvTable();

    private final EnvTable fraIntermediatePointsTable = new EnvTable();

    /**
     * Kept as a field, unlike the entry/exit scroll pane, so that a getter can hand it out.
     */
    private final JScrollPane fraIntermediatePointsScrollPane = new JScrollPane(fraIntermediatePointsTable);

    private final JSplitPane tablesSplitPane;

    public FRAPointsPanel() {
        super(new BorderLayout());
        JScrollPane entryExitPane = new JScrollPane(fraEntryExitPointsTable);
        entryExitPane.setBorder(new TitledBorder(new EtchedBorder(), "Entry / Exit Points"));
        fraIntermediatePointsScrollPane.setBorder(new TitledBorder(new EtchedBorder(), "Intermediate Points"));
        tablesSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, entryExitPane, fraIntermediatePointsScrollPane);
        // A weight of 0.5 shares any change in height equally between the two tables, e.g. 100
        // more pixels give each table 50.
        tablesSplitPane.setResizeWeight(0.5);
        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        northPanel.add(enableFraPointGenerationCheckBox);
        northPanel.add(searchPanel);
        add(northPanel, BorderLayout.NORTH);
        // In the centre the split pane takes all the room left under the top row.
        add(tablesSplitPane, BorderLayout.CENTER);
    }

    public EnvCheckBox getEnableFraPointGenerationCheckBox() {
        return enableFraPointGenerationCheckBox;
    }

    public EnvTable getFRAEntryExitPointsTable() {
        return fraEntryExitPointsTable;
    }

    public EnvTable getFRAIntermediatePointsTable() {
        return fraIntermediatePointsTable;
    }

    public JScrollPane getFRAIntermediatePointsScrollPane() {
        return fraIntermediatePointsScrollPane;
    }

    public JSplitPane getTablesSplitPane() {
        return tablesSplitPane;
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }
}
