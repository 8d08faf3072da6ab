/*
 * Abstract table action that only sets its presentation: accelerator, mnemonic, tooltip, icon and
 * label. What expanding does is left to subclasses and the TableEditionAction base.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.action.TableEditionAction;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Table edition action labelled "Expand" (Ctrl+Alt+X)
 * 
 * @param <T> : row handler type
 */
public abstract class ExpandAction <T> extends TableEditionAction<T>
{

	private static final long serialVersionUID = -4278314208407551452L;

	public ExpandAction(ChmiSortableTableModel <T> tableModel, TableActionListener <T> listener)
	{
		super (tableModel, listener);
		// The false argument binds the accelerator to key press rather than key release.
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK | InputEvent.ALT_MASK, false));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
        putValue(Action.SHORT_DESCRIPTION, "Expand (Ctrl+Alt+X)");
        // The icon is resolved by its classpath path through ChmiIconManager.
        putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/icon_expand.gif"));
        putValue(Action.NAME, "Expand");
	}
}
