/*
 * Edits RoutingElement table cells through a panel of one to three text fields, one per id, each
 * tied to an object type for autocomplete lookup. Confirming a changed field cancels editing,
 * starts a foreground QueryCompleteTask through the controller with the row, column and field
 * label, restores the field's text, then stops editing. The editor's value is always the element
 * given when editing started; the fields never modify it. Listener registration and editing events
 * go through an internal AbstractCellEditor. The fields tf1 to tf3 and value are shared state,
 * overwritten each time getTableCellEditorComponent runs.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.env.rs.RestrictionRoutingElementTypeForUI;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.rs.RoutingElement;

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

public class RoutingElementEditor implements TableCellEditor {

    /**
     * This delegate stores the registered CellEditorListeners and fires their editing events.
     * Every TableCellEditor method that manages listeners or state forwards to it.
     */
    private AbstractCellEditor editor;
    /**
     * Fields are only reassigned as far as the current element needs. When a later element has
     * fewer ids, tf2 and tf3 keep earlier instances, and stopCellEditing commits every non-null
     * one.
     */
    SimpleFormattedTextField tf1 = null, tf2 = null, tf3 = null;
    /**
     * Set at the start of each edit. Field texts are read from it, and it is returned unchanged as
     * the editor value.
     */
    private RoutingElement value = null;
    private RsEditionControllerImpl ctrl;
    private boolean isForDct;


    public RoutingElementEditor(RsEditionControllerImpl ctrl, boolean isForDct) {
        this.ctrl = ctrl;
        this.isForDct = isForDct;
        // The delegate reports the outer value, so getCellEditorValue gives the same element
        // whether listeners query the wrapper or the delegate.
        editor = new AbstractCellEditor() {


            private static final long serialVersionUID = -8438497007768820474L;

            @Override
            public Object getCellEditorValue() {
                return value;
            }
        };
    }

   
    /**
     * For routes, subPanel 1 is the middle field of a route portion and allows SID, STAR, IAP,
     * SST, PTS and AR. Any other index is a single terminal-procedure field and is limited to SID,
     * STAR and IAP. Other object types are queried with no route-type filter. Each task runs in
     * the foreground, under the base context extended with AutoComplete, against the controller's
     * data release.
     */
    private void launchQueryFor(String taskInfo, String trimmedString, EnvObjectType type, int row, int col, int subPanel) {
        if (type == EnvObjectType.ROUTE) {
            if (subPanel == 1) {
                // Route of a route portion, in the second panel
                ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(),
                        taskInfo, row,
                        col, trimmedString, type, new RouteType[] {RouteType.SID, RouteType.STAR, RouteType.IAP, RouteType.SST,
                                RouteType.PTS, RouteType.AR}));
            }
            else {
                // Terminal procedure
                ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(),
                        taskInfo, row,
                        col, trimmedString, type, new RouteType[] {RouteType.SID, RouteType.STAR, RouteType.IAP}));
            }
        }
        else
            ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(), taskInfo,
                    row,
                    col, trimmedString, type));

    }

    /**
     * The length of queryTypes sets both the number of grid columns and the number of fields,
     * capped at three. Field i shows id i+1 from the 1-based getNthIdFromRoutingElement. An empty
     * array throws IllegalArgumentException.
     */
    private JPanel createRoutingElementPanel(final EnvObjectType[] queryTypes, final int row, final int col) {
        if (queryTypes.length < 1)
            throw new IllegalArgumentException();

        JPanel panel = new JPanel(new GridLayout(1, queryTypes.length));
        tf1 = new SimpleFormattedTextField();
        tf1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
        tf1.setText(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(1, value)));
        // Runs when the field fires an action, usually on Enter, and does nothing unless the field
        // was edited. Editing is cancelled before the query starts, and the original id is
        // restored afterwards, because the value changes only through the launched task. A query
        // runs only if the trimmed text differs from the current id. For example, " ABC " against
        // id "ABC" launches nothing.
        tf1.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (tf1.isEdited()) {
                    tf1.reset();
                    RoutingElementEditor.this.cancelCellEditing();
                    if (!tf1.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(1, value)))) {
                        // The label comes from index 0 of DCT_SEGMENTS or FLOW_ROUTINGS, depending
                        // on isForDct, and the field index 0 is passed as subPanel.
                        launchQueryFor(isForDct ? RsEditionControllerImpl.DCT_SEGMENTS[0] : RsEditionControllerImpl.FLOW_ROUTINGS[0], tf1.getText(), queryTypes[0], row, col, 0);
                    }
                    tf1.setText(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(1, value)));
                    stopCellEditing();
                }
            }
        });
        panel.add(tf1);


        // The second field exists only when at least two object types are given. It uses index 1
        // for its label, its id and its subPanel.
        if (queryTypes.length > 1) {
            tf2 = new SimpleFormattedTextField();
            tf2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
            tf2.setText(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(2, value)));
            tf2.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (tf2.isEdited()) {
                        tf2.reset();
                        RoutingElementEditor.this.cancelCellEditing();
                        if (!tf2.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(2, value)))) {
                            launchQueryFor(isForDct ? RsEditionControllerImpl.DCT_SEGMENTS[1] : RsEditionControllerImpl.FLOW_ROUTINGS[1], tf2.getText(), queryTypes[1], row, col, 1);
                        }
                        tf2.setText(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(2, value)));
                        stopCellEditing();
                    }
                }
            });
            panel.add(tf2);
        }
        // The third field is the last column, so it has no divider border. Index 2 picks its label
        // and subPanel.
        if (queryTypes.length > 2) {
            tf3 = new SimpleFormattedTextField();
            tf3.setBorder(null);
            tf3.setText(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(3, value)));
            tf3.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (tf3.isEdited()) {
                        tf3.reset();
                        RoutingElementEditor.this.cancelCellEditing();
                        if (!tf3.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(3, value)))) {
                            launchQueryFor(isForDct ? RsEditionControllerImpl.DCT_SEGMENTS[2] : RsEditionControllerImpl.FLOW_ROUTINGS[2], tf3.getText(), queryTypes[2], row, col, 2);
                        }
                        tf3.setText(EnvObjectHeaderHelper.getBusinessId(RoutingElementHelper.getNthIdFromRoutingElement(3, value)));
                        stopCellEditing();
                    }
                }
            });
            panel.add(tf3);
        }
        return panel;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The element must be stored before the panel is built, because each field's initial text
        // is read from value.
        this.value = (RoutingElement) value;
        RestrictionRoutingElementTypeForUI type = RoutingElementHelper.getRoutingElementTypeFromElement((RoutingElement) value);
        // Each case lists object types in the same order as the element's ids, so field i queries
        // the right kind of object. For example, DCT_SEGMENT_PT_AD gives POINT then AERODROME.
        switch (type) {
            case SIGNIFICANT_POINT: {
                // A significant point
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT}, row, column);
            }
            case TERMINAL_PROCEDURE:
                // A terminal procedure
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.ROUTE}, row, column);

            case AIRSPACE:
                // An airspace
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.AIRSPACE}, row, column);

            case DCT_SEGMENT_AD_PT:
                // A dct segment
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.AERODROME, EnvObjectType.POINT}, row, column);
            case DCT_SEGMENT_PT_AD:
                // A dct segment
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT, EnvObjectType.AERODROME}, row, column);
            case DCT_SEGMENT_PT_PT:
                // A dct segment
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT, EnvObjectType.POINT}, row, column);

            case RTPORTION_POINTLIST_AD_RT_AD:
                // A route portion based on a point list, terminated by a route and aerodrome
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.AERODROME}, row, column);
            case RTPORTION_POINTLIST_AD_RT_PT:
                // A route portion based on a point list, terminated by a route and point
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.POINT}, row, column);
            case RTPORTION_POINTLIST_PT_RT_AD:
                // A route portion based on a point list, terminated by a route and aerodrome
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.AERODROME}, row, column);
            case RTPORTION_POINTLIST_PT_RT_PT:
                // A route portion based on a point list, terminated by a route and point
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.POINT}, row, column);

            // Id-relevant route portions use the same field types as point-list portions with the
            // same endpoint codes.
            case RTPORTION_IDRELEVANT_AD_RT_AD:
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.AERODROME}, row, column);
            case RTPORTION_IDRELEVANT_AD_RT_PT:
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.POINT}, row, column);
            case RTPORTION_IDRELEVANT_PT_RT_AD:
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.AERODROME}, row, column);
            case RTPORTION_IDRELEVANT_PT_RT_PT:
                return createRoutingElementPanel(new EnvObjectType[] {EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.POINT}, row, column);

        }


        // Types not covered by the switch return null, so no editor component is produced for
        // them.
        return null;
    }

    @Override
    public Object getCellEditorValue() {
        // Always the element captured when editing started; nothing in this editor replaces it.
        return value;
    }

    @Override
    public boolean stopCellEditing() {
        // Every field that exists is committed before editing stops. A ParseException keeps
        // editing going and makes this method return false.
        try {
            if (tf1 != null)
                tf1.commitEdit();
            if (tf2 != null)
                tf2.commitEdit();
            if (tf3 != null)
                tf3.commitEdit();
            // After every field commits, the delegate fires editingStopped to its listeners. The
            // method returns true whatever the delegate's own result was.
            editor.stopCellEditing();
            return true;
        }
        catch (ParseException e) {
            return false;
        }
    }

    @Override
    public void cancelCellEditing() {
        // Only the delegate is notified; field contents and value are left as they are.
        editor.cancelCellEditing();
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        return editor.shouldSelectCell(anEvent);
    }

    @Override
    public boolean isCellEditable(EventObject e) {
        return editor.isCellEditable(e);
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        editor.addCellEditorListener(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        editor.removeCellEditorListener(l);
    }


}
