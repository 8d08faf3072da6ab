package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.chmi.controller.env.common.StringComplexModelObjectEditor;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;

/**
 * Table model to handle an array of IATA code.
 * 
 */
public class IataIdentifiersTableModel extends
		ChmiSortableTableModel<StringComplexModelObject> {

	/**
	 * Fix the serialVersionUID to avoid any compatibility problems...
	 */
	private static final long serialVersionUID = 3540011928969424364L;

	/** The state of the aircraft. */
	private AircraftTypeState state;

	/** The controller associated with this table. */
	private IataIdentifiersPanelController ctrl;

	public IataIdentifiersTableModel(IataIdentifiersPanelController ctrl, EnvTable table,
			AircraftTypeState state) {
		super(getConfigurators(), table);
		this.ctrl = ctrl;
		this.state = state;
	}

	/**
	 * Return an array containing column configurators.
	 * 
	 * @return the column configurators.
	 */
	private static TableColumnConfigurator<?>[] getConfigurators() {
		// One column; the editor is created with the argument 3.
		return new TableColumnConfigurator[] { new TableColumnConfigurator<StringComplexModelObject>(
		"Identifier(s)",
		StringComplexModelObject.class,
		null,
		null,
		new StringComplexModelObjectEditor(3),
		null) {

			@Override
			public String valueToString(StringComplexModelObject value) {
				return value.toString();
			}
		} };
	}

	@Override
	protected <F> F getValueAt(StringComplexModelObject rowObject, int column,
			Class<F> columnClass) {
		switch (column) {
		case 0:
			// The row object itself is the cell value, rendered through valueToString.
			return (F) rowObject;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	@Override
	protected <F> void setValueAt(StringComplexModelObject rowObject,
			F aValue, int column) {
		switch (column) {
		case 0:
			String[] current = state.getIataId();
			// Index in the original content equals the index in the state array, because
			// tableChanged writes that same order back; a sorted view does not shift it.
			int viewIndex = getOriginalContent().indexOf(rowObject);
			// The state's array is changed in place and then set again so the state sees the
			// update.
			current[viewIndex] = ((StringComplexModelObject) aValue).toString();
			state.setIataId(current);
			// Reloads rows from the state, replacing row objects; the edited row is then
			// reselected by fillOrEmptyPanel.
			ctrl.fillOrEmptyPanel(); // refresh the panel content
			break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	/**
	 * Set the environment object state.
	 * 
	 * @param state
	 *            the aircraft state to set.
	 */
	protected void setEnvObjectState(AircraftTypeState state) {
		this.state = state;
	}
}
