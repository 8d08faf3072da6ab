package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * A text made of several lines, each typed in a field of its own. The text is the lines joined by
 * a separator; the empty lines at the end are left out, unless the trailing separators are kept.
 */
public class MultipleTextField extends JPanel implements Highlightable, MandatoryCapable {

    private static final long serialVersionUID = 1L;

    private final EnvStdTextField[] fields;

    private final String separator;

    private boolean keepTrailingSeparator = false;

    private boolean isMandatory = false;

    /**
     * @param title the name of the text
     * @param lines the number of lines
     * @param columns the length of a line
     * @param separator the separator of the lines in the text
     */
    public MultipleTextField(String title, int lines, int columns, String separator) {
        // One grid row per line. Fields are named after the title, for example "Addr.0" and
        // "Addr.1".
        super(new GridLayout(lines, 1));
        setName(title);
        this.separator = separator;
        fields = new EnvStdTextField[lines];
        for (int i = 0; i < lines; i++) {
            fields[i] = new EnvStdTextField(columns, 0);
            fields[i].setName(title + "." + i);
            add(fields[i]);
        }
    }

    /**
     * @param keep true to keep the separators of the empty lines at the end
     */
    public void setKeepTrailingSeparator(boolean keep) {
        this.keepTrailingSeparator = keep;
    }

    /**
     * @return the lines joined by the separator
     */
    public String getText() {
        // Example with separator "/" and lines "A", "B", "", "": the text is "A/B", or "A/B//"
        // when trailing separators are kept.
        int last = fields.length - 1;
        if (!keepTrailingSeparator) {
            // Only empty lines at the end are dropped. Inner ones keep their separators, so "A",
            // "", "C" gives "A//C". All lines empty gives "".
            while (last >= 0 && fields[last].getText().length() == 0) {
                last--;
            }
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= last; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(fields[i].getText());
        }
        return text.toString();
    }

    /**
     * Spreads a text over the lines, cut at the separators; lines beyond the last field are
     * dropped.
     */
    public void setText(String text) {
        // Quoting makes a separator such as "." or "|" literal rather than a regex. The limit -1
        // keeps trailing empty pieces, so "A/B/" gives three lines. A null text clears every
        // field.
        String[] lines = text == null ? new String[0] : text.split(java.util.regex.Pattern.quote(separator), -1);
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(i < lines.length ? lines[i] : "");
        }
    }

    /**
     * Restricts the characters of every line.
     */
    public void setAllowedCharacters(String allowedCharacters) {
        for (EnvStdTextField field : fields) {
            field.setAllowedCharacters(allowedCharacters);
        }
    }

    /**
     * @param listener told of the changes of every line
     */
    public void addDocumentListener(DocumentListener listener) {
        for (EnvStdTextField field : fields) {
            field.getDocument().addDocumentListener(listener);
        }
    }

    public void setEditable(boolean editable) {
        for (EnvStdTextField field : fields) {
            field.setEditable(editable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (EnvStdTextField field : fields) {
            field.setEnabled(enabled);
        }
    }

    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // JPanel's constructor can call setFont while the look and feel is installed, which is
        // before fields is assigned.
        if (fields != null) {
            for (EnvStdTextField field : fields) {
                field.setFont(font);
            }
        }
    }

    public void highlight() {
        for (EnvStdTextField field : fields) {
            field.highlight();
        }
    }

    public void highlight(int[] specificItems) {
        // Indexes outside 0 to lines-1 are ignored.
        for (int line : specificItems) {
            if (line >= 0 && line < fields.length) {
                fields[line].highlight();
            }
        }
    }

    /**
     * Every line is marked, and a single border in the mandatory colour surrounds the group. A
     * null border removes it.
     */
    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
        for (EnvStdTextField field : fields) {
            field.setMandatory(mandatory);
        }
        setBorder(mandatory ? BorderFactory.createLineBorder(UiConstants.MANDATORY_COLOR) : null);
    }

    /**
     * Follows the last setMandatory call, not the colour of each field.
     */
    public Color getNonHighlightedColor() {
        return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
    }
}
