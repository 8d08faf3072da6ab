/*
 * Base for availability panels that share one layout: an Expand button at the top right, and below
 * it a Basic Availability box with a yes/no applicability choice above a scrollable availability
 * table. Subclasses supply the outer border title and the names of the table and combo box through
 * three abstract methods, which the constructor calls while building. The getters return the same
 * button, combo box and table each time, so callers can attach listeners and load data.
 */
package selveria.cfmu.chmi.view.env.as;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.YesNoComboBox;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public abstract class AbstractErsaErasCrasAvailabilityPanel extends JPanel {
    private static final long serialVersionUID = -5893910788553048197L;

    private final EnvTable availabilityTable; //NOSONAR

    private final JButton expandButton;

    private final YesNoComboBox applicabilityComboBox;

    /**
     * Calls getTitle, getTableName and getComboName before any subclass field initializer has run,
     * so implementations must return values that do not depend on subclass instance fields.
     */
    public AbstractErsaErasCrasAvailabilityPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createTitledBorder(getTitle()));

        expandButton = new JButton("Expand");
        expandButton.setName("expandButton");
        // A right-aligned flow keeps the button at the panel's right edge at its preferred size.
        final JPanel expandPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        expandPanel.add(expandButton);

        availabilityTable = new EnvTable();
        availabilityTable.setName(getTableName());
        final JScrollPane availabilityPane = new JScrollPane();
        availabilityPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        availabilityPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        availabilityPane.setViewportView(availabilityTable);

        applicabilityComboBox = new YesNoComboBox();
        applicabilityComboBox.setName(getComboName());
        final JPanel applicabilityPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        applicabilityPanel.add(new JLabel("Applicable during Basic Availability"));
        applicabilityPanel.add(applicabilityComboBox);

        final JPanel basicAvailabilityPanel = new JPanel(new BorderLayout());
        basicAvailabilityPanel.setBorder(BorderFactory.createTitledBorder("Basic Availability"));
        basicAvailabilityPanel.add(applicabilityPanel, BorderLayout.NORTH);
        basicAvailabilityPanel.add(availabilityPane, BorderLayout.CENTER);

        add(expandPanel, BorderLayout.NORTH);
        add(basicAvailabilityPanel, BorderLayout.CENTER);
    }

    /**
     * Called once, from the constructor; the result becomes the outer border's title, and a
     * different value returned later is not picked up.
     */
    protected abstract String getTitle();

    protected abstract String getTableName();

    protected abstract String getComboName();

    public YesNoComboBox getApplicabilityComboBox() {
        return applicabilityComboBox;
    }

    public EnvTable getAvailabilityTable() {
        return availabilityTable;
    }

    public JButton getExpandButton() {
        return expandButton;
    }
}
