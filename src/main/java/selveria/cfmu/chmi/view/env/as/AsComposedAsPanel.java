package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Single composed-airspace table framed by a titled border that starts with an empty title.
 */
public class AsComposedAsPanel extends JPanel {
    private static final long serialVersionUID = -5086077019902719633L;

    private final EnvTable composedAsTable; //NOSONAR

    private TitledBorder border;

    public AsComposedAsPanel() {
        super(new BorderLayout());

        // Kept in a field so getBorder can return it as a TitledBorder.
        this.border = new TitledBorder(""); // NOSONAR

        composedAsTable = new EnvTable();
        composedAsTable.setName("composedAsTable");

        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(composedAsTable);

        add(scrollPane, BorderLayout.CENTER);
        setBorder(border);
    }

    /**
     * @return the composedAsTable
     */
    public EnvTable getComposedAsTable() {
        return composedAsTable;
    }

    /**
     * Installs a new titled border each time it is called; getBorder returns it from then on.
     */
    public void setTitle(final String title) {
        border = BorderFactory.createTitledBorder(title);
        setBorder(border);
    }

    /**
     * Narrows the return type to TitledBorder and returns the titled border installed last.
     */
    @Override
    public TitledBorder getBorder() {
        return border;
    }

}
