/*
 * Binds the ANSP information sub-panel of a unit detail view to the unit being edited. initPanel
 * attaches listeners that write the id, name and state-owned flag back to the unit and its
 * AnspState as the user types or clicks. fillOrEmptyPanel copies those values, and the IFPS error
 * groups, into the controls when the state is an AnspState and the user has access.
 * refreshDetailViewState and setFieldsAsOptionalOrMandatory decide which controls are editable or
 * mandatory from the active flag, the edition mode and the rights rules. highlight maps a
 * validation property path to the control that should be marked.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.component.Highlightable;
import selveria.cfmu.chmi.view.component.MandatoryCapable;
import selveria.cfmu.chmi.view.env.ut.AnspInfoPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
import selveria.cfmu.cua.domain.env.ut.Unit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AnspInfoPanelController extends IfpsErrorGroupActionsController {

	/**
	 * Each call adds another set of listeners, so this must run only once per panel or every edit
	 * would be applied more than once.
	 */
	protected void initPanel () {		
		getCastedSubPanel().getIdTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getIdTextField()) {
			@Override
		  protected void doChanged() {
			  // The text is read back from the field when it changes, and setId turns an empty
			  // field into a null bid.
			  setId(((UtDetailPanel) view).getAnspInfoPanel().getIdTextField().getText());
		  }
		});
		
		getCastedSubPanel().getNameTextField().getDocument().addDocumentListener(new DocListener(getCastedSubPanel().getNameTextField()) {
			@Override
		  protected void doChanged() {
			  setName(((UtDetailPanel) view).getAnspInfoPanel().getNameTextField().getText());
		  }
		});
		
		getCastedSubPanel().getStateOwnedComboBox().addActionListener(new UserActionListener() {
			@Override
		  protected void doActionPerformed() {
				// Every click writes the checkbox's current selection straight into the AnspState.
				setStateOwned(getCastedSubPanel().getStateOwnedComboBox().isSelected());
		  }
		});
		
		EnvTable ifpsTable = getCastedSubPanel().getIfpsErrorGroupTable();
		ifpsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged (ListSelectionEvent e) {
				// Whenever the selected rows change, the enabled state of the table's actions is
				// worked out again.
				refreshIfpsErrorGroupTableActionState();
			}
		});
		// The table model is created before the listener is attached, and the listener is attached
		// to whatever model the table holds at that point.
		IfpsErrorGroupTableModel icaoModel = new IfpsErrorGroupTableModel(ifpsTable);
		ifpsTable.getModel().addTableModelListener(tableListener);
		initIfpsErrorGroupTableActions(icaoModel);
	}

	/**
	 * Sets the editable/enabled state of the GUI controls according to
	 * the activity state, the access rights and the edition mode.
	 */
	@Override
	public void refreshDetailViewState () {
		
		// Each control is editable only if the controller is active and the rights rule for the
		// current edition mode allows that field.
		boolean active = isActive();
		
		AnspInfoPanel infoPanel = ((UtDetailPanel) this.view).getAnspInfoPanel();

		infoPanel.getIdTextField().setEditable (
				active && UtRights.getRight("ANSP_ID", this.getEditionMode()));
		// The type field always stays read-only because its text comes from the state class, not
		// from user input.
		infoPanel.getTypeTextField().setEditable(false);
		infoPanel.getNameTextField().setEditable (
				active && UtRights.getRight("ANSP_NAME", this.getEditionMode()));
		infoPanel.getStateOwnedComboBox().setEnabled (
				active && UtRights.getRight("ANSP_STATE_OWNED", this.getEditionMode()));
		((IfpsErrorGroupTableModel) infoPanel.getIfpsErrorGroupTable().getModel()).setEditable (
				active && UtRights.getRight("REDUCED_IFPS_ERROR_GROUP", this.getEditionMode()));
	
		refreshIfpsErrorGroupTableActionState();
	}

  private void setId(String txt) {
  	// An empty field is stored as null, so clearing the text removes the bid instead of saving "".
  	txt = (txt.length() == 0) ? null : txt;
  	getObject().setBid(txt);
  }

  private void setName(String txt) {
  	// Uses the same empty-to-null rule as setId, applied to the state's location name.
  	txt = (txt.length() == 0) ? null :  txt;
  	((AnspState) getEnvObjectState()).setLocationName(txt);
  }

  private void setStateOwned(boolean enabled) {
  	((AnspState) getEnvObjectState()).setStateOwned(enabled);
  }

	@Override
	protected boolean fillOrEmptyPanel () {
		
		Unit obj = getObject();

		boolean hasAccess = getAccessMgr().hasAccessTo_env_live_ut_ansp_info();
		// The panel is filled only when both conditions hold. Otherwise it returns false and
		// leaves the fields as they were.
		if (this.getEnvObjectState() instanceof AnspState && hasAccess) {

			AnspState state = ((AnspState) getEnvObjectState());

			setTextIfDifferent(getCastedSubPanel().getIdTextField(), 
					obj.getBid());
			
			setTextIfDifferent(getCastedSubPanel().getNameTextField(), 
					state.getLocationName());

			setTextIfDifferent(	getCastedSubPanel().getTypeTextField(), 
					        UnitTypeHelper.getVisibleUnitType(state.getClass()));
			// If state-owned has no value, the box is shown unchecked.
			getCastedSubPanel().getStateOwnedComboBox().setSelected (
					(((AnspState) getEnvObjectState()).isStateOwnedNull()) ? false :
						((AnspState) getEnvObjectState()).getStateOwned());

			
			EnvTable table = getCastedSubPanel().getIfpsErrorGroupTable();

			((IfpsErrorGroupTableModel) table.getModel()).setContent(getIfpsErrorGroup());
			
			return true;
			
		}
		return false;
  }

	@Override
	public String getName () {
	  return "Info";
	}

	@Override
	public int getId () {
	  return 3;
	}

	@Override
	public boolean highlight(ValidationContext error) {
		// A path too short for the branch it starts highlights nothing.
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			// The first path element picks the branch. For example, the path [states, the
			// object-states attributes element, the IFPS error group element] highlights the IFPS
			// table.
			if (firstProperty.equals(UtEscErrors.EscPnUid)) {
				((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
			}
			else if (firstProperty.equals(UtEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
				if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnType)) {
					((Highlightable) getCastedSubPanel().getTypeTextField()).highlight();
				}
				else if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnId)) {
					((Highlightable) getCastedSubPanel().getIdTextField()).highlight();
				}				
			}
			else if (firstProperty.equals("states") && error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)) {
				if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnName)) {
					((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
				}
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnAnspLocationName)) {
					((Highlightable) getCastedSubPanel().getNameTextField()).highlight();
				}
				else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIfpsErrorGroup)) {
					getCastedSubPanel().getIfpsErrorGroupTable().highlight();
				}
			}
		}
		// Returns true whether or not any control was highlighted.
		return true;
	}

	@Override
	protected void setFieldsAsOptionalOrMandatory (boolean editable) {

		((MandatoryCapable) getCastedSubPanel().getIdTextField()).setMandatory(
			editable && UtRights.isMandatory("ANSP_ID", UnitTypeHelper.getUnitType(getObject().getClass())));
		((MandatoryCapable) getCastedSubPanel().getNameTextField()).setMandatory(
			editable && UtRights.isMandatory("ANSP_NAME", UnitTypeHelper.getUnitType(getObject().getClass())));
		getCastedSubPanel().getStateOwnedComboBox().setMandatory(
				editable && UtRights.isMandatory("ANSP_STATE_OWNED", UnitTypeHelper.getUnitType(getObject().getClass())));
		// A control becomes mandatory only when it is editable and the rule for this unit's type
		// requires it.
		getCastedSubPanel().getIfpsErrorGroupTable().setMandatory(
				editable && UtRights.isMandatory("REDUCED_IFPS_ERROR_GROUP", UnitTypeHelper.getUnitType(getObject().getClass())));

	}

	@Override
  protected JPanel getSubPanel() {
	  return ((UtDetailPanel) view).getAnspInfoPanel();
  }

	private AnspInfoPanel getCastedSubPanel() {
	  return (AnspInfoPanel) getSubPanel();
  }
 
	@Override
	protected void registerPopupActionsForComponents () {
	  super.registerPopupActionsForEnvTable(getCastedSubPanel().getIfpsErrorGroupTable());
	}

	@Override
  protected IfpsErrorGroup[] getIfpsErrorGroup() {
	  // Only an ANSP unit yields groups. Every other kind of non-CO unit returns null.
	  switch (NonCoUnit.discriminator((NonCoUnit) (getObject()))) {
	  	case _env_ut_Ansp:
	  		return ((AnspState) getEnvObjectState()).getIfpsErrorGroup();
	  	default: 
	  		return null;	
	  }
  }

	@Override
  protected void setIfpsErrorGroup(IfpsErrorGroup[] groups) {
	  // For any unit that is not an ANSP, the groups are not stored anywhere.
	  switch (NonCoUnit.discriminator((NonCoUnit) (getObject()))) {
	  	case _env_ut_Ansp:
	  		((AnspState) getEnvObjectState()).setIfpsErrorGroup(groups);
	  		break;
	  	default:
	  		break;
	  }
  }

	@Override
  protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// A new list is built on each call, and IfpsErrorGroup is the only type it allows in the
		// table.
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(IfpsErrorGroup.class);
	  return list;
  }
}
