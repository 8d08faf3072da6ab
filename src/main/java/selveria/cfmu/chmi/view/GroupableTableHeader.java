/*
 * Keeps a list of top-level column groups and paints, above each column header, the chain of
 * groups holding that column. getColumnGroups walks the groups through ColumnGroup.collectGroups
 * to find that chain. The inner UI uses it to size the header and to paint group cells. Painting
 * places each group at the x of the first of its columns it reaches and gives it the summed width
 * of its members. Members therefore have to sit next to each other, and column reordering is
 * turned off.
 */
package selveria.cfmu.chmi.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header whose columns can be grouped under common headers ({@link ColumnGroup}), drawn above
 * the headers of the columns.
 */
public class GroupableTableHeader extends JTableHeader {

    private static final long serialVersionUID = 1L;

    private final List<ColumnGroup> groups = new ArrayList<ColumnGroup>();

    /**
     * @param model the column model of the table
     */
    public GroupableTableHeader(TableColumnModel model) {
        super(model);
        // Installs the group-aware UI; updateUI below installs it again so that a look-and-feel
        // change does not swap in the plain header UI.
        setUI(new GroupableTableHeaderUI());
        setReorderingAllowed(false);
    }

    /**
     * @param group a group of columns
     */
    public void addColumnGroup(ColumnGroup group) {
        groups.add(group);
        // The preferred height depends on the groups, so layout and painting are refreshed.
        revalidate();
        repaint();
    }

    /**
     * @return the groups holding the column, outermost first
     */
    List<ColumnGroup> getColumnGroups(TableColumn column) {
        List<ColumnGroup> path = new ArrayList<ColumnGroup>();
        for (ColumnGroup group : groups) {
            // collectGroups adds to the path only when it finds the column, so groups that miss
            // leave it empty. The search stops at the first top-level group holding the column, so
            // a column in two of them shows only the first.
            if (group.collectGroups(column, path)) {
                break;
            }
        }
        return path;
    }

    @Override
    public void updateUI() {
        setUI(new GroupableTableHeaderUI());
    }

    /**
     * Paints the group headers above the column headers.
     */
    private class GroupableTableHeaderUI extends BasicTableHeaderUI {

        /**
         * Height of the tallest column header, found by rendering each header value through its
         * own or the default renderer.
         */
        private int getColumnHeaderHeight() {
            int height = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                TableColumn column = header.getColumnModel().getColumn(i);
                TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
                        : header.getDefaultRenderer();
                Component component = renderer.getTableCellRendererComponent(header.getTable(),
                        column.getHeaderValue(), false, false, -1, i);
                height = Math.max(height, component.getPreferredSize().height);
            }
            return height;
        }

        private int getGroupsHeight(TableColumn column) {
            int height = 0;
            for (ColumnGroup group : getColumnGroups(column)) {
                height += group.getHeight(header);
            }
            return height;
        }

        /**
         * Height is the deepest stack of group cells plus the tallest column header. For example,
         * a column under two groups of 20 pixels each, with headers 18 high, gives 58; width is
         * the sum of preferred widths.
         */
        @Override
        public Dimension getPreferredSize(JComponent c) {
            int groupsHeight = 0;
            int width = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                TableColumn column = header.getColumnModel().getColumn(i);
                groupsHeight = Math.max(groupsHeight, getGroupsHeight(column));
                width += column.getPreferredWidth();
            }
            return new Dimension(width, groupsHeight + getColumnHeaderHeight());
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            Rectangle clip = g.getClipBounds();
            int totalHeight = header.getHeight();
            // Records each group's cell once, at the first column that reaches it. Later columns
            // of the same group only move down by its height, so it is painted once.
            Map<ColumnGroup, Rectangle> painted = new HashMap<ColumnGroup, Rectangle>();
            int x = 0;
            for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
                TableColumn column = header.getColumnModel().getColumn(i);
                int y = 0;
                for (ColumnGroup group : getColumnGroups(column)) {
                    Rectangle bounds = painted.get(group);
                    if (bounds == null) {
                        bounds = new Rectangle(x, y, group.getWidth(), group.getHeight(header));
                        painted.put(group, bounds);
                        // Group cells pass column -1 to the renderer and are painted without
                        // checking the clip.
                        paintCell(g, group.getRenderer(header), group.getText(), bounds, -1);
                    }
                    y += bounds.height;
                }
                // Each column cell runs from below its groups to the header's bottom, so columns
                // under fewer groups get taller cells.
                Rectangle cell = new Rectangle(x, y, column.getWidth(), totalHeight - y);
                if (clip == null || clip.intersects(cell)) {
                    TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
                            : header.getDefaultRenderer();
                    paintCell(g, renderer, column.getHeaderValue(), cell, i);
                }
                x += column.getWidth();
            }
        }

        private void paintCell(Graphics g, TableCellRenderer renderer, Object value, Rectangle bounds, int column) {
            Component component = renderer.getTableCellRendererComponent(header.getTable(), value, false, false,
                    -1, column);
            // rendererPane comes from BasicTableHeaderUI; the final true asks it to validate the
            // component before painting.
            rendererPane.paintComponent(g, component, header, bounds.x, bounds.y, bounds.width, bounds.height,
                    true);
        }
    }
}
