/*
 * Builds a panel that shows two single-selection tables side by side in a horizontal split pane: a
 * duration table on the left and an OTMV table on the right. Each table sits in a scroll pane that
 * scrolls only vertically. Callers reach the tables and the split pane through getters, and set
 * the OTMV pane's titled border with setOtmvDisplayedValue.
 */
package selveria.cfmu.chmi.view.env.tv;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class OtmvPanel extends JPanel {
    private static final long serialVersionUID = -4823110215726768901L;

    private final EnvTable durationTable = new EnvTable(); 
    private final EnvTable otmvTable;
    private final JSplitPane mainSplitPane;
    private JScrollPane otmvScrollPane;

    public OtmvPanel() {
        super(new BorderLayout());
        
        JScrollPane durationScrollPane = new JScrollPane();
        durationScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        durationScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
        durationScrollPane.setViewportView(durationTable);
		add(durationScrollPane, BorderLayout.CENTER);
        durationTable.setName("durationTable");
        durationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        otmvTable = new EnvTable();
        
        otmvScrollPane = new JScrollPane();
        otmvScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        otmvScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        otmvScrollPane.setViewportView(otmvTable);
        add(otmvScrollPane, BorderLayout.CENTER);
        otmvTable.setName("otmvTable");
        otmvTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Setting the left viewport to the duration table's preferred size gives the split pane a
        // preferred width for the left side when it places the divider.
        durationScrollPane.getViewport().setPreferredSize(durationTable.getPreferredSize());

        mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				durationScrollPane, otmvScrollPane);
        mainSplitPane.setOneTouchExpandable(true);
        mainSplitPane.setDividerSize(7);
        // A resize weight of 0.1 gives the left side one tenth of any extra width and the right
        // side the remaining nine tenths.
        mainSplitPane.setResizeWeight(0.1);
       
        add(mainSplitPane);
    }
    
    /**
     * @return the durationTable
     */
    public EnvTable getDurationTable() {
        return durationTable;
    }

    /**
     * @return the otmvTable
     */
    public EnvTable getOtmvTable() {
        return otmvTable;
    }
    
    /**
     * @return the mainSplitPane
     */
    public JSplitPane getMainSplitPane() {
        return mainSplitPane;
    }

    /**
     * @param duration the selected duration
     */
    public void setOtmvDisplayedValue(int duration) {
        // Negative values and values above 20 produce the range title. Values from 0 to 20 show
        // the single value, for example 7 gives "Permanent OTMV values for Duration = 7".
        if (duration < 0 || duration > 20) {
            otmvScrollPane.setBorder(BorderFactory.createTitledBorder(
                "Permanent OTMV values for Duration = [0-20]"));
        } else {
            otmvScrollPane.setBorder(BorderFactory.createTitledBorder(
                "Permanent OTMV values for Duration = " + 
                (duration == -1 ? "{Several lines selected}" : duration)));
        }
    }
    
}
