/*
 * Shows the result of a route expansion. A header shows the track portion bounds, id and period,
 * plus a disabled country field for special dates; below it sits a striped table of the expanded
 * time table. The constructor only lays out empty components, and callers fill the labels, field
 * and table through the getters after construction. The dialog is disposed on close and sized by
 * pack from its 570 by 350 preferred size.
 */
package selveria.cfmu.chmi.view.env.rt;

import selveria.cfmu.chmi.view.component.CustomStripingEnvTable;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * RouteExpandResultDialog hold Route expansion information.
 * 
 */
public class RouteExpandResultDialog extends JDialog {

    private static final long serialVersionUID = 2054947866663216969L;
    private EnvTable applicabilityTable;
    private JLabel fromLabel;
    private JLabel toLabel;
    private JLabel idLabel;
    private JLabel periodLabel;
    private EnvStdTextField countryTextField;

    /**
     * RouteExpandResultDialog constructer
     * 
     * @param frame A frame to place the dialog inside
     */
    public RouteExpandResultDialog( Frame frame ) {
        super(frame);
        setLayout(new BorderLayout());
        setTitle("Expansion result");
        setPreferredSize(new Dimension(570, 350));

        JPanel applicabilityPanel = new JPanel(new BorderLayout());

        // Stripe colouring and row boxing are keyed on the last two model columns, so the model
        // given to this table must put those keys there. For example, with five columns, column 3
        // drives colour and column 4 drives boxing.
        applicabilityTable = new CustomStripingEnvTable<String>() {
            private static final long serialVersionUID = 3189768989204382676L;

            protected int getColouringPivotColumn() {
                return getModel().getColumnCount() - 2;
            }

            protected int getBoxingPivotColumn() {
                return getModel().getColumnCount() - 1;
            }
            
            // Stripes alternate on the parity of the position that getPositionInModel returns for
            // the cell content: even positions are coloured, odd ones are not.
            protected boolean isColoredStripe(String content) {
                return getPositionInModel(content) % 2 == 0;
            }

            // Rows whose pivot contents are equal strings count as one related group. The current
            // value must not be null, since equals is called on it.
            protected boolean isFollowingRelatedRow(String current, String previous) {
                return current.equals(previous);
            }

        };

        JScrollPane scrollPane = new JScrollPane();
        Border lineBorder = new LineBorder(Color.black);
        scrollPane.setBorder(new TitledBorder(lineBorder, "Expanded Time Table"));
        // Horizontal scrolling is turned off; only a vertical scrollbar appears, and only when
        // rows overflow.
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(applicabilityTable);
        applicabilityPanel.add(scrollPane, BorderLayout.CENTER);

        fromLabel = new JLabel();
        toLabel = new JLabel();
        idLabel = new JLabel();
        periodLabel = new JLabel();

        // Setting 15 columns and disabling the field makes it display-only and sized for 15
        // characters. Its text is set by callers through getCountryTextField.
        countryTextField = new EnvStdTextField(15, 2, false);
        countryTextField.setColumns(15);
        countryTextField.setEnabled(false);

        JPanel northPanel = new JPanel(new BorderLayout());
        JPanel northNorthPanel = new JPanel(new GridBagLayout());
        Border lineBorder2 = new LineBorder(Color.black);
        northNorthPanel.setBorder(new TitledBorder(lineBorder2, "Expand on"));
        // One GridBagConstraints is reused throughout. Column 0 holds right-aligned captions,
        // column 1 holds the matching value labels left-aligned on the same rows, and column 2
        // holds a filler.
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(3, 5, 2, 5);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.EAST;
        northNorthPanel.add(new JLabel("Track Portion From:"), gc);
        gc.gridy++;
        northNorthPanel.add(new JLabel("Track Portion To:"), gc);
        gc.gridy++;
        northNorthPanel.add(new JLabel("Id:"), gc);
        gc.gridy++;
        northNorthPanel.add(new JLabel("Period:"), gc);

        gc.gridy++;

        gc.fill = GridBagConstraints.VERTICAL;
        gc.weighty = 1.0;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridx++;
        gc.gridy = 0;

        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.NONE;
        northNorthPanel.add(fromLabel, gc);
        gc.gridy++;
        northNorthPanel.add(toLabel, gc);
        gc.gridy++;
        northNorthPanel.add(idLabel, gc);
        gc.gridy++;
        northNorthPanel.add(periodLabel, gc);

        gc.gridy++;

        // An empty panel with weightx 1 in a third column takes all spare width, which keeps
        // captions and values packed against the left side.
        gc.gridx++;
        gc.gridy = 0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        northNorthPanel.add(new JPanel(), gc);

        JPanel northSouthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        northSouthPanel.add(new JLabel("Special dates for Country: "));
        northSouthPanel.add(countryTextField);

        northPanel.add(northNorthPanel, BorderLayout.CENTER);
        northPanel.add(northSouthPanel, BorderLayout.SOUTH);

        add(applicabilityPanel, BorderLayout.CENTER);
        add(northPanel, BorderLayout.NORTH);

        // Closing disposes the dialog; pack then sizes it from the preferred size set at the top.
        setLocationRelativeTo(frame);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        pack();

    }

    public JLabel getIdLabel() {
        return idLabel;
    }

    public JLabel getPeriodLabel() {
        return periodLabel;
    }
    
    public JLabel getFromLabel() {
        return fromLabel;
    }

    public JLabel getToLabel() {
        return toLabel;
    }

    public EnvStdTextField getCountryTextField() {
        return countryTextField;
    }

    public EnvTable getApplicabilityTable() {
        return applicabilityTable;
    }
}
