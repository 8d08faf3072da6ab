/*
 * Shows, after a commit, the items of a ValidationReport in a modal table dialog. Above the table
 * sits a red heading that says warnings when the report's most serious classification is WARNING
 * and errors otherwise. Both constructors store the owner and hand off to initDialog. initDialog
 * builds the table model, fills it, sizes the dialog from the total message length and wires the
 * panel's close button to dispose. The overridden dispose unregisters that listener, and the
 * private renderer wraps column 1 text and resizes each row to fit it.
 */
package selveria.cfmu.chmi.view.env.process.common;

import selveria.cfmu.chmi.controller.env.process.model.ValidationReportTableModel;
import selveria.cfmu.chmi.task.env.EnvTaskHelper;
import selveria.cfmu.chmi.view.env.process.minor.ValidationReportPanel;
import selveria.cfmu.cua.domain.env.common.ValidationClassification;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.common.ValidationReportItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CommitErrorsDialog extends JDialog {

    private static final long serialVersionUID = -7477732897803338086L;
    private ValidationReportTableModel model;
    private ValidationReportPanel validationReportPanel;
    private AbstractAction closeAction;

    /**
     * The owner window is kept so that initDialog can centre the dialog on it as its last step.
     */
    private final Window owner;


    public CommitErrorsDialog(Dialog owner, ValidationReport report) {
        super(owner, true);
        this.owner = owner;

        initDialog(report);
    }

    public CommitErrorsDialog(final Frame owner,
            final ValidationReport report) {
        super(owner, true);
        this.owner = owner;

        initDialog(report);
    }

    private void initDialog(ValidationReport report) {
        setTitle("Minor Data Release Validation Report");
        final JPanel content = new JPanel(new BorderLayout());
        String errorMsg = "Errors occurred during the commit operation";
        // The heading defaults to the error text and switches only on WARNING; every other
        // classification keeps the error wording.
        if (EnvTaskHelper.getMostSeriousError(report) == ValidationClassification.WARNING)
            errorMsg = "Warnings occurred during the commit operation";
        final JLabel errorLabel = new JLabel(errorMsg, SwingConstants.CENTER);
        errorLabel.setFont(errorLabel.getFont().deriveFont(Font.BOLD));
        errorLabel.setForeground(Color.RED);

        validationReportPanel = new ValidationReportPanel();
        model = new ValidationReportTableModel(validationReportPanel.getErrorsTable());
        model.getTable().getSelectionModel().setSelectionMode(
                ListSelectionModel.SINGLE_SELECTION);
        // Column index 1 gets the wrapping renderer, so the model needs at least two columns.
        model.getTable().getColumnModel().getColumn(1).
                setCellRenderer(new MultiLineTableCellRenderer());

        // The same array fills the table and feeds the size calculation below.
        final ValidationReportItem[] items = report.getErrors();
        model.setContent(items);

        closeAction =  new AbstractAction(){
            private static final long serialVersionUID = -5936704700666009671L;
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        };

        validationReportPanel.getCloseButton().addActionListener(closeAction);

        // grow the dialog with the total length of the messages, capped at 600
        int chars = 0;
        // Messages that are null add nothing to the count.
        for(ValidationReportItem item: items)
            if(item.getErrorMessage() != null)
                chars += item.getErrorMessage().length();

        int height = 200;

        // Integer division. For example, 1400 characters gives 1400/70 − 10 = 10 extra lines, so
        // the height is 200 + 70 = 270. Totals of 769 characters or fewer leave extraLines at 0 or
        // below, so the height stays 200.
        int extraLines = (chars / 70) - 10;

        if(extraLines > 0) {
            height += (extraLines * 7);
            // The cap first applies at 58 extra lines, about 4760 characters, where 200 + 406
            // would exceed 600.
            if(height > 600) {
                height = 600;
            }
        }

        setSize(new Dimension(620, height));
        // With resizing off, long content stays inside the table's scroll area instead of growing
        // the window.
        setResizable(false);

        content.add(errorLabel, BorderLayout.NORTH);
        content.add(validationReportPanel, BorderLayout.CENTER);

        setContentPane(content);
        setLocationRelativeTo(owner);
    }

    /**
     * Removes the close listener after disposal. Calling dispose a second time only tries to
     * remove a listener that is already gone.
     */
    @Override
    public void dispose() {
        super.dispose();
        validationReportPanel.getCloseButton().removeActionListener(
                closeAction);
    }


    /**
     * One JTextArea instance renders every cell of its column, reconfigured on each call. It wraps
     * at word boundaries.
     */
    private class MultiLineTableCellRenderer extends JTextArea implements TableCellRenderer {

        private static final long serialVersionUID = -8348837820162979472L;
        private final DefaultTableCellRenderer adaptee = new DefaultTableCellRenderer();

        public MultiLineTableCellRenderer ()
        {
            setLineWrap(true);
            setWrapStyleWord(true);
        }

        public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            setText(value==null ? "" : value.toString());
            // The default renderer is run only to pick up the table's usual font and its selection
            // and focus colours. Its returned component is discarded, and those values are copied
            // onto this text area.
            adaptee.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setFont(adaptee.getFont());
            setBackground(adaptee.getBackground());
            setForeground(adaptee.getForeground());
            TableColumnModel columnModel = table.getColumnModel();
            // Fixing the width to the column width and allowing a huge height makes the preferred
            // height reflect the number of wrapped lines at that width.
            setSize(columnModel.getColumn(column).getWidth(), 100000);
            int height_wanted = (int)getPreferredSize().getHeight();
            // setRowHeight makes the table lay out and repaint, which calls this renderer again.
            // The equality check stops that second call from resizing once more.
            if (height_wanted != table.getRowHeight(row))
                table.setRowHeight(row, height_wanted);
            return this;
        }

    }

}
