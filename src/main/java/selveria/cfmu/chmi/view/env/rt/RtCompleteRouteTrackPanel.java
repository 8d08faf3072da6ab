/*
 * Frames the complete route track: a white, left-aligned flow panel inside a vertically scrolling
 * pane. Above it sit a published/non-published option on the left and an aerodrome colour key on
 * the right. Callers add track components to the flow panel and read the option through the
 * getters.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.BinaryOptionPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * RtCompleteRouteTrackPanel holds the scrollable flow panel of the complete route track,
 * with a published option and an aerodrome legend on top.
 * 
 */
public class RtCompleteRouteTrackPanel extends JPanel {

    private static final long serialVersionUID = -6977676309940516742L;

    private JPanel flowPanel;
    private JPanel legendPanel;
    private BinaryOptionPanel publishedOptionPanel;

    public RtCompleteRouteTrackPanel() {
        super(new BorderLayout());
        publishedOptionPanel = new BinaryOptionPanel("Published (*)","Non-published (*)");
        legendPanel = createAerodromeLegend();
        // Components get one-pixel gaps. The fixed preferred size of 100 by 1200 sets the
        // scrollable area, so it stays 1200 pixels tall however many components are added.
        flowPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
        // The name lets other code find this panel by component name.
        flowPanel.setName("completeRouteTrackFlowPanel");
        flowPanel.setBackground(Color.white);
        flowPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        flowPanel.setPreferredSize(new Dimension(100, 1200));

        JScrollPane scrollPane = new JScrollPane(flowPanel);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        JPanel enclosingPanel = new JPanel();
        enclosingPanel.setLayout(new BorderLayout());
        enclosingPanel.add(scrollPane);

        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(publishedOptionPanel, BorderLayout.WEST);
        northPanel.add(legendPanel, BorderLayout.EAST);

        add(northPanel, BorderLayout.NORTH);
        add(enclosingPanel, BorderLayout.CENTER);
    }

    public JPanel getFlowPanel() {
        return flowPanel;
    }

    public JPanel getLegendPanel() {
        return legendPanel;
    }

    public BinaryOptionPanel getPublishedOptionPanel() {
        return publishedOptionPanel;
    }

    /**
     * Static, so it is set when the class loads, before the constructor calls
     * createAerodromeLegend, even though it is declared below the constructor. It has the same RGB
     * values as RouteLabelConstants.AERODROME_COLOR.
     */
    public static final Color AERODROME_COLOR = new Color(245, 245, 220);

    private static JPanel createAerodromeLegend() {
        // The outer flow leaves 25 pixels horizontally and 5 vertically around the key; inside it,
        // a 14 by 14 swatch sits beside the caption.
        JPanel insetPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 25, 5));
        JPanel legendPanel = new JPanel(new FlowLayout());
        JPanel legend = new JPanel();
        legend.setBackground(AERODROME_COLOR);
        legend.setPreferredSize(new Dimension(14, 14));
        JLabel legendLabel = new JLabel("Aerodrome");
        legendPanel.add(legend);
        legendPanel.add(legendLabel);
        insetPanel.add(legendPanel);
        return insetPanel;
    }
}
