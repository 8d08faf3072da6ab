package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.component.EnvStdTextField;
import selveria.cfmu.common.em.ComplexModelObject;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A specific CellEditor which behaves like {@link EnvAutoCompletableStdTextField} and perform the
 * query of the user input completion (including showing a dialog chooser if there multiple elements
 * matching the input)
 * 
 */
public abstract class EnvObjectRefEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = -1597052582671666214L;

    /**
     * The single text field is reused for every edited cell.
     */
    private final EnvStdTextField tf = new EnvStdTextField(13, 2, false);

    private EnvObjectHeader value = null;

    /**
     * The row of the edited cell
     */
    private int row;

    /**
     * The col of the edited cell
     */
    private int col;

    /**
     * The controller of the dialog (for query and result list display)
     */
    private final EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl;
    /**
     * The modelId of the text field
     */
    private String modelId;
    /**
     * The task info to be used for the query
     */
    private UsageContext taskInfo;

    /**
     * The type of the object refererenced in the cell
     */
    private EnvObjectType type;

    /**
     * If subtype of the type should be used
     */
    private boolean isSubtyped;

    /**
     * The table this cell editor is designed for
     */
    private JTable table;

    /**
     * @param ctrl
     *            the controller of the dialog (for query and result list display)
     * @param modelId
     *            the modelId of the text field
     * @param taskInfo
     *            the task info to be used for the query
     * @param type
     *            the type of the object referenced in the cell
     * @param table
     *            the table this cell editor is designed for
     */
    public EnvObjectRefEditor(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl,
                              String modelId, UsageContext taskInfo, EnvObjectType type,
                              JTable table) {
        this(ctrl, modelId, taskInfo, type, false, table);
    }

    /**
     * @param ctrl
     *            the controller of the dialog (for query and result list display)
     * @param modelId
     *            the modelId of the text field
     * @param taskInfo
     *            the task info to be used for the query
     * @param type
     *            the type of the object referenced in the cell
     * @param isSubtyped
     *            if the type has subtypes or not
     * @param table
     *            the table this cell editor is designed for
     */
    public EnvObjectRefEditor(EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> ctrl,
                              String modelId, UsageContext taskInfo, EnvObjectType type,
                              boolean isSubtyped, JTable table) {
        this.ctrl = ctrl;
        this.taskInfo = taskInfo;
        this.type = type;
        this.modelId = modelId;
        this.isSubtyped = isSubtyped;
        this.table = table;
        tf.setBorder(BorderFactory.createEmptyBorder());
        // Ajoute un listener qui appelle stopCellEditing lors de la sortie
        // du focus pour terminer l'edition
        // mais elle ne sera appelee que si ce n'est pas explicitement fait
        // par ENTER dans le champ edite
        tf.setAutoCompletable(true);
        // Focus moving into the table itself does not end the edit. Any other focus loss commits
        // it.
        tf.addFocusListener(new FocusAdapter() {

            /**
             * Quand on quitte le champ (sauf vers la table), on essaie de completer le texte
             */
            @Override
            public void focusLost(FocusEvent e) {
                // si le focus passe a la table, l'edition n'est pas terminee
                if (e.getOppositeComponent() != EnvObjectRefEditor.this.table) {
                    stopCellEditing();
                }
            }
        });
    }

    @Override
    public Object getCellEditorValue() {
        return value;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                                                 int row, int column) {
        // The row and column are remembered so the query task can send its result back to the
        // right cell.
        this.value = (EnvObjectHeader) value;
        this.row = row;
        this.col = column;
        getTextField().setText(this.value != null ? EnvObjectHeaderHelper.getBusinessId(this.value) : "");

        return getTextField();
    }

    @Override
    public boolean stopCellEditing() {
        // Editing is cancelled first so the table drops the editor. The typed text is then
        // resolved asynchronously by the task rather than returned as the cell value.
        cancelCellEditing();
        String query = getTextField().getText();

        // A query is sent only when the text is non-blank and differs from the business id already
        // stored in the row. Otherwise nothing is launched, but the method still returns true.
        if (query.trim().length() > 0
            && (getStoredValue(getRow()) == null
                || !EnvObjectHeaderHelper.getBusinessId(getStoredValue(getRow())).equals(query))) {
            // la valeur saisie est non vide, on lance la requete
            if (isSubtyped) {
                // With subtypes, the controller supplies them for this modelId.
                ctrl.launchTaskInForeground(new QueryCompleteTask(
                                                                  taskInfo,
                                                                  ctrl.getDataRelease(),
                                                                  modelId,
                                                                  getRow(),
                                                                  getCol(),
                                                                  query,
                                                                  EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(getType()),
                                                                  ctrl.getSubtypesForQuery(modelId)));
            } else {
                ctrl.launchTaskInForeground(new QueryCompleteTask(
                                                                  taskInfo,
                                                                  ctrl.getDataRelease(),
                                                                  modelId,
                                                                  getRow(),
                                                                  getCol(),
                                                                  query,
                                                                  EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(getType())));
            }
        }

        // Always true, so editing always stops here.
        return true;
    }

    /**
     * @return the tf
     */
    public EnvStdTextField getTextField() {
        return tf;
    }

    /**
     * @return the row
     */
    public int getRow() {
        return row;
    }

    /**
     * @return the col
     */
    public int getCol() {
        return col;
    }

    /**
     * @return the type
     */
    public EnvObjectType getType() {
        return type;
    }

    /**
     * table cell model stored object
     * 
     * @param row
     * @return the reference stored on this row
     */
    @SuppressWarnings("unchecked")
    protected EnvObjectHeader getStoredValue(int row) {
        // The row index is treated as an index into the visible (sorted/filtered) content of the
        // table model.
        ComplexModelObject element = ((ChmiSortableTableModel<ComplexModelObject>) table.getModel()).getVisibleContent()
            .get(row);
        EnvObjectHeader ref = getEnvObjectRefInComplexModelObject(element);
        return ref;
    }

    /**
     * @param element
     * @return the env object ref element of the complex model object
     */
    protected abstract EnvObjectHeader getEnvObjectRefInComplexModelObject(ComplexModelObject element);
}
