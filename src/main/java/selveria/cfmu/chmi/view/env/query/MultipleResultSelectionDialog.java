/*
 * A modal Swing dialog asks the user to pick one EnvObjectHeader from several candidates, shown in
 * a sortable table of identifier, type and remarks. The caller builds it once with a parent frame
 * and then calls select. select fills the table, preselects the first row and blocks in setVisible
 * until the dialog is disposed. OK (or Enter in the table) stores the highlighted row in the
 * selection field, Cancel (or Escape) clears it, and select returns that field.
 */
package selveria.cfmu.chmi.view.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.MultiStringTableModel;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.ExtraInfoExtractor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MultipleResultSelectionDialog extends JDialog {

    private static final long serialVersionUID = 5992052637474435763L;

    private final MultiStringTableModel<EnvObjectHeader> model;
    private final JButton okButton;
    private final JButton cancelButton;

    /**
     * Written by the button listeners and read by select once the modal dialog has closed; null
     * means no row was chosen.
     */
    private EnvObjectHeader selection = null;

    public MultipleResultSelectionDialog(Frame parent) {
        super(parent);

        // BUILD THE DIALOG
        this.okButton = new JButton("Ok");
        okButton.setDefaultCapable(true);
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelectedRow returns a view index, which getObjectAtVisibleRow maps back to
                // the row object under the table's current sort order.
                selection = model.getObjectAtVisibleRow(model.getTable()
                        .getSelectedRow());
                // Disposing ends the modal loop, so the blocked setVisible call in select returns.
                dispose();
            }
        });
        this.cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cleared so that reusing the dialog for another select call does not return an
                // earlier choice.
                selection = null;
                dispose();
            }
        });

        EnvTable resultTable = new EnvTable();

        // A table for the EnvObjectHeader results
        model = new MultiStringTableModel<EnvObjectHeader>(new String[] {
                "Identifier", "Type", "Remarks" }, resultTable, true) {

            private static final long serialVersionUID = -7187800321299101925L;

            @Override
            protected <F> F getValueAt(EnvObjectHeader rowObject, int column,
                    Class<F> columnClass) {
                // Column numbers follow the header array: 0 is Identifier, 1 is Type, 2 is
                // Remarks; any other index is rejected.
                switch (column) {
                case 0:
                    return columnClass.cast(EnvObjectHeaderHelper
                            .getBusinessId(rowObject));
                case 1:
                    return columnClass.cast(EnvObjectHeaderHelper.getType(
                            rowObject).toString());
                case 2:
                    return columnClass.cast(ExtraInfoExtractor
                            .getInfo(rowObject));
                default:
                    throw new IndexOutOfBoundsException(Integer.toString(column));
                }
            }
        };
        // Ascending order is requested on the identifier and remarks columns; the type column gets
        // no sorting.
        model.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
        model.setSorting(2, ChmiSortableTableModel.SortingOrder.INC);

        resultTable.getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        resultTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // OK is enabled only while exactly one row is selected, so it is greyed
                        // out when the user deselects everything.
                        okButton.setEnabled(model.getTable()
                                .getSelectedRowCount() == 1);
                    }
                });

        // SCROLL PANE FOR RESULT TABLE
        JScrollPane scrollPane = new JScrollPane();
        scrollPane
                .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane
                .setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(resultTable);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(scrollPane, BorderLayout.CENTER);

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(this.okButton);
        buttonPanel.add(this.cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setTitle("Multiple results found, please select one.");

        setLocationRelativeTo(parent);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        resultTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Consuming Enter stops the table's own Enter handling, which would otherwise move
                // the selection to another row after OK fires.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    okButton.doClick();
                    evt.consume();
                }
            }
        });

        Action cancelAction = new AbstractAction("ESC Button") {
            private static final long serialVersionUID = -4410243454694429684L;

            public void actionPerformed(ActionEvent e) {
                cancelButton.doClick();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is in the dialog. The true flag
        // fires on key release, and the action's name links the input map entry to the action map
        // entry.
        resultTable
                .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke
                        .getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                        cancelAction.getValue(Action.NAME));
        resultTable.getActionMap().put(cancelAction.getValue(Action.NAME),
                cancelAction);

        // Modality is what makes setVisible in select block until one of the buttons disposes the
        // dialog.
        setModal(true);
        pack();
        // Called after pack, so the fixed 400 by 200 size replaces the packed size.
        setSize(400, 200);
    }

    public EnvObjectHeader select(Collection<EnvObjectHeader> refs) {

        // An empty collection is rejected because the first row is preselected below; a null
        // collection fails earlier at size().
        if (refs.size() == 0) {
            throw new IllegalArgumentException("Refs must have length >= 1");
        }

        // Fill the table and preselect the first row
        model.setContent(refs);
        // Selecting row 0 fires the selection listener, which enables OK, so Enter accepts the
        // first sorted row straight away.
        model.getTable().getSelectionModel().setSelectionInterval(0, 0);
        setVisible(true);

        // Returns null when the user cancelled.
        return selection;
    }

}
