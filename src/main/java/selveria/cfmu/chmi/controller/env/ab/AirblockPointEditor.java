package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.format.CfmuCoordinateRangeFormatter;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.view.component.EnvFormattedTextField;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.env.EnvObjectType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Editor for AB positions table.
 * 
 * The first cell is read-only and is the index of the position.
 * 
 * The second cell is a flag telling whether the airblock point is a sig airblock point.
 * 
 * The third is complex.
 * 
 * When editing the third cell: if it is a geo airblock point, then a text field displays a coordinate. If it is a sig
 * airblock point, then an auto-complete text field is shown.
 */
public class AirblockPointEditor implements TableCellEditor {

    /**
     * The name of the ref panel.
     */
    public static final String REF_PANEL = "0";

    /**
     * The name of the coord panel.
     */
    public static final String COORD_PANEL = "1";

    /**
     * Delegate class which handles the mechanics of CellEditor.
     */
    private AbstractCellEditor editor;

    /**
     * The main panel of the edition mode, which sits on the table.
     */
    private JPanel mainPanel;

    /**
     * The coordinate text field.
     */
    private EnvFormattedTextField coordinateField;

    /**
     * The reference text field.
     */
    private SimpleFormattedTextField refField;

    /**
     * The cards containing the ref or coord panel.
     */
    private CardLayout editionModeCards;

    /**
     * The panel which sits in the main panel and contains the coord panel or the ref panel.
     */
    private JPanel editionModePanel;

    /**
     * The currently edited value.
     */
    private ChmiAirblockPoint currentValue;

    /**
     * Used to launch the auto-complete query task for the reference field.
     */
    private AbEditionControllerImpl ctrl;

    /**
     * Kept from the last getTableCellEditorComponent call so stopCellEditing can give focus back
     * to the table.
     */
    private JTable table;

    /**
     * Whether the current edit was cancelled.
     */
    private boolean cancelled;

    /**
     * Creates a new AirblockPointEditor.
     * 
     * @param ctrl The controller who builds this editor.
     */
    public AirblockPointEditor(AbEditionControllerImpl ctrl) {
        super();
        this.ctrl = ctrl;
        this.currentValue = null;
        // The delegate reads currentValue at call time, so listeners notified on stop or cancel
        // see whichever point is being edited then.
        this.editor = new AbstractCellEditor() {
            private static final long serialVersionUID = 5406519728905265953L;

            public Object getCellEditorValue() {
                return AirblockPointEditor.this.currentValue;
            }
        };
    }

    /**
     * Creates a new main panel with a coordinate field and a reference field.
     * 
     * @param table the table.
     * @param value the current position
     * @param selected whether the cell is selected.
     * @param row the selected row.
     * @param column the selected column.
     * @return a the new main panel.
     */
    private JPanel createPanel(JTable table, final ChmiAirblockPoint value, boolean selected, final int row,
            final int column) {

        // Card Layout for the two edition modes
        editionModeCards = new CardLayout();
        // The panel redirects focus requests to the field of the visible card. It reads
        // currentValue, so it must not get focus before getTableCellEditorComponent has set it.
        editionModePanel = new JPanel(editionModeCards) {

            private static final long serialVersionUID = -1304099707857288124L;

            /**
             * Request the focus.
             */
            public void requestFocus() {
                if (AirblockPointEditor.this.currentValue.isSigPoint()) {
                    refField.requestFocus();
                } else {
                    coordinateField.requestFocus();
                }
            }
        };
        editionModePanel.setRequestFocusEnabled(true);

        // Coordinate Panel
        JPanel coordPanel = new JPanel(new BorderLayout());
        try {
            // Construction of the range formatter declares ParseException, but no text is parsed
            // at this point.
            coordinateField = new EnvFormattedTextField(new CfmuCoordinateRangeFormatter());
        } catch (ParseException e) {
            // It should never throw ParseException.
            // And if there is any issue with the range formatter
            // then there is a design flaw, so we need to throw a RuntimeException.
            throw new RuntimeException(e);
        }

        // The fields copy the table's selection or normal background so the editor blends into the
        // cell it covers.
        if (selected) {
            coordinateField.setBackground(table.getSelectionBackground());
        } else {
            coordinateField.setBackground(table.getBackground());
        }
        coordinateField.setBorder(BorderFactory.createEmptyBorder());
        coordinateField.setAutoJumpToNextFocusable(true);
        // Leaving the coordinate field commits the edit, so clicking elsewhere keeps the typed
        // coordinate instead of dropping it.
        coordinateField.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent e) {
                if (!cancelled) {
                    stopCellEditing();
                }
            }
        });
        coordinateField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                AirblockPointEditor.this.stopCellEditing();
            }
        });
        coordPanel.add(coordinateField, BorderLayout.CENTER);

        // Reference Panel
        JPanel refPanel = new JPanel(new BorderLayout());
        refField = new SimpleFormattedTextField();

        if (selected) {
            refField.setBackground(table.getSelectionBackground());
        } else {
            refField.setBackground(table.getBackground());
        }
        refField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Enter only acts when the text was changed, so pressing Enter on an untouched
                // reference does not start a query.
                if (refField.isEdited()) {
                    // Editing is cancelled before the query task starts, so the task's result is
                    // not overwritten by a pending commit of this editor.
                    refField.reset();
                    cancelCellEditing();
                    // The autocomplete will happen only is the business id of the ref
                    // is different of what is in the text field.
                    if (!refField.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(value.getRef()))) {
                        ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(
                                EnvContext.AutoComplete), ctrl.getDataRelease(), "Positions table", row, column,
                                refField.getText().trim(), EnvObjectType.POINT));
                    }
                    // The field goes back to the stored business id. The typed text is only a
                    // query input and is never committed as the reference.
                    refField.setText(EnvObjectHeaderHelper.getBusinessId(value.getRef()));
                    stopCellEditing();
                }
            }
        });
        refPanel.add(refField, BorderLayout.CENTER);

        editionModePanel.add(coordPanel, COORD_PANEL);
        editionModePanel.add(refPanel, REF_PANEL);
        return editionModePanel;
    }

    /**
     * {@inheritDoc}
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

        // A fresh panel and fresh fields are built on every call, so no state carries over from
        // the previous cell.
        this.table = table;
        this.cancelled = false;
        this.currentValue = (ChmiAirblockPoint) value;
        mainPanel = createPanel(table, (ChmiAirblockPoint) value, isSelected, row, column);

        // The fields are always new at this point, so these checks always fill them from the
        // value.
        if (refField.getText().equals("")) {
            refField.setText(EnvObjectHeaderHelper.getBusinessId(((ChmiAirblockPoint) value).getRef()));
        }

        if (coordinateField.getValue() == null) {
            coordinateField.setValue(((ChmiAirblockPoint) value).getCoordinate());
        }

        // The sig flag chooses the card, so the coordinate field or the reference field is shown,
        // never both.
        if (((ChmiAirblockPoint) value).isSigPoint()) {
            editionModeCards.show(editionModePanel, REF_PANEL);
        } else {
            editionModeCards.show(editionModePanel, COORD_PANEL);
        }

        return mainPanel;
    }

    /**
     * {@inheritDoc}
     */
    public Object getCellEditorValue() {
        return currentValue;
    }

    /**
     * {@inheritDoc}
     */
    public boolean stopCellEditing() {
        // Both fields are committed even when only one card is visible. A parse failure in either
        // field cancels the whole edit instead of stopping it.
        try {
            coordinateField.commitEdit();
            // The coordinate is written straight into the edited point, before listeners are
            // notified.
            currentValue.setCoordinate((Coordinate) coordinateField.getValue());
            refField.commitEdit();
            editor.stopCellEditing();
        } catch (ParseException e) {
            editor.cancelCellEditing();
        }
        // Focus goes back to the table on success and on failure alike. The method always returns
        // true, so the table never keeps the editor open.
        table.requestFocusInWindow();
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public void cancelCellEditing() {
        cancelled = true;
        editor.cancelCellEditing();
    }

    /**
     * {@inheritDoc}
     */
    public boolean shouldSelectCell(EventObject anEvent) {
        return editor.shouldSelectCell(anEvent);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isCellEditable(EventObject anEvent) {
        return editor.isCellEditable(anEvent);
    }

    /**
     * {@inheritDoc}
     */
    public void addCellEditorListener(CellEditorListener l) {
        editor.addCellEditorListener(l);
    }

    /**
     * {@inheritDoc}.
     */
    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }
}
