/*
 * Shows an EnvTable in a scroll pane, with two labels above it: the data-release label over the
 * date label. Both labels stay empty until other code sets them through the getters. The
 * constructor calls initTable first, because the scroll pane takes table as its view.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.chmi.view.component.EnvTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class for holding a list of env objects.
 */
public class EnvObjectListPanel extends JPanel
{

    private static final long serialVersionUID = 5119051642813000249L;

    /**
     * Protected and assigned in initTable, so a subclass can supply its own EnvTable.
     */
    protected EnvTable table = null;
    private final JLabel drLabel;
    private final JLabel dateLabel;

    public EnvObjectListPanel()
    {
        initTable();

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(table);

        dateLabel = new JLabel();
        drLabel = new JLabel();

        JPanel labelPanel = new JPanel(new GridBagLayout());

        GridBagConstraints gc = new GridBagConstraints();

        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        labelPanel.add(drLabel, gc);

        gc.gridy++;
        labelPanel.add(dateLabel, gc);

        // The filler in column 1 takes all spare width, keeping both labels at the left.
        gc.gridx++;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0d;
        labelPanel.add(new JPanel(), gc);

        this.setLayout(new BorderLayout());

        this.add(scrollPane, BorderLayout.CENTER);
        this.add(labelPanel, BorderLayout.NORTH);

        scrollPane.setPreferredSize(new Dimension(520, 500));

    }

    public JLabel getDataReleaseLabel()
    {
        return drLabel;
    }

    public JLabel getDateLabel()
    {
        return dateLabel;
    }

    public EnvTable getTable()
    {
        return table;
    }

    /**
     * Called from the superclass constructor, so an override runs before the subclass's own field
     * initialisers and must not rely on them.
     */
    protected void initTable()
    {
        table = new EnvTable();
    }

}
