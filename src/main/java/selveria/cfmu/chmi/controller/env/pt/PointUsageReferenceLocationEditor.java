/*
 * Edits the element ids of a point usage's reference location inside a table cell.
 * getTableCellEditorComponent stores the row's PointUsage and, from its discriminant and element
 * type, builds a panel of one or two text fields, each tied to the object type it searches for.
 * When an edited field fires its action, the editor cancels, starts a foreground auto-complete
 * query for the typed text through the controller, restores the field and stops editing. The query
 * task receives the row, the column and a left or right label. Listener handling and stop/cancel
 * notifications go through a wrapped AbstractCellEditor.
 */
package selveria.cfmu.chmi.controller.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.pt.PointUsage;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class PointUsageReferenceLocationEditor implements TableCellEditor {

    private PtEditionControllerImpl ctrl;
    /**
     * Holds the listener list; its value is the current point usage, so stop and cancel report
     * that object.
     */
    private AbstractCellEditor editor;
    /**
     * Fields of the panel being edited, replaced by each getTableCellEditorComponent call; tf2 is
     * only replaced when the layout has two fields.
     */
    private SimpleFormattedTextField tf1;
    private SimpleFormattedTextField tf2;
    /**
     * Set when each edit starts; the panel builders, field listeners and getCellEditorValue all
     * read it.
     */
    private PointUsage pointUsage = null;

    public PointUsageReferenceLocationEditor(PtEditionControllerImpl ctrl) {
        this.ctrl = ctrl;
        editor = new AbstractCellEditor() {

            private static final long serialVersionUID = -7671299557156339031L;

            public Object getCellEditorValue() {

                return pointUsage;
            }
        };
    }

    /**
     * The two branches differ only in the label passed to QueryCompleteTask: "Point usage table
     * left" for subPanel 0 and "Point usage table right" otherwise. Each runs in the foreground
     * with the base context extended by the auto-complete context, the current data release, and
     * the row and column.
     */
    private void launchQueryFor(String trimmedString,
            PointUsageElementType elementType, final EnvObjectType envType, 
            int row, int col, int subPanel) {

        if (subPanel == 0 ) { 
            ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(
                  EnvContext.AutoComplete),
                  ctrl.getDataRelease(),
                  "Point usage table left",
                  row, col,
                  trimmedString,
                  envType, (Enum[]) null));
        }
        else { 
            ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(
                  EnvContext.AutoComplete),
                  ctrl.getDataRelease(),
                  "Point usage table right",
                  row, col,
                  trimmedString,
                  envType, (Enum[]) null));
            
        }
    }

    /**
     * One grid column per query type: the first type drives tf1 and the second, if present, tf2.
     * An empty array throws IllegalArgumentException; every caller here passes one or two types.
     */
    private JPanel createPointUsageReferenceLocationPanel(final EnvObjectType[] queryTypes, final int row, final int col) {
        if (queryTypes.length < 1) {
            throw new IllegalArgumentException();
        }

        JPanel panel = new JPanel(new GridLayout(1, queryTypes.length));

        tf1 = new SimpleFormattedTextField();
        tf1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
        // The left field shows element 1 of the location and the right field element 2, via
        // getNthIdFromPointUsage.
        tf1.setText(EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsage(1, pointUsage.getReferenceLocation())));
        tf1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // An action on a field that reports no edit does nothing.
                if (tf1.isEdited()) {
                    tf1.reset();
                    // Editing is cancelled before the query starts and stopped after the field is
                    // reset, so this editor never writes the typed text into the PointUsage; only
                    // the launched query receives it.
                    cancelCellEditing();
                    // Trimmed text equal to the stored id launches nothing; for example " X "
                    // against a stored X counts as unchanged.
                    if (!tf1.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsage(1, pointUsage.getReferenceLocation())))){
                        launchQueryFor(tf1.getText(),
                                PointUsageHelper.getElementType(pointUsage.getReferenceLocation()),
                                queryTypes[0], row, col, 0);
                        }
                    // Puts the stored id back into the field after any query has been launched.
                    tf1.setText(EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsage(1, pointUsage.getReferenceLocation())));
                    stopCellEditing();
                }
            }
        });
        panel.add(tf1);

        // The second field exists only for two-type layouts; its query uses the second type and
        // subPanel 1, the right-hand label.
        if (queryTypes.length > 1) {
            tf2 = new SimpleFormattedTextField();
            tf2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
            tf2.setText(EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsage(2, pointUsage.getReferenceLocation())));
            tf2.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (tf2.isEdited()) {
                        tf2.reset();
                        cancelCellEditing();
                        if (!tf2.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsage(2, pointUsage.getReferenceLocation())))){
                            launchQueryFor(tf2.getText(),
                                    PointUsageHelper.getElementType(pointUsage.getReferenceLocation()),
                                    queryTypes[1], row, col, 1);
                            }
                        tf2.setText(EnvObjectHeaderHelper.getBusinessId(PointUsageHelper.getNthIdFromPointUsage(2, pointUsage.getReferenceLocation())));
                        stopCellEditing();
                    }
                }
            });
            
            panel.add(tf2);
            
        }

        return panel;
    }

    /**
     * The value must be the PointUsage with a non-null reference location, since switching on a
     * null discriminant throws NullPointerException. FraArrivalDeparture always gets two fields:
     * an airspace on the left and the element type's object on the right. Other discriminants get
     * one field of the element type, except BORDER, which gets two airspace fields. Element types
     * not listed return null.
     */
    public Component getTableCellEditorComponent(JTable table,
            Object value, boolean isSelected, int row, int column) {

        this.pointUsage = (PointUsage) value;

        switch (pointUsage.getReferenceLocation().getDiscriminant()) {
            case FraArrivalDeparture:
                switch (PointUsageHelper.getElementType(pointUsage.getReferenceLocation())) {
                    case AIRSPACE:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.AIRSPACE, EnvObjectType.AIRSPACE},
                                row, column);
                    case AERODROME:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.AIRSPACE, EnvObjectType.AERODROME},
                                row, column);
                    case SET_OF_AERODROME:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.AIRSPACE, EnvObjectType.SETOFAERODROME},
                                row, column);
                    default:
                        return null;
                }
            default:
                switch (PointUsageHelper.getElementType(pointUsage.getReferenceLocation())) {
                    case AIRSPACE:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.AIRSPACE},
                                row, column);
                    case AERODROME:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.AERODROME},
                                row, column);
                    case SET_OF_AERODROME:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.SETOFAERODROME},
                                row, column);
                    case BORDER:
                        return createPointUsageReferenceLocationPanel(
                                new EnvObjectType[]{
                            EnvObjectType.AIRSPACE, EnvObjectType.AIRSPACE},
                                row, column);
                    default:
                        return null;
                }
        }
    }

    /**
     * Hands back the same PointUsage given at edit start; the editor builds no new value.
     */
    public Object getCellEditorValue() {
        return this.pointUsage;
    }

    /**
     * Commits both fields before stopping the delegate; a parse failure keeps editing going and
     * returns false.
     */
    public boolean stopCellEditing() {
        try {
            if (tf1 != null) {
                tf1.commitEdit();
            }
            if (tf2 != null) {
                tf2.commitEdit();
            }
            // The delegate notifies the registered listeners, which then read getCellEditorValue
            // and get that same PointUsage.
            editor.stopCellEditing();
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public void cancelCellEditing() {
        // The delegate notifies listeners that editing was cancelled.
        editor.cancelCellEditing();
    }

    /**
     * This and the remaining methods forward to the delegate, so selection, editability and
     * listener registration follow AbstractCellEditor's behaviour.
     */
    public boolean shouldSelectCell(EventObject anEvent) {
        return editor.shouldSelectCell(anEvent);
    }

    public boolean isCellEditable(EventObject e) {
        return editor.isCellEditable(e);
    }

    public void addCellEditorListener(CellEditorListener l) {
        editor.addCellEditorListener(l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }
}
