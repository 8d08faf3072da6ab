package selveria.cfmu.chmi.controller.env.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;

/**
 * Table cell editor of a value typed in a formatted text field, with a "..." button opening a
 * dialogue (a panel of the subclass) for the forms the text cannot hold. The dialogue opens at once
 * when the value is of such a form.
 *
 * @param <T> the type of the value
 * @param <P> the type of the panel of the dialogue
 */
public abstract class DialogueTableCellEditor<T, P extends JComponent> extends AbstractCellEditor implements
        TableCellEditor {

    private static final long serialVersionUID = 1L;

    /** The value being edited. */
    protected T value;

    private final ChmiFormattedTextField field;

    private final JButton button = new JButton("...");

    private final JPanel component = new JPanel(new BorderLayout());

    private JTable table;

    /**
     * @param formatter the formatter of the text field
     */
    public DialogueTableCellEditor(ChmiMaskFormatter formatter) {
        field = new ChmiFormattedTextField(formatter);
        field.setBorder(null);
        button.setMargin(new java.awt.Insets(0, 2, 0, 2));
        component.add(field, BorderLayout.CENTER);
        component.add(button, BorderLayout.EAST);
        field.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
        button.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showDialogue();
            }
        });
    }

    /**
     * @return the panel of the dialogue, showing {@link #value}
     * @throws ParseException if the panel cannot be built
     */
    protected abstract P createPanel() throws ParseException;

    /**
     * @param panel the panel of the dialogue, after OK
     * @return the value it holds, or null when it is not complete
     */
    protected abstract T getValue(P panel);

    /**
     * @return true when {@link #value} can only be edited in the dialogue
     */
    protected abstract boolean autoShowDialogue();

    /**
     * @param show true to show the "..." button
     */
    protected void showButton(boolean show) {
        button.setVisible(show);
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // A mouse starts editing only on a double click. Keyboard starts, and starts with no
        // event, are always allowed.
        return !(anEvent instanceof MouseEvent) || ((MouseEvent) anEvent).getClickCount() >= 2;
    }

    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
            int column) {
        this.table = table;
        this.value = (T) value;
        field.setValue(value);
        // The field shows the value even when the dialogue is about to open over it.
        if (value != null && autoShowDialogue()) {
            // Opened later so the table installs and shows the editor first. A modal dialogue
            // opened here would block before editing had begun.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    showDialogue();
                }
            });
        }
        return component;
    }

    private void showDialogue() {
        P panel;
        try {
            panel = createPanel();
        } catch (ParseException e) {
            // Turned unchecked because the button listener and the later runnable cannot throw
            // ParseException.
            throw new IllegalStateException(e);
        }
        int answer = JOptionPane.showConfirmDialog(table, panel, "Edit", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE);
        // Cancel and an incomplete panel both give null, which cancels editing and leaves the cell
        // unchanged.
        T edited = answer == JOptionPane.OK_OPTION ? getValue(panel) : null;
        if (edited != null) {
            value = edited;
            field.setValue(edited);
            // Fired directly, not through stopCellEditing, which would parse the text again and
            // replace a value the text cannot hold.
            fireEditingStopped();
        } else {
            cancelCellEditing();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean stopCellEditing() {
        try {
            field.commitEdit();
        } catch (ParseException e) {
            // The editor stays open while the text does not parse.
            return false;
        }
        // The parsed text replaces any value set earlier by the dialogue.
        value = (T) field.getValue();
        return super.stopCellEditing();
    }

    public Object getCellEditorValue() {
        return value;
    }
}
