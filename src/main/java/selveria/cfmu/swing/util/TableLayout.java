package selveria.cfmu.swing.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Layout placing the components in a grid of a fixed number of columns, row after row, in the
 * order they are added. Each column is as wide as its widest component and each row as high as its
 * highest one; components keep their preferred size, except that the last column can be stretched
 * to the width of the container.
 */
public class TableLayout implements LayoutManager {

    private final int columns;

    private final int hgap;

    private final int vgap;

    private final boolean fillLastColumn;

    /**
     * Two columns, gaps of 5 pixels.
     */
    public TableLayout() {
        this(2);
    }

    /**
     * @param columns the number of columns; gaps of 5 pixels
     */
    public TableLayout(int columns) {
        this(columns, 5, 5);
    }

    /**
     * @param columns the number of columns
     * @param hgap the gap between columns
     * @param vgap the gap between rows
     */
    public TableLayout(int columns, int hgap, int vgap) {
        this(columns, hgap, vgap, false);
    }

    /**
     * @param columns the number of columns
     * @param hgap the gap between columns
     * @param vgap the gap between rows
     * @param fillLastColumn true to stretch the components of the last column to the container
     */
    public TableLayout(int columns, int hgap, int vgap, boolean fillLastColumn) {
        // At least one column, so the divisions and modulo below never see zero.
        this.columns = Math.max(1, columns);
        this.hgap = hgap;
        this.vgap = vgap;
        this.fillLastColumn = fillLastColumn;
    }

    /**
     * Nothing to record: placement depends only on the order of components in the container.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    private int[][] sizes(Container parent, boolean preferred) {
        int count = parent.getComponentCount();
        // Rounded up: 5 components in 2 columns give 3 rows.
        int rows = (count + columns - 1) / columns;
        int[] widths = new int[columns];
        int[] heights = new int[rows];
        for (int i = 0; i < count; i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible()) {
                // A hidden component keeps its cell, but that cell adds no width or height.
                continue;
            }
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            widths[i % columns] = Math.max(widths[i % columns], d.width);
            heights[i / columns] = Math.max(heights[i / columns], d.height);
        }
        return new int[][] { widths, heights };
    }

    private Dimension size(Container parent, boolean preferred) {
        int[][] sizes = sizes(parent, preferred);
        Insets insets = parent.getInsets();
        // Gaps only between columns: 3 columns with widths 40, 60 and 20 and hgap 5 give 130 plus
        // insets.
        int width = insets.left + insets.right + hgap * (columns - 1);
        for (int w : sizes[0]) {
            width += w;
        }
        // Clamped at 0 so an empty container, which has no rows, gets no negative gap.
        int height = insets.top + insets.bottom + vgap * Math.max(0, sizes[1].length - 1);
        for (int h : sizes[1]) {
            height += h;
        }
        return new Dimension(width, height);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    public void layoutContainer(Container parent) {
        int[][] sizes = sizes(parent, true);
        int[] widths = sizes[0];
        int[] heights = sizes[1];
        Insets insets = parent.getInsets();
        if (fillLastColumn) {
            // Width taken by everything except the last column, to find the room left for it.
            int used = insets.left + insets.right + hgap * (columns - 1);
            for (int i = 0; i < columns - 1; i++) {
                used += widths[i];
            }
            // Never narrower than its widest component, even when the container is too narrow.
            widths[columns - 1] = Math.max(widths[columns - 1], parent.getWidth() - used);
        }
        int y = insets.top;
        for (int row = 0; row < heights.length; row++) {
            int x = insets.left;
            for (int col = 0; col < columns; col++) {
                int index = row * columns + col;
                // The last row may be only partly filled.
                if (index < parent.getComponentCount()) {
                    Component c = parent.getComponent(index);
                    Dimension d = c.getPreferredSize();
                    // Other cells keep their preferred size, capped by their column width and row
                    // height.
                    int width = fillLastColumn && col == columns - 1 ? widths[col] : Math.min(d.width, widths[col]);
                    c.setBounds(x, y, width, Math.min(d.height, heights[row]));
                }
                // Advance by the full column width, whether or not the cell holds a component.
                x += widths[col] + hgap;
            }
            y += heights[row] + vgap;
        }
    }
}
