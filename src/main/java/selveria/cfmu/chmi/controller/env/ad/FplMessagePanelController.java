/*
 * Binds the FPL message requirements of an aerodrome state to a Swing sub-panel made of two
 * checkboxes (AP and DP inclusion) and an editable table of ConstrainedWeeklyDayPeriod rows.
 * initPanel wires the checkbox listeners, installs the table model and creates the table actions.
 * fillOrEmptyPanel then loads the state into the widgets, creating the requirements object when it
 * is absent. Every table action reports edits through one shared TableActionListener, which writes
 * the whole row list back into the state. Enablement is recomputed from isActive, AdRights and the
 * table selection, and a preference change swaps the table model and reloads it.
 */
package selveria.cfmu.chmi.controller.env.ad;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.ActivationCheckBoxesEditableTableModel;
import selveria.cfmu.chmi.controller.env.common.ActivationTableModel;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.common.ResetPeriodAction;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceKey;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.util.PopupHelper;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.action.AddAction;
import selveria.cfmu.chmi.view.action.CopyAction;
import selveria.cfmu.chmi.view.action.InsertAction;
import selveria.cfmu.chmi.view.action.PasteAction;
import selveria.cfmu.chmi.view.action.PasteAddAction;
import selveria.cfmu.chmi.view.action.PasteInsertAction;
import selveria.cfmu.chmi.view.action.RemoveAction;
import selveria.cfmu.chmi.view.action.TActionSeparator;
import selveria.cfmu.chmi.view.action.TableActionListener;
import selveria.cfmu.chmi.view.component.EnvTable;
import selveria.cfmu.chmi.view.env.ad.AdDetailPanel;
import selveria.cfmu.chmi.view.env.ad.FplMessagePanel;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FplMessagePanelController extends EnvObjectPanelController<Aerodrome, AerodromeHeader, AerodromeState, UIControllerStub> {

	// EscAttributeEntry
	private Action usageTableAddAction;
	/**
	 * Insert-before and insert-after variants: the B field is built with the flag true and the A
	 * field with false in initAdTpUsageTableActions; the paste-insert pair below follows the same
	 * pairing.
	 */
	private Action usageTableInsertBAction;
	private Action usageTableInsertAAction;
	private Action usageTableCopyAction;
	private Action usageTablePasteAction;
	private Action usageTablePasteAddAction;
	private Action usageTablePasteIBAction;
	private Action usageTablePasteIAAction;
	private Action usageTableRemoveAction;
	/**
	 * Resets the validity period of the row it acts on to the aerodrome state's period.
	 */
	private Action usageTableResetPeriodAction;

	/**
	 * Compared against the ENV_APPLICABILITY_TABLE_TYPE preference; any other value, including
	 * null, selects ActivationTableModel, because equals on this constant is false for null.
	 */
	private final static String CHECKBOX_TABLE_TYPE = "Checkbox";
	/**
	 * Table model currently installed on the usage table; it is replaced when the preference
	 * changes. Each action overrides getTableModel to return this field, so actions follow the
	 * replacement instead of the model passed to their constructor.
	 */
	private ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> specialApplicabilityTableModel;
	
	/**
	 * The action fields are created only through initFplMessagePanel, so
	 * refreshAdTpUsageTableActionState, which calls setEnabled on them, and
	 * registerPopupActionsForComponents depend on this method having run.
	 */
	void initPanel() {
		getCastedSubPanel().getApFplCheckbox().addActionListener(new UserActionListener() {

			@Override
			protected void doActionPerformed() {
				// The refreshing flag is raised while the model is written, then restored to its
				// previous value rather than cleared, so a write that happens inside an outer
				// refresh leaves that refresh marked as running.
				boolean wasRefreshing = isRefreshing();
				setRefreshing(true);
				// Set the AP FPL value into the model object:
				setApFpl(((AdDetailPanel) view).getFplMessagePanel().getApFplCheckbox().isSelected());
				setRefreshing(wasRefreshing);
			}
		});
		getCastedSubPanel().getDpFplCheckbox().addActionListener(new UserActionListener() {

			@Override
			protected void doActionPerformed() {
				boolean wasRefreshing = isRefreshing();
				setRefreshing(true);
				// Set the DP FPL value into the model object:
				setDpFpl(((AdDetailPanel) view).getFplMessagePanel().getDpFplCheckbox().isSelected());
				setRefreshing(wasRefreshing);
			}
		});		
		initFplMessagePanel();
	}

	@Override
	public void refreshDetailViewState() {
		boolean isActive = isActive();
		// Each checkbox is editable only when the panel is active and AdRights grants its own
		// right key for the current edition mode.
		getCastedSubPanel().getApFplCheckbox().setEnabled(isActive && AdRights.getRight("AP_FPL", getEditionMode()));
		getCastedSubPanel().getDpFplCheckbox().setEnabled(isActive && AdRights.getRight("DP_FPL", getEditionMode()));
		((ChmiSortableTableModel<?>)getCastedSubPanel().getAdTpUsageTable().getModel()).setEditable(isActive && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
		// The table's editable flag and the action enablement use the same FPL_MESSAGE right, so
		// the actions are refreshed here too.
		refreshAdTpUsageTableActionState();
	}

	/**
	 * Set the current AP FPL value into the model object. The consumer of this method is 
	 * in charge of calling the refreshState method if necessary.
	 * @param selected the value to be set into the model object, that is the "current AP FPL value" which must be 
	 * set into the model object
	 */
	private void setApFpl(boolean selected) {
		// Assumes getFplMessageRequirements is non-null; fillOrEmptyPanel creates it when the user
		// has access.
		getEnvObjectState().getFplMessageRequirements().setApInclusion(selected);
	}

	/**
	 * Set the current DP FPL value into the model object. The consumer of this method is 
	 * in charge of calling the refreshState method if necessary.
	 * @param selected the value to be set into the model object, that is the "current DP FPL value" which must be 
	 * set into the model object
	 */
	private void setDpFpl(boolean selected) {
		getEnvObjectState().getFplMessageRequirements().setDpInclusion(selected);
	}

	@Override
	protected boolean fillOrEmptyPanel() {
		// Without access the widgets keep whatever they showed before and false is returned; the
		// state is not read at all.
		boolean isFplMsgRqAccessible =  getAccessMgr().hasAccessTo_env_live_ad_fplmsg();
		EnvTable table = getCastedSubPanel().getAdTpUsageTable();
		if (isFplMsgRqAccessible) {
			AerodromeState adState = getEnvObjectState();
			// Requirements are created on demand so that the table content, the checkbox setters
			// and the later action writes always have an object to work on.
			if (adState.getFplMessageRequirements() == null)
				adState.setFplMessageRequirements(ComplexModelObjectFactory.createFplMessageRequirements());
			((ChmiSortableTableModel)table.getModel()).setContent(adState.getFplMessageRequirements().getTpUsage());
			getCastedSubPanel().getApFplCheckbox().setSelected(getEnvObjectState().getFplMessageRequirements().getApInclusion());
			getCastedSubPanel().getDpFplCheckbox().setSelected(getEnvObjectState().getFplMessageRequirements().getDpInclusion());
		}
		return isFplMsgRqAccessible;
	}	

	protected void initFplMessagePanel() {
		EnvTable table = getCastedSubPanel().getAdTpUsageTable();
		// Most actions require a selected row, so every selection change re-evaluates their
		// enabled state.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				refreshAdTpUsageTableActionState();
			}
		});
		String preferenceValue = PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
		// The model type is read from preferences once here; handlePreferenceEvent repeats the
		// same choice when the value later changes.
		if (CHECKBOX_TABLE_TYPE.equals(preferenceValue))
			this.specialApplicabilityTableModel = new ActivationCheckBoxesEditableTableModel( getCastedSubPanel().getAdTpUsageTable());
		else 
			this.specialApplicabilityTableModel = new ActivationTableModel(getCastedSubPanel().getAdTpUsageTable());
		getCastedSubPanel().getAdTpUsageTable().setModel(this.specialApplicabilityTableModel);
		adjustColumnWidths();
		// The listener goes on the model just installed, so the model must be set before this
		// line.
		getCastedSubPanel().getAdTpUsageTable().getModel().addTableModelListener(tableListener);
		initAdTpUsageTableActions (specialApplicabilityTableModel);
	}

	private void initAdTpUsageTableActions(ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> model) {
		// One listener is shared by all ten actions. tableChanged copies the model's original
		// content into a new array and stores it as the tp usage, so the state always receives the
		// full list rather than a single changed row. It then calls editionPerformed(false).
		TableActionListener<ConstrainedWeeklyDayPeriod> listener = new TableActionListener<ConstrainedWeeklyDayPeriod>() {

			public void elementsCopied() {
				showMessage("OK, copy completed");
				refreshDetailViewState();
			}

			@Override
			public void tableChanged(ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> tableModel) {
				List<ConstrainedWeeklyDayPeriod> list = tableModel.getOriginalContent();
				getEnvObjectState().getFplMessageRequirements().setTpUsage(list.toArray(new ConstrainedWeeklyDayPeriod[list.size()]));
				editionPerformed(false);
			}
		};
		// New rows are created with the aerodrome state's current period as their period; the two
		// insert actions below do the same.
		usageTableAddAction = new AddAction<ConstrainedWeeklyDayPeriod>(model, listener){
			private static final long serialVersionUID = 5153490320555917395L;

			@Override
			protected ConstrainedWeeklyDayPeriod createNewElement() {
				return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod((getEnvObjectState().getPeriod()));
			}
			// Returns the field rather than the constructor argument, so the action keeps working
			// on the current model after a preference swap.
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		// Flag true, matching the insert-before field.
		usageTableInsertBAction = new InsertAction<ConstrainedWeeklyDayPeriod>(model, listener, true) {
			private static final long serialVersionUID = 3591337247443742019L;

			@Override
			protected ConstrainedWeeklyDayPeriod createNewElement() {
				return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod((getEnvObjectState().getPeriod()));
			}
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTableInsertAAction = new InsertAction<ConstrainedWeeklyDayPeriod>(model, listener, false) {
			private static final long serialVersionUID = 1117599952729232841L;

			@Override
			protected ConstrainedWeeklyDayPeriod createNewElement() {
				return ComplexModelObjectFactory.createConstrainedWeeklyDayPeriod((getEnvObjectState().getPeriod()));
			}
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTableCopyAction = new CopyAction<ConstrainedWeeklyDayPeriod>(model, listener) {
			private static final long serialVersionUID = 9032479089586958748L;
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
			// Display name used by the copy action for the copied elements.
			protected String getFlavourVisualName(){ return "FPL(s)"; }
		};
		usageTablePasteAction = new PasteAction<ConstrainedWeeklyDayPeriod>(model, listener) {
			private static final long serialVersionUID = -2017503692244548807L;

			// Paste accepts only the types listed by getAllowedFlavoursInTable, which is
			// ConstrainedWeeklyDayPeriod alone.
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() {
				return getAllowedFlavoursInTable();
			}
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTablePasteAddAction = new PasteAddAction<ConstrainedWeeklyDayPeriod>(model, listener) {
			private static final long serialVersionUID = 6303215558904228947L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() { return getAllowedFlavoursInTable();}
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTablePasteIBAction = new PasteInsertAction<ConstrainedWeeklyDayPeriod>(model, listener, true) {
			private static final long serialVersionUID = 3076457178974233807L;

			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() { return getAllowedFlavoursInTable();}
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTablePasteIAAction = new PasteInsertAction<ConstrainedWeeklyDayPeriod>(model, listener, false) {
			private static final long serialVersionUID = 3885556097219965172L;
			protected List<Class<? extends ComplexModelObject>> getAllowedFlavours() { return getAllowedFlavoursInTable();}
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTableRemoveAction = new RemoveAction<ConstrainedWeeklyDayPeriod>(model, listener){
			private static final long serialVersionUID = 1884445373769815341L;
			protected  ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};
		usageTableResetPeriodAction = new ResetPeriodAction<ConstrainedWeeklyDayPeriod>(model, listener){
			private static final long serialVersionUID = 5297667456625743288L;
			@Override
			protected void resetPeriod(ConstrainedWeeklyDayPeriod element) {
				// Overwrites the row's validity period with the state's period, the same value new
				// rows receive.
				element.setValidityPeriod(getEnvObjectState().getPeriod());
			}
			@Override
			protected ChmiSortableTableModel<ConstrainedWeeklyDayPeriod> getTableModel() { return specialApplicabilityTableModel; };
		};	
	}

	protected List<Class<? extends ComplexModelObject>> getAllowedFlavoursInTable() {
		// A fresh list is built on each call, so callers may change it without affecting other
		// actions.
		List<Class<? extends ComplexModelObject>> list = new ArrayList<Class<? extends ComplexModelObject>>();
		list.add(ConstrainedWeeklyDayPeriod.class);
		return list;
	}

	private void refreshAdTpUsageTableActionState() {
    	// Add and paste-add need only an active panel and the FPL_MESSAGE right. All other actions
    	// also need a selected row, and copy checks canUpdate instead of the right. Example:
    	// active, right granted, nothing selected (getSelectedRow returns -1) leaves only add and
    	// paste-add enabled.
    	boolean res = isActive();
    	boolean isUsageSelected = getCastedSubPanel().getAdTpUsageTable().getSelectedRow() >= 0;
    	usageTableAddAction.setEnabled(res && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTableInsertBAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTableInsertAAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTableCopyAction.setEnabled(res && isUsageSelected
    			&& canUpdate() );
    	usageTablePasteAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTablePasteAddAction.setEnabled(res && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTablePasteIBAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTablePasteIAAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
    	usageTableRemoveAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
        usageTableResetPeriodAction.setEnabled(res && isUsageSelected && AdRights.getRight("FPL_MESSAGE", getEditionMode()));
	}

	@Override
	public String getName() {
		// Label under which this sub-panel is presented.
		return "FPL Message Req.";
	}

	@Override
	public int getId() {
		// Fixed identifier returned for this sub-panel.
		return 1;
	}

	/**
	 * Column 0 is left free to take the remaining space. The checkbox model gets columns 1 to 7
	 * capped at 30 pixels; otherwise only column 1 is capped at 100. Both max width and current
	 * width are set, so the narrow size applies at once instead of at the next resize.
	 */
	private void adjustColumnWidths() {
		EnvTable table = getCastedSubPanel().getAdTpUsageTable();
		String preferenceValue = PreferenceService.getValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE);
		if (CHECKBOX_TABLE_TYPE.equals(preferenceValue)) {
			table.getColumnModel().getColumn(1).setMaxWidth(30);
			table.getColumnModel().getColumn(1).setWidth(30);
			table.getColumnModel().getColumn(2).setMaxWidth(30);
			table.getColumnModel().getColumn(2).setWidth(30);
			table.getColumnModel().getColumn(3).setMaxWidth(30);
			table.getColumnModel().getColumn(3).setWidth(30);
			table.getColumnModel().getColumn(4).setMaxWidth(30);
			table.getColumnModel().getColumn(4).setWidth(30);
			table.getColumnModel().getColumn(5).setMaxWidth(30);
			table.getColumnModel().getColumn(5).setWidth(30);
			table.getColumnModel().getColumn(6).setMaxWidth(30);
			table.getColumnModel().getColumn(6).setWidth(30);
			table.getColumnModel().getColumn(7).setMaxWidth(30);
			table.getColumnModel().getColumn(7).setWidth(30);
		} else {
			table.getColumnModel().getColumn(1).setMaxWidth(100);
			table.getColumnModel().getColumn(1).setWidth(100);
		}
	}

	@Override
	public boolean highlight(ValidationContext error) {
		// The error's item path is matched by position: item 0 must be "states", item 1 the
		// object-states attributes, and item 2 picks which widget to highlight (AP checkbox, DP
		// checkbox or usage table). Any other path highlights nothing, and the method returns true
		// in every case.
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals("states") && error.getItems()[1].getPropertyName().equals(AdEscErrors.EscPnObjectStatesAttributes)) {
				if (error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnFplApInclusion)) 
					getCastedSubPanel().getApFplCheckbox().highlight();
				else if (error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnFplDpInclusion)) 
					getCastedSubPanel().getDpFplCheckbox().highlight();
				else if (error.getItems()[2].getPropertyName().equals(AdEscErrors.EscPnAerodromeTpUsage)) 
					getCastedSubPanel().getAdTpUsageTable().highlight();
			}
		}
		return true;
	}

	@Override
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		// A widget is marked mandatory only while editable and only if AdRights flags its key as
		// mandatory.
		getCastedSubPanel().getApFplCheckbox().setMandatory(editable && AdRights.isMandatory("AP_FPL"));
		getCastedSubPanel().getDpFplCheckbox().setMandatory(editable && AdRights.isMandatory("DP_FPL"));
		getCastedSubPanel().getAdTpUsageTable().setMandatory(editable && AdRights.isMandatory("FPL_MESSAGE"));
	}

	@Override
	protected JPanel getSubPanel() {
		// Assumes the view is an AdDetailPanel; any other view type throws ClassCastException
		// here.
		return ((AdDetailPanel) this.view).getFplMessagePanel();
	}	

	private FplMessagePanel getCastedSubPanel() {
		return (FplMessagePanel)  getSubPanel();
	}


	@Override
	protected void registerPopupActionsForComponents() {
		// Note: the following components must be available when this method is called

		// EscAttributeEntry:
		registerPopupActionForComponent(usageTableAddAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		// The add action is also registered for the focused window, in addition to the table's own
		// popup.
		PopupHelper.registerPopupActionForFocusedWindow(usageTableAddAction, getCastedSubPanel().getAdTpUsageTable());
		registerPopupActionForComponent(usageTableInsertBAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTableInsertAAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTableCopyAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTablePasteAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTablePasteAddAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTablePasteIBAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTablePasteIAAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTableResetPeriodAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		// The separator is registered between reset-period and remove, keeping remove apart from
		// the other entries.
		registerPopupActionForComponent(new TActionSeparator(), getCastedSubPanel().getAdTpUsageTable(), canUpdate());
		registerPopupActionForComponent(usageTableRemoveAction, getCastedSubPanel().getAdTpUsageTable(), canUpdate());
	}	
	
	protected PreferenceKey<?>[] getPreferencesOfInterest() {
		// The table-type preference is the only key this panel asks to be notified about, so
		// handlePreferenceEvent does not check which key changed.
		return new PreferenceKey[]{EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE};
	}

	protected <T> void handlePreferenceEvent(PreferenceKey<T> key, T oldValue, T newValue) {
		// The rebuild order matters. The new model starts empty, so fillOrEmptyPanel reloads it
		// from the state. Widths are reapplied because the two models have different column
		// layouts. The table listener is attached to the new model, and enablement is refreshed
		// last.
		if (CHECKBOX_TABLE_TYPE.equals(newValue)) {
			this.specialApplicabilityTableModel = new ActivationCheckBoxesEditableTableModel( getCastedSubPanel().getAdTpUsageTable());
		} else {
			this.specialApplicabilityTableModel = new ActivationTableModel(getCastedSubPanel().getAdTpUsageTable());
		}
		getCastedSubPanel().getAdTpUsageTable().setModel(specialApplicabilityTableModel);
		fillOrEmptyPanel();
		adjustColumnWidths();
		getCastedSubPanel().getAdTpUsageTable().getModel().addTableModelListener(tableListener);
		refreshDetailViewState();
	}	
}
