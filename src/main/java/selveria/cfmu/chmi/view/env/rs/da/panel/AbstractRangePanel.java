/*
 * Turns edits in a lower and an upper formatted text field into lowerChanged/upperChanged calls
 * for subclasses. Each field's document listener sets a per-field dirty flag. In immediate mode it
 * also calls the callback at once; in deferred mode the focus-loss listeners consume the flag
 * instead. An action event such as Enter consumes the flag in both modes.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.chmi.format.ChmiMaskFormatter;
import selveria.cfmu.chmi.util.Editable;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Two formatted text fields, each with its own formatter. Subclasses get lowerChanged/upperChanged
 * callbacks either on every edit or, when updateOnFocusChanged is true, only on focus loss or
 * action.
 */
public abstract class AbstractRangePanel extends JPanel implements Editable {

    private static final long serialVersionUID = -6685055767167975971L;

    protected ChmiMaskFormatter formatter;
    protected JLabel lblLower;
    protected EnvFormattedTextField txtLower;
    protected JLabel lblUpper;
    protected EnvFormattedTextField txtUpper;

    /**
     * Dirty flags are set on any document change and cleared only when a focus-loss or action
     * listener reports that change.
     */
    private boolean upperChanged;
    private boolean lowerChanged;

    public AbstractRangePanel(final String lower, final String upper) {
        lblLower = new JLabel(lower);
        lblUpper = new JLabel(upper);

        // Each field gets its own formatter instance from createFormatter; formatter keeps the
        // lower one for subclasses.
        final ChmiMaskFormatter upperFormatter;
        try {
            // createFormatter is called from this constructor before subclass field initialisers
            // run, so overrides must not read subclass instance fields.
            formatter = createFormatter();
            upperFormatter = createFormatter();
        } catch (ParseException ex) {
            // A formatter that cannot be built makes the panel unusable, so the checked
            // ParseException is rethrown unchecked and construction fails.
            throw new IllegalStateException(ex);
        }
        txtLower = new EnvFormattedTextField(formatter);
        txtUpper = new EnvFormattedTextField(upperFormatter);

        add(lblLower);
        add(txtLower);
        add(lblUpper);
        add(txtUpper);

        txtLower.getDocument().addDocumentListener(new DocumentListener() {

            private void changed() {
                lowerChanged = true;
                // In immediate mode the callback runs on every document change, yet the flag stays
                // set, so a later Enter calls lowerChanged once more.
                if (!updateOnFocusChanged()) {
                    lowerChanged();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });

        txtUpper.getDocument().addDocumentListener(new DocumentListener() {
            private void changed() {
                upperChanged = true;
                if (!updateOnFocusChanged()) {
                    upperChanged();
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        });

        /* Fires the event when the text fields lose focus */
        if (updateOnFocusChanged()) {
            // Added only when updateOnFocusChanged answered true during construction; the answer
            // is not read again later, so overrides should return a constant.
            txtLower.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (lowerChanged) {
                        // Clearing the flag before the callback means an edit made inside the
                        // callback sets it again rather than being lost.
                        lowerChanged = false;
                        lowerChanged();
                    }
                }
            });
            txtUpper.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (upperChanged) {
                        upperChanged = false;
                        upperChanged();
                    }
                }
            });
        }

        /* Fires the event when an action is performed (for instance, pressing
         * 'enter'). */
        txtLower.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (lowerChanged) {
                    lowerChanged = false;
                    lowerChanged();
                }
            }
        });
        txtUpper.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (upperChanged) {
                    upperChanged = false;
                    upperChanged();
                }
            }
        });
    }

    /**
     * Default is immediate mode; override to return true to defer callbacks until focus loss or
     * Enter. It is called from the superclass constructor, so it must not depend on subclass
     * fields.
     */
    protected boolean updateOnFocusChanged() {
        return false;
    }

    protected abstract void lowerChanged();

    protected abstract void upperChanged();

    protected abstract ChmiMaskFormatter createFormatter() throws ParseException;

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        lblLower.setEnabled(enabled);
        txtLower.setEnabled(enabled);
        lblUpper.setEnabled(enabled);
        txtUpper.setEnabled(enabled);
    }

    /**
     * Lets the two ends be locked independently, e.g. (false, true) fixes the lower value while
     * the upper stays editable.
     */
    public void setEditable(boolean lower, boolean upper) {
        txtLower.setEditable(lower);
        txtUpper.setEditable(upper);
    }

    @Override
    public void setEditable(boolean editable) {
        txtLower.setEditable(editable);
        txtUpper.setEditable(editable);
    }

    @Override
    public void setMandatory(boolean mandatory) {
        txtLower.setMandatory(mandatory);
        txtUpper.setMandatory(mandatory);
    }

    /**
     * Marks both fields; highlightLower or highlightUpper marks a single end.
     */
    public void highlight() {
        highlightLower();
        highlightUpper();
    }

    public void highlightLower() {
        txtLower.highlight();
    }

    public void highlightUpper() {
        txtUpper.highlight();
    }

}
