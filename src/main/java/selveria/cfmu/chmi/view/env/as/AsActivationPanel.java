/*
 * Shows two tables side by side in a horizontal split pane under one titled border: an activation
 * table on the left and fuaRsTable on the right. The constructor builds everything, and the
 * getters return the two tables for callers to fill.
 */
package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

public class AsActivationPanel extends JPanel {
    private static final long serialVersionUID = 2797650835821489584L;

    private final JSplitPane splitPane;

    private final EnvTable activationTable;

    private final EnvTable fuaRsTable;

    public AsActivationPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Activation for Restrictions Dependent Applicability"));
        // HORIZONTAL_SPLIT places the two components left and right, with a draggable vertical
        // divider between them.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        activationTable = new EnvTable();
        activationTable.setName("activationTable");
        final JScrollPane activationScrollPane = new JScrollPane();
        activationScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        activationScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        activationScrollPane.setViewportView(activationTable);

        fuaRsTable = new EnvTable();
        fuaRsTable.setName("fuaRsTable");
        final JScrollPane fuaRsScrollPane = new JScrollPane();
        fuaRsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        fuaRsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        fuaRsScrollPane.setViewportView(fuaRsTable);

        splitPane.setLeftComponent(activationScrollPane);
        splitPane.setRightComponent(fuaRsScrollPane);
        // An int location is in pixels, so the left table starts with 500 pixels of width and the
        // right one gets whatever remains; the user can still drag the divider.
        splitPane.setDividerLocation(500);

        add(splitPane, BorderLayout.CENTER);
    }

    /**
     * @return the activationTable
     */
    public EnvTable getActivationTable() {
        return activationTable;
    }

    /**
     * @return the fuaRsTable
     */
    public EnvTable getFuaRsTable() {
        return fuaRsTable;
    }

}
