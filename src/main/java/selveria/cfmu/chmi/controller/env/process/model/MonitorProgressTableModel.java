/*
 * Shows jobs as a five-column progress table: id, last update time, description, status and
 * summary. The constructor fixes the columns, and getValueAt maps each index to a job getter in
 * that same order.
 */
package selveria.cfmu.chmi.controller.env.process.model;

import selveria.cfmu.chmi.util.FormattedTextComparator;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.DefaultEnumTableColumnConfigurator;
import selveria.cfmu.chmi.view.DefaultTableColumnConfigurator;
import selveria.cfmu.chmi.view.FormatCellRenderer;
import selveria.cfmu.chmi.view.FormattedTextConfigurator;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.process.Job;
import selveria.cfmu.cua.domain.env.process.JobStatus;

import javax.swing.JTable;

public class MonitorProgressTableModel extends ChmiSortableTableModel<Job> {

	private static final long serialVersionUID = 4291299233511991129L;

	/**
	 * Used for both comparing and rendering the Date column, which keeps sort order and displayed
	 * text on one pattern.
	 */
	private static final EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm:ss");

	public MonitorProgressTableModel(JTable table) {
		super(new TableColumnConfigurator[]{
				new DefaultTableColumnConfigurator("Job Id", Integer.class, null, true, 50),
				new FormattedTextConfigurator("Date", DateTime.class, new FormattedTextComparator(dateTimeFormat),
						dateTimeFormat, new FormatCellRenderer(dateTimeFormat), null, null, 100),
				new DefaultTableColumnConfigurator("Description", String.class, null, true, 340),
				new DefaultEnumTableColumnConfigurator("Status", JobStatus.class, null, true, 80),
				new DefaultTableColumnConfigurator("Summary", String.class, null, true, 80)
		}, table);
	}

	@Override
	protected <F> F getValueAt(Job rowObject, int column, Class<F> columnClass) {
		Object returnValue;
		switch (column) {
			case 0:
				returnValue = rowObject.getJobId();
				break;
			case 1:
				// The "Date" column shows the job's last update time.
				returnValue = rowObject.getLastUpdateTime();
				break;
			case 2:
				returnValue = rowObject.getDescription();
				break;
			case 3:
				returnValue = rowObject.getStatus();
				break;
			// "Summary" is a String column filled from getSummaryStatus, separate from the enum
			// Status in column 3.
			case 4:
				returnValue = rowObject.getSummaryStatus();
				break;
			default:
				// Negative indices and indices beyond 4 throw, with the index as the message.
				throw new IndexOutOfBoundsException(Integer.toString(column));
		}
		// A getter returning a type other than the column class fails here with
		// ClassCastException; null values pass.
		return columnClass.cast(returnValue);
	}

	@Override
	protected <F> void setValueAt(Job rowObject, F aValue, int column) {
	}
}
