package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.env.rs.CrossingLocationElementTypeForUI;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.chmi.view.component.SimpleFormattedTextField;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;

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

/**
 * Editor for {@link CrossingLocationElement} used in {@link CrossingLocationElementTableModel}.
 * 
 * The edited cell is split in up to three text fields, one for each id of the element.
 * Entering a new id launches a completion query instead of editing the value directly.
 */
public class CrossingLocationElementEditor implements TableCellEditor {
	
	/**
	 * All listener bookkeeping and the stop/cancel events are delegated to this inner editor; its
	 * value is read back from the field below.
	 */
	private AbstractCellEditor editor;
	
	SimpleFormattedTextField tf1 = null;
	SimpleFormattedTextField tf2 = null;
	SimpleFormattedTextField tf3 = null;

	/**
	 * Set on each call to getTableCellEditorComponent and never changed by the text fields, so it
	 * always holds the last committed element.
	 */
	private CrossingLocationElement value = null;
	
	private RsEditionControllerImpl ctrl;
	private String[] tableIds;
	
	/**
	 * tableIds is indexed by sub-field position (0 to 2), so it must hold one id per sub-field the
	 * widest element type can show, that is three.
	 */
	public CrossingLocationElementEditor(RsEditionControllerImpl ctrl, String[] tableIds) {
		this.ctrl = ctrl;
		this.tableIds = tableIds;
		editor = new AbstractCellEditor() {
			/**
			 * default UID.
			 */
			private static final long serialVersionUID = -8012463925412185047L;
			@Override
			public Object getCellEditorValue() {
				return value;
			}
			
		}
		;
	}
	
	/**
	 * Performs the selection query for given type of data.
	 * 
	 * @param tableId
	 * 			The table id in which the query results will be displayed, that is the table id of the elements sub-table.
	 * @param trimmedString
	 * 			The contents of the text field to use for text-based search.
	 * @param type
	 * 			The type of query to perform, must not be <code>null</code>.
	 * @param row
	 * 			The row number in the parent table of the row to set query complete on. Will be displayed in the outer table as entry (row, col)
	 * @param col
	 * 			The column number in the parent table of the column to set query complete on.  Will be displayed in the outer table as entry (row, col)
	 * @param subPanel
	 * 			The column number in the sub panel.
	 */
	private void launchQueryFor(String tableId, String trimmedString, EnvObjectType type, int row, int col, int subPanel) {
		// Only route queries are narrowed by route type; every other type gets the unfiltered
		// completion query.
		if(type == EnvObjectType.ROUTE) {
			// subPanel is zero-based, so 1 is the second text field, which is the route part of
			// the three-field route portion types.
			if(subPanel == 1) {
				// on route, the second element can use AR
				ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(), tableId, row, col, trimmedString, type, 
						new RouteType[] {RouteType.SID, RouteType.STAR, RouteType.IAP, RouteType.SST, RouteType.PTS, RouteType.AR}));
			}
			else {
				ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(), tableId, row, col, trimmedString, type, 
						new RouteType[] {RouteType.SID, RouteType.STAR, RouteType.IAP}));	// elsewhere, no ar allowed
			}
		}
		else {
			ctrl.launchTaskInForeground(new QueryCompleteTask(ctrl.getBaseContext().append(EnvContext.AutoComplete), ctrl.getDataRelease(), tableId, row, col, trimmedString, type));
		}
	}
	
	/**
	 * Creates the panel of formatted fields with completion research response on action.
	 * 
	 * @param queryTypes
	 * 			the environment type of each sub-cell, at least one
	 * @param row
	 * 			the current row of the edited cell
	 * @param col
	 * 			the current column of the edited cell
	 * @return
	 * 			a new panel with one text field per query type, each launching a completion when enter is pressed.
	 */
	private JPanel createCrossingLocationElementPanel(final EnvObjectType[] queryTypes, final int row, final int col) {
		// With no type there would be no field at all, and tf1 and queryTypes[0] are used
		// unconditionally below.
		if(queryTypes.length < 1)
			throw new IllegalArgumentException(); 
				
		/*
		 * panel containing text fields
		 */
		JPanel p = new JPanel(new GridLayout(1, queryTypes.length));

		// The fields are rebuilt for every edit; tf2 and tf3 keep their previous instances when
		// the new element has fewer ids, and stopCellEditing still commits them.
		tf1 = new SimpleFormattedTextField();
		tf1.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
		tf1.setText(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(1, value)));
		tf1.setName("RSCrossingLocationElement1");
		tf1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Enter on an untouched field does nothing, so the cell stays in edit mode.
				if(tf1.isEdited()) {
					tf1.reset();
					// Editing is cancelled before the query so the typed text is never taken as
					// the cell value; the query result updates the table at (row, col) instead.
					cancelCellEditing();
					
					// if the value has changed, run a new query
					if(!tf1.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(1, value)))) {
						launchQueryFor(tableIds[0], tf1.getText(), queryTypes[0], row, col, 0);
					}
					
					// restore last valid value to get back old status
					tf1.setText(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(1, value)));
					stopCellEditing();
				}
			}
			
		});
		p.add(tf1);

		if(queryTypes.length > 1) {
			tf2 = new SimpleFormattedTextField();
			tf2.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.gray));
			tf2.setText(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(2, value)));
			tf2.setName("RSCrossingLocationElement2");
			tf2.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					if(tf2.isEdited()) {
						tf2.reset();
						cancelCellEditing();
						
						// if the value has changed, run a new query
						if(!tf2.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(2, value)))) {
							launchQueryFor(tableIds[1], tf2.getText(), queryTypes[1], row, col, 1);
						}
						
						// restore last valid value to get back old status
						tf2.setText(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(2, value)));
						stopCellEditing();
					}
				}
				
			});
			p.add(tf2);
		}

		if(queryTypes.length > 2) {
			tf3 = new SimpleFormattedTextField();
			tf3.setBorder(null);
			tf3.setText(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(3, value)));
			tf3.setName("RSCrossingLocationElement3");
			tf3.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Unlike the first two fields, this one queries even when the text equals the
					// stored id, and restores only when it differs.
					if(tf3.isEdited()) {
						tf3.reset();
						cancelCellEditing();
						
						// always query, then restore the last valid value if it changed
						launchQueryFor(tableIds[2], tf3.getText(), queryTypes[2], row, col, 2);
						if(!tf3.getText().trim().equals(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(3, value)))) {
							tf3.setText(EnvObjectHeaderHelper.getBusinessId(LocationElementHelper.getNthIdFromCrossingLocationElement(3, value)));
						}
						stopCellEditing();
					}
				}
				
			});
			p.add(tf3);
		}
		return p;


	}
	
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// The cast fails for any cell value that is not a CrossingLocationElement; a null value is
		// stored as is.
		this.value = (CrossingLocationElement) value;

		CrossingLocationElementTypeForUI type = LocationElementHelper.getLocationElementTypeFromElement((CrossingLocationElement) value);
		// The array order gives the order of the text fields and of the tableIds used for each
		// query, e.g. PT_RT_AD gives point, route, aerodrome in fields 1 to 3.
		switch (type) {
		case SIGNIFICANT_POINT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT }, row, column);
		case TERMINAL_PROCEDURE:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.ROUTE }, row, column);
		case AIRSPACE:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AIRSPACE }, row, column);
		case AIRSPACE_BORDER:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AIRSPACE, EnvObjectType.AIRSPACE }, row, column);
		case DCTSEGMENT_AD_PT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AERODROME, EnvObjectType.POINT }, row, column);
		case DCTSEGMENT_PT_AD:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT, EnvObjectType.AERODROME }, row, column);
		case DCTSEGMENT_PT_PT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT, EnvObjectType.POINT }, row, column);
		case RTPORTION_POINTLIST_AD_RT_AD:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.AERODROME }, row, column);
		case RTPORTION_POINTLIST_AD_RT_PT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.POINT }, row, column);
		case RTPORTION_POINTLIST_PT_RT_AD:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.AERODROME }, row, column);
		case RTPORTION_POINTLIST_PT_RT_PT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.POINT }, row, column);
			
		case RTPORTION_IDRELEVANT_AD_RT_AD:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.AERODROME }, row, column);
		case RTPORTION_IDRELEVANT_AD_RT_PT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.AERODROME, EnvObjectType.ROUTE, EnvObjectType.POINT }, row, column);
		case RTPORTION_IDRELEVANT_PT_RT_AD:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.AERODROME }, row, column);
		case RTPORTION_IDRELEVANT_PT_RT_PT:
			return createCrossingLocationElementPanel(new EnvObjectType[] { EnvObjectType.POINT, EnvObjectType.ROUTE, EnvObjectType.POINT }, row, column);
			
		default:

			break;
		}

		// if not managed or unknown
		return null;
	}

	/**
	 * @return the edited value (a CrossingLocationElement).
	 */
	@Override 
	public Object getCellEditorValue() {
		return value;
	}

	@Override
	public boolean stopCellEditing() {
		// commit edition
			try {
				// tf2 and tf3 stay null until an element with two or three ids is first edited.
				if (tf1 != null)
					tf1.commitEdit();
				if (tf2 != null)
					tf2.commitEdit();
				if (tf3 != null)
					tf3.commitEdit();
				editor.stopCellEditing();
				return true;
			} catch (ParseException e) {
				// Editing goes on, as the TableCellEditor contract asks.
				return false;
			}

		}

	@Override
	public void cancelCellEditing() {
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
