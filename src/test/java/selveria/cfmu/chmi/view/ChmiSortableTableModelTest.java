/*
 * Builds a one-column string table model whose cell value is the row string itself, then checks
 * sorting and insertion through it. Sorting changes only the visible order: getOriginalContent
 * keeps the order given to setContent, while visible rows map back to their row objects.
 */
package selveria.cfmu.chmi.view;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JTable;

import org.junit.Test;

import selveria.cfmu.chmi.view.action.InsertAction;

/**
 * Sorting of the table model and the mapping of the table rows to the row objects.
 */
public class ChmiSortableTableModelTest {

    private static ChmiSortableTableModel<String> model() {
        return new MultiStringTableModel<String>(new String[] { "Text" }, new JTable(), true) {

            private static final long serialVersionUID = 1L;

            @Override
            protected <F> F getValueAt(String rowObject, int column, Class<F> columnClass) {
                // The cast always succeeds because the only column holds the row strings.
                return columnClass.cast(rowObject);
            }
        };
    }

    @Test
    public void sortingMapsVisibleRowsAndKeepsOriginalOrder() {
        ChmiSortableTableModel<String> model = model();
        model.setContent(new String[] { "c", "a", "b" });
        // Ascending order shows a, b, c, so "a" is at visible row 0 and "c" at visible row 2.
        model.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
        assertEquals("a", model.getObjectAtVisibleRow(0));
        assertEquals("a", model.getValueAt(0, 0));
        assertEquals(2, model.getVisibleRowIndexOfObject("c"));
        // Descending order puts "c" first, and the original order c, a, b stays as it was.
        model.setSorting(0, ChmiSortableTableModel.SortingOrder.DEC);
        assertEquals("c", model.getObjectAtVisibleRow(0));
        assertEquals(Arrays.asList("c", "a", "b"), model.getOriginalContent());
    }

    @Test
    public void insertBeforeGoesBeforeTheObjectOfTheSelectedRow() {
        ChmiSortableTableModel<String> model = model();
        model.setContent(new String[] { "c", "a", "b" });
        model.setSorting(0, ChmiSortableTableModel.SortingOrder.INC);
        // the selected row 1 shows "b", third in the original order
        model.getTable().getSelectionModel().setSelectionInterval(1, 1);
        // Called with a null event. The element from createNewElement goes just before "b" in the
        // original order, giving c, a, x, b, and becomes the selection.
        new InsertAction<String>(model, null, true) {

            private static final long serialVersionUID = 1L;

            @Override
            protected String createNewElement() {
                return "x";
            }
        }.actionPerformed(null);
        assertEquals(Arrays.asList("c", "a", "x", "b"), model.getOriginalContent());
        assertEquals("x", model.getSelection().get(0));
    }
}
