/*
 * Drives a two-tab Swing query panel for restrictions, "Criteria" and "Where Used". It turns the
 * selected tab's widget values into query parameter objects and launches foreground tasks that
 * display, modify or create restrictions. The constructor builds the RsQueryPanel and wires
 * listeners so that widget edits call firePropertyChanged. The queryReadyFor* methods then read
 * the same widgets to decide which actions are possible. Visibility of the per-kind checkboxes and
 * the fallback list of kinds for an unticked criteria query both come from
 * isFlightPlanProcessingAllowed. All methods share the view field, which is set to null once the
 * controller is disposed.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.BasicEnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.HSClassification;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.controller.env.rs.RestrictionTypeHelper;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.format.EnumMappingFormat;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.format.IntegerFormat;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.rs.RsCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.rs.RsWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.util.StringUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.RsQueryPanel;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.VLWeeklyDayTimeTable;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.TerminalType;
import selveria.cfmu.cua.domain.env.ccams.SsrCodeRange;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestriction;
import selveria.cfmu.cua.domain.env.rs.AerodromeFlightRuleRestrictionState;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.DctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementMode;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestriction;
import selveria.cfmu.cua.domain.env.rs.ErrorManagementRestrictionState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.PTRestriction;
import selveria.cfmu.cua.domain.env.rs.PTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RestrictionAFFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RestrictionTpFlowCondition;
import selveria.cfmu.cua.domain.env.rs.RsQueryParameters;
import selveria.cfmu.cua.domain.env.rs.SsrRestriction;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestriction;
import selveria.cfmu.cua.domain.env.rs.TpAircraftTypeRestrictionState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Controller for the RS query tool.
 */
public class RsQueryControllerImpl extends EnvQueryByTypeControllerImpl<RsQueryControllerStub> implements RsQueryController {

	/**
	 * The single panel that every method reads and writes. It is assigned in the constructor and
	 * set to null when the controller reaches DISPOSED, so no view-reading method may be called
	 * after that.
	 */
	private  RsQueryPanel view;
	
	/**
	 * The RS type context goes to the parent first, because initViewProperties calls
	 * getBaseContext through the access checks.
	 */
	public RsQueryControllerImpl() {
		super(EnvObjectTypeContext.RS);
		
		view = new RsQueryPanel();
		// This must come after the panel is created, since it registers listeners on the panel's
		// widgets and applies access-based visibility to them.
		initViewProperties();
	}
	
	/**
	 * Registers change notification, hides the kind checkboxes the user has no access to, wires
	 * the two "all" checkboxes, and finally resets both tabs. The listeners are registered before
	 * the reset, so reset changes that raise document or action events are reported too.
	 */
	private void initViewProperties(){
		// update property listeners
		view.addChangeListener(new ChangeListener(){
			@Override
			public void stateChanged(ChangeEvent evt) {
				// Change events from the panel itself are forwarded so that readiness is checked
				// again.
				firePropertyChanged();
			}			
		});
		// Only insertions and removals are forwarded. changedUpdate reports attribute changes,
		// which do not alter the text that the readiness checks and parameters read.
		view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener(){
			@Override
			public void insertUpdate(DocumentEvent e) {
				firePropertyChanged();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				firePropertyChanged();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {				
			}			
		});
		// One shared listener serves the combo boxes, the auto-DST option panel and the eight kind
		// checkboxes.
		ActionListener propertyChangedInvoker = e -> firePropertyChanged();
		view.getEnabledComboBox().addActionListener(propertyChangedInvoker);
		view.getOnlyAutoDstFlaggedOptionPanel().addActionListener(propertyChangedInvoker);
		// The default "All" is selected before the listener is attached, so this first selection
		// does not call firePropertyChanged.
		view.getFuaComboBox().setSelectedItem("All");
		view.getFuaComboBox().addActionListener(propertyChangedInvoker);
		// This is the same ordering as for the FUA combo box: default first, listener second.
		view.getExternallyAvailableComboBox().setSelectedItem("All");
		view.getExternallyAvailableComboBox().addActionListener(propertyChangedInvoker);
		view.getHardSoftTrafficFlowCheckbox().addActionListener(propertyChangedInvoker);
		view.getProfileTuningCheckbox().addActionListener(propertyChangedInvoker);
		view.getAircraftTypeOnTPCheckbox().addActionListener(propertyChangedInvoker);
		view.getDctLimitationCheckbox().addActionListener(propertyChangedInvoker);
		view.getSsrCodeRestrictionCheckbox().addActionListener(propertyChangedInvoker);
		view.getAerodromeFlightRuleCheckbox().addActionListener(propertyChangedInvoker);
		view.getFraRestrictionCheckbox().addActionListener(propertyChangedInvoker);
		view.getErrorManagementCheckbox().addActionListener(propertyChangedInvoker);
		
		// show only the restriction types the user has live RS access to
		view.getHardSoftTrafficFlowCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.HS));
		view.getProfileTuningCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.PT));
		view.getAircraftTypeOnTPCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.T));
		view.getDctLimitationCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.D));
		view.getSsrCodeRestrictionCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.SC));
		view.getAerodromeFlightRuleCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.AF));
		view.getFraRestrictionCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.F));
		view.getErrorManagementCheckbox().setVisible(isFlightPlanProcessingAllowed(FlightPlanProcessing.EM));
		
		
		// Ticking or unticking the all-types box puts every kind checkbox into that same state
		// through setAllCriteriaTypesSelected.
		view.getAllTypesCheckbox().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				setAllCriteriaTypesSelected(view.getAllTypesCheckbox().isSelected());				
			}
		});
		
		// where used RS Search
		view.getWhereUsedIdTextField().setDocument(view.getCriteriaIdTextField().getDocument()); // same fields as criteria	

		// where used object type
		ActionListener checkboxListener = new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				firePropertyChanged();				
			}
		};
		// The where-used type checkboxes only notify here. Their state is read later by
		// queryReadyForDisplay and getWhereUsedQueryParameters.
		view.getWhereUsedRestrictionGroupCheckbox().addActionListener(checkboxListener);
		view.getWhereUsedRestrictionCheckbox().addActionListener(checkboxListener);
		// The where-used "all" box drives both type checkboxes together.
		view.getWhereUsedAllCheckbox().addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				setAllWhereUsedTypesSelected(view.getWhereUsedAllCheckbox().isSelected());				
			}
		});
		
		// The where-used id field was given the criteria id field's document just above. Clearing
		// either tab therefore empties the id shown in both tabs.
		clearCriteria();
		clearWhereUsed();
	}
	
	/**
	 * Sets both where-used type checkboxes and then fires once. AbstractButton.setSelected raises
	 * no action event, so the explicit call is what triggers the readiness re-check.
	 */
	private void setAllWhereUsedTypesSelected(boolean selected){
		view.getWhereUsedRestrictionGroupCheckbox().setSelected(selected);
		view.getWhereUsedRestrictionCheckbox().setSelected(selected);		
		firePropertyChanged();
	}
	
	@Override
	public boolean canBePlotted() {
		// Plotting depends only on whether the RESTRICTION object type is plottable, not on the
		// current tab or criteria.
		return EnvUtil.isPlottable(EnvObjectType.RESTRICTION);
	}
	
	@Override
	public void clear() {
		// Only the selected tab is reset and refreshed. If the selected title is neither
		// "Criteria" nor "Where Used", the call does nothing.
		if(isCriteriaQuery()){			
			clearCriteria();
			refreshViewState();
			firePropertyChanged();
		} else if(isWhereUsedQuery()){
			clearWhereUsed();
			refreshViewState();
			firePropertyChanged();
		}		
	}
	
	/**
	 * Emptying this field also empties the criteria id, because both fields share one document.
	 */
	private void clearWhereUsed() {		
		view.getWhereUsedIdTextField().setText("");
		view.getWhereUsedAllCheckbox().setSelected(false);
		view.getWhereUsedRestrictionGroupCheckbox().setSelected(false);
		view.getWhereUsedRestrictionCheckbox().setSelected(false);			
	}
	
	/**
	 * Restores the values that getCriteriaQueryParameters treats as "no filter". That is "Not
	 * Applicable" for the enabled and type combo boxes, "All" for FUA and externally available,
	 * and the classification string it compares against. Kind checkboxes are unticked, so a later
	 * query falls back to all allowed kinds.
	 */
	private void clearCriteria(){
		view.getCriteriaIdTextField().setText("");
		view.getEnabledComboBox().setSelectedItem("Not Applicable");	
		//hs
		view.getHardSoftTrafficFlowCheckbox().setSelected(false);
		//pt
		view.getProfileTuningCheckbox().setSelected(false);
		//Aircraft Type
		view.getAircraftTypeOnTPCheckbox().setSelected(false);
		//dct limit
		view.getDctLimitationCheckbox().setSelected(false);
		//ssr code
		view.getSsrCodeRestrictionCheckbox().setSelected(false);
		//Aerodrome flight rule
		view.getAerodromeFlightRuleCheckbox().setSelected(false);
		//fra restrictions
		view.getFraRestrictionCheckbox().setSelected(false);
		//error management
		view.getErrorManagementCheckbox().setSelected(false);
		
		view.getExternallyAvailableComboBox().setSelectedItem("All");
		
		view.getTypeComboBox().setSelectedItem("Not Applicable");
		view.getRefLocIdTextField().setText("");
		view.getFlowConditionIdTextField().setText("");
		view.getFlowRoutingIdTextField().setText("");
		
		view.getSsrCodeFromTextField().setText("");
		view.getSsrCodeToTextField().setText("");
		
		// The option panel is set to its not-selected state, which getCriteriaQueryParameters
		// sends as a null auto-DST filter.
		view.getOnlyAutoDstFlaggedOptionPanel().setNotSelected();
		view.getFuaComboBox().setSelectedItem("All");
		try {
			// This string is the same literal that getCriteriaQueryParameters compares against to
			// skip the flight property condition. A ParseException is only logged, so
			// clearCriteria still completes.
			view.getClassificationPanel().setClassification("???");
		} catch (ParseException e) {
			LoggerAccess.getLogger().log(e);
		}
	}
	
	/**
	 * @return the Flight Plan Processing selected for the criteria query
	 */
	private FlightPlanProcessing[] getSelectedFlightPlanProcessings(){		
		// The result holds the ticked kinds in the order HS, PT, T, AF, D, SC, F, EM. create only
		// uses element 0, after checking that exactly one box is ticked.
		List<FlightPlanProcessing> selected = new ArrayList<>();
		if(view.getHardSoftTrafficFlowCheckbox().isSelected()){ 
			selected.add(FlightPlanProcessing.HS);
		} 
		if(view.getProfileTuningCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.PT);
		}
		if(view.getAircraftTypeOnTPCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.T);
		}
		if(view.getAerodromeFlightRuleCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.AF);
		}
		if(view.getDctLimitationCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.D);
		}
		if(view.getSsrCodeRestrictionCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.SC);
		}
		if(view.getFraRestrictionCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.F);
		}if(view.getErrorManagementCheckbox().isSelected()){
			selected.add(FlightPlanProcessing.EM);
		}
		
		// The result is an empty array, never null, when nothing is ticked.
		// getCriteriaQueryParameters relies on length 0 to switch to
		// getFlightPlanProcessingAllowed.
		FlightPlanProcessing[] array = new FlightPlanProcessing[selected.size()];
		selected.toArray(array);
		return array;
	}
	
	/**
	 * Checks whether the given flight plan processing is accessible.
	 * 
	 * @return true if the user has live RS access to the given flight plan processing
	 */
	protected boolean isFlightPlanProcessingAllowed(FlightPlanProcessing fpp) {
		// The access manager is fetched on every call for this controller's base context. Each
		// kind is paired with one live-info access check; a kind without its access, or one not
		// listed, gives false.
		EnvAccessManager mgr = ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().getAccessManager(getBaseContext());		
		if(fpp == FlightPlanProcessing.HS && mgr.hasAccessTo_env_live_rs_hs_info()){
			return true;			
		}
		if (fpp == FlightPlanProcessing.PT && mgr.hasAccessTo_env_live_rs_pt_info()){
			return true;
		}
		if(fpp == FlightPlanProcessing.AF && mgr.hasAccessTo_env_live_rs_af_info()){
			return true;
		}if(fpp == FlightPlanProcessing.T && mgr.hasAccessTo_env_live_rs_ac_info()){
			return true;
		}if(fpp == FlightPlanProcessing.D && mgr.hasAccessTo_env_live_rs_dct_info()){
			return true;
		}if(fpp == FlightPlanProcessing.SC && mgr.hasAccessTo_env_live_rs_ssr_info()){
			return true;
		}if(fpp == FlightPlanProcessing.EM && mgr.hasAccessTo_env_live_rs_em_info()){
			return true;
		}if(fpp == FlightPlanProcessing.F && mgr.hasAccessTo_env_live_rs_fra_info()){
			return true;
		}
		
		return false;
	}
	
	/**
	 * Creates a default empty {@link RestrictionAFFlowCondition}.
	 * 
	 * @return a default {@link RestrictionAFFlowCondition}
	 */

	private static RestrictionAFFlowCondition createEmptyAFFlowCondition(){
		// The aerodrome reference gets an empty business id, an empty uid and the AERODROME type,
		// so the condition starts with a non-null header. DEPARTURE is the initial terminal type.
		RestrictionAFFlowCondition emptyCond = new RestrictionAFFlowCondition();
		emptyCond.setTerminalType(TerminalType.DEPARTURE);
		BasicEnvObjectHeader adRef = new BasicEnvObjectHeader();
		EnvObjectHeaderHelper.setBusinessId(adRef,"");
		adRef.setUid("");
		emptyCond.setAerodrome(adRef);
		adRef.setType(EnvObjectType.AERODROME);
		return emptyCond;
	}
	
	/**
	 * Creates a default {@link RestrictionTpFlowCondition}.
	 * 
	 * @return a default {@link RestrictionTpFlowCondition}.
	 */
	
	private static RestrictionTpFlowCondition createEmptyTPFlowCondition(){
		// This has the same defaults as the AF condition: DEPARTURE terminal type and an empty
		// AERODROME reference, for the TP condition class.
		RestrictionTpFlowCondition emptyCond = new RestrictionTpFlowCondition();
		emptyCond.setTerminalType(TerminalType.DEPARTURE);
		BasicEnvObjectHeader adRef = new BasicEnvObjectHeader();
		EnvObjectHeaderHelper.setBusinessId(adRef,"");
		adRef.setUid("");
		adRef.setType(EnvObjectType.AERODROME);
		emptyCond.setAerodrome(adRef);
		return emptyCond;
	}
	
	/**
	 * Creates a default {@link RestrictionDctFlowCondition}.
	 * 
	 * @return a default {@link RestrictionDctFlowCondition}.
	 */
	private static RestrictionDctFlowCondition createEmptyDctFlowCondition(){
		// D restrictions start with a terminal-departing condition whose aerodrome id and DCT
		// limit are both unset.
		RestrictionDctFlowConditionTerminalDeparting emptyCond = new RestrictionDctFlowConditionTerminalDeparting();
		emptyCond.setAerodromeId(null);
		emptyCond.setDctLimitNull();
		return emptyCond;
	}
	
	/**
	 * Creates a default {@link RestrictionDctFlowCondition}
	 * @return a default {@link RestrictionDctFlowCondition}
	 */
	private static RestrictionDctFlowCondition createEmptyFraFlowCondition(){
		// F restrictions use a crossing condition instead, with the airspace id and the DCT limit
		// unset.
		RestrictionDctFlowConditionCrossing emptyCond = new RestrictionDctFlowConditionCrossing();
		emptyCond.setAirspaceId(null);
		emptyCond.setDctLimitNull();
		return emptyCond;
	}
	
	/**
	 * Creates a default {@link RestrictionHSPTFlowCondition}.
	 * 
	 * @return a default {@link RestrictionHSPTFlowCondition}.
	 */
	private static RestrictionHSPTFlowCondition createEmptyHSPTFlowCondition(){
		// The included location group and the exit destinations are filled with empty arrays
		// rather than left null. create reuses this condition for HS, PT, SC and EM restrictions.
		RestrictionHSPTFlowCondition emptyCond = new RestrictionHSPTFlowCondition();
		emptyCond.setIncludedLocation(new LocationConditionGroup());
		emptyCond.getIncludedLocation().setElements(new LocationConditionGroupElement[0]);
		emptyCond.setExitDestinations(new EnvObjectHeader[0]);
		return emptyCond;
	}
	
	/**
	 * Exactly one kind checkbox must be ticked, the same rule queryReadyForCreate checks.
	 * Otherwise an IllegalStateException is thrown before anything is built.
	 */
	@Override
	public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		if(getSelectedFlightPlanProcessings().length != 1){
			throw new IllegalStateException("Impossible to create with more than one checkbox selected");
		}
		RestrictionHeader ref = new RestrictionHeader();
		// The business id is the raw field text, untrimmed. The uid is the current time in
		// milliseconds as a decimal string; both are copied onto the restriction at the end.
		ref.setBusinessId(view.getCriteriaIdTextField().getText());
		ref.setUid(Long.toString(System.currentTimeMillis()));
		AbstractRestriction object = null;
		AbstractRestrictionState state = null;
		// Only the EM case replaces this empty array, with one event applicability built from the
		// period. Every other kind is created with no event applicabilities.
		ExtSpecialDayTimeTable[] applicabilities = new ExtSpecialDayTimeTable[0];
		// Each case pairs a restriction class with its state class. It then fills in whatever that
		// kind needs: a condition, a routing from ComplexModelObjectFactory, or an SSR code
		// definition.
		switch (getSelectedFlightPlanProcessings()[0]) {
			case HS:		
				object = new HSRestriction();
				state = new HSRestrictionState();
				((HSRestrictionState)state).setCondition(createEmptyHSPTFlowCondition());
				((HSRestrictionState)state).setRouting(ComplexModelObjectFactory.createFlowRouting());
				((HSRestrictionState)state).setHSClassification(HSClassification.H);
				// HS and PT states get an empty operational goal. HS additionally starts with
				// HSClassification H.
				state.setOperationalGoal("");
				break;
			case PT:
				object = new PTRestriction();
				state = new PTRestrictionState();
				((PTRestrictionState)state).setCondition(createEmptyHSPTFlowCondition()); 
				((PTRestrictionState)state).setRouting(ComplexModelObjectFactory.createFlowRouting());
				state.setOperationalGoal("");
				break;
			case AF:
				object = new AerodromeFlightRuleRestriction();
				state = new AerodromeFlightRuleRestrictionState();
				((AerodromeFlightRuleRestrictionState)state).setCondition(createEmptyAFFlowCondition());
				// The goal text ends with the value returned by StringUtil.getFirstXChars(4,
				// business id).
				state.setOperationalGoal("AERODROME FLIGHT RULE RESTRICTION ON "+ 
						StringUtil.getFirstXChars(4,ref.getBusinessId()));
				break;
			case T:
				object = new TpAircraftTypeRestriction();
				state = new TpAircraftTypeRestrictionState();
				((TpAircraftTypeRestrictionState)state).setCondition(createEmptyTPFlowCondition());
				((TpAircraftTypeRestrictionState)state).setRouting(ComplexModelObjectFactory.createFlowRouting());
				state.setOperationalGoal("AIRCRAFT TYPE/CLASSIFICATION RESTRICTION ON SID/STAR/IAP FOR "+
						StringUtil.getFirstXChars(4,ref.getBusinessId()));
				break;
			// D and F states set no operational goal here; only a condition and a routing.
			case D:
				object = new DctLimitRestriction();
				state = new DctLimitRestrictionState();
				((DctLimitRestrictionState)state).setCondition(createEmptyDctFlowCondition());
				((DctLimitRestrictionState)state).setRouting(ComplexModelObjectFactory.createFlowRouting());
				break;
			case F:
				object = new FraDctLimitRestriction();
				state = new FraDctLimitRestrictionState();			
				((FraDctLimitRestrictionState)state).setCondition(createEmptyFraFlowCondition());		
				((FraDctLimitRestrictionState)state).setRouting(ComplexModelObjectFactory.createFlowRouting());
				break;
			// SSR restrictions reuse the empty HSPT condition and get a factory-made SSR code
			// definition, but no routing.
			case SC:
				object = new SsrRestriction();
				state = new SsrRestrictionState();
				((SsrRestrictionState)state).setCondition(createEmptyHSPTFlowCondition());
				state.setOperationalGoal("SSR CODE RESTRICTION");
				((SsrRestrictionState)state).setSsrCodeDefinition(ComplexModelObjectFactory.createSsrCodeDefinition());
				break;
			// EM is the only kind given a priority (10), a mode (AUTOMATIC) and a period-based
			// event applicability. Its empty HSPT condition goes through setFlowCondition, not
			// setCondition.
			case EM:
				object = new ErrorManagementRestriction();
				state =  new ErrorManagementRestrictionState(); 
				((ErrorManagementRestrictionState)state).setPriority(10);
				state.setOperationalGoal("ERROR MANAGEMENT RESTRICTION");
				applicabilities = new ExtSpecialDayTimeTable[]{ComplexModelObjectFactory.createExtSpecialDayTimeTable(period)}; 
				((ErrorManagementRestrictionState)state).setFlowCondition(createEmptyHSPTFlowCondition());
				((ErrorManagementRestrictionState)state).setMode(ErrorManagementMode.AUTOMATIC);
				
				break;
			default:			
				break;
		}
		// The fields from here down apply to every kind. These are the period, no dependent
		// applicability, no weekly applicabilities, auto-DST off, not airborne-only, and active
		// during applicability.
		object.setBid(view.getCriteriaIdTextField().getText());
		state.setPeriod(period);
		state.setDependentApplicability(null);
		state.setApplicabilities(new VLWeeklyDayTimeTable[0]);
		state.setEventApplicabilities(applicabilities);
		state.setAutoDSTChangeEnabled(false);
		state.setAirborneOnly(false);
		state.setDuringApplicability(true);
		
		
		
		// The enabled combo text is parsed back to a RestrictionEnabledType. A null result makes
		// the new restriction ENABLED_TRUE.
		RestrictionEnabledType restrictionEnabledType = (RestrictionEnabledType) EnumFormats.RS_ENABLED_FORMAT.parse((String)
			view.getEnabledComboBox().getSelectedItem());
		if (restrictionEnabledType == null) {
			restrictionEnabledType = RestrictionEnabledType.ENABLED_TRUE;
		}
		state.setEnabled(restrictionEnabledType); 
		
		// SSR and EM restrictions are created as not externally available; every other kind is
		// externally available. The externally available combo box is not consulted here.
		state.setExternallyAvailable(!(state instanceof SsrRestrictionState
				|| state instanceof ErrorManagementRestrictionState));
		// The type is taken from the type combo box first. The F override below must come after
		// this call, or the combo choice would replace RestrictionType M.
		setStateRestrictionType(state);
		
		if(getSelectedFlightPlanProcessings()[0] == FlightPlanProcessing.F){
			state.setRestrictionType(RestrictionType.M);
		}		
		
		object.setStates(new AbstractRestrictionState[]{state});
		
		// The states are set again, this time in an array whose component type is the state's
		// concrete class, chosen by the discriminators. For example, an HS state goes through the
		// HSPT discriminator and ends up in an HSRestrictionState[]. If no case matches, the array
		// set just above stays.
		switch (AbstractRestrictionState.discriminator(state)) {
			case _env_rs_AbstractRestrictionState:
				object.setStates(new AbstractRestrictionState[]{state});
				break;
			case _env_rs_AerodromeFlightRuleRestrictionState:
				object.setStates(new AerodromeFlightRuleRestrictionState[]{(AerodromeFlightRuleRestrictionState)state});
				break;
			case _env_rs_DctLimitRestrictionState:
				switch (DctLimitRestrictionState.discriminator(((DctLimitRestrictionState)state))) {
					case _env_rs_DctLimitRestrictionState:
						object.setStates(new DctLimitRestrictionState[]{(DctLimitRestrictionState)state});
						break;
					case _env_rs_FraDctLimitRestrictionState:
						object.setStates(new FraDctLimitRestrictionState[]{(FraDctLimitRestrictionState)state});
						break;
					default:
						break;
				}
				break;
			case _env_rs_TpAircraftTypeRestrictionState:
				object.setStates(new TpAircraftTypeRestrictionState[]{(TpAircraftTypeRestrictionState)state});
				break;
			case _env_rs_HSPTRestrictionState:
				switch (HSPTRestrictionState.discriminator(((HSPTRestrictionState)(Object)state))) {
					case _env_rs_HSRestrictionState:
						object.setStates(new HSRestrictionState[]{(HSRestrictionState)state});
						break;
					case _env_rs_PTRestrictionState:
						object.setStates(new PTRestrictionState[]{(PTRestrictionState)state});
						break;
					default:
						break;
				}
				break;
			case _env_rs_SsrRestrictionState:
				object.setStates(new SsrRestrictionState[]{(SsrRestrictionState)state});
				break;
			case _env_rs_ErrorManagementRestrictionState:
				object.setStates(new ErrorManagementRestrictionState[]{(ErrorManagementRestrictionState)state}); 
				break;
			default:
				break;
		}
		
		// Business id and uid are taken from the header, so the object and the header passed to
		// executeCreation carry the same identifiers.
		object.setBid(ref.getBusinessId());
		object.setUid(ref.getUid());
		
		executeCreation(ref,object);
	}
	
	private void setStateRestrictionType(AbstractRestrictionState state){
		// without a selected type, EM restrictions get the first allowed EM type and the others get F;
		// for EM restrictions a selected type is kept only if it is allowed for EM restrictions
		RestrictionType[] emRestrictionType = RestrictionTypeHelper.getAllowedRestrictionType(FlightPlanProcessing.EM);
		// With no type selected, EM restrictions get the first allowed EM type and all other kinds
		// get F. Other kinds keep the selected type; for EM restrictions it is kept only if it is
		// in the EM allowed list, otherwise the first EM type is used.
		if(view.getTypeComboBox().getSelectedItem().equals("Not Applicable")){
			// With no type chosen, the EM fallback reads element 0 of the allowed EM list. That
			// list must therefore be non-empty when an EM restriction is created.
			if(getSelectedFlightPlanProcessings()[0] == FlightPlanProcessing.EM){
				state.setRestrictionType(emRestrictionType[0]);
			}
			else{
				state.setRestrictionType(RestrictionType.F);
			}
		}
		else{
			// The combo text is mapped back to a RestrictionType through the EnumMappingFormat
			// used for the type combo box.
			RestrictionType type = (RestrictionType) ((EnumMappingFormat) EnumFormats.RESTRICTION_TYPE_FORMAT).parse((String) 
					view.getTypeComboBox().getSelectedItem());
			if(getSelectedFlightPlanProcessings()[0] != FlightPlanProcessing.EM
					|| Arrays.asList(emRestrictionType).contains(type)){
				state.setRestrictionType(type);
			}
			else{
				state.setRestrictionType(emRestrictionType[0]);
			}
		}
	}

	
	/** 
	 * Execute creation of the new AbstractRestrictions.
	 * 
	 * @param refHeader the restriction header
	 * @param newAbstractRestriction the restriction to create
	 */
	protected void executeCreation(RestrictionHeader refHeader,AbstractRestriction newAbstractRestriction) {
		// Creation runs as a foreground task labelled "RS Create", under the base context extended
		// with Create. The EnvPreferences.useNesEmbeddeding value is passed through unchanged.
		launchForegroundTask((AbstractTask) new EnvObjectCreateTask(
				getBaseContext().append(EnvContext.Create), 
				"RS Create", 
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(), 
				refHeader,
				newAbstractRestriction,
				EnvPreferences.useNesEmbeddeding()));
	}
	
	@Override
	public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		// The criteria tab sends its full parameter set. The where-used tab sends a restriction
		// search by id pattern plus the object types to look for. With neither tab selected,
		// nothing runs.
		if(isCriteriaQuery()){
			RsQueryParameters params = getCriteriaQueryParameters(period);
			executeDisplay(showData, plot, params);			
		}
		else if(isWhereUsedQuery()){
			RsQueryParameters queryParams = getWhereUsedRsSearchQueryParameters(period);
			WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
			executeWhereUsed(showData, plot, queryParams, whereUsedParams);
		}		
	}
	
	private void executeWhereUsed(boolean showData, boolean plot, RsQueryParameters queryParams,
			WhereUsedQueryParameters whereUsedParams) {
		// The where-used task runs under the base context extended with WhereUsed and gets both
		// the env and map applications, so results can be shown and plotted.
		launchForegroundTask((AbstractTask) new RsWhereUsedQueryTask(
				getBaseContext().append(EnvContext.WhereUsed),
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				queryParams,
				whereUsedParams,
				showData,
				plot));
	}

	/**
	 * Execute live display of the AbstractRestriction.
	 * 
	 * @param showData show data in table, browser view
	 * @param plot plot the resulting objects on the map
	 * @param params the query parameters
	 */
	protected void executeDisplay(boolean showData, boolean plot, RsQueryParameters params){
		// The same task class serves executeModify. Here the flag is false and the context is
		// Criteria, while executeModify passes true and Edit.
		launchForegroundTask((AbstractTask) new RsCriteriaQueryTask(
				getBaseContext().append(EnvContext.Criteria), 
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				params,
				false,
				showData,
				plot));
	}
	
	@Override
	public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		// Only the criteria tab can modify. queryReadyForModify returns false on the other tab, so
		// this exception is reached only if modify is called anyway.
		if(isCriteriaQuery()){
			RsQueryParameters params = getCriteriaQueryParameters(period);
			executeModify(showData, plot, params);
			
		} else {
			throw new IllegalStateException("Modification can only occur with criteria query");
		}
	}
	
	/**
	 * Execute live modify the query objects.
	 * 
	 * @param showData show data in table, browser view
	 * @param plot plot the resulting objects on the map
	 * @param params the query parameters
	 */
	protected void executeModify(final boolean showData, final boolean plot, final RsQueryParameters params){
		// This launches the criteria query with the edit flag true under the Edit context, using
		// the same parameters that display would send.
		launchForegroundTask((AbstractTask) new RsCriteriaQueryTask(
				getBaseContext().append(EnvContext.Edit), 
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				params,
				true,
				showData,
				plot));
	}

	@Override
	public boolean queryReadyForDisplay() {
		// The criteria tab is ready when the controller is active and at least one of three holds:
		// a non-blank id, an enabled choice other than "Not Applicable", or a type choice other
		// than "Not Applicable". Ticked kind checkboxes alone do not make it ready.
		if(isCriteriaQuery()){
			return isActive() 
				&& (view.getCriteriaIdTextField().getText().trim().length()>0
					|| view.getEnabledComboBox().getSelectedItem()!= "Not Applicable"
					|| view.getTypeComboBox().getSelectedItem()!= "Not Applicable");
		} else{
			// The where-used tab needs both a non-blank id and at least one ticked object type.
			return isActive()
				&& view.getWhereUsedIdTextField().getText().trim().length()>0 
				&& (view.getWhereUsedRestrictionGroupCheckbox().isSelected() 
						|| view.getWhereUsedRestrictionCheckbox().isSelected());
		}		
	}
	
	/**
	 * Collects the accessible kinds in the order HS, PT, AF, T, D, SC, F, EM. The result is an
	 * array of exactly those kinds, which is empty if the user has none.
	 */
	private FlightPlanProcessing[] getFlightPlanProcessingAllowed(){
		ArrayList<FlightPlanProcessing> aRslist = new ArrayList<>();
		if(isFlightPlanProcessingAllowed(FlightPlanProcessing.HS)){
			aRslist.add(FlightPlanProcessing.HS);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.PT)){
			aRslist.add(FlightPlanProcessing.PT);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.AF)){
			aRslist.add(FlightPlanProcessing.AF);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.T)){
			aRslist.add(FlightPlanProcessing.T);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.D)){
			aRslist.add(FlightPlanProcessing.D);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.SC)){
			aRslist.add(FlightPlanProcessing.SC);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.F)){
			aRslist.add(FlightPlanProcessing.F);
		}if(isFlightPlanProcessingAllowed(FlightPlanProcessing.EM)){
			aRslist.add(FlightPlanProcessing.EM);
		}
		aRslist.trimToSize();
		FlightPlanProcessing[] accessRsTypes = new FlightPlanProcessing[aRslist.size()];
		for(int i =0; i< aRslist.size(); i++){
			accessRsTypes[i]= aRslist.get(i);
		}
		return accessRsTypes;
	}
	
	private RsQueryParameters getCriteriaQueryParameters(Period period) {
		// Builds the criteria parameters. Filters left at their neutral widget values are either
		// not set or explicitly set to null.
		RsQueryParameters params = new RsQueryParameters();
		params.setReferencePeriod(period);
		// A blank or whitespace-only id is sent as null through getTextOrNull; other text is sent
		// trimmed.
		params.setIdPattern(getTextOrNull(view.getCriteriaIdTextField()));
		// With nothing ticked, the query covers every accessible kind. For example, with access
		// only to HS and D and no box ticked, the parameters get [HS, D].
		if(getSelectedFlightPlanProcessings().length > 0){
			params.setFlightPlanProcessings(getSelectedFlightPlanProcessings());
		}else{
			params.setFlightPlanProcessings(getFlightPlanProcessingAllowed());
		}
		if(!view.getEnabledComboBox().getSelectedItem().equals("Not Applicable")){
			params.setEnabled((RestrictionEnabledType)EnumFormats.RS_ENABLED_FORMAT.parse( 
					(String) view.getEnabledComboBox().getSelectedItem()));
		}		
		if(!view.getTypeComboBox().getSelectedItem().equals("Not Applicable")){
			params.setType((RestrictionType) EnumFormats.RESTRICTION_TYPE_FORMAT.parse(
					(String)view.getTypeComboBox().getSelectedItem()));
		}
		// These three ids are sent as raw text. Unlike the id pattern, they are not trimmed, and
		// an empty field is sent as an empty string, not null.
		params.setReferenceLocationId(view.getRefLocIdTextField().getText());
		params.setFlowConditionElementId(view.getFlowConditionIdTextField().getText());
		params.setFlowRoutingElementId(view.getFlowRoutingIdTextField().getText());
		// "All" sends a null filter, "Yes" sends true, and any other entry sends false. The FUA
		// combo box below follows the same rule.
		String externallyAvailableItem = (String)view.getExternallyAvailableComboBox().getSelectedItem();		
		if("All".equals(externallyAvailableItem)){
			params.setExternallyAvailableNull();
		} else{
			params.setExternallyAvailable("Yes".equals(externallyAvailableItem));			
		}
		// A flight property condition is added only when the classification differs from the
		// string clearCriteria sets.
		if(!view.getClassificationPanel().getClassification().equals("???")){
			params.setFlightPropertyCondition(view.getClassificationPanel().getClassification());
		}
		// The option panel is three-way: not selected sends null, otherwise its selected boolean
		// is sent.
		if(view.getOnlyAutoDstFlaggedOptionPanel().isNotSelected()) {
			params.setOnlyAutoDstFlaggedNull();
		} else {
			params.setOnlyAutoDstFlagged(view.getOnlyAutoDstFlaggedOptionPanel().getSelected());
		}
		String fuaItem =  (String)view.getFuaComboBox().getSelectedItem();		
		if("All".equals(fuaItem)){ 
			params.setFuaNull();
		} else{
			params.setFua("Yes".equals(fuaItem));			
		}
		// SSR code Range
		if(!view.getSsrCodeFromTextField().getText().equals("") && !view.getSsrCodeToTextField().getText().equals("")){
			SsrCodeRange ssrCodeRange = new SsrCodeRange();
			IntegerFormat shortFormat = new IntegerFormat();
			try {
				ssrCodeRange.setLower(((Integer) shortFormat.parseObject(view.getSsrCodeFromTextField().getText())).shortValue());
				ssrCodeRange.setUpper(((Integer)shortFormat.parseObject(view.getSsrCodeToTextField().getText())).shortValue());
			} catch (ParseException e) {
				throw new RuntimeException("Ssr Code Range not correct");
			}
			params.setSsrCodeRange(ssrCodeRange);
		}
		return params;
	}
	
	/**
	 * The where-used restriction search carries only the period and the trimmed id pattern. None
	 * of the criteria tab's filters apply here.
	 */
	private RsQueryParameters getWhereUsedRsSearchQueryParameters(Period period) {
		RsQueryParameters params = new RsQueryParameters();
		params.setReferencePeriod(period);
		params.setIdPattern(getTextOrNull(view.getWhereUsedIdTextField()));
		return params;		
	}

	/**
	 * The object types are RESTRICTIONGROUP and/or RESTRICTION. With neither ticked, null is sent
	 * instead of an empty array, although queryReadyForDisplay does not report ready in that case.
	 */
	private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {
		WhereUsedQueryParameters params = new WhereUsedQueryParameters();
		params.setReferencePeriod(period);
		List<selveria.cfmu.cua.domain.env.EnvObjectType> types = new ArrayList<>();
		if(view.getWhereUsedRestrictionGroupCheckbox().isSelected()){ 
			types.add(selveria.cfmu.cua.domain.env.EnvObjectType.RESTRICTIONGROUP);
		}
		if(view.getWhereUsedRestrictionCheckbox().isSelected()){
			types.add(selveria.cfmu.cua.domain.env.EnvObjectType.RESTRICTION);
		}
		params.setObjectTypes(types.size()>0 
				? types.toArray(new selveria.cfmu.cua.domain.env.EnvObjectType[types.size()]): null);
		return params;
	}

	
	
	/**
	 * Trims the text and maps an empty result to null. For example, "  AB* " gives "AB*" and "   "
	 * gives null.
	 */
	private static String getTextOrNull(JTextField tf){
		String txt = tf.getText().trim();
		return txt.length() == 0 ? null : txt;
	}

	/**
	 * Creation is possible only from the criteria tab. It needs an active controller, creation
	 * allowed in the data release, a non-blank id with no '*', and exactly one ticked kind.
	 */
	@Override
	public boolean queryReadyForCreate() {
		if(isCriteriaQuery()){
			// ccamsEnabled defaults to "false", and Boolean.valueOf accepts only "true", ignoring
			// case. Unless it is true, a minor data release also refuses creation when the single
			// ticked kind is SC.
			if(!Boolean.valueOf(System.getProperty("ccamsEnabled", "false")) && isInMinorDataRelease()) {
				return		
					isActive() 
					&& isCreationAllowedInDataRelease()
					&& view.getCriteriaIdTextField().getText().trim().length()>0
					&& view.getCriteriaIdTextField().getText().indexOf("*") == -1
					&& getSelectedFlightPlanProcessings().length == 1
					&& getSelectedFlightPlanProcessings()[0] != FlightPlanProcessing.SC;
			} else {
				return		
					isActive() 
					&& isCreationAllowedInDataRelease()
					&& view.getCriteriaIdTextField().getText().trim().length()>0
					&& view.getCriteriaIdTextField().getText().indexOf("*") == -1
					&& getSelectedFlightPlanProcessings().length == 1;
			}
		} else{
			return false;
		}	
	}

	@Override
	public boolean queryReadyForModify() {
		// Modification needs an active controller, edition allowed in the data release, and a
		// non-blank id without '*'. Unlike creation, it places no requirement on the kind
		// checkboxes.
		if(isCriteriaQuery()){
			return isActive()
				&& isEditionAllowedInDataRelease()
				&& view.getCriteriaIdTextField().getText().trim().length()>0
				&& view.getCriteriaIdTextField().getText().indexOf("*") == -1 ; 
		} else{
			return false;
		}
	}
	
	/**
	 * Every where-used widget simply follows isActive.
	 */
	private void refreshWhereUsedViewState(){
		boolean active = isActive();		
		view.getWhereUsedIdTextField().setEnabled(active);
		view.getWhereUsedRestrictionGroupCheckbox().setEnabled(active);
		view.getWhereUsedRestrictionCheckbox().setEnabled(active);
		view.getWhereUsedAllCheckbox().setEnabled(active);
	}
	
	/**
	 * The criteria widgets follow isActive. The SSR bound fields are also made non-editable when
	 * inactive, and the auto-DST option panel is controlled only through setEditable.
	 */
	private void refreshCriteriaViewState(){
		boolean active = isActive();
		view.getCriteriaIdTextField().setEnabled(active);
		view.getEnabledComboBox().setEnabled(active);
		view.getHardSoftTrafficFlowCheckbox().setEnabled(active);
		view.getProfileTuningCheckbox().setEnabled(active);
		view.getAircraftTypeOnTPCheckbox().setEnabled(active);
		view.getDctLimitationCheckbox().setEnabled(active);
		view.getFraRestrictionCheckbox().setEnabled(active);
		view.getSsrCodeRestrictionCheckbox().setEnabled(active);
		view.getErrorManagementCheckbox().setEnabled(active);
		view.getAerodromeFlightRuleCheckbox().setEnabled(active);
		view.getTypeComboBox().setEnabled(active);
		view.getRefLocIdTextField().setEnabled(active);
		view.getFlowConditionIdTextField().setEnabled(active);
		view.getFlowRoutingIdTextField().setEnabled(active);
		view.getClassificationPanel().setEnabled(active);
		view.getSsrCodeFromTextField().setEnabled(active);
		view.getSsrCodeToTextField().setEnabled(active);
		view.getSsrCodeFromTextField().setEditable(active);
		view.getSsrCodeToTextField().setEditable(active);				
		view.getOnlyAutoDstFlaggedOptionPanel().setEditable(active);
		view.getFuaComboBox().setEnabled(active);
		view.getAllTypesCheckbox().setEnabled(active);	
		view.getExternallyAvailableComboBox().setEnabled(active);
	}
	
	/**
	 * Both tabs are refreshed whichever tab is selected, so switching tabs needs no extra refresh.
	 */
	@Override
	protected void refreshViewState(){
		refreshCriteriaViewState();
		refreshWhereUsedViewState();
	}

	public String getName() {
		return "ENV RS query";
	}

	@Override
	public JComponent getView() {
		return view;
	}
	
	private boolean isCriteriaQuery(){
		// Tabs are identified by their title text. If the panel's titles differ from these
		// strings, both checks are false: clear and display do nothing, and create and modify
		// readiness stay false.
		return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
	}
	
	private boolean isWhereUsedQuery(){
		return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");
	}	
	
	/**
	 * Opens the panel's multiple-result dialog over the desktop frame and returns whatever header
	 * it selects.
	 */
	public EnvObjectHeader selectAmongMultipleResults(final List<EnvObjectHeader> results){
		return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
	}

	/**
	 * This controller supports live creation; together with queryReadyForCreate this allows create
	 * to be reached.
	 */
	@Override
	protected boolean isLiveCreatable() {
		return true;
	}

	/**
	 * Live update is supported, which lets modify and queryReadyForModify be used.
	 */
	@Override
	protected boolean isLiveUpdatable() {
		return true;
	}
	
	@Override
	protected JComponent getFirstComponentToFocus() {
		// Focus goes to the first component of whichever tab is selected; anything other than
		// "Criteria" counts as the where-used tab.
		if(isCriteriaQuery()){
			return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();		
		} else{
			return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();		
		}
	}
	
	@Override
	protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState,ControllerState previousState, ControllerState newState) {
		// The superclass handling runs first, while view is still set; only then is the panel
		// reference dropped on DISPOSED.
		super.stateChanged(previousUIState, newUIState,previousState, newState);
		// prepare for garbage collection
		if(newState==ControllerState.DISPOSED){
			view = null;
		}
	}

	/**
	 * Sets all eight kind checkboxes to the same state and then fires once, because setSelected
	 * raises no action events of its own.
	 */
	private void setAllCriteriaTypesSelected(boolean selected){
		view.getHardSoftTrafficFlowCheckbox().setSelected(selected);
		view.getProfileTuningCheckbox().setSelected(selected);
		view.getAerodromeFlightRuleCheckbox().setSelected(selected);
		view.getAircraftTypeOnTPCheckbox().setSelected(selected);
		view.getDctLimitationCheckbox().setSelected(selected);
		view.getSsrCodeRestrictionCheckbox().setSelected(selected);
		view.getFraRestrictionCheckbox().setSelected(selected);
		view.getErrorManagementCheckbox().setSelected(selected);
		firePropertyChanged();
	}

}
