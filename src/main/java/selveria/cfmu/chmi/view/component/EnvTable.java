package selveria.cfmu.chmi.view.component;

import java.awt.Color;
import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

/**
 * Table of the ENV forms. Rows are striped, the table can be marked mandatory, and it can be
 * highlighted as a whole or on given rows or cells. When asked, it keeps the selected rows when
 * its content is refreshed.
 */
public class EnvTable extends JTable implements Highlightable, MandatoryCapable {

    private static final long serialVersionUID = 1L;

    /**
     * What the Tab key does in the table.
     */
    public enum TabBehaviour {
        /** Tab and Shift+Tab move the focus to the next / previous component, out of the table. */
        LEAVE_FOCUSED_COMPONENT
    }

    private static final Color STRIPE_COLOR = new Color(235, 240, 250);

    private boolean isHighlighted = false;

    private boolean isMandatory = false;

    private boolean preserveSelection = false;

    /**
     * An empty table; its model is set by a table model.
     */
    public EnvTable() {
        super();
        setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Columns cannot be moved, so view column indexes stay in model order.
        getTableHeader().setReorderingAllowed(false);
        // Fills the viewport, so the mandatory or highlight background also covers the space under
        // the rows.
        setFillsViewportHeight(true);
        setMandatory(false);
    }

    /**
     * @return true to paint every other row in a stripe colour
     */
    protected boolean isShowingAlternateStripes() {
        return true;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component stamp = super.prepareRenderer(renderer, row, column);
        // Selected cells keep the selection colour.
        if (!isCellSelected(row, column)) {
            // Odd view rows get the stripe. Even rows take the table background, so a highlight or
            // mandatory colour shows on those rows.
            stamp.setBackground(isShowingAlternateStripes() && row % 2 == 1 ? STRIPE_COLOR : getBackground());
        }
        return stamp;
    }

    /**
     * Toggles the highlight of the whole table (red background).
     */
    public void highlight() {
        if (!isHighlighted) {
            setBackground(Color.red);
            isHighlighted = true;
        } else {
            isHighlighted = false;
            setBackground(getNonHighlightedColor());
        }
        // Repainted because the renderer reads the background at paint time.
        repaint();
    }

    /**
     * Highlights the table and selects the given rows.
     */
    public void highlight(int[] specificItems) {
        // The new rows replace the selection; rows out of range are skipped.
        clearSelection();
        for (int row : specificItems) {
            if (row >= 0 && row < getRowCount()) {
                addRowSelectionInterval(row, row);
            }
        }
        // highlight() toggles, so on a table already highlighted this removes the red.
        highlight();
    }

    /**
     * Highlights the table and selects a row.
     */
    public void highlight(int row) {
        highlight(new int[] { row });
    }

    /**
     * Highlights the table and selects a cell.
     */
    public void highlight(int row, int column) {
        // A cell out of range is not selected, but the toggle still happens.
        if (row >= 0 && row < getRowCount() && column >= 0 && column < getColumnCount()) {
            changeSelection(row, column, false, false);
        }
        highlight();
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
        setBackground(getNonHighlightedColor());
    }

    public Color getNonHighlightedColor() {
        return isMandatory ? UiConstants.MANDATORY_COLOR : UiConstants.COMPONENTS_DEFAULT_BACKGROUND_COLOR;
    }

    /**
     * @param preserveSelection true to select again the same rows after the content is refreshed
     */
    public void setPreserveSelection(boolean preserveSelection) {
        this.preserveSelection = preserveSelection;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Read before super.tableChanged, which can clear the selection.
        int[] selected = preserveSelection ? getSelectedRows() : null;
        super.tableChanged(e);
        // Restored only on UPDATE events, by row index. Inserts and deletes lose the selection,
        // and rows past the new row count are dropped.
        if (selected != null && e.getType() == TableModelEvent.UPDATE) {
            for (int row : selected) {
                if (row < getRowCount()) {
                    addRowSelectionInterval(row, row);
                }
            }
        }
    }

    /**
     * Sets what the Tab key does in the table (by default, as in any table, it moves between the
     * cells).
     *
     * @param behaviour the Tab behaviour
     */
    public void setTabBehaviour(TabBehaviour behaviour) {
        // Other values leave the keys as they are. Nothing here sets Tab back to cell navigation.
        if (behaviour == TabBehaviour.LEAVE_FOCUSED_COMPONENT) {
            // A copy, so the current traversal keys are kept and extended.
            Set<AWTKeyStroke> forward = new HashSet<AWTKeyStroke>(
                    getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
            // As a traversal key, Tab moves the focus out of the table instead of moving between
            // cells.
            forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
            setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
            Set<AWTKeyStroke> backward = new HashSet<AWTKeyStroke>(
                    getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
            backward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
            setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
        }
    }
}
