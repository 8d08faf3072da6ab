/*
 * Builds the routing-restriction flow routing panel: a top row with a restriction-type combo box,
 * a hideable "Enable FRA Point Generation" row and a search panel, above a narrow sequence table
 * on the left and an elements table filling the rest. The class holds no data or listeners of its
 * own. It exposes its components through getters so other code can fill them, listen to them and
 * retitle the elements border, and it can toggle the FRA row.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.EnvCheckBox;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.swing.util.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FlowRoutingPanel extends JPanel implements SearchablePanel {

    private static final long serialVersionUID = 4275554162331076829L;

    private final EnvTable sequenceTable;
    private final EnvTable flowRoutingsTable;
    private final EnvComboBox<String> restrictionTypeComboBox;
    private final EnvCheckBox enableFraPointGenerationCheckBox;
    private final JPanel enableFraPointGenerationPanel;
    /**
     * Created at field initialisation, so it already exists when the constructor adds it to the
     * north row and whenever getSearchPanel is called.
     */
    private final SearchPanel searchPanel = new SearchPanel(3);

    /**
     * Kept as a field, not built inline, so the elements table's title can be changed later
     * through getRoutingElementsBorder; it reads "Title" until something sets it.
     */
    private final TitledBorder flowRoutingElementsBorder;


    public FlowRoutingPanel() {
        super(new BorderLayout());

        restrictionTypeComboBox = new EnvComboBox<>();
        restrictionTypeComboBox.setName("RsType");

        enableFraPointGenerationCheckBox = new EnvCheckBox();
        enableFraPointGenerationCheckBox.setName("enableFraRestrictionGenerationCheckBox");

        sequenceTable = new EnvTable();
        JScrollPane seqNoScrollPane = new JScrollPane();
        seqNoScrollPane.setBorder(new TitledBorder(new EtchedBorder(), "Routing Seq"));
        seqNoScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        seqNoScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // In the WEST slot BorderLayout keeps the preferred width of 100 pixels but stretches the
        // height to fit the container. With horizontal scrolling off, wider sequence content is
        // squeezed into that width.
        seqNoScrollPane.setPreferredSize(new Dimension(100, 600));
        seqNoScrollPane.setViewportView(sequenceTable);
        sequenceTable.setName("RsFlowRoutingSequence");

        flowRoutingsTable = new EnvTable();

        // ABOVE_TOP draws the title above the top line of the etched border rather than on it.
        flowRoutingElementsBorder = new TitledBorder(new EtchedBorder(), "Title", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.ABOVE_TOP);

        JScrollPane flowRoutingsScrollPane = new JScrollPane();
        flowRoutingsScrollPane.setBorder(flowRoutingElementsBorder);
        flowRoutingsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        flowRoutingsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        flowRoutingsScrollPane.setViewportView(flowRoutingsTable);
        flowRoutingsTable.setName("RsFlowRoutingElements");

        JPanel tablesPanel = new JPanel(new BorderLayout());
        tablesPanel.add(seqNoScrollPane, BorderLayout.WEST);
        tablesPanel.add(flowRoutingsScrollPane, BorderLayout.CENTER);

        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel westPanel = new JPanel(new TableLayout(1));
        westPanel.add(restrictionTypeComboBox);
        // Zero gaps keep the label and checkbox flush. Grouping them in their own panel lets
        // showEnableFraPointGeneration hide both with a single call.
        enableFraPointGenerationPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        enableFraPointGenerationPanel.add(new JLabel("Enable FRA Point Generation"));
        enableFraPointGenerationPanel.add(enableFraPointGenerationCheckBox);
        westPanel.add(enableFraPointGenerationPanel);
        northPanel.add(westPanel);
        northPanel.add(searchPanel);

        // The north row takes its preferred height and the tables panel in CENTER receives all
        // remaining space.
        add(northPanel, BorderLayout.NORTH);
        add(tablesPanel, BorderLayout.CENTER);

    }

    public EnvTable getSequenceTable() {
        return sequenceTable;
    }

    public EnvTable getFlowRoutingsTable() {
        return flowRoutingsTable;
    }

    @Override
    public SearchPanel getSearchPanel() {
        return searchPanel;
    }

    public EnvComboBox<String> getRestrictionTypeComboBox() {
        return restrictionTypeComboBox;
    }

    public TitledBorder getRoutingElementsBorder() {
        return flowRoutingElementsBorder;
    }

    public EnvCheckBox getEnableFraPointGenerationCheckBox() {
        return enableFraPointGenerationCheckBox;
    }

    /**
     * Only changes visibility; the checkbox keeps its selected state while hidden.
     */
    public void showEnableFraPointGeneration(boolean show) {
        enableFraPointGenerationPanel.setVisible(show);
    }
}
