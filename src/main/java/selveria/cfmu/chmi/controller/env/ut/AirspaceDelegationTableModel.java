/*
 * Backs a sortable table with a single column that lists the airspace references of
 * AirspaceDelegation rows. The constructors fill in defaults and then build one
 * TableColumnConfigurator. That configurator holds a comparator that sorts by uid, a renderer that
 * shows the business id, and an EnvObjectRefEditor that reads the reference out of each row. The
 * table model reads each cell through getValueAt, and valueToString gives the same text that the
 * renderer draws. Only column index 0 is accepted: any other index passed to getValueAt or
 * setValueAt throws IndexOutOfBoundsException.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditor;
import selveria.cfmu.chmi.controller.env.common.EnvObjectRefEditorInterface;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.TableColumnConfigurator;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.ut.AirspaceDelegation;

import java.awt.Component;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * IDs of Airspaces in which a Unit is delegated.
 */
public class AirspaceDelegationTableModel extends ChmiSortableTableModel<AirspaceDelegation> {

	private static final long	serialVersionUID	= 1869674094058482345L;

	/**
	 * Model used for DelegatedAirspaces.
	 * 
	 * @param oDelegator
	 * @param table
	 * @param id
	 * @param taskInfo
	 * @param type
	 */
	public AirspaceDelegationTableModel (EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> oDelegator,
	      EnvTable table, String id, UsageContext taskInfo, EnvObjectType type) {

		// Uses "Id" as the column title and turns subtype lookups off, then hands everything to
		// the full constructor. The header therefore reads "Id (*)".
		this(oDelegator, "Id", table, id, taskInfo, type, false);
	}

	/**
	 * Model used for DelegatedAirspaces.
	 * 
	 * @param oDelegator
	 * @param title
	 * @param table
	 * @param id
	 * @param taskInfo
	 * @param type
	 */
	public AirspaceDelegationTableModel (EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> oDelegator,
	      String title, EnvTable table, String id, UsageContext taskInfo, EnvObjectType type) {

		// Keeps the caller's title but turns subtype lookups off before delegating to the full
		// constructor.
		this(oDelegator, title, table, id, taskInfo, type, false);
	}

	/**
	 * Model used for DelegatedAirspaces.
	 * 
	 * @param oDelegator
	 * @param title
	 * @param table
	 * @param id
	 * @param taskInfo
	 * @param type
	 * @param isSubtyped
	 */
	public AirspaceDelegationTableModel (EnvObjectRefEditorInterface<? extends EnvObjectQueryControllerStub> oDelegator,
	      String title, EnvTable table, String id, UsageContext taskInfo, EnvObjectType type, boolean isSubtyped) {

		// Builds the only column. Its header is the title with " (*)" appended, so a title of
		// "Airspace" shows as "Airspace (*)". Its values are EnvObjectHeader references, and the
		// configurator receives a comparator, a renderer, an editor and null. The same table is
		// passed both to the editor and to the superclass.
		super(	new TableColumnConfigurator[] { new TableColumnConfigurator<EnvObjectHeader>(title + " (*)",
		                                                                                     EnvObjectHeader.class,
		                                                                                     new Comparator<EnvObjectHeader>() {
			                                                                                     @Override
			                                                                                     public int compare(EnvObjectHeader o1,
			                                                                                                        EnvObjectHeader o2) {
				                                                                                     // Sorting compares uids, not the business ids that
				                                                                                     // appear in the cells. Rows can therefore be ordered
				                                                                                     // differently from what the visible text would
				                                                                                     // suggest.
				                                                                                     return o1.getUid()
				                                                                                         .compareTo(o2.getUid());
			                                                                                     }
		                                                                                     },
		                                                                                     new DefaultTableCellRenderer() {
			                                                                                     private static final long serialVersionUID = 1684588631762367342L;

			                                                                                     @Override
			                                                                                     public Component getTableCellRendererComponent(	JTable table,
			                                                                                                                                     Object value,
			                                                                                                                                     boolean isSelected,
			                                                                                                                                     boolean hasFocus,
			                                                                                                                                     int row,
			                                                                                                                                     int column) {
				                                                                                     // A null cell shows as blank text. Any other value
				                                                                                     // is cast to EnvObjectHeader and shown by its
				                                                                                     // business id, so the rendered text matches
				                                                                                     // valueToString.
				                                                                                     return super.getTableCellRendererComponent(table,
				                                                                                                                                (value != null) ? EnvObjectHeaderHelper.getBusinessId((EnvObjectHeader) value)
				                                                                                                                                              : "",
				                                                                                                                                isSelected,
				                                                                                                                                hasFocus,
				                                                                                                                                row,
				                                                                                                                                column);
			                                                                                     }
		                                                                                     },
		                                                                                     new EnvObjectRefEditor(oDelegator,
		                                                                                                            id,
		                                                                                                            taskInfo,
		                                                                                                            type,
		                                                                                                            isSubtyped,
		                                                                                                            table) {

			                                                                                     private static final long	serialVersionUID	= -6165851732839817799L;

			                                                                                     @Override
			                                                                                     protected EnvObjectHeader getEnvObjectRefInComplexModelObject (ComplexModelObject element) {

				                                                                                     // The editor gets the reference it edits by casting
				                                                                                     // the row to AirspaceDelegation and reading its
				                                                                                     // airspace id. This only works if every row in the
				                                                                                     // table is an AirspaceDelegation.
				                                                                                     return ((AirspaceDelegation) element).getAirspaceId();
			                                                                                     }

		                                                                                     }, null) {

			  @Override
			  public String valueToString (EnvObjectHeader value) {
				  // Mirrors the renderer so that textual and drawn values agree: null becomes ""
				  // and any other value becomes its business id.
				  if (value == null) {
					  return "";
				  }
				  return EnvObjectHeaderHelper.getBusinessId(value);
			  }
		  } }, table);

	}

	@Override
	protected <F extends Object> F getValueAt (AirspaceDelegation rowObject,
	                                           int columnIndex,
	                                           Class<F> columnClass) {
		// Column 0 is the only valid index. For example, columnIndex 1 throws
		// IndexOutOfBoundsException with the message "1".
		switch (columnIndex) {
		case 0:
			// The cast to F is unchecked, so the caller's column class must accept an
			// EnvObjectHeader.
			return (F) rowObject.getAirspaceId();
		default:
			throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
		}
	}

	@Override
	protected <F extends Object> void setValueAt (AirspaceDelegation rowObject, F aValue, int columnIndex) {
		// Uses the same index rule as getValueAt: column 0 is the only index that does not throw.
		switch (columnIndex) {
		case 0:
			break;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(columnIndex));
		}

	}

}
