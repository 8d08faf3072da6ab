package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.action.TableEditionAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.KeyStroke;

/**
 * An {@link javax.swing.Action} that performs the reset actions in an
 * {@link selveria.cfmu.chmi.view.component.EnvTable}.
 */
public abstract class ResetPeriodAction<T> extends TableEditionAction<T>{

	private static final long serialVersionUID = -653518855368331327L;

	/**
	 * Create a new {@link ResetPeriodAction}
	 * @param tableModel where to execute this action.
	 * @param listener which will listen to what the action did.
	 */
	public ResetPeriodAction(ChmiSortableTableModel<T> tableModel, TableActionListener<T> listener) 
	{		
		super(tableModel, listener);
        putValue(SHORT_DESCRIPTION, "Reset Period (Ctrl+Alt+R)");
		putValue(SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/menu_reset_period_16.gif"));
		putValue(NAME, "Reset Period");
		putValue (ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
	}
            
    /**
     * Resets every selected row in place on the unsorted original list, then pushes that list back
     * as the model content.
     */
    protected void doActionPerformed (ActionEvent e)
    {    	
    	int[] selectedIndices = getTableModel().getTable().getSelectedRows();
    	List<T> original = getTableModel().getOriginalContent ();
    	for (int i = 0; i < selectedIndices.length; i++) {
    		// Visible rows can be sorted, so each one is located in the original list by equality.
    		// If an object is not found, indexOf returns -1 and get then throws.
    		int selectedOriginalIndex = original.indexOf(getTableModel().getObjectAtVisibleRow(selectedIndices[i]));   		
    		resetPeriod (original.get(selectedOriginalIndex));    		
    	}
    	// The content is reset before listeners are notified, so they see the reset periods.
    	getTableModel().setContent(original);
    	fireModelEdited ();
    }
    
    protected abstract void resetPeriod(T item);
}
