/*
 * Builds a non-modal dialog that explains the abbreviations and the colour used on route track
 * labels, all taken from RouteLabelConstants. All the work happens in the constructor. Four column
 * panels are filled with "short: long" labels or a colour swatch, laid side by side in a
 * left-aligned flow and placed in the content pane. No state is kept after construction; callers
 * only show or dispose the dialog.
 */
package selveria.cfmu.chmi.view.env.rt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * LegendDialog holds the legend for the route track labels.
 * 
 */
public class LegendDialog extends JDialog {
    private static final long serialVersionUID = -6462772134071977656L;

    /**
     * LegendDialog constructer
     * 
     * @param frame
     *            A frame to place the dialog inside
     */
    public LegendDialog( Frame frame ) {
        // The owner frame is also the reference for centring the dialog further down.
        super(frame);
        // First column: six vertical and level codes, one per grid row. The 4-pixel empty border
        // keeps neighbouring columns apart, because the outer flow layout adds no gap.
        JPanel leftLabelsPanel = new JPanel(new GridLayout(6, 1));
        leftLabelsPanel.setBorder(new EmptyBorder(4, 4, 4, 4));

        // Each entry joins short code, separator and long text; for example "L FLR" + ": " +
        // "Lower Flight Level Range" gives "L FLR: Lower Flight Level Range".
        JLabel lFLRLabel = new JLabel(RouteLabelConstants.LOWER_FLIGHT_LEVEL_RANGE_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.LOWER_FLIGHT_LEVEL_RANGE_LONG);
        leftLabelsPanel.add(lFLRLabel);

        JLabel uFLRLabel = new JLabel(RouteLabelConstants.UPPER_FLIGHT_LEVEL_RANGE_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.UPPER_FLIGHT_LEVEL_RANGE_LONG);
        leftLabelsPanel.add(uFLRLabel);

        JLabel lVLLabel = new JLabel(RouteLabelConstants.LOWER_VERTICAL_LIMIT_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.LOWER_VERTICAL_LIMIT_LONG);
        leftLabelsPanel.add(lVLLabel);

        JLabel uVLLabel = new JLabel(RouteLabelConstants.UPPER_VERTICAL_LIMIT_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.UPPER_VERTICAL_LIMIT_LONG);
        leftLabelsPanel.add(uVLLabel);

        JLabel virLLabel = new JLabel(RouteLabelConstants.VIRTUAL_LENGTH_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.VIRTUAL_LENGTH_LONG);
        leftLabelsPanel.add(virLLabel);

        JLabel fLLabel = new JLabel(RouteLabelConstants.FLIGHT_LEVEL_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.FLIGHT_LEVEL_LONG);
        leftLabelsPanel.add(fLLabel);

        // Second column: direction, flight rule, RVSM and not-available codes, six rows for six
        // labels.
        JPanel rightLabelsPanel = new JPanel(new GridLayout(6, 1));
        rightLabelsPanel.setBorder(new EmptyBorder(4, 4, 4, 4));        
        
        
        JLabel westBoundLabel = new JLabel(RouteLabelConstants.WESTBOUND_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.WESTBOUND_LONG);
        rightLabelsPanel.add(westBoundLabel);

        JLabel eastBoundLabel = new JLabel(RouteLabelConstants.EASTBOUND_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.EASTBOUND_LONG);
        rightLabelsPanel.add(eastBoundLabel);

        JLabel iFRLabel = new JLabel(RouteLabelConstants.IFR_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.IFR_LONG);
        rightLabelsPanel.add(iFRLabel);

        JLabel vFRLabel = new JLabel(RouteLabelConstants.VFR_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.VFR_LONG);
        rightLabelsPanel.add(vFRLabel);

        JLabel rVSMLabel = new JLabel(RouteLabelConstants.RVSM_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.RVSM_LONG);
        rightLabelsPanel.add(rVSMLabel);

        JLabel notAvailLabel = new JLabel(RouteLabelConstants.NOT_AVAILABLE_SHORT +
                RouteLabelConstants.EQUALS_SEPERATOR + RouteLabelConstants.NOT_AVAILABLE_LONG);
        rightLabelsPanel.add(notAvailLabel);

        // Holds the seven day-type codes, so this grid has seven rows rather than six, which also
        // makes it the tallest column.
        JPanel thirdLabelsPanel = new JPanel(new GridLayout(7, 1));
        thirdLabelsPanel.setBorder(new EmptyBorder(4, 4, 4, 4));

        JLabel dLabel = new JLabel(RouteLabelConstants.DEF_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.DEF_LONG);
        thirdLabelsPanel.add(dLabel);

        JLabel kLabel = new JLabel(RouteLabelConstants.WRK_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.WRK_LONG);
        thirdLabelsPanel.add(kLabel);

        JLabel minorLabel = new JLabel(RouteLabelConstants.DBH_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.DBH_LONG);
        thirdLabelsPanel.add(minorLabel);

        JLabel equalsLabel = new JLabel(RouteLabelConstants.HOL_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.HOL_LONG);
        thirdLabelsPanel.add(equalsLabel);

        JLabel majorLabel = new JLabel(RouteLabelConstants.DAH_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.DAH_LONG);
        thirdLabelsPanel.add(majorLabel);

        JLabel fLabel = new JLabel(RouteLabelConstants.BFR_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.BFR_LONG);
        thirdLabelsPanel.add(fLabel);

        JLabel excLabel = new JLabel(RouteLabelConstants.EXC_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.EXC_LONG);
        thirdLabelsPanel.add(excLabel);

        // Colour column: only two components go into a six-row grid. They fill the top two cells
        // and line up with the first two rows of the other columns.
        JPanel colorLabelsPanel = new JPanel(new GridLayout(6, 1));
        colorLabelsPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
        
        JLabel flBlankLabel = new JLabel(RouteLabelConstants.BLANK_SHORT + RouteLabelConstants.EQUALS_SEPERATOR +
                RouteLabelConstants.BLANK_LONG);
        colorLabelsPanel.add(flBlankLabel);

        // A 14 by 14 swatch painted in the aerodrome colour. Its own flow layout has no gaps, so
        // the panel shows as just the coloured square.
        JPanel aerodromeColor = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        aerodromeColor.setBackground(RouteLabelConstants.AERODROME_COLOR);
        aerodromeColor.setPreferredSize(new Dimension(14, 14));
        JLabel aerodromeLabel = new JLabel(RouteLabelConstants.AERODROME);
        // The swatch and its caption sit on one row, 5 pixels apart.
        JPanel legendColorLabel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
        legendColorLabel.add(aerodromeColor);
        legendColorLabel.add(aerodromeLabel);
        colorLabelsPanel.add(legendColorLabel);
            
        // Add order sets left-to-right order, so the colour column appears third, between the
        // direction codes and the day-type codes.
        JPanel legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        legendPanel.add(leftLabelsPanel);
        legendPanel.add(rightLabelsPanel);
        legendPanel.add(colorLabelsPanel);
        legendPanel.add(thirdLabelsPanel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(legendPanel, BorderLayout.CENTER);
        // Centred on the owner frame. Being non-modal, the dialog lets the user keep working in
        // the frame while the legend stays open.
        setLocationRelativeTo(frame);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(false);
        // Uses a fixed starting size of 550 by 150 pixels instead of pack(), but the user may
        // resize it.
        setSize(550, 150);
        setTitle(RouteLabelConstants.LEGEND);
        setResizable(true);
    }
}
