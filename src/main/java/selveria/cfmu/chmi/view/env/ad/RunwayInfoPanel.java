/*
 * Lays out a runway panel in two bands. The top band holds a runway direction table with a
 * standard taxi time field to its right. Below it, a titled usage area holds default taxi, insert
 * and remove time fields above a permanent runway taxi time table. The constructor builds and
 * arranges every component once and fills nothing in. Callers use the getters, which return the
 * same instances each time, to load the tables, read or write the fields and set the usage area's
 * title.
 */
package selveria.cfmu.chmi.view.env.ad;

import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class RunwayInfoPanel extends JPanel {
    private static final long serialVersionUID = 3724607477771697132L;

    /**
     * Created at declaration, unlike the other components, which the constructor assigns; all are
     * final, so each is set before construction ends and never replaced.
     */
    private final EnvTable runwayDirectionTable = new EnvTable();

    private final EnvStdTextField standardTaxiTimeTextField; // NOSONAR

    private final EnvStdTextField defaultTaxiTimeTextField; // NOSONAR

    private final EnvStdTextField defaultInsertTimeTextField; // NOSONAR

    private final EnvStdTextField defaultRemoveTimeTextField; // NOSONAR

    private final EnvTable permanentRunwayTaxiTimesTable; // NOSONAR

    /**
     * Handed out by getUsageBorder; the text "Title" given in the constructor stays until a caller
     * changes it on this same border object.
     */
    private final TitledBorder usageBorder;

    public RunwayInfoPanel() {
        super(new BorderLayout());

        // first define the panel with the runway directions
        final JScrollPane runwayDirectionScrollPane = new JScrollPane();
        runwayDirectionScrollPane.setBorder(new TitledBorder("Runway Direction"));
        // Content wider than the viewport is clipped, never scrolled sideways, and a vertical bar
        // appears only when rows overflow; the usage table's pane is set up the same way.
        runwayDirectionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        runwayDirectionScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        runwayDirectionScrollPane.setViewportView(runwayDirectionTable);
        // In the NORTH slot the top band is stretched to the full panel width, so 400 only feeds
        // the preferred width, while 150 sets the band's height unless the taxi time field panel
        // is taller.
        runwayDirectionScrollPane.setPreferredSize(new Dimension(400, 150));

        // The component name lets code find this table by name; the usage table is named
        // AdPermanentRunwayTaxiTimes the same way.
        runwayDirectionTable.setName("AdRunwayDirections");
        // then the standard taxi time panel
        final JPanel standardTaxiTimePanel = new JPanel(new FlowLayout());
        standardTaxiTimeTextField = new EnvStdTextField(3, 0);
        // Sets the preferred width to about four characters; each of the four time fields is sized
        // this way.
        standardTaxiTimeTextField.setColumns(4);
        standardTaxiTimePanel.add(new JLabel("Standard Taxi Time :"));
        standardTaxiTimePanel.add(standardTaxiTimeTextField);

        final JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(runwayDirectionScrollPane, BorderLayout.CENTER);
        // EAST keeps the field panel at its preferred width and gives the direction table all
        // remaining width.
        northPanel.add(standardTaxiTimePanel, BorderLayout.EAST);

        add(northPanel, BorderLayout.NORTH);
        // then the runway usage panel
        permanentRunwayTaxiTimesTable = new EnvTable();
        final JScrollPane runwayUsageScrollPane = new JScrollPane();
        runwayUsageScrollPane.setBorder(new TitledBorder("Permanent Runway Taxi Times"));
        runwayUsageScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        runwayUsageScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        runwayUsageScrollPane.setViewportView(permanentRunwayTaxiTimesTable);
        permanentRunwayTaxiTimesTable.setName("AdPermanentRunwayTaxiTimes");

        final JPanel defaultTaxiTimePanel = new JPanel(new FlowLayout());
        defaultTaxiTimeTextField = new EnvStdTextField(2, 0);
        defaultTaxiTimeTextField.setColumns(4);
        defaultTaxiTimePanel.add(new JLabel("Default Taxi Time :"));
        defaultTaxiTimePanel.add(defaultTaxiTimeTextField);

        final JPanel defaultInsertTimePanel = new JPanel(new FlowLayout());
        defaultInsertTimeTextField = new EnvStdTextField(2, 0);
        defaultInsertTimeTextField.setColumns(4);
        defaultInsertTimePanel.add(new JLabel("Default Insert Time :"));
        defaultInsertTimePanel.add(defaultInsertTimeTextField);

        final JPanel defaultRemoveTimePanel = new JPanel(new FlowLayout());
        defaultRemoveTimeTextField = new EnvStdTextField(2, 0);
        defaultRemoveTimeTextField.setColumns(4);
        defaultRemoveTimePanel.add(new JLabel("Default Remove Time :"));
        defaultRemoveTimePanel.add(defaultRemoveTimeTextField);

        final JPanel defaultTimePanel = new JPanel(new BorderLayout());
        defaultTimePanel.add(defaultTaxiTimePanel, BorderLayout.WEST);
        defaultTimePanel.add(defaultInsertTimePanel, BorderLayout.CENTER);
        // WEST and EAST keep the taxi and remove fields at preferred width, and the insert field
        // takes the middle.
        defaultTimePanel.add(defaultRemoveTimePanel, BorderLayout.EAST);

        // Etched line with the title drawn above the top edge.
        usageBorder = new TitledBorder(new EtchedBorder(), "Title", TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.ABOVE_TOP);

        final JPanel runwayUsagePanel = new JPanel(new BorderLayout());
        runwayUsagePanel.setBorder(usageBorder);
        runwayUsagePanel.add(defaultTimePanel, BorderLayout.NORTH);
        runwayUsagePanel.add(runwayUsageScrollPane, BorderLayout.CENTER);

        // CENTER gives the usage area all height left after the top band, so only the permanent
        // taxi time table grows when the panel is resized.
        add(runwayUsagePanel, BorderLayout.CENTER);
    }

    public EnvTable getRunwayDirectionTable() {
        return runwayDirectionTable;
    }

    public EnvTable getPermanentRunwayTaxiTimesTable() {
        return permanentRunwayTaxiTimesTable;
    }

    public EnvStdTextField getDefaultTaxiTimeTextField() {
        return defaultTaxiTimeTextField;
    }

    public EnvStdTextField getDefaultInsertTimeTextField() {
        return defaultInsertTimeTextField;
    }

    public EnvStdTextField getDefaultRemoveTimeTextField() {
        return defaultRemoveTimeTextField;
    }

    public EnvStdTextField getStandardTaxiTimeTextField() {
        return standardTaxiTimeTextField;
    }

    public TitledBorder getUsageBorder() {
        return usageBorder;
    }
}
