package selveria.cfmu.chmi.view;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A header spanning several columns of a table (see {@link GroupableTableHeader}); it may hold
 * columns and other groups.
 */
public class ColumnGroup {

    private final String text;

    private final List<Object> members = new ArrayList<Object>();

    /**
     * @param text the header text of the group
     */
    public ColumnGroup(String text) {
        this.text = text;
    }

    /**
     * @param column a column of the group
     */
    public void add(TableColumn column) {
        members.add(column);
    }

    /**
     * @param group a sub-group
     */
    public void add(ColumnGroup group) {
        members.add(group);
    }

    /**
     * @return the header text
     */
    public String getText() {
        return text;
    }

    /**
     * @param column a column
     * @param path the groups found so far, outermost first
     * @return true when the column is in this group (or a sub-group); the groups holding it are
     *         added to the path
     */
    boolean collectGroups(TableColumn column, List<ColumnGroup> path) {
        // The path is built while the recursion unwinds, each level inserting itself at index 0,
        // so the outermost group ends up first. For example, with column C in group B inside group
        // A, B is added, then A in front, giving [A, B].
        for (Object member : members) {
            // Members are matched by identity, not by equals.
            if (member == column) {
                path.add(0, this);
                return true;
            }
            if (member instanceof ColumnGroup && ((ColumnGroup) member).collectGroups(column, path)) {
                path.add(0, this);
                return true;
            }
        }
        return false;
    }

    /**
     * @return the width of the group: the sum of its columns
     */
    int getWidth() {
        int width = 0;
        for (Object member : members) {
            // Members are only TableColumn or ColumnGroup, since the two add methods are the only
            // way in. Nested groups add their own sums, so the result is the total width of every
            // column below this group.
            width += member instanceof TableColumn ? ((TableColumn) member).getWidth() : ((ColumnGroup) member)
                    .getWidth();
        }
        return width;
    }

    /**
     * @return the height of the group's own header cell
     */
    int getHeight(JTableHeader header) {
        // Row and column are -1 because the group cell belongs to no data row or column. The
        // height is the renderer's preferred height for the group text.
        Component component = getRenderer(header).getTableCellRendererComponent(header.getTable(), text, false,
                false, -1, -1);
        return component.getPreferredSize().height;
    }

    /**
     * @return the renderer of the group's header cell: the table's default header renderer
     */
    TableCellRenderer getRenderer(JTableHeader header) {
        return header.getDefaultRenderer();
    }

    /**
     * @return the size of the group's header cell
     */
    Dimension getSize(JTable table) {
        return new Dimension(getWidth(), getHeight(table.getTableHeader()));
    }
}
