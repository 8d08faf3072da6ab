/*
 * Edits a table cell with a DayOfWeekField, parsing and formatting through the given
 * CuaDayOfWeekArrayFormat. The constructor swaps the default editor delegate for one that feeds
 * values straight to the field and commits the typed text when the table asks for the cell value.
 * Editing starts on a single click and stops when focus leaves for anything other than a JTable.
 */
package selveria.cfmu.chmi.view.env;

import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class CuaDayOfWeekEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 2893446509787590953L;

	public CuaDayOfWeekEditor(CuaDayOfWeekArrayFormat format) {
		super(new DayOfWeekField(format));

		final DayOfWeekField field = (DayOfWeekField) this.getComponent();
		field.addFocusListener(new CfmuTextFocusListener());
		// The superclass constructor attached its own delegate as the field's action listener; it
		// is detached here so that only the replacement delegate below reacts to Enter.
		field.removeActionListener(delegate);
		field.setBorder(null);

		delegate = new EditorDelegate() {
			private static final long serialVersionUID = 1L;

			@Override
			public void setValue(Object value) {
				field.setValue(value);
			}

			@Override
			public Object getCellEditorValue() {
				try {
					// The delegate is detached while committing and re-attached in the finally
					// block, so it is restored even when parsing fails.
					field.removeActionListener(CuaDayOfWeekEditor.this.delegate);
					field.commitEdit();
				} catch (ParseException pex) {
					// A parse failure keeps the last valid value, so an invalid mask is reverted
					// instead of being committed.
					field.setValue(field.getValue());
				} finally {
					field.addActionListener(CuaDayOfWeekEditor.this.delegate);
				}

				return field.getValue();
			}

			@Override
			public boolean stopCellEditing() {
				return super.stopCellEditing();
			}
		};

		field.addActionListener(delegate);
		this.setClickCountToStart(1);
	}

	private class CfmuTextFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent e) {
			// Focus moving to a JTable is left to the table; any other target ends the edit.
			if (!(e.getOppositeComponent() instanceof JTable)) {
				synchronized (this) {
					delegate.stopCellEditing();
				}
			}
		}
	}
}
