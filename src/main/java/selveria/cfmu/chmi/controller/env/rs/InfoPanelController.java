/*
 * Binds the Info sub-panel of a restriction detail view to the restriction object and its
 * currently edited state. initPanel puts a listener on each text field, combo box and check box,
 * and each listener writes the user's edit into the state, or into the object and header for the
 * ID. fillOrEmptyPanel copies the object and state back into the widgets and shows or hides the
 * fields that depend on the state's concrete type. refreshDetailViewState enables each widget from
 * the edition mode, the rights table and the state type, and highlight maps validation error paths
 * to widgets. initPanel stores the edition controller and creates the generate action, so it must
 * run before any method that uses either; disposal drops the action again.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.airspace.iem.FlightPlanProcessingHelper;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.desktop.ActionPublicationDestination;
import selveria.cfmu.chmi.desktop.DesktopMenu;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.task.env.rs.GenerateOperationalGoalTask;
import selveria.cfmu.chmi.view.ChmiIconManager;
import selveria.cfmu.chmi.view.component.EnvComboBox;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.rs.RsDetailPanel;
import selveria.cfmu.chmi.view.env.rs.RsInfoPanel;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.VerticalLimitReferenceType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementMode;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.commons.lang.StringUtils;

public class InfoPanelController extends
		EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {
	/**
	 * Menu and toolbar action bound to Ctrl+Alt+O that runs the operational goal generation task
	 * on the edition controller, in the foreground, for the current state.
	 */
	private class GenerateOperationalGoalAction extends AbstractAction {

		private static final long serialVersionUID = 5068256021412214963L;

		public GenerateOperationalGoalAction() {
			this.putValue(Action.SMALL_ICON, ChmiIconManager.getIcon("/selveria/cfmu/chmi/view/icon/opticon_edit.gif"));
			this.putValue(Action.SHORT_DESCRIPTION, "Generate Operational Goal");
			this.putValue(Action.NAME, "Generate Operational Goal");
			this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
			// These string keys carry desktop placement hints next to the standard Swing keys set
			// above.
			this.putValue("Desktop Menu", DesktopMenu.ACTION);
			this.putValue("Action Publication Destination",
					ActionPublicationDestination.MENU_AND_TOOLBAR);
		}

		public void actionPerformed(ActionEvent e) {
			// Uses ctrl, so the action only works once initPanel has stored the edition
			// controller; the current state is cast to the restriction state type the task
			// expects.
			ctrl.launchTaskInForeground(new GenerateOperationalGoalTask(getBaseContext(),
					(AbstractRestrictionState) getEnvObjectState()));
		}

	}

	/**
	 * Edition controller stored by initPanel; used to launch the generate task and to report a
	 * switch to or from restriction type RE.
	 */
	private RsEditionControllerImpl ctrl;
	/**
	 * Created at the end of initPanel and set to null on disposal; refreshDetailViewState,
	 * getSpecificActions and registerPopupActionsForComponents dereference it without a null
	 * check, so none of them may run before initPanel or after disposal.
	 */
	private Action generateOperationalGoalAction;

	/**
	 * Every widget gets exactly one listener here: text components through DocListener.doChanged
	 * on document edits, and combo boxes and check boxes through
	 * UserActionListener.doActionPerformed; each listener forwards the widget's current value to a
	 * private setter.
	 */
	protected void initPanel(final RsEditionControllerImpl ctrl) {
		this.ctrl = ctrl;
		getCastedSubPanel().getIdTextField().getDocument()
				.addDocumentListener(
						new DocListener(getCastedSubPanel().getIdTextField()) {
							protected void doChanged() {
								setId(getCastedSubPanel().getIdTextField()
										.getText());
							}
						});

		getCastedSubPanel().getTextualDescriptionTextArea().getDocument()
		.addDocumentListener(
				new DocListener(getCastedSubPanel().getTextualDescriptionTextArea()) {
					@Override
					protected void doChanged() {
						setTextualDescription(getCastedSubPanel().getTextualDescriptionTextArea().getText());
					}

				});

		getCastedSubPanel().getOperationalGoalTextArea().getDocument()
				.addDocumentListener(
						new DocListener(getCastedSubPanel()
								.getOperationalGoalTextArea()) {
							protected void doChanged() {
								setOperationalGoal(getCastedSubPanel()
										.getOperationalGoalTextArea().getText());
							}

						});

		getCastedSubPanel().getHardSoftClassificationComboBox()
				.addActionListener(new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						// Combo items are display strings, so the selected text is parsed back to
						// the enum through the mapping format; the setter casts to the HS state,
						// and the combo is only enabled for HS states.
						setHSClassification((HSClassification) ((EnumMappingFormat) EnumFormats.HS_CLASSIFICATION_FORMAT).parse((String) getCastedSubPanel()
												.getHardSoftClassificationComboBox()
												.getSelectedItem()));
					}

				});

		getCastedSubPanel().getVerticalLimitsReferenceComboBox()
				.addActionListener(new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						setVerticalLimitReferenceType((VerticalLimitReferenceType) ((EnumMappingFormat) EnumFormats.VERTICAL_LIMIT_REFERENCE_FORMAT).parse((String) getCastedSubPanel()
								.getVerticalLimitsReferenceComboBox()
								.getSelectedItem()));
					}

				});
		getCastedSubPanel().getEnabledComboBox().addActionListener(
				new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						setEnabled((RestrictionEnabledType) ((EnumMappingFormat) EnumFormats.RS_ENABLED_FORMAT).parse((String) getCastedSubPanel()
								.getEnabledComboBox().getSelectedItem()));
					}

				});
		getCastedSubPanel().getAutoDstCheckBox().addActionListener(
				new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						// The flag is set to true around the state write and then restored to its
						// saved value instead of false, so any caller that checks isRefreshing
						// sees this write as a refresh and an enclosing refresh stays marked.
						final boolean tmpRefreshState = isRefreshing();
						setRefreshing(true);
						setAutoDst(getCastedSubPanel().getAutoDstCheckBox()
								.isSelected());
						setRefreshing(tmpRefreshState);
					}
				});
		getCastedSubPanel().getExternallyAvailableCheckBox().addActionListener(
				new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						final boolean tmpRefreshState = isRefreshing();
						setRefreshing(true);
						setExternallyAvailable(getCastedSubPanel()
								.getExternallyAvailableCheckBox().isSelected());
						setRefreshing(tmpRefreshState);
					}
				});
		getCastedSubPanel().getAirborneOnlyCheckBox().addActionListener(
				new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						final boolean tmpRefreshState = isRefreshing();
						setRefreshing(true);
						setAirboneOnly(getCastedSubPanel()
								.getAirborneOnlyCheckBox().isSelected());
						setRefreshing(tmpRefreshState);
					}
				});

		getCastedSubPanel().getErrorManagementModeComboBox().addActionListener(
				new UserActionListener() {

					
					@Override
					protected void doActionPerformed() {
						// The combo can fire while the state is not an error management state;
						// without this guard the cast in setErrorManagementMode would throw
						// ClassCastException.
						if (isErrorManagementState()) {
							setErrorManagementMode((ErrorManagementMode)getCastedSubPanel().getErrorManagementModeComboBox().getSelectedItem());
						}
						
					}
				});
		
		getCastedSubPanel().getRestrictionTypeComboBox().addActionListener(
				new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						setRestrictionType(getCastedSubPanel().getRestrictionTypeComboBox().getSelectedItem()+"");
						setEmModeComboState();
					}
				});
		
		
		
		getCastedSubPanel().getFraArrivalDepartureCheckBox()
				.addActionListener(new UserActionListener() {

					@Override
					protected void doActionPerformed() {
						// setFraArrivalDeparture casts to the HS state; fillOrEmptyPanel only
						// shows this box for HS states.
						setFraArrivalDeparture(getCastedSubPanel()
								.getFraArrivalDepartureCheckBox().isSelected());
					}
				});
		
		
		getCastedSubPanel().getPriorityTextField().getDocument()
		.addDocumentListener(
				new DocListener(getCastedSubPanel().getPriorityTextField()) {
					@Override
					protected void doChanged() {
						// setPriority treats empty text as 0, so "" stores 0 and "12" stores 12,
						// while text such as "12a" makes Integer.parseInt throw
						// NumberFormatException.
						setPriority(getCastedSubPanel().getPriorityTextField().getText());
					}

				});
		
		
		
		// Created last, after all listeners are in place; until this line the field is still null.
		generateOperationalGoalAction = new GenerateOperationalGoalAction();
	}

	
	private void setEmModeComboState() {
		boolean showCombo = isErrorManagementState() && isEmModeSupported(); 
		getCastedSubPanel().showErrorManagementModeComboBox(showCombo);
		if (!showCombo) {
			if (getEnvObjectState() != null && getEnvObjectState().getRestrictionType() == RestrictionType.RE) {
				getCastedSubPanel().setModeValue(ErrorManagementMode.AUTOMATIC);
			} else {
				getCastedSubPanel().setModeValue(ErrorManagementMode.NA);
			}
		}
		
	}

	@Override
	protected void doStateChanged(UIControllerState previousUIState,
			UIControllerState newUIState, ControllerState previousState,
			ControllerState newState) {

		super.doStateChanged(previousUIState, newUIState, previousState,
				newState);
		// Clears the action reference once the controller is disposed, after the base class has
		// handled the transition.
		if (newState == ControllerState.DISPOSED) {
			generateOperationalGoalAction = null;
		}
	}

	/**
	 * The flag setters write straight into the current state with no null check, so a state must
	 * be loaded when they run.
	 */
	private void setAutoDst(boolean selected) {
		getEnvObjectState().setAutoDSTChangeEnabled(selected);
	}

	private void setExternallyAvailable(boolean selected) {
		getEnvObjectState().setExternallyAvailable(selected);
	}

	private void setAirboneOnly(boolean selected) {
		getEnvObjectState().setAirborneOnly(selected);
	}

	/**
	 * Casts to the HS state; only an HS state can receive this call without a ClassCastException.
	 */
	private void setFraArrivalDeparture(boolean fraArrivalDeparture) {
		((HSRestrictionState) getEnvObjectState())
				.setFraArrivalDeparture(fraArrivalDeparture);
	}

	/**
	 * Each widget's editable or enabled flag is the AND of isActive, the rights table entry for
	 * its key in the current edition mode, and, where it applies, a test on the state type.
	 * ccamsDisabledAndSsrLU is true when the ccamsEnabled system property is not "true" (unset
	 * counts as "false"), the mode is live editing or live creating, and the state is an SSR
	 * restriction state. In that case ID, description, goal, enabled and auto DST are locked
	 * whatever the rights allow.
	 */
	public void refreshDetailViewState() {

		boolean ccamsDisabledAndSsrLU = 
			!Boolean.valueOf(System.getProperty("ccamsEnabled", "false")) 
			&& (getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.EDITING_LIVE
				|| getEditionMode() == EnvObjectEditionControllerImpl.EditionMode.CREATING_LIVE)
			&& getEnvObjectState() != null
			&& getEnvObjectState() instanceof SsrRestrictionState;

		boolean active = isActive();

		RsInfoPanel infoPanel = ((RsDetailPanel) view).getInfoPanel();

		// General Infos
		infoPanel.getIdTextField().setEditable(!ccamsDisabledAndSsrLU && active && 
				RsRights.getRight("ID", getEditionMode()));
		infoPanel.getTextualDescriptionTextArea().setEditable(!ccamsDisabledAndSsrLU && active && 
				RsRights.getRight("TEXTUAL_DESCRIPTION", getEditionMode()));
		infoPanel.getOperationalGoalTextArea().setEditable(!ccamsDisabledAndSsrLU && active && 
				RsRights.getRight("OPERATIONAL_GOAL", getEditionMode()));
		infoPanel.getHardSoftClassificationComboBox().setEnabled(getEnvObjectState() instanceof HSRestrictionState && active && 
				RsRights.getRight("HARD_SOFT_CLASSIFICATION", getEditionMode()));
		infoPanel.getVerticalLimitsReferenceComboBox().setEnabled(getEnvObjectState() instanceof HSRestrictionState && active && 
				RsRights.getRight("VERTICAL_LIMIT_REFERENCE_TYPE", getEditionMode()));
		infoPanel.getEnabledComboBox().setEnabled(!ccamsDisabledAndSsrLU && active && 
				RsRights.getRight("ENABLED", getEditionMode()));
		// Always disabled, because fillOrEmptyPanel derives its value from the restriction's class
		// and not from anything the user can edit.
		infoPanel.getFlightPlanProcessingComboBox().setEnabled(false);
		infoPanel.getAutoDstCheckBox().setEnabled(!ccamsDisabledAndSsrLU && active && 
				RsRights.getRight("AUTO_DST_CHANGE", getEditionMode()));
		// SSR states never get an editable externally available flag, whatever the rights say.
		infoPanel.getExternallyAvailableCheckBox().setEnabled(
				active && RsRights.getRight("EXTERNALLY_AVAILABLE", getEditionMode()) && !(getEnvObjectState() instanceof SsrRestrictionState));
		infoPanel.getFraArrivalDepartureCheckBox().setEnabled(active && RsRights.getRight("HS_FRA_ARRIVAL_DEPARTURE", getEditionMode()) );
		// The airborne only box is both shown and enabled only for PT states.
		infoPanel.setShowAirborneOnly(getEnvObjectState() instanceof PTRestrictionState);
		infoPanel.getAirborneOnlyCheckBox().setEnabled(
				active && RsRights.getRight("AIRBONE_ONLY", getEditionMode()) && getEnvObjectState() instanceof PTRestrictionState);

		
		// Error Management
		setEmModeComboState();
		// Mode, restriction type and priority are enabled only for error management states, which
		// matches the casts in their setters.
		infoPanel.getErrorManagementModeComboBox().setEnabled(isErrorManagementState() && active && RsRights.getRight("EM_MODE", getEditionMode()));

		infoPanel.getRestrictionTypeComboBox().setEnabled(isErrorManagementState() && active && RsRights.getRight("RS_TYPE", getEditionMode()));
		
		
		infoPanel.getPriorityTextField().setEnabled(isErrorManagementState() && active && RsRights.getRight("EM_PRIORITY", getEditionMode()));
		
		// HSPT states never enable generation; getSpecificActions reads this enabled flag, so this
		// method must run before actions are collected.
		generateOperationalGoalAction.setEnabled(active && RsRights.getRight("OPERATIONAL_GOAL", getEditionMode()) && !(getEnvObjectState() instanceof HSPTRestrictionState));
	}

	private void setHSClassification(HSClassification cat) {
		((HSRestrictionState) getEnvObjectState())
				.setHSClassification(cat);
	}

	private void setVerticalLimitReferenceType(
			VerticalLimitReferenceType verticalLimitReferenceType) {
		((HSRestrictionState) getEnvObjectState())
		.setVerticalLimitReference(verticalLimitReferenceType);
	}

	
	/**
	 * Casts to the error management state; the mode combo listener calls this only after
	 * isErrorManagementState has passed.
	 */
	private void setErrorManagementMode(ErrorManagementMode mode) {
		((ErrorManagementRestrictionState) getEnvObjectState())
		.setMode(mode);
	}
	
	/**
	 * StringUtils.isEmpty is true for both null and "", and either one stores priority 0.
	 */
	private void setPriority(String priority) {
		((ErrorManagementRestrictionState) getEnvObjectState())
		.setPriority((StringUtils.isEmpty(priority))?0:Integer.parseInt(priority));
	}
	
	/**
	 * Parses the combo text using the flight plan processing kind derived from the restriction's
	 * class, then stores the result on the state before it compares the old and new types.
	 */
	private void setRestrictionType(String cat) {
		
		RestrictionType oldRestrictionType = getEnvObjectState().getRestrictionType();
		RestrictionType newRestrictionType = RestrictionTypeHelper.parse(cat, RestrictionTypeHelper.getFlightPlanProcessing(getObject().getClass()));
		
		getEnvObjectState().setRestrictionType(newRestrictionType);
		
		if ((oldRestrictionType!=newRestrictionType) && (oldRestrictionType == RestrictionType.RE || newRestrictionType == RestrictionType.RE)) {
			// switching from or to RE marks the parent controller as edited
			ctrl.editionPerformed(true);
		}
		
	}
	
	
	
	/**
	 * Empty text becomes null. The ID goes onto the object and into its header reference, not onto
	 * the state, so both copies stay equal.
	 */
	private void setId(String txt) {
		txt = (txt.length() == 0) ? null : txt;
		getObject().setBid(txt);
		EnvObjectHeaderHelper.setBusinessId(getObjectRef(), txt);
	}

	/**
	 * Empty text is stored as null, not as an empty string; setOperationalGoal below works the
	 * same way.
	 */
	private void setTextualDescription(String txt) {
		txt = (txt.length() == 0) ? null : txt;
		getEnvObjectState()
				.setTextualDescription(txt);
	}

	private void setOperationalGoal(String txt) {
		txt = (txt.length() == 0) ? null : txt;
		getEnvObjectState().setOperationalGoal(txt);
	}

	private void setEnabled(RestrictionEnabledType enabled) {
		getEnvObjectState().setEnabled(enabled);
	}

	/**
	 * Pushes the object and state into the widgets. Text components go through setTextIfDifferent,
	 * and null Boolean flags are shown as unchecked. Widgets that depend on the type are shown or
	 * hidden depending on whether the state is an HS or an error management state. It always
	 * returns true, and it ends with setEmModeComboState so the mode combo follows the type just
	 * loaded.
	 */
	protected boolean fillOrEmptyPanel() {
		AbstractRestriction obj = (AbstractRestriction) getObject();
		AbstractRestrictionState state = (AbstractRestrictionState) getEnvObjectState();

		setTextIfDifferent(getCastedSubPanel().getIdTextField(), obj.getBid());

		// Shows the description of the flight plan processing kind derived from the restriction's
		// class; no state value is read for this combo.
		getCastedSubPanel().getFlightPlanProcessingComboBox().setSelectedItem(
				FlightPlanProcessingHelper
						.getDescription(RestrictionTypeHelper
								.getFlightPlanProcessing(obj.getClass())));

		setTextIfDifferent(getCastedSubPanel()
				.getOperationalGoalTextArea(), state.getOperationalGoal());
		getCastedSubPanel().getEnabledComboBox().setSelectedItem(
				EnumFormats.RS_ENABLED_FORMAT.format(getEnvObjectState().getEnabled()));
		// A null flag is shown as unchecked, and the state keeps the null until the user clicks
		// the box; the two boxes below follow the same rule.
		getCastedSubPanel().getAutoDstCheckBox().setSelected(getEnvObjectState().isAutoDSTChangeEnabledNull() ? false
						: getEnvObjectState().getAutoDSTChangeEnabled());
		getCastedSubPanel().getExternallyAvailableCheckBox().setSelected(getEnvObjectState().isExternallyAvailableNull() ? false
						: getEnvObjectState().getExternallyAvailable());
		// For error management states the externally available field is hidden and the restriction
		// type and priority fields are shown; for other states it is the other way round.
		getCastedSubPanel().setExternallyAvailableFieldVisible(!isErrorManagementState());
		
		getCastedSubPanel().setRestrictionTypeVisible(isErrorManagementState());

		getCastedSubPanel().getAirborneOnlyCheckBox().setSelected(getEnvObjectState().isAirborneOnlyNull() ? false
						: getEnvObjectState().getAirborneOnly());

		getCastedSubPanel().setPriorityFieldVisible(isErrorManagementState());

		// Textual description is hidden for DCT limit, SSR and FRA DCT limit states, and for those
		// states the text area is not refreshed either.
		if ((!(getEnvObjectState() instanceof DctLimitRestrictionState)) && (
				(!(getEnvObjectState() instanceof SsrRestrictionState)) && (!(getEnvObjectState() instanceof FraDctLimitRestrictionState)))) {
			setTextIfDifferent(getCastedSubPanel()
					.getTextualDescriptionTextArea(), state
					.getTextualDescription());
			getCastedSubPanel().showTextualDescription(true);
		} else {
			getCastedSubPanel().showTextualDescription(false);
		}

		// Classification, vertical limit reference and FRA arrival/departure exist only on HS
		// states, so they are filled and shown only in this branch.
		if (getEnvObjectState() instanceof HSRestrictionState) {
			getCastedSubPanel()
					.getHardSoftClassificationComboBox().setSelectedItem(
							EnumFormats.HS_CLASSIFICATION_FORMAT.format(((HSRestrictionState) getEnvObjectState())
											.getHSClassification()));
			getCastedSubPanel().showHardSoftClassification(true);
			
			getCastedSubPanel().getVerticalLimitsReferenceComboBox().setSelectedItem(
					EnumFormats.VERTICAL_LIMIT_REFERENCE_FORMAT.format(((HSRestrictionState) getEnvObjectState())
							.getVerticalLimitReference()));
			getCastedSubPanel().showVerticalLimitsReference(true);
			
			getCastedSubPanel().showFraArrivalDeparture(true);
			// The box is checked only when the flag is non-null and true; null or false leaves it
			// unchecked.
			getCastedSubPanel()
					.getFraArrivalDepartureCheckBox()
					.setSelected(
							!((HSRestrictionState) getEnvObjectState()).isFraArrivalDepartureNull()
							&&
							((HSRestrictionState) getEnvObjectState())
							.getFraArrivalDeparture());

		} else {
			getCastedSubPanel().showHardSoftClassification(false);
			getCastedSubPanel().showVerticalLimitsReference(false);
			getCastedSubPanel().showFraArrivalDeparture(false);
		}
		
		// Unlike the other combos, the mode combo holds enum values directly, so the mode is
		// selected without formatting. The type combo is rebuilt for this restriction's class, and
		// a null priority is shown as empty text.
		if (isErrorManagementState()) {
			ErrorManagementRestrictionState emState = ((ErrorManagementRestrictionState)getEnvObjectState());
			getCastedSubPanel().getErrorManagementModeComboBox().setSelectedItem(((ErrorManagementRestrictionState) getEnvObjectState()).getMode());
			updateRestrictionTypeComboBox(getCastedSubPanel().getRestrictionTypeComboBox(), getEnvObjectState(), getObject());
			getCastedSubPanel().getPriorityTextField().setText(emState.isPriorityNull() ?"":String.valueOf(emState.getPriority()));
			
		}
		
		setEmModeComboState();
		
		return true;
	}

	public String getName() {
		return "Info";
	}

	public int getId() {
		return 0;
	}

	/**
	 * The first path item picks the branch: the unique ID directly, additional nominal attributes
	 * via the second item, or "states" followed by object state attributes via the third item.
	 * Example: items "states", EscPnObjectStatesAttributes, "autoDST" highlight the auto DST box.
	 * An empty path highlights nothing, and the method returns true in every case.
	 */
	public boolean highlight(ValidationContext error) {
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals(RsEscErrors.EscPnUid)) {
				getCastedSubPanel().getIdTextField().highlight();
			} else if (firstProperty
					.equals(RsEscErrors.EscPnAdditionalNomTemporalAttributes) && error.getItems().length > 1) {
				if (error.getItems()[1].getPropertyName().equals(RsEscErrors.EscPnId)) {
					getCastedSubPanel().getIdTextField().highlight();
				} else if (error.getItems()[1]
						.getPropertyName().equals(RsEscErrors.EscPnFlightPlanProcessing)) {
					getCastedSubPanel().getFlightPlanProcessingComboBox().highlight();
				}
			} else if (firstProperty
					.equals("states") && error.getItems().length > 2
					&& error.getItems()[1]
							.getPropertyName().equals(RsEscErrors.EscPnObjectStatesAttributes)) {
				String propertyName = error.getItems()[2].getPropertyName();
				// The third item names the state property that failed, and the chain is tested top
				// to bottom; a type error highlights the flight plan processing combo.
				if (propertyName.equals(RsEscErrors.EscPnType)) {
					getCastedSubPanel().getFlightPlanProcessingComboBox().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnOperationalGoal)) {
					getCastedSubPanel().getOperationalGoalTextArea().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnEnabled)) {
					getCastedSubPanel().getEnabledComboBox().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnExternallyAvailable)) {
					getCastedSubPanel().getExternallyAvailableCheckBox().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnTextualDescription)) {
					getCastedSubPanel().getTextualDescriptionTextArea().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnHSClassification)) {
					getCastedSubPanel().getHardSoftClassificationComboBox().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnHSVerticalLimitReferenceType)) {
					getCastedSubPanel().getVerticalLimitsReferenceComboBox().highlight();
				} else if (propertyName.equals("autoDST")) {
					getCastedSubPanel().getAutoDstCheckBox().highlight();
				} else if (propertyName.equals("ExternallyAvailable")) {
					getCastedSubPanel().getExternallyAvailableCheckBox().highlight();
				} else if (propertyName.equals("AirboneOnly")) {
					getCastedSubPanel().getAirborneOnlyCheckBox().highlight();
				} else if (propertyName.equals(RsEscErrors.EscEMMode)) {
					getCastedSubPanel().getErrorManagementModeComboBox().highlight();
				} else if (propertyName.equals(RsEscErrors.EscEMPriority)) {
					getCastedSubPanel().getPriorityTextField().highlight();
				} else if (propertyName.equals(RsEscErrors.EscPnType)) {
					getCastedSubPanel().getRestrictionTypeComboBox().highlight();
				}
			}
		}
		return true;
	}

	/**
	 * A widget is marked mandatory only when editable is true and the rights table requires its
	 * key for this restriction's flight plan processing kind; passing false clears every mark.
	 */
	protected void setFieldsAsOptionalOrMandatory(boolean editable) {
		getCastedSubPanel().getIdTextField()
				.setMandatory(editable && RsRights.isMandatory("ID", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getTextualDescriptionTextArea().setMandatory(
				editable && RsRights.isMandatory("TEXTUAL_DESCRIPTION", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getOperationalGoalTextArea().setMandatory(editable && RsRights.isMandatory("OPERATIONAL_GOAL", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getHardSoftClassificationComboBox().setMandatory(
				editable && RsRights.isMandatory("HARD_SOFT_CLASSIFICATION", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getVerticalLimitsReferenceComboBox().setMandatory(
				editable && RsRights.isMandatory("VERTICAL_LIMIT_REFERENCE_TYPE", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getEnabledComboBox().setMandatory(
				editable && RsRights.isMandatory("ENABLED", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getFlightPlanProcessingComboBox().setMandatory(editable && RsRights.isMandatory("FLIGHT_PLAN_PROCESSING", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getAutoDstCheckBox().setMandatory(editable && RsRights.isMandatory("AUTO_DST_CHANGE", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getExternallyAvailableCheckBox().setMandatory(
				editable && RsRights.isMandatory("EXTERNALLY_AVAILABLE", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getAirborneOnlyCheckBox().setMandatory(editable && RsRights.isMandatory("AIRBONE_ONLY", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getErrorManagementModeComboBox().setMandatory(
				editable && RsRights.isMandatory("EM_MODE", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getPriorityTextField().setMandatory(editable && RsRights.isMandatory("EM_PRIORITY", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getRestrictionTypeComboBox().setMandatory(editable && RsRights.isMandatory("RS_TYPE", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
		getCastedSubPanel().getFraArrivalDepartureCheckBox().setMandatory(
				editable && RsRights.isMandatory("HS_FRA_ARRIVAL_DEPARTURE", RestrictionTypeHelper.getFlightPlanProcessing(
						getObject().getClass())));
	}

	/**
	 * The view is assumed to be an RsDetailPanel; its info panel is the sub-panel this controller
	 * manages.
	 */
	protected JPanel getSubPanel() {
		return ((RsDetailPanel) view).getInfoPanel();
	}

	private RsInfoPanel getCastedSubPanel() {
		return (RsInfoPanel) getSubPanel();
	}

	/**
	 * Puts the generate action on the operational goal area's popup menu; the action must already
	 * exist, so initPanel has to run first.
	 */
	protected void registerPopupActionsForComponents() {

		registerPopupActionForComponent(generateOperationalGoalAction,
				getCastedSubPanel().getOperationalGoalTextArea(), false);

	}

	/**
	 * Starts from the base class list, or a new list when that is null, and adds the generate
	 * action only if refreshDetailViewState left it enabled.
	 */
	protected List<Action> getSpecificActions() {

		List<Action> actions = super.getSpecificActions();

		if (actions == null) {
			actions = new ArrayList<Action>();
		}

		if (generateOperationalGoalAction.isEnabled()) {
			actions.add(generateOperationalGoalAction);
		}

		return actions;
	}

	/**
	 * The order matters: the goal is written to the state first (empty becomes null), then the
	 * edition is reported, then the panel is refilled so the text area shows the new goal.
	 */
	protected void updateOperationalGoal(String opGoal) {

		setOperationalGoal(opGoal);
		// We refresh !
		editionPerformed(false);

		fillOrEmptyPanel();

	}

	/**
	 * A null state is not an instance of the type, so this returns false.
	 */
	private boolean isErrorManagementState() {
		return (getEnvObjectState() instanceof ErrorManagementRestrictionState);
	}

	private boolean isEmModeSupported() {
		RestrictionType selectedMode = getEnvObjectState().getRestrictionType();
		return 		(selectedMode == RestrictionType.R 
				|| 	selectedMode == RestrictionType.I 
				|| 	selectedMode == RestrictionType.DE);
	}
	/**
	 * Looks up the allowed display types for the restriction class's flight plan processing kind
	 * and compares them with the combo position by position; a missing entry counts as a
	 * difference. Example: allowed A,B against a combo holding A,C sets different and rebuilds the
	 * combo. Finally the combo selects the state's type formatted for the same kind. The method is
	 * static so it needs no controller instance.
	 */
	public static void updateRestrictionTypeComboBox(EnvComboBox<String> restrictionTypeComboBox,
			AbstractRestrictionState state, AbstractRestriction object) {
		String[] items = RestrictionTypeHelper.getAllowedVisualRestrictionType(
				RestrictionTypeHelper.getFlightPlanProcessing(object.getClass()));
		
		boolean different = false;
		for (int i = 0; i < items.length; i++) {
			if (restrictionTypeComboBox.getItemAt(i) == null
					|| !restrictionTypeComboBox.getItemAt(i).equals(items[i])) {
				different = true;
			}
		}
		if (different) {
			restrictionTypeComboBox.removeAllItems();
			for (int i = 0; i < items.length; i++) {
				restrictionTypeComboBox.addItem(items[i]);
			}
		}
		restrictionTypeComboBox.setSelectedItem(RestrictionTypeHelper.format(
				state.getRestrictionType(), RestrictionTypeHelper
						.getFlightPlanProcessing(object.getClass())));

	}
}
