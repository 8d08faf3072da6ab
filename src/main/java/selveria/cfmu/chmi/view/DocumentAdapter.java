package selveria.cfmu.chmi.view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * Document listener that reports every change of the text, with the new text, to
 * {@link #textChanged(String)}.
 */
public abstract class DocumentAdapter implements DocumentListener {

    /**
     * Called after each change of the text.
     *
     * @param newText the text after the change
     */
    protected abstract void textChanged(String newText);

    private void changed(DocumentEvent e) {
        try {
            // The whole text is read on every event, not just the changed part. A replacement made
            // of a removal and an insertion is reported twice, including the text in between.
            textChanged(e.getDocument().getText(0, e.getDocument().getLength()));
        } catch (BadLocationException ex) {
            // Offsets 0 to the document length are always in range, so this is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(ex);
        }
    }

    public void insertUpdate(DocumentEvent e) {
        changed(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changed(e);
    }

    /**
     * Attribute changes also report, with the text unchanged.
     */
    public void changedUpdate(DocumentEvent e) {
        changed(e);
    }
}
