/*
 * A formatted text field for a seven-character weekday mask in which position n-1 holds digit n or
 * '-'. Its DayOfWeekDocument rewrites each insertion so every digit lands at its own position, the
 * letters a, w, e and z expand to whole patterns, and re-entering what is already present reverts
 * it to '-'. The document reports results through changedUpdate events: offset and length both -1
 * mean an invalid edit, otherwise the length carries the caret position, which changedUpdate
 * applies. setValue and getValue hold the value in fValue, converting it through the Format when
 * one is given.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.view.ChmiFormattedTextField;

import java.text.Format;
import java.text.ParseException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DayOfWeekField extends ChmiFormattedTextField implements DocumentListener {
	private static final long serialVersionUID = -1253277650077827986L;

	/**
	 * One '-' per weekday; the document uses it as the blank pattern and as the upper bound on
	 * insertion offsets.
	 */
	static String weekMask = "-------";
	private java.text.Format fFormat;
	private Object fValue;

	public DayOfWeekField(Format aFormat) {
		this("1234567", aFormat);
	}

	public DayOfWeekField(String s, Format aFormat) {
		fFormat = aFormat;
		init();
	}

	@Override
	public void commitEdit() throws ParseException {
		// A ParseException from either this call or the parse below propagates before setValue
		// runs, so fValue is left unchanged.
		super.commitEdit();
		Object val = null;
		String text = getText();
		if (fFormat != null) {
			val = fFormat.parseObject(text);
		} else {
			val = text;
		}

		setValue(val);
	}

	@Override
	public void setValue(Object aValue) {
		Object v = aValue;
		fValue = v;
		String text;
		if (fFormat != null) {
			text = fFormat.format(v);
		} else {
			text = v != null ? v.toString() : "";
		}

		setText(text);
	}

	@Override
	public Object getValue() {
		return fValue;
	}

	protected void init() {
		// The document must be installed first, because addDocumentListener registers on whatever
		// document is current.
		setDocument(new DayOfWeekDocument());
		addDocumentListener(this);
		setToolTipText("<html>Z=none<br>W=week days<br>E=weekend days<br>A=all days<br>1=Monday<br>2=Tuesday<br>3=Wednesday<br>4=Thursday<br>5=Friday<br>6=Saturday<br>7=Sunday</html>");
		this.setCaretPosition(0);
	}

	public void addDocumentListener(DocumentListener d) {
		getDocument().addDocumentListener(d);
	}

	static class DayOfWeekDocument extends PlainDocument {
		private static final long serialVersionUID = -56195783056418572L;
		String week = "1234567aewz";
		String allowedChars = week + "-";

		@Override
		public void insertString(int offset, String string, AttributeSet a) throws BadLocationException {
			int offs = offset;
			String str = string;

			boolean validEdit = isValidEdit(str);
			// Rejects any character outside allowedChars (digits 1 to 7, lower-case a, e, w, z and
			// '-'), offsets past the seventh position, and a '-' typed at the very end.
			if ((!validEdit) || offs > weekMask.length() || (offs == weekMask.length() && str.equals("-"))) {
				// offset and length of -1 signal an invalid edit to the listener
				fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(-1, -1, DocumentEvent.EventType.CHANGE));
				return;
			}

			if (!str.equals(weekMask)) {

				// check if a whole string was selected
				if (str.length() > 1) {
					// Strings longer than one character are written from position 0, so a full
					// seven-character value replaces the whole mask.
					offs = 0;
				} else {
					// A single digit goes to its own slot wherever the caret is: typing "3" writes
					// at index 2. A single '-' keeps the typed offset.
					if (str.equals("1")) {
						offs = 0;
					} else if (str.equals("2")) {
						offs = 1;
					} else if (str.equals("3")) {
						offs = 2;
					} else if (str.equals("4")) {
						offs = 3;
					} else if (str.equals("5")) {
						offs = 4;
					} else if (str.equals("6")) {
						offs = 5;
					} else if (str.equals("7")) {
						offs = 6;
					} else if (str.toLowerCase().equals("a")) {
						str = "1234567";
						offs = 0;
					} else if (str.toLowerCase().equals("w")) {
						str = "12345--";
						offs = 0;
					} else if (str.toLowerCase().equals("e")) {
						str = "-----67";
						offs = 0;
					} else if (str.toLowerCase().equals("z")) {
						str = "-------";
						offs = 0;
					}

					// Toggle: with text "123----", typing "3" finds "3" already at index 2 and
					// writes '-' there instead; typing "w" over "12345--" yields "-------".
					if (getText(offs, str.length()).equals(str)) {
						// entering what is already set clears it back to the mask
						str = weekMask.substring(offs, offs + str.length());
					}

				}

			}

			try {
				// Removing as many characters as are inserted makes every edit an overwrite, so
				// the text stays seven characters long.
				if (super.getLength() != 0) {
					super.remove(offs, str.length());
				}
			} catch (BadLocationException someName) {
				LoggerAccess.getLogger().log(someName);
			}
			super.insertString(offs, str, a);
			// Offset -1 with a real length marks a valid edit; changedUpdate moves the caret to
			// the length, for example to 3 after typing "3".
			fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(-1, offs + str.length(), DocumentEvent.EventType.CHANGE));
		}

		@Override
		public void remove(int offs, int len) throws BadLocationException {
			// Removals of more than one character are ignored; setText relies on this, since its
			// removal of the old text is skipped and the insert that follows overwrites from
			// offset 0.
			if (len > 1) {
				return;
			}

			super.remove(offs, len);
			// The deleted character is replaced by the mask's '-' at the same position, so
			// deleting '5' at index 4 leaves '-' there.
			super.insertString(offs, weekMask.substring(offs, offs + len), null);

			fireChangedUpdate(new AbstractDocument.DefaultDocumentEvent(-1, offs, DocumentEvent.EventType.CHANGE));
		}

		/**
		 * Accepts null text and requires every character to appear in allowedChars.
		 */
		private boolean isValidEdit(String text) {
			boolean isValid = true;

			if (text != null && allowedChars != null) {
				for (int index = 0; index < text.length(); ++index) {
					boolean isValidChar = false;

					for (int tmpIndex = 0; tmpIndex < allowedChars.length(); ++tmpIndex) {
						if (allowedChars.charAt(tmpIndex) == text.charAt(index)) {
							isValidChar = true;
							break;
						}
					}

					if (!isValidChar) {
						isValid = false;
						break;
					}
				}
			}

			return isValid;
		}
	}

	/**
	 * Only changedUpdate acts; insert and remove notifications are ignored.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		// Matches the invalid-edit marker set by insertString and triggers the field's
		// invalid-edit feedback.
		if ((e.getLength() == -1) && (e.getOffset() == -1)) {
			invalidEdit();
		} else {
			setCaretPosition(e.getLength());
		}
	}
}
