/*
 * Shows a modal dialog while a minor data release is still open. It has fixed explanatory text at
 * the top, a table of pending changes in the middle, and Rollback, Cancel and Commit buttons at
 * the bottom. The constructor builds all of this but sets no table model and attaches no
 * listeners. The caller fills drTable and decides what each button does, reaching them through the
 * getters.
 */
package selveria.cfmu.chmi.view.env.process.common;

import selveria.cfmu.chmi.log.LoggerAccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Dialog box which displays to the user the content of the Minor data release
 * pending tables
 */
public class MinorDrContentDialog extends JDialog {
    
    private static final long serialVersionUID = -7605558973220888642L;

    private JTextPane msgTextPane;

    private JTable drTable;

    private JButton rollbackButton;

    private JButton cancelButton;

    private JButton commitButton;

    public MinorDrContentDialog(Frame parent) {
        super(parent);
        setTitle("Minor Data Release Content");
        msgTextPane = new JTextPane();
        msgTextPane.setPreferredSize(new Dimension(250, 80));
        // Disabled so the message cannot be edited. Its background is copied from the parent so it
        // blends in like a label.
        msgTextPane.setEnabled(false);
        msgTextPane.setBackground(parent.getBackground());

        // alignment
        SimpleAttributeSet set = new SimpleAttributeSet();
        StyleConstants.setAlignment(set, StyleConstants.ALIGN_LEFT);
        StyleConstants.setLeftIndent(set, 5);
        // With replace set to true, left alignment and a 5-point left indent become the document's
        // paragraph attributes before any text is inserted. The insert below reuses them.
        msgTextPane.setParagraphAttributes(set, true);

        // copies message into the jtextpane
        StyledDocument doc = msgTextPane.getStyledDocument();
        String message = "You are still in the context of a Minor Data Release.\n"
                + "Hereunder, the list of possible uncommitted changes.\n"
                + "Please select Rollback, Cancel or Commit.";
        try
        {
            // Inserts at the end of the still empty document, offset 0. A BadLocationException is
            // only logged, and the dialog is still built with an empty message.
            doc.insertString(doc.getLength(), message, msgTextPane.getParagraphAttributes());
        } catch (BadLocationException e)
        {
            LoggerAccess.getLogger().log("Unexpected exception occured : ", e);
        }

        drTable = new JTable();
        // The component name lets other code find this table by name.
        drTable.setName("DataReleaseTable");
        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(drTable);
        scrollPane
                .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

        rollbackButton = new JButton("Rollback");
        cancelButton = new JButton("Cancel");
        commitButton = new JButton("Commit");
        final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(rollbackButton);
        buttonPanel.add(cancelButton);
        buttonPanel.add(commitButton);

        // JDialog.add goes to the content pane, whose default layout is BorderLayout, so these
        // constraints apply.
        add(msgTextPane, BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);

        
        setModal(true);
        setSize(600, 270);
        // A null argument centres the dialog on the screen, not on the parent frame.
        setLocationRelativeTo(null);
    }

    public JButton getRollbackButton() {
        return rollbackButton;
    }

    public JButton getCommitButton() {
        return commitButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JTable getDrTable() {
        return drTable;
    }

    
}
