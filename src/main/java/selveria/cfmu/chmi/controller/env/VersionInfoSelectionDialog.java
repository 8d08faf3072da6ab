/*
 * Modal dialog that lists the history versions of one environment object in a two-column table
 * (timestamp, user) and returns the version the user picks. select sets the title, fills the table
 * through filterVersionInfoArray, preselects the first row and shows the dialog; because the
 * dialog is modal, select returns only after it is disposed. It then returns the field set by the
 * buttons: the selected row's object on OK, or null on Cancel. Enter in the table clicks OK and
 * Escape anywhere in the dialog clicks Cancel, and OK is enabled only while exactly one row is
 * selected. Timestamps are displayed through VersionInfoTimestampFormat, where a negative value
 * marks the origin entry built by the filter.
 */
package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.cua.domain.env.VersionInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.Format;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog for selecting a history version.
 */
public class VersionInfoSelectionDialog extends JDialog {

    /**
     * Default SerialId generated.
     */
    private static final long serialVersionUID = -482041331184080781L;

    /** The version list model. */
    private final ChmiSortableTableModel<VersionInfo> model;

    /** Dialog OK button. */
    private final JButton okButton;

    /** Dialog cancel button. */
    private final JButton cancelButton;

    /** Selected VersionInfo. */
    private VersionInfo selection = null;

    /**
     * Creates the dialog.
     * @param parent parent frame
     */
    public VersionInfoSelectionDialog(final Frame parent) {
        super(parent);

        okButton = new JButton("Ok");
        okButton.setDefaultCapable(true);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // getSelectedRow gives a view index, and getObjectAtVisibleRow maps it to the
                // object under the current sorting, so the row the user sees is the one returned.
                selection = model.getObjectAtVisibleRow(model.getTable().getSelectedRow());
                dispose();
            }
        });

        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // Cleared so that select returns null for a cancelled dialog.
                selection = null;
                dispose();
            }
        });

        final EnvTable resultTable = new EnvTable();
        resultTable.setName("history_versions_table");

        
        // setup the resultTable model
        model = new ChmiSortableTableModel<VersionInfo>(new TableColumnConfigurator<?>[]{
        		// dateTime
                new TableColumnConfigurator<Long>("Date Time", Long.class, new TimestampComparator(), new TimestampRenderer(), null, null),
                // user
                new DefaultTableColumnConfigurator<String>("User", String.class, null,true)
                }, resultTable) {

            /** SerialId. */
            private static final long serialVersionUID = 8340858176462849241L;

            // All cells are read-only, so setValueAt below never needs to store anything.
            @Override
            protected boolean canEditCell(int row, int column) {
                return false;
            }

            @Override
            protected <F extends Object> void setValueAt(final VersionInfo rowObject, final F aValue, final int column) {
            }

            @Override
            protected <F> F getValueAt(final VersionInfo rowObject, final int column, final Class<F> columnClass) {
                // Column indexes follow the configurator order: 0 is the Long timestamp and 1 is
                // the String user; the cast to columnClass turns a type mismatch into a
                // ClassCastException, and any other index throws.
                switch (column) {
                case 0:
                    return columnClass.cast(rowObject.getTimestamp());
                case 1:
                    return columnClass.cast(rowObject.getUser());
                default:
                    throw new IndexOutOfBoundsException(Integer.toString(column));
                }
            }
        };
        // Under the descending timestamp order, newest versions come first, and the origin entry,
        // whose timestamp filterVersionInfoArray negates, sorts below all positive ones.
        model.setSorting(0, ChmiSortableTableModel.SortingOrder.DEC);
        model.setSorting(1, ChmiSortableTableModel.SortingOrder.INC);
        
        resultTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        resultTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e) {
                // Single selection mode allows only zero or one selected row, so OK is disabled
                // exactly when nothing is selected.
                okButton.setEnabled(model.getTable().getSelectedRowCount() == 1);
            }
        });
        
        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(resultTable);

        // Table fills the centre; OK and Cancel sit centred along the bottom.
        getContentPane().setLayout(new BorderLayout());

        getContentPane().add(scrollPane, BorderLayout.CENTER);
        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        setName("history_versions_dialog");
        setTitle("History Versions");
        setLocationRelativeTo(parent);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Enter clicks OK, and consuming the event stops JTable's own Enter binding from moving
        // the selection to the next row before the dialog closes.
        resultTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    okButton.doClick();
                    evt.consume();
                }
            }
        });
        final Action cancelAction = new AbstractAction("ESC Button") {
            /** Serial Id. */
            private static final long serialVersionUID = 7313302809234706745L;

            @Override
            public void actionPerformed(final ActionEvent e) {
                cancelButton.doClick();
            }
        };
        // Bound in WHEN_IN_FOCUSED_WINDOW and on key release, so releasing Escape anywhere in the
        // dialog clicks Cancel; the action's name links the input map entry to the action map
        // entry.
        resultTable.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true),
                        cancelAction.getValue(Action.NAME));
        resultTable.getActionMap().put(cancelAction.getValue(Action.NAME), cancelAction);

        // Modal, so setVisible(true) in select blocks until one of the buttons or the close box
        // disposes the dialog.
        setModal(true);
        pack();
        // The fixed 400×200 size replaces the size computed by pack.
        setSize(400, 200);
    }

    /**
     * @param ref the object header.
     * @param versionInfos the {@link VersionInfo} array.
     * @return as a selected VersionInfo value or null if dialog is cancelled
     */
    public VersionInfo select(final EnvObjectHeader ref, final VersionInfo[] versionInfos) {
        // The title combines the object's short type format and its business id.
        setTitle(EnumFormats.ENV_OBJECT_TYPE_SHORT_FORMAT.format(EnvObjectHeaderHelper.getType(ref)) + " " +
        		EnvObjectHeaderHelper.getBusinessId(ref) + " History Versions");        
        model.setContent(filterVersionInfoArray(versionInfos));
        // The first visible row, normally the newest version, is preselected so that OK or Enter
        // works at once.
        model.getTable().getSelectionModel().setSelectionInterval(0, 0);
        setVisible(true);
        return selection;
    }

    
    /**
     * Natural Long ordering for the timestamp column; negative origin timestamps order below all
     * real ones.
     */
    private class TimestampComparator implements Comparator<Long> {

        @Override
        public int compare(Long o1, Long o2) {
            return o1.compareTo(o2);
        }

    }

    /** Timestamp cell renderer. */
    private class TimestampRenderer extends DefaultTableCellRenderer {

        /** SerialID. */
        private static final long serialVersionUID = -4136825332143066816L;

        /** Timestamp formatter. */
        private final Format formatter = new VersionInfoTimestampFormat();

        /**
         * Constructor.
         */
        public TimestampRenderer() {
            super();
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
                final boolean hasFocus, final int row, final int column) {
            // A null cell shows as empty; any other value goes through VersionInfoTimestampFormat,
            // which prefixes negative timestamps with "< ".
            String val = value == null ? "" : formatter == null ? value.toString() : formatter.format(value);
            return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
        }
    }

    /**
     * Keeps the versions having a new state id and appends a copy of the oldest one
     * holding its previous state, marked by a negated timestamp.
     */
    public static List<VersionInfo> filterVersionInfoArray(VersionInfo[] versionInfos) {
        // Example: A (timestamp 100, old "s1", new "s2"), B (timestamp 200, old "s2", new "s3")
        // and C (timestamp 150, new "") give [A, B, A'], where C is dropped and A' has timestamp
        // -100 and new state id "s1".
        List<VersionInfo> filterVersionInfos = new ArrayList<VersionInfo>();
        VersionInfo oldestVersionInfo = null;
        // A null array or null elements are skipped, so the result can be an empty list but is
        // never null.
        if (versionInfos != null) {
            for (VersionInfo versionInfo : versionInfos) {
                if (versionInfo != null) {
                    if (versionInfo.getNewStateId() != null && versionInfo.getNewStateId().length() != 0) {
                        // The strict comparison keeps the first entry met when several share the
                        // lowest timestamp.
                        if (oldestVersionInfo == null || oldestVersionInfo.getTimestamp() > versionInfo.getTimestamp()) {
                            oldestVersionInfo = versionInfo;
                        }
                        filterVersionInfos.add(versionInfo);
                    }
                }
            }
        }
        // The origin entry is added only when the oldest kept version has a non-empty old state
        // id; with no kept version nothing is appended.
        if (oldestVersionInfo != null && (oldestVersionInfo.getOldStateId() != null && oldestVersionInfo.getOldStateId().length() != 0)) {
            VersionInfo originVersionInfo = oldestVersionInfo.copy();
            // Negating the timestamp lets the renderer show it as "< date" and makes it sort below
            // every real version.
            originVersionInfo.setTimestamp(-originVersionInfo.getTimestamp());
            originVersionInfo.setNewStateId(originVersionInfo.getOldStateId());
            filterVersionInfos.add(originVersionInfo);
        }
        return filterVersionInfos;
    }
    
}
