package selveria.cfmu.chmi.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import selveria.cfmu.chmi.view.component.EnvTable;

/**
 * Modal dialog choosing one row of a table (of data modification requests, for example), with OK
 * and Cancel buttons. The caller gives the table its model and the buttons their actions.
 */
public class DRSelectionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final EnvTable drTable = new EnvTable();

    private final JButton okButton = new JButton("OK");

    private final JButton cancelButton = new JButton("Cancel");

    /**
     * @param owner the owner frame
     * @param title the title
     */
    public DRSelectionDialog(Frame owner, String title) {
        // True makes the dialog modal, so showing it blocks the caller until the dialog is hidden.
        super(owner, title, true);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(okButton);
        buttons.add(cancelButton);
        JScrollPane scrollPane = new JScrollPane(drTable);
        // Because pack uses preferred sizes, this size sets the size of the table area in the
        // packed dialog.
        scrollPane.setPreferredSize(new Dimension(450, 250));
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter pressed anywhere in the dialog fires the OK button.
        getRootPane().setDefaultButton(okButton);
        // Pack runs after the content is added, and the dialog is placed relative to the owner
        // only after its final size is known.
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * @return the table of the rows to choose from
     */
    public EnvTable getDrTable() {
        return drTable;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
