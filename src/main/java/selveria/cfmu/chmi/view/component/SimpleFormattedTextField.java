package selveria.cfmu.chmi.view.component;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatter;

/**
 * Plain text field (its value is its text) that tells whether the user changed the text since it
 * was set or since the last {@link #reset()}.
 */
public class SimpleFormattedTextField extends EnvFormattedTextField {

    private static final long serialVersionUID = 1L;

    private boolean edited = false;

    private boolean settingText = false;

    /**
     * An empty field.
     */
    public SimpleFormattedTextField() {
        // DefaultFormatter makes the value the text itself.
        super(new DefaultFormatter());
        // Inserts and removals count as edits. changedUpdate carries only attribute changes, so it
        // is ignored.
        getDocument().addDocumentListener(new DocumentListener() {

            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    private void changed() {
        // Changes made while setText runs come from the program, not the user.
        if (!settingText) {
            edited = true;
        }
    }

    /**
     * Sets the text; this is not an edition.
     */
    @Override
    public void setText(String text) {
        // Replacing the text fires removal and insertion events synchronously, and this flag hides
        // them from changed().
        settingText = true;
        try {
            super.setText(text);
        } finally {
            // Cleared in finally, so a failing setText cannot leave later user edits unnoticed.
            settingText = false;
        }
        // Setting the text also drops any earlier edit.
        edited = false;
    }

    /**
     * @return true when the user changed the text since it was set or reset
     */
    public boolean isEdited() {
        return edited;
    }

    /**
     * Forgets the changes made so far: the field is no longer edited. The text is kept.
     */
    public void reset() {
        edited = false;
    }
}
