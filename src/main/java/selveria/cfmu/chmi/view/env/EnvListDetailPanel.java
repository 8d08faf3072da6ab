/*
 * Lays out a list-and-detail view as two nested vertical split panes: the data release info panel
 * on top, then a scrolled entity table above an initially empty detail panel. The class only
 * builds and hands out components. Callers fill the detail panel, populate the table and use the
 * popup menu through the getters, and show or hide the top section with showDrInfoPanel.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class EnvListDetailPanel extends JPanel
{
    private static final long                serialVersionUID   = 4079813451545490172L;

    private final DataReleaseInfoPanel       drInfoPanel        = new DataReleaseInfoPanel();
    private final EnvTable                   entityTable        = new EnvTable();
    private final JScrollPane                entityPane;
    private final JPanel                     detailAndStatePanel;
    private final JPopupMenu                 popupMenu;
    private final JSplitPane                 drAndRestSplitPane;

    public EnvListDetailPanel()
    {
        super(new BorderLayout());

        entityTable.setName("EnvObjectIDList");
        detailAndStatePanel = new JPanel(new BorderLayout());
        popupMenu = new JPopupMenu();
        entityPane = new JScrollPane();
        // The table sits in a scroll pane that never scrolls horizontally, so it must fit the
        // pane's width. The 600 by 80 minimum size also bounds how far the inner divider can be
        // dragged.
        entityPane.setViewportView(entityTable);
        entityPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        entityPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        entityPane.setPreferredSize(new Dimension(600, 80));
        entityPane.setMinimumSize(new Dimension(600, 80));
        JSplitPane entitiesPeriodAndDetailSplitPane = new JSplitPane();
        entitiesPeriodAndDetailSplitPane.setTopComponent(entityPane);
        entitiesPeriodAndDetailSplitPane.setBottomComponent(detailAndStatePanel);
        entitiesPeriodAndDetailSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        entitiesPeriodAndDetailSplitPane.setOneTouchExpandable(true);
        entitiesPeriodAndDetailSplitPane.setDividerSize(8);
        drAndRestSplitPane = new JSplitPane();
        drAndRestSplitPane.setTopComponent(drInfoPanel);
        drAndRestSplitPane.setBottomComponent(entitiesPeriodAndDetailSplitPane);
        drAndRestSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        drAndRestSplitPane.setOneTouchExpandable(true);
        drAndRestSplitPane.setDividerSize(8);
        // Starts the outer divider at the minimum location, which the split pane's UI derives from
        // the top component's minimum size, so the info panel gets as little height as it allows.
        drAndRestSplitPane.setDividerLocation(drAndRestSplitPane.getMinimumDividerLocation());

        add(drAndRestSplitPane, BorderLayout.CENTER);
    }

    /**
     * Returns the BorderLayout panel below the table, which is empty here; callers place detail
     * and state views in it.
     */
    public JPanel getStateAndDetailPanel()
    {
        return detailAndStatePanel;
    }

    public DataReleaseInfoPanel getDrInfoPanel()
    {
        return drInfoPanel;
    }

    public EnvTable getEntityTable()
    {
        return entityTable;
    }

    public JScrollPane getEntityPane()
    {
        return entityPane;
    }

    /**
     * The popup menu starts empty and is not attached to any component here; callers add its items
     * and show it.
     */
    public JPopupMenu getPopupMenu()
    {
        return popupMenu;
    }

    /**
     * Hiding also moves the outer divider to 0 so the table and detail area take the whole height.
     * Showing puts the divider back at the minimum location, not at any position the user dragged
     * it to.
     */
    public void showDrInfoPanel(final boolean show)
    {
        drInfoPanel.setVisible(show);
        drAndRestSplitPane.setDividerLocation(show ? drAndRestSplitPane
                .getMinimumDividerLocation() : 0);
    }
}
