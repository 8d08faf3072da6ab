/*
 * Backs a one-column sortable table whose rows are StringComplexModelObject values, one per entry
 * of the aircraft type state's names array. Reading a cell hands back the row object itself.
 * Writing a cell finds the row's position in the unsorted content, replaces that slot of the names
 * array, stores the array back on the state and asks the panel controller to refill its panel. The
 * table's unsorted content must therefore stay in the same order as the names array.
 * setEnvObjectState changes which state later edits go to.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.chmi.controller.env.common.StringComplexModelObjectEditor;
import selveria.cfmu.chmi.model.env.common.StringComplexModelObject;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;

public class ManufacturerModelsTableModel extends
		ChmiSortableTableModel<StringComplexModelObject> {

	private static final long serialVersionUID = 2185109464372532043L;

	private AircraftTypeState state;

	private ManufacturerModelsPanelController ctrl;

	public ManufacturerModelsTableModel(ManufacturerModelsPanelController ctrl,
			EnvTable table, AircraftTypeState state) {
		super(getConfigurators(), table);
		this.ctrl = ctrl;
		this.state = state;
	}

	private static TableColumnConfigurator<?>[] getConfigurators() {
		// The single column shows each row through its toString and edits it with a
		// StringComplexModelObjectEditor.
		return new TableColumnConfigurator<?>[] { new TableColumnConfigurator<StringComplexModelObject>(
				"Name(s)", StringComplexModelObject.class, null, null,
				new StringComplexModelObjectEditor(), null) {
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
			String[] current = state.getNames();
			// The position comes from the unsorted content, so a sorted view still updates the
			// matching name; a row not in the content gives -1 and the array write throws.
			int viewIndex = getOriginalContent().indexOf(rowObject);
			current[viewIndex] = ((StringComplexModelObject) aValue).toString();

			state.setNames(current);
			// Refilling the panel rebuilds the table from the updated names.
			ctrl.fillOrEmptyPanel();
			return;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(column));
		}
	}

	protected void setEnvObjectState(AircraftTypeState state) {
		this.state = state;
	}

}
