/*
 * Builds an availability panel with a form row on top and a vertically scrolling availability
 * table below it. The form row holds start and end date fields and a Get Availability button.
 * Every component gets a name, and the getters return the same instances so callers can read the
 * dates, react to the button and fill the table. Nothing here does any of that itself.
 */
package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Create the CRSA Availability panel.
 */
public class AsCrsaAvailabilityPanel extends JPanel {
    private static final long serialVersionUID = 3216159350856869219L;

    private final EnvTable availabilityTable;

    private final JButton getAvailabilityButton;

    private final EnvStdTextField startTextField;

    private final EnvStdTextField endTextField;

    public AsCrsaAvailabilityPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder("Availability"));
        getAvailabilityButton = new JButton("Get Availability");
        getAvailabilityButton.setName("getAvailabilityButton");
        startTextField = new EnvStdTextField(15);
        startTextField.setName("startTextField");
        endTextField = new EnvStdTextField(15);
        endTextField.setName("endTextField");

        final JPanel expandPanel = new JPanel(new GridBagLayout());
        final GridBagConstraints gc = new GridBagConstraints();
        // Every cell shares these insets: 3 pixels above, 5 left, 2 below and 5 right.
        gc.insets = new Insets(3, 5, 2, 5);

        // row 1
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        expandPanel.add(new JLabel("Start Date:"), gc);
        gc.gridx++;
        expandPanel.add(startTextField, gc);
        gc.gridx++;
        expandPanel.add(new JLabel("End Date"), gc);
        gc.gridx++;
        expandPanel.add(endTextField, gc);
        // The empty filler panel takes all spare width with weight 1.0, which pushes the button to
        // the right edge. For example, a 700-pixel row whose other cells need 500 gives the filler
        // 200.
        gc.weightx = 1.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridx++;
        expandPanel.add(new JPanel(), gc);
        // Reset before adding the button so it keeps its preferred size instead of stretching like
        // the filler.
        gc.weightx = 0;
        gc.fill = GridBagConstraints.NONE;
        gc.gridx++;
        expandPanel.add(getAvailabilityButton, gc);

        // Availability table
        availabilityTable = new EnvTable();
        availabilityTable.setName("availabilityTable");
        final JScrollPane availabilityPane = new JScrollPane();
        availabilityPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        availabilityPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        availabilityPane.setViewportView(availabilityTable);

        add(expandPanel, BorderLayout.NORTH);
        add(availabilityPane, BorderLayout.CENTER);
    }


    public EnvTable getAvailabilityTable() {
        return availabilityTable;
    }

    public JButton getGetAvailabilityButton() {
        return getAvailabilityButton;
    }

    public EnvStdTextField getStartTextField() {
        return startTextField;
    }

    public EnvStdTextField getEndTextField() {
        return endTextField;
    }


}
