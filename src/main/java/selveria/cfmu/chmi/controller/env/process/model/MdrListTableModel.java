/*
 * Lists MDR releases in one of two five-column layouts, picked by the subscribe flag.
 * createTableColumnConfigurator builds the column definitions for the base sortable model, a
 * shared renderer prints release levels as upper-case descriptions, and getValueAt reads each cell
 * from the release and its release id using the same flag. Without subscribe the table ends with
 * an AIRAC number derived from the release date; with subscribe it starts with the release's note
 * and drops that derived column.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.domain.env.DataReleaseTypeHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.util.DateTimeComparator;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.process.MDR;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class MdrListTableModel extends ChmiSortableTableModel<MDR> {

	private static final long        serialVersionUID = -8572464190159989554L;
	/**
	 * Date-only pattern used by both the formatter and the renderer of the Release Date column, so
	 * no time of day is displayed.
	 */
	private static final EnvDateTimeFormat dateFormat       = new EnvDateTimeFormat("yyyy/MM/dd");
	/**
	 * Fixed at construction; it must match the layout built by createTableColumnConfigurator,
	 * since getValueAt picks its switch by it.
	 */
	private boolean subscribe;

	/**
	 * One static renderer instance serves the Release Level column of every table built from this
	 * model.
	 */
	private static TableCellRenderer dataReleaseRenderer = new DefaultTableCellRenderer() {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			final JLabel component = (JLabel) super.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
			// The cell value is cast to DataReleaseType, so this renderer suits only columns
			// holding that enum; the text set here replaces whatever the superclass rendered.
			component.setText(DataReleaseTypeHelper.getDescription((DataReleaseType) value).toUpperCase());
			return component;
		}
	};

	public MdrListTableModel(JTable table, boolean subscribe) {
		super(createTableColumnConfigurator(subscribe), table);
		this.subscribe = subscribe;
	}

	private static TableColumnConfigurator<?>[] createTableColumnConfigurator(boolean subscribe){
		DefaultEnumTableColumnConfigurator<DataReleaseType> releaseLevelConfigurator = new DefaultEnumTableColumnConfigurator<DataReleaseType>(
				"Release Level", DataReleaseType.class, dataReleaseRenderer, null, true, 90);
		if(!subscribe) {
			return new TableColumnConfigurator[] { releaseLevelConfigurator,
					new DefaultTableColumnConfigurator("CFMU Cycle", Integer.class, null, true, 90),
					new DefaultTableColumnConfigurator("Sequence No.", Integer.class, null, true, 90),
					new FormattedTextConfigurator("Release Date", DateTime.class, new DateTimeComparator(),
							dateFormat, new FormatCellRenderer(dateFormat), null, null, 90),
					new DefaultTableColumnConfigurator("AIRAC Number", String.class, null, true,90)
			};
		}else {
			return new TableColumnConfigurator[]{
					new DefaultTableColumnConfigurator("Subscribed", String.class, null, true,
							90),
					releaseLevelConfigurator,
					new DefaultTableColumnConfigurator("AIRAC Cycle", Integer.class, null, true, 90),
					new DefaultTableColumnConfigurator("Sequence No.", Integer.class, null, true, 90),
					new FormattedTextConfigurator("Release Date", DateTime.class, new DateTimeComparator(),
							dateFormat, new FormatCellRenderer(dateFormat), null, null, 90)
			};
		}
	}

	@Override
	protected <F> F getValueAt(MDR rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		if(!subscribe){
			switch (column) {
				case 0:
					returnValue = rowObject.getReleaseStatus();
					break;
				case 1:
					// The "CFMU Cycle" header shows the release id's AIRAC cycle number, the same
					// value the subscribe layout labels "AIRAC Cycle".
					returnValue = rowObject.getReleaseId().getAiracCycleNumber();
					break;
				case 2:
					returnValue = rowObject.getReleaseId().getReleaseSequenceNumber();
					break;
				case 3:
					returnValue = rowObject.getReleaseId().getReleaseDate();
					break;
				case 4:
					// Computed from the release date rather than stored on the row; the column is
					// declared String, so the derived value must be a String for the cast to
					// succeed.
					returnValue = ChmiDataRelease.getDerivedAiracCycleNumber(rowObject.getReleaseId().getReleaseDate());
					break;
				default:
					throw new IndexOutOfBoundsException(Integer.toString(column));
			}
		}else{
			// The subscribe layout shifts every release field one index right because column 0
			// holds the note under the "Subscribed" header; for example, the release date is index
			// 3 without subscribe and 4 with it.
			switch (column) {
				case 0:
					returnValue = rowObject.getNote();
					break;
				case 1:
					returnValue = rowObject.getReleaseStatus();
					break;
				case 2:
					returnValue = rowObject.getReleaseId().getAiracCycleNumber();
					break;
				case 3:
					returnValue = rowObject.getReleaseId().getReleaseSequenceNumber();
					break;
				case 4:
					returnValue = rowObject.getReleaseId().getReleaseDate();
					break;
				default:
					throw new IndexOutOfBoundsException(Integer.toString(column));
			}
		}
		return columnClass.cast(returnValue);
	}

	@Override
	protected <F> void setValueAt(MDR rowObject, F aValue, int column) {
	}
}
