/*
 * Shows a single table of flow routing sequences inside a black-lined titled scroll pane, sized
 * 650 by 400 by default. The table is an anonymous CustomStripingEnvTable over Integer values that
 * uses column 0 both to choose stripe colours and to decide which consecutive rows belong
 * together.
 */
package selveria.cfmu.chmi.view.env.rs;

import selveria.cfmu.chmi.view.component.CustomStripingEnvTable;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class FlowRoutingSummaryPanel extends JPanel {
    private static final long serialVersionUID = -4953978798998280379L;
    private EnvTable elementsTable;

    public FlowRoutingSummaryPanel() {
        super(new BorderLayout());

        setPreferredSize(new Dimension(650, 400));
        JPanel applicabilityPanel = new JPanel(new BorderLayout());

        // Both pivot methods return column 0, so the same Integer drives colouring and grouping. A
        // row is coloured when getPositionInModel of its value is even. A row counts as following
        // a related row when its value equals the previous row's, e.g. values 4, 4, 5 make the
        // second row related to the first but not the third. isFollowingRelatedRow calls equals on
        // current, so current must be non-null.
        elementsTable = new CustomStripingEnvTable<Integer>() {
            private static final long serialVersionUID = -5852191496942180645L;

            @Override
            protected int getColouringPivotColumn() {
                return 0;
            }

            @Override
            protected int getBoxingPivotColumn() {
                return 0;
            }

            @Override
            protected boolean isColoredStripe(Integer content) {
                return getPositionInModel(content) % 2 == 0;
            }

            @Override
            protected boolean isFollowingRelatedRow(Integer current, Integer previous) {
                return current.equals(previous);
            }
        };

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBorder(new TitledBorder(new LineBorder(Color.black), "Flow Routing Sequences"));
        // Horizontal scrolling is off, so columns are squeezed to the viewport width instead of
        // scrolling sideways.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(elementsTable);

        applicabilityPanel.add(scrollPane, BorderLayout.CENTER);

        add(applicabilityPanel, BorderLayout.CENTER);
    }

    public EnvTable getElementsTable() {
        return elementsTable;
    }

}
