/*
 * Builds a restriction's DCT segments view: a flow row with the restriction type combo box and the
 * search fields, above a titled, scrollable segments table that fills the remaining space. The
 * panel exposes these three components for a caller to fill and listen to.
 */
package selveria.cfmu.chmi.view.env.rs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.component.EnvTable;

/**
 * The DCT segments of a restriction: its restriction type (the items are set by the controller), the search fields
 * and the table of the segments.
 */
public class DCTSegmentsPanel extends JPanel implements SearchablePanel {

    private static final long serialVersionUID = 1L;

    private final SearchPanel searchPanel = new SearchPanel(3);

    /**
     * Built with no items, so its selection is null until items are added.
     */
    private final EnvComboBox<String> restrictionTypeComboBox = new EnvComboBox<String>();

    private final EnvTable segmentsTable = new EnvTable();

    public DCTSegmentsPanel() {
        super(new BorderLayout());
        JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        typePanel.add(new JLabel("Restriction Type: "));
        typePanel.add(restrictionTypeComboBox);
        // FlowLayout sizes the north row as one line, so on a narrow panel the wrapped search
        // fields can be cut off.
        typePanel.add(searchPanel);
        JScrollPane scrollPane = new JScrollPane(segmentsTable);
        scrollPane.setBorder(new TitledBorder(new EtchedBorder(), "DCT Segments"));
        add(typePanel, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
    }

    public EnvComboBox<String> getRestrictionTypeComboBox() {
        return restrictionTypeComboBox;
    }

    public EnvTable getSegmentsTable() {
        return segmentsTable;
    }

    public SearchPanel getSearchPanel() {
        return searchPanel;
    }
}
