package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.CfmuDefaultEditor;
import selveria.cfmu.chmi.view.component.EnvComboBox;

import java.awt.Component;
import java.text.Format;
import java.util.Comparator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer, comparator and editor helpers for enumeration values in tables
 */
public class TableModelHelper {

	/**
	 * Only holds static nested classes.
	 */
	private TableModelHelper() {
		//can't be instantiated 
	}
	
	/**
	 * renderer of enumeration values
	 */
	public static class DefaultRenderer<F extends Enum<?>> extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -4613771789688460734L;

		private final Format formatter;

		/**
		 * Constructor
		 */
		public DefaultRenderer(final Format formatter) {
			this.formatter = formatter;
		}

		/**
		 * Sets the enumeration name to be displayed 
		 */
		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
				final boolean hasFocus, final int row, final int column) {

			// Null shows as empty text; without a formatter the enum's toString is shown.
			final String val = (value == null? "" : (formatter == null? value.toString() : formatter.format(value)));
			return super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
		}
	}
	
	/** 
	 * Default comparator for enums, compares according to ordinal()
	 */	
	public static class DefaultComparator<F extends Enum<?>> implements Comparator<F> {
		@Override
		public int compare(final F o1, final F o2) {
			// The subtraction cannot overflow, since ordinals are never negative. Null arguments
			// are not handled.
			return o1.ordinal() - o2.ordinal();
		}
	}
	
	/** 
	 * CellEditor for enumeration classes that provides all enumerated values 
	 * as to-select values. 
	 */
	public static class DefaultEditor<F extends Enum<?>> extends CfmuDefaultEditor {

		/**
		 * The combo box is not editable, so only the given items can be picked.
		 */
		private static final long serialVersionUID = 654957531978138704L;

		/**
		 * Constructor
		 */
		public DefaultEditor(final F[] items, Format format) {	
			super(new EnvComboBox<>(items));
			EnvComboBox<F> cbox = (EnvComboBox<F>)super.getComponent();
			cbox.setEditable(false);
			cbox.setRenderer(new DefaultListCellRenderer() {
				
				private static final long serialVersionUID = 7769478285353818772L;

				@Override
				public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index,
						final boolean isSelected, final boolean cellHasFocus) {
					
					// Null items show as empty text; format must not be null, as it is used
					// without a check.
					final String txt = (value == null? "" : format.format(value));
					return super.getListCellRendererComponent(list,txt , index, isSelected, cellHasFocus);
				}				
			});
		}
		/**
		 * Reset item list for this editor
		 * @param items
		 */
		public void setItems(final F[] items) {	
			((EnvComboBox<F>)this.getComponent()).setModel(new DefaultComboBoxModel<F>(items));
		}	
	}	
}
