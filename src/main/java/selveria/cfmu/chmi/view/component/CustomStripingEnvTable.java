package selveria.cfmu.chmi.view.component;

import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

public abstract class CustomStripingEnvTable<T> extends EnvTable {

	private static final long serialVersionUID = 5712352043315633467L;

	/**
	 * These defaults are shared statically; subclasses change them by overriding the getters.
	 */
	private static int defaultThickness = 2;

	private static Font defaultBoldFont = new Font("Dialog", Font.BOLD, 12); //$NON-NLS-1$

	private static Color defaultForegroundColor = Color.black;

	private static Color defaultBorderColor = Color.black;

	@Override
	protected boolean isShowingAlternateStripes() {
		return false;
	}

	protected abstract boolean isColoredStripe(T content);

	protected abstract int getColouringPivotColumn();

	protected abstract int getBoxingPivotColumn();

	/**
	 * Whether this row (content) is considered related to the previous one (boundLine)
	 */
	protected abstract boolean isFollowingRelatedRow(T content, T boundLine);

	/**
	 * Sets the top and/or bottom border of the cell, keeping the left or right border of the outer columns.
	 */
	private void setHorizontalBorder(Component component, int columnIndex, boolean top, boolean bottom) {
		// In the first and last columns the outer left or right border is drawn again, because a
		// new MatteBorder replaces the whole border.
		if (columnIndex == 0) {
			((JComponent) component).setBorder(new MatteBorder(top ? getThickness() : 0, getThickness(),
					bottom ? getThickness() : 0, 0, getBorderColor()));
		} else if (columnIndex == ((ChmiSortableTableModel<?>) getModel()).getTable().getColumnCount() - 1) {
			((JComponent) component).setBorder(new MatteBorder(top ? getThickness() : 0, 0,
					bottom ? getThickness() : 0, getThickness(), getBorderColor()));
		} else
			((JComponent) component).setBorder(new MatteBorder(top ? getThickness() : 0, 0, bottom ? getThickness()
					: 0, 0, getBorderColor()));
	}

	/**
	 * @return the striping color, taken from the preferences
	 */
	protected Color getStripeColorBackground() {
		// The preference is read on every call, so a changed colour applies at the next repaint.
		// The value is assumed to be a Color.
		return (Color) PreferenceService.getValue(EnvPreferences.CUSTOM_STRIPES_IN_TABLE_COLOR);
	}

	protected Color getStripeColorForeground() {
		return defaultForegroundColor;
	}

	protected Color getBorderColor() {
		return defaultBorderColor;
	}

	protected Font getPivotFont() {
		return defaultBoldFont;
	}

	protected int getThickness() {
		return defaultThickness;
	}

	/**
	 * @param content
	 * @return the position of this line group (the one of same pivot column in a collection) in the table, -1 if it
	 *         is not found
	 */
	protected int getPositionInModel(T content) {
		// Distinct pivot values are collected in first-seen row order, so the position is a group
		// index rather than a row index. For example, pivots A, A, B, A give the list [A, B], and
		// B maps to 1.
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < getModel().getRowCount(); i++)
			if (list.indexOf(getModel().getValueAt(i, getColouringPivotColumn())) == -1)
				list.add((T) getModel().getValueAt(i, getColouringPivotColumn()));
		return list.indexOf(content);
	}

	/**
	 * Colors the stripes, draws the boxes around groups of related rows and marks the first row of each group.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer r, int row, int column) {
		// The border and colour are set again on every render, because renderer components are
		// reused between cells.
		Component stamp = super.prepareRenderer(r, row, column);

		// Selected cells keep the selection colors
		if (!isCellSelected(row, column)) {
			if (isColoredStripe((T) getModel().getValueAt(row, getColouringPivotColumn())))
				stamp.setBackground(getStripeColorBackground());
			else
				stamp.setBackground(getBackground());
			stamp.setForeground(getStripeColorForeground());
		}

		// Left and right borders
		if (column == 0) {
			((JComponent) stamp).setBorder(new MatteBorder(0, getThickness(), 0, 0, getBorderColor()));
		} else if (column == getColumnCount() - 1) {
			((JComponent) stamp).setBorder(new MatteBorder(0, 0, 0, getThickness(), getBorderColor()));
		}

		// The top border
		if (row == 0
				|| !isFollowingRelatedRow((T) getModel().getValueAt(row, getBoxingPivotColumn()),
						(T) getModel().getValueAt(row - 1, getBoxingPivotColumn()))) {
			// A row starts a new box when it is the first row or is not related to the row above
			// it.
			setHorizontalBorder(stamp, column, true, false);
		}

		// The bottom border
		try {
			// Probing row + 1 finds the last row by catching the out-of-bounds exception. The
			// bottom border is drawn only there, so boxes are closed only at the end of the table.
			getModel().getValueAt(row + 1, 0);
		} catch (IndexOutOfBoundsException e) {
			// The last row repeats the top-border decision, since setHorizontalBorder replaces the
			// top border already set above.
			if (row == 0)
				setHorizontalBorder(stamp, column, true, true);
			else
				setHorizontalBorder(stamp, column, !isFollowingRelatedRow(
						(T) getModel().getValueAt(row, getBoxingPivotColumn()),
						(T) getModel().getValueAt(row - 1, getBoxingPivotColumn())), true);
		}

		// Hiding strip repeat if needed
		if (row > 0 && column == getColouringPivotColumn()
				&& isFollowingRelatedRow((T) getModel().getValueAt(row, getBoxingPivotColumn()), (T) getModel().getValueAt(row - 1, getBoxingPivotColumn()) )) {
			// The repeated pivot text is hidden by painting it in the background colour, so a
			// group shows its value only once.
			stamp.setForeground(stamp.getBackground());
		}

		// Set bold font of first elements of grouped lines
		if (column == getColouringPivotColumn()
				&& (row == 0 || !isFollowingRelatedRow((T) getModel().getValueAt(row, getBoxingPivotColumn()), (T) getModel().getValueAt(row - 1, getBoxingPivotColumn()) ))) {
			// The pivot cell of the first row in each group is shown in bold.
			stamp.setFont(getPivotFont());
		}
		return stamp;
	}
}
