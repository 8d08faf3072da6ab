/*
 * Drives a two-tab unit query panel, Criteria and Where Used, and turns its fields into parameter
 * objects for background query, edit and create tasks. The criteria selection is never cached.
 * Each caller rebuilds it from the checkboxes through getSelectedCriteriaUnitTypes, and every user
 * edit ends in firePropertyChanged so readiness can be evaluated again. The active tab is
 * recognised only by its title string, and that decides whether clear, display, modify and create
 * act or throw. create builds a blank unit of the single selected type, with empty relation arrays
 * and default message requirements, and launches a create task with it. The constructor must build
 * the view before the checkbox map and listeners, because both read components from it.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.ut.UtCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.ut.UtWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.env.query.UtQueryPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.env.AirportTypeDPI;
import selveria.cfmu.cua.domain.env.CountryRole;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.FpmFormat;
import selveria.cfmu.cua.domain.env.FpmRequiredFlag;
import selveria.cfmu.cua.domain.env.OptionalBoolean;
import selveria.cfmu.cua.domain.env.RplFormat;
import selveria.cfmu.cua.domain.env.RplMedia;
import selveria.cfmu.cua.domain.env.UnitRole;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;
import selveria.cfmu.cua.domain.env.ut.Acc;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.ut.Aisu;
import selveria.cfmu.cua.domain.env.ut.AisuState;
import selveria.cfmu.cua.domain.env.ut.Amc;
import selveria.cfmu.cua.domain.env.ut.AmcState;
import selveria.cfmu.cua.domain.env.ut.Ansp;
import selveria.cfmu.cua.domain.env.ut.AnspState;
import selveria.cfmu.cua.domain.env.ut.Aoa;
import selveria.cfmu.cua.domain.env.ut.AoaState;
import selveria.cfmu.cua.domain.env.ut.Aocc;
import selveria.cfmu.cua.domain.env.ut.AoccState;
import selveria.cfmu.cua.domain.env.ut.Aocu;
import selveria.cfmu.cua.domain.env.ut.AocuState;
import selveria.cfmu.cua.domain.env.ut.Aoro;
import selveria.cfmu.cua.domain.env.ut.AoroState;
import selveria.cfmu.cua.domain.env.ut.App;
import selveria.cfmu.cua.domain.env.ut.AppState;
import selveria.cfmu.cua.domain.env.ut.Aro;
import selveria.cfmu.cua.domain.env.ut.AroState;
import selveria.cfmu.cua.domain.env.ut.Ats;
import selveria.cfmu.cua.domain.env.ut.AtsState;
import selveria.cfmu.cua.domain.env.ut.Ceu;
import selveria.cfmu.cua.domain.env.ut.CeuState;
import selveria.cfmu.cua.domain.env.ut.Cfpu;
import selveria.cfmu.cua.domain.env.ut.CfpuState;
import selveria.cfmu.cua.domain.env.ut.Co;
import selveria.cfmu.cua.domain.env.ut.CoState;
import selveria.cfmu.cua.domain.env.ut.Dpio;
import selveria.cfmu.cua.domain.env.ut.DpioState;
import selveria.cfmu.cua.domain.env.ut.En;
import selveria.cfmu.cua.domain.env.ut.EnState;
import selveria.cfmu.cua.domain.env.ut.Fic;
import selveria.cfmu.cua.domain.env.ut.FicState;
import selveria.cfmu.cua.domain.env.ut.Fmp;
import selveria.cfmu.cua.domain.env.ut.FmpState;
import selveria.cfmu.cua.domain.env.ut.Fmu;
import selveria.cfmu.cua.domain.env.ut.FmuState;
import selveria.cfmu.cua.domain.env.ut.Hdla;
import selveria.cfmu.cua.domain.env.ut.HdlaState;
import selveria.cfmu.cua.domain.env.ut.IfpsErrorGroup;
import selveria.cfmu.cua.domain.env.ut.Ifpu;
import selveria.cfmu.cua.domain.env.ut.IfpuState;
import selveria.cfmu.cua.domain.env.ut.Oac;
import selveria.cfmu.cua.domain.env.ut.OacState;
import selveria.cfmu.cua.domain.env.ut.Rcc;
import selveria.cfmu.cua.domain.env.ut.RccState;
import selveria.cfmu.cua.domain.env.ut.ReducedUnitState;
import selveria.cfmu.cua.domain.env.ut.Ro;
import selveria.cfmu.cua.domain.env.ut.RoState;
import selveria.cfmu.cua.domain.env.ut.Twr;
import selveria.cfmu.cua.domain.env.ut.TwrState;
import selveria.cfmu.cua.domain.env.ut.Uac;
import selveria.cfmu.cua.domain.env.ut.UacState;
import selveria.cfmu.cua.domain.env.ut.Unit;
import selveria.cfmu.cua.domain.env.ut.UnitAddress;
import selveria.cfmu.cua.domain.env.ut.UnitMessageRequirement;
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.cua.domain.env.ut.UnitState;
import selveria.cfmu.cua.domain.env.ut.UtAtssQueryParameters;
import selveria.cfmu.cua.domain.env.ut.UtCountryQueryParameters;
import selveria.cfmu.cua.domain.env.ut.UtQueryParameters;
import selveria.cfmu.cua.domain.env.ut.UtWhereUsedQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Hands EnvObjectTypeContext.UT to the generic query base class; the base supplies the data
 * release, the active flag, the task launching and the property-change firing used throughout.
 */
public class UtQueryControllerImpl extends EnvQueryByTypeControllerImpl<UtQueryControllerStub> implements UtQueryController {

	/**
	 * Holds the one panel that every getter below reads; stateChanged sets it to null once the
	 * controller reaches DISPOSED.
	 */
	private UtQueryPanel view; 
	
	public UtQueryControllerImpl() {
		super(EnvObjectTypeContext.UT);
		// The panel must exist before the next three calls, since each of them reads components
		// from it.
		view = new UtQueryPanel();
		arrangeTabs(getDataRelease());
		// The map has to be filled before initViewProperties, which attaches listeners to its
		// checkboxes and whose final clearCriteria walks it.
		initAllQueryTypesMap();
		initViewProperties();
	}
	
	/**
	 * Maps each unit type that has its own checkbox to that box, 25 entries in all; CO and the All
	 * box are kept out and handled separately. Being a HashMap, iteration order is unspecified, so
	 * arrays built from it come out in hash order.
	 */
	private Map<UnitType, JCheckBox> allQueryTypesMap;
	private void initAllQueryTypesMap() {
		allQueryTypesMap = new HashMap<UnitType, JCheckBox>();
		allQueryTypesMap.put(UnitType.ACC, view.getCriteriaTypeAccCheckBox());
		allQueryTypesMap.put(UnitType.AISU, view.getCriteriaTypeAisuCheckBox());
		allQueryTypesMap.put(UnitType.AMC, view.getCriteriaTypeAmcCheckBox());
		allQueryTypesMap.put(UnitType.ANSP, view.getCriteriaTypeAnspCheckBox());
		allQueryTypesMap.put(UnitType.AOA, view.getCriteriaTypeAoaCheckBox());
		allQueryTypesMap.put(UnitType.AOCC, view.getCriteriaTypeAoccCheckBox());
		allQueryTypesMap.put(UnitType.AOCU, view.getCriteriaTypeAocuCheckBox());
		allQueryTypesMap.put(UnitType.AORO, view.getCriteriaTypeAoroCheckBox());
		allQueryTypesMap.put(UnitType.APP, view.getCriteriaTypeAppCheckBox());
		allQueryTypesMap.put(UnitType.ARO, view.getCriteriaTypeAroCheckBox());
		allQueryTypesMap.put(UnitType.ATSS, view.getCriteriaTypeAtssCheckBox());
		allQueryTypesMap.put(UnitType.CEU, view.getCriteriaTypeCeuCheckBox());
		allQueryTypesMap.put(UnitType.CFPU, view.getCriteriaTypeCfpuCheckBox());
		allQueryTypesMap.put(UnitType.DPIO, view.getCriteriaTypeDpioCheckBox());
		allQueryTypesMap.put(UnitType.EN, view.getCriteriaTypeEnCheckBox());
		allQueryTypesMap.put(UnitType.FIC, view.getCriteriaTypeFicCheckBox());
		allQueryTypesMap.put(UnitType.FMP, view.getCriteriaTypeFmpCheckBox());
		allQueryTypesMap.put(UnitType.FMU, view.getCriteriaTypeFmuCheckBox());
		allQueryTypesMap.put(UnitType.HDLA, view.getCriteriaTypeHdlaCheckBox());
		allQueryTypesMap.put(UnitType.IFPU, view.getCriteriaTypeIfpuCheckBox());
		allQueryTypesMap.put(UnitType.OAC, view.getCriteriaTypeOacCheckBox());
		allQueryTypesMap.put(UnitType.RCC, view.getCriteriaTypeRccCheckBox());
		allQueryTypesMap.put(UnitType.RO, view.getCriteriaTypeRoCheckBox());
		allQueryTypesMap.put(UnitType.TWR, view.getCriteriaTypeTwrCheckBox());
		allQueryTypesMap.put(UnitType.UAC, view.getCriteriaTypeUacCheckBox());				
	}
	
	/**
	 * Wires the panel's events to this controller, hides the type-specific sub-panels and resets
	 * both tabs. It runs once, from the constructor, after the map exists.
	 */
	private void initViewProperties() {
		
		// Any change event reported by the panel itself is forwarded as a property change so that
		// readiness is checked again.
		view.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				firePropertyChanged();
			}
		});
		
		// changedUpdate stays empty because plain-text documents report typed and deleted text
		// through insertUpdate and removeUpdate; changedUpdate only signals attribute changes.
		view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {firePropertyChanged();}
			public void removeUpdate(DocumentEvent e) {firePropertyChanged();}
			public void changedUpdate(DocumentEvent e) {}
		});
		
		view.getCriteriaAddressTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {firePropertyChanged();}
			public void removeUpdate(DocumentEvent e) {firePropertyChanged();}
			public void changedUpdate(DocumentEvent e) {}
		});
		
		view.getWhereUsedIdTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {firePropertyChanged();}
			public void removeUpdate(DocumentEvent e) {firePropertyChanged();}
			public void changedUpdate(DocumentEvent e) {}
		});
		
		view.getCriteriaIcaoCodeTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {firePropertyChanged();}
			public void removeUpdate(DocumentEvent e) {firePropertyChanged();}
			public void changedUpdate(DocumentEvent e) {}
		});
		
		view.getCriteriaIsoCodeTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {firePropertyChanged();}
			public void removeUpdate(DocumentEvent e) {firePropertyChanged();}
			public void changedUpdate(DocumentEvent e) {}
		});
		
		// From here on, the Where Used id field edits the same Document as the Criteria id field,
		// so text typed on either tab shows on both, and clearing one clears the other.
		view.getWhereUsedIdTextField().setDocument(view.getCriteriaIdTextField().getDocument());
		
		// Shared handler for every per-type checkbox and for the Where Used unit checkbox. It
		// re-derives the All box from the count of checked types and drops CO as soon as another
		// type joins it. Example: CO is checked and the user ticks ACC. The list is then [ACC,
		// CO], length 2, so All becomes false (2 is not 25) and CO is unchecked.
		ActionListener checkboxListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UnitType[] selectedTypes = getSelectedCriteriaUnitTypes();
				view.getCriteriaTypeAllCheckBox().setSelected(selectedTypes.length == allQueryTypesMap.keySet().size());
				// CO stays checked only while no other type is selected; the list counted here
				// includes CO itself, so a length of one while CO is checked means CO alone.
				view.getCriteriaTypeCoCheckBox().setSelected(view.getCriteriaTypeCoCheckBox().isSelected() && selectedTypes.length == 1);				
				updateCriteriaCheckboxView();
			}
		};
		
		// Registers the shared handler on each of the 25 mapped boxes; CO and All get their own
		// handlers below.
		for (UnitType type : allQueryTypesMap.keySet()) {
			allQueryTypesMap.get(type).addActionListener(checkboxListener);
		}
		
		// Checking CO first unchecks All, so the following call clears every mapped type and CO is
		// left as the only selection. Unchecking CO leaves All false, so the mapped boxes end up
		// cleared as well.
		view.getCriteriaTypeCoCheckBox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (view.getCriteriaTypeCoCheckBox().isSelected()) view.getCriteriaTypeAllCheckBox().setSelected(false);
				setAllCriteriaTypesSelected(view.getCriteriaTypeAllCheckBox().isSelected());
				updateCriteriaCheckboxView();
			}
		});
		
		// Checking All unchecks CO and ticks all 25 mapped types; unchecking All clears them, so
		// All and CO never stay checked together.
		view.getCriteriaTypeAllCheckBox().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (view.getCriteriaTypeAllCheckBox().isSelected()) view.getCriteriaTypeCoCheckBox().setSelected(false);				
				setAllCriteriaTypesSelected(view.getCriteriaTypeAllCheckBox().isSelected());
				updateCriteriaCheckboxView();
			}
		});
		
		// All three optional sub-panels start hidden; updateCriteriaCheckboxView shows them again
		// once the checked types call for them.
		view.setCountryComponentsVisible(false);
		view.setAtssComponentsVisible(false);		
		view.setAddressVisible(false);		
		// The where-used unit box reuses the criteria handler, so toggling it also recomputes the
		// All and CO boxes and the criteria sub-panel visibility.
		view.getWhereUsedUnitCheckBox().addActionListener(checkboxListener);
		// The NONE entry means no type filter; getWhereUsedUnitSearchQueryParameters leaves the
		// type pattern unset when it sees it.
		view.getWhereUsedTypeComboBox().setSelectedItem(EnumFormats.UNIT_TYPE_FORMAT.format(UnitType.NONE));
		// Listeners are already registered, so resetting the fields here fires property changes as
		// well.
		clearCriteria();
		clearWhereUsed();
	}
	
	/**
	 * Chooses which optional sub-panels are visible. The address panel shows when at least one
	 * checked type is neither ATSS nor ANSP and CO is unchecked. Example: ANSP alone hides it,
	 * ANSP plus ACC shows it. CO itself passes the loop test, but the CO check on the visibility
	 * line hides the panel anyway.
	 */
	private void updateCriteriaCheckboxView() {		
		UnitType[] selectedTypes = getSelectedCriteriaUnitTypes();
		boolean showAddress = false;
		for (UnitType selectedType : selectedTypes) {
			if (selectedType != UnitType.ATSS && selectedType != UnitType.ANSP) {
				showAddress = true;
				break;
			}			
		}
		view.setAddressVisible(showAddress && !view.getCriteriaTypeCoCheckBox().isSelected());
		// ATSS extras appear only when ATSS is the sole checked type; the country extras need CO
		// to be the sole checked type.
		view.setAtssComponentsVisible(getSelectedCriteriaUnitTypes().length == 1 && view.getCriteriaTypeAtssCheckBox().isSelected());
		view.setCountryComponentsVisible(getSelectedCriteriaUnitTypes().length == 1 && view.getCriteriaTypeCoCheckBox().isSelected());
		firePropertyChanged();
	}
	
	/**
	 * Programmatic setSelected on a Swing button does not fire ActionListeners, so this loop does
	 * not re-enter the checkbox handlers; one property change is fired at the end instead. The CO
	 * box is deliberately left alone here.
	 */
	private void setAllCriteriaTypesSelected(boolean selected) {
		view.getCriteriaTypeAllCheckBox().setSelected(selected);
		for (UnitType type : allQueryTypesMap.keySet()) {
			allQueryTypesMap.get(type).setSelected(selected);
		}
		firePropertyChanged();
	}
	
	/**
	 * Whether results can be plotted depends only on the UNIT object kind, never on the current
	 * form contents.
	 */
	public boolean canBePlotted() {		
		return EnvUtil.isPlottable(EnvObjectType.UNIT);
	}	
	
	/**
	 * Resets only the tab that is showing. If neither tab title matches, nothing is cleared and no
	 * event is fired.
	 */
	public void clear() {
		if (isCriteriaQuery()) {
			clearCriteria();
			refreshViewState();
			firePropertyChanged();	
		} else if (isWhereUsedQuery()) {
			clearWhereUsed();			
			refreshViewState();
			firePropertyChanged();
		}
	}
	
	/**
	 * The unit checkbox is set back on because queryReadyForDisplay requires it on the Where Used
	 * tab. Because the id Document is shared, blanking this field also blanks the Criteria id.
	 */
	private void clearWhereUsed() {
		view.getWhereUsedIdTextField().setText("");
		view.getWhereUsedUnitCheckBox().setSelected(true);
		view.getWhereUsedTypeComboBox().setSelectedItem(EnumFormats.UNIT_TYPE_FORMAT.format(UnitType.NONE));
	}
	
	/**
	 * The role combo returns to the "All" string, which getCriteriaQueryParameters treats as no
	 * role filter. The null selection on both option panels means no preference is given in either
	 * direction.
	 */
	private void clearCriteria() {		
		setAllCriteriaTypesSelected(false);
		view.getCriteriaTypeCoCheckBox().setSelected(false);
		view.getCriteriaIdTextField().setText("");
		view.getCriteriaAddressTextField().setText("");			
		view.getCriteriaIsoCodeTextField().setText("");
		view.getCriteriaIcaoCodeTextField().setText("");	
		view.getCriteriaEcacStateOptionPanel().setSelected(null);
		view.getCriteriaRoleComboBox().setSelectedItem("All");
		view.getCriteriaParticipatesToCcamsOptionPanel().setSelected(null);				
	}
	
	/**
	 * Collects the checked mapped types in map order and appends CO last when it is checked; the
	 * result is an empty array if nothing is checked. Callers that read index 0 first make sure
	 * the length is one.
	 */
	private UnitType[] getSelectedCriteriaUnitTypes() {
		List<UnitType> selected = new ArrayList<UnitType>();
		for (UnitType type : allQueryTypesMap.keySet()) {
			if (allQueryTypesMap.get(type).isSelected()) {selected.add(type);}
		}
		if (view.getCriteriaTypeCoCheckBox().isSelected()) {selected.add(UnitType.CO);}
		UnitType[] array = new UnitType[selected.size()];
		selected.toArray(array);		
		return array;
	}
	
	/**
	 * Creates a new unit from the criteria form. It throws IllegalStateException on any other tab.
	 * queryReadyForCreate is true only for exactly one checked type and an id without '*', and the
	 * branches below each handle one type, so create relies on that state.
	 */
	public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		if (!isCriteriaQuery()) {
			throw new java.lang.IllegalStateException("Modification can only occur with criteria query");
		}
		// The header carries the business id taken from the id field and a uid made from the
		// current time in milliseconds as a decimal string; the same uid is later copied onto the
		// unit.
		UnitHeader ref = new UnitHeader();
		EnvObjectHeaderHelper.setBusinessId(ref, view.getCriteriaIdTextField().getText());
		ref.setUid(Long.toString(System.currentTimeMillis()));
		Unit object = null;
		UnitState o = null;
		UnitType[] selectedTypes = getSelectedCriteriaUnitTypes();
		// Each branch pairs a Unit subclass with its matching state class and sets its list-valued
		// fields to empty arrays. Some branches also set type-specific defaults, such as IFPS
		// error groups, SSR times or DPI flags.
		if (selectedTypes.length == 1) {
			if (selectedTypes[0] == UnitType.CO) {
				// A country gets empty ICAO and ISO code lists, no partners and no special dates,
				// and its ECAC flag is cleared to null rather than set.
				object = new Co();
				o = new CoState();
				((CoState)o).setEcacStateNull();
				((CoState)o).setIcaoCountryCodes(new String[0]);
				((CoState)o).setIsoCountryCodes(new String[0]);
				((CoState)o).setPartnerCountries(new EnvObjectHeader[0]);
				((CoState)o).setSpecialDates(new SpecialDate[0]);				
			} else if (selectedTypes[0] == UnitType.ACC) {
				object = new Acc();
				o = new AccState();
				((AccState)o).setAddresses(new UnitAddress[0]);
				((AccState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((AccState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AccState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AccState)o).setChildUnits(new EnvObjectHeader[0]);
				((AccState)o).setParentUnits(new EnvObjectHeader[0]);
				((AccState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AccState)o).setPassMessageToUnits(new UnitPM[0]);
				((AccState)o).setParentUnits(new EnvObjectHeader[0]);
			} else if (selectedTypes[0] == UnitType.AISU) {
				object = new Aisu();
				o = new AisuState();
				((AisuState)o).setAddresses(new UnitAddress[0]);
				((AisuState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AisuState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AisuState)o).setChildUnits(new EnvObjectHeader[0]);
				((AisuState)o).setParentUnits(new EnvObjectHeader[0]);
				((AisuState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AisuState)o).setPassMessageToUnits(new UnitPM[0]);
				((AisuState)o).setParentUnits(new EnvObjectHeader[0]);
			} else if (selectedTypes[0] == UnitType.AMC) {
				object = new Amc();
				o = new AmcState();
				((AmcState)o).setAddresses(new UnitAddress[0]);
				((AmcState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AmcState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AmcState)o).setChildUnits(new EnvObjectHeader[0]);
				((AmcState)o).setParentUnits(new EnvObjectHeader[0]);
				((AmcState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AmcState)o).setPassMessageToUnits(new UnitPM[0]);
				((AmcState)o).setParentUnits(new EnvObjectHeader[0]);
			} else if (selectedTypes[0] == UnitType.ANSP) {
				// ANSP seeds only addresses and aerodrome and airspace units, and it marks the
				// provider as state owned by default.
				object = new Ansp();
				o = new AnspState();
				((AnspState)o).setAddresses(new UnitAddress[0]);
				((AnspState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AnspState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AnspState)o).setStateOwned(true);
			} else if (selectedTypes[0] == UnitType.AOA) {
				object = new Aoa();
				o = new AoaState();
				((AoaState)o).setAddresses(new UnitAddress[0]);
				((AoaState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AoaState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AoaState)o).setChildUnits(new EnvObjectHeader[0]);
				((AoaState)o).setParentUnits(new EnvObjectHeader[0]);
				((AoaState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AoaState)o).setPassMessageToUnits(new UnitPM[0]);
				((AoaState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.AOCC) {
				object = new Aocc();
				o = new AoccState();
				((AoccState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((AoccState)o).setAddresses(new UnitAddress[0]);
				((AoccState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AoccState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AoccState)o).setChildUnits(new EnvObjectHeader[0]);
				((AoccState)o).setParentUnits(new EnvObjectHeader[0]);
				((AoccState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AoccState)o).setPassMessageToUnits(new UnitPM[0]);
				((AoccState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.AOCU) {
				object = new Aocu();
				o = new AocuState();
				((AocuState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((AocuState)o).setAddresses(new UnitAddress[0]);
				((AocuState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AocuState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AocuState)o).setChildUnits(new EnvObjectHeader[0]);
				((AocuState)o).setParentUnits(new EnvObjectHeader[0]);
				((AocuState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AocuState)o).setPassMessageToUnits(new UnitPM[0]);
				((AocuState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.AORO) {
				object = new Aoro();
				o = new AoroState();
				((AoroState)o).setAddresses(new UnitAddress[0]);
				((AoroState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AoroState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AoroState)o).setChildUnits(new EnvObjectHeader[0]);
				((AoroState)o).setParentUnits(new EnvObjectHeader[0]);
				((AoroState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AoroState)o).setPassMessageToUnits(new UnitPM[0]);
				((AoroState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.APP) {
				object = new App();
				o = new AppState();
				((AppState)o).setAddresses(new UnitAddress[0]);
				((AppState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((AppState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AppState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AppState)o).setChildUnits(new EnvObjectHeader[0]);
				((AppState)o).setParentUnits(new EnvObjectHeader[0]);
				((AppState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AppState)o).setPassMessageToUnits(new UnitPM[0]);
				((AppState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.ARO) {
				object = new Aro();
				o = new AroState();
				((AroState)o).setAddresses(new UnitAddress[0]);
				((AroState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((AroState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AroState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AroState)o).setChildUnits(new EnvObjectHeader[0]);
				((AroState)o).setParentUnits(new EnvObjectHeader[0]);
				((AroState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AroState)o).setPassMessageToUnits(new UnitPM[0]);
				((AroState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.ATSS) {
				// The ATSS type is built with the Ats classes. CCAMS participation starts at FALSE
				// and both default SSR code times at 0; a user choice may override CCAMS further
				// down.
				object = new Ats();
				o = new AtsState();
				((AtsState)o).setAddresses(new UnitAddress[0]);
				((AtsState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((AtsState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((AtsState)o).setChildUnits(new EnvObjectHeader[0]);
				((AtsState)o).setParentUnits(new EnvObjectHeader[0]);
				((AtsState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((AtsState)o).setPassMessageToUnits(new UnitPM[0]);
				((AtsState)o).setParentUnits(new EnvObjectHeader[0]);
				((AtsState)o).setParticipatesToCcams(OptionalBoolean.FALSE);
				((AtsState)o).setDefaultSsrCodeAssignmentTime(0);
				((AtsState)o).setDefaultSsrCodeReleaseTime(0);				
			} else if (selectedTypes[0] == UnitType.CEU) {
				object = new Ceu();
				o = new CeuState();
				((CeuState)o).setAddresses(new UnitAddress[0]);
				((CeuState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((CeuState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((CeuState)o).setChildUnits(new EnvObjectHeader[0]);
				((CeuState)o).setParentUnits(new EnvObjectHeader[0]);
				((CeuState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((CeuState)o).setPassMessageToUnits(new UnitPM[0]);
				((CeuState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.CFPU) {
				object = new Cfpu();
				o = new CfpuState();
				((CfpuState)o).setAddresses(new UnitAddress[0]);
				((CfpuState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((CfpuState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((CfpuState)o).setChildUnits(new EnvObjectHeader[0]);
				((CfpuState)o).setParentUnits(new EnvObjectHeader[0]);
				((CfpuState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((CfpuState)o).setPassMessageToUnits(new UnitPM[0]);
				((CfpuState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.DPIO) {
				// DPIO seeds only three lists, turns all seven message flags on and uses the
				// STANDARD airport type.
				object = new Dpio();
				o = new DpioState();
				((DpioState)o).setAddresses(new UnitAddress[0]);
				((DpioState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((DpioState)o).setAirspaceUnits(new EnvObjectHeader[0]);				
				((DpioState)o).setEarly(true);
				((DpioState)o).setTarget(true);
				((DpioState)o).setAtc(true);
				((DpioState)o).setSequenced(true);
				((DpioState)o).setCancel(true);
				((DpioState)o).setPredicted(true);
				((DpioState)o).setTowerUpdate(true);
				((DpioState)o).setAirportType(AirportTypeDPI.STANDARD);
			 } else if (selectedTypes[0] == UnitType.EN) {
				object = new En();
				o = new EnState();
				((EnState)o).setAddresses(new UnitAddress[0]);
				((EnState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((EnState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((EnState)o).setChildUnits(new EnvObjectHeader[0]);
				((EnState)o).setParentUnits(new EnvObjectHeader[0]);
				((EnState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((EnState)o).setPassMessageToUnits(new UnitPM[0]);
				((EnState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.FIC) {
				object = new Fic();
				o = new FicState();
				((FicState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((FicState)o).setAddresses(new UnitAddress[0]);
				((FicState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((FicState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((FicState)o).setChildUnits(new EnvObjectHeader[0]);
				((FicState)o).setParentUnits(new EnvObjectHeader[0]);
				((FicState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((FicState)o).setPassMessageToUnits(new UnitPM[0]);
				((FicState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.FMP) {
				object = new Fmp();
				o = new FmpState();
				((FmpState)o).setAddresses(new UnitAddress[0]);
				((FmpState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((FmpState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((FmpState)o).setChildUnits(new EnvObjectHeader[0]);
				((FmpState)o).setParentUnits(new EnvObjectHeader[0]);
				((FmpState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((FmpState)o).setPassMessageToUnits(new UnitPM[0]);
				((FmpState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.FMU) {
				object = new Fmu();
				o = new FmuState();
				((FmuState)o).setAddresses(new UnitAddress[0]);
				((FmuState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((FmuState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((FmuState)o).setChildUnits(new EnvObjectHeader[0]);
				((FmuState)o).setParentUnits(new EnvObjectHeader[0]);
				((FmuState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((FmuState)o).setPassMessageToUnits(new UnitPM[0]);
				((FmuState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.HDLA) {
				object = new Hdla();
				o = new HdlaState();
				((HdlaState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((HdlaState)o).setAddresses(new UnitAddress[0]);
				((HdlaState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((HdlaState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((HdlaState)o).setChildUnits(new EnvObjectHeader[0]);
				((HdlaState)o).setParentUnits(new EnvObjectHeader[0]);
				((HdlaState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((HdlaState)o).setPassMessageToUnits(new UnitPM[0]);
				((HdlaState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.IFPU) {
				object = new Ifpu();
				o = new IfpuState();
				((IfpuState)o).setAddresses(new UnitAddress[0]);
				((IfpuState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((IfpuState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((IfpuState)o).setChildUnits(new EnvObjectHeader[0]);
				((IfpuState)o).setParentUnits(new EnvObjectHeader[0]);
				((IfpuState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((IfpuState)o).setPassMessageToUnits(new UnitPM[0]);
				((IfpuState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.OAC) {
				object = new Oac();
				o = new OacState();
				((OacState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((OacState)o).setAddresses(new UnitAddress[0]);
				((OacState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((OacState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((OacState)o).setChildUnits(new EnvObjectHeader[0]);
				((OacState)o).setParentUnits(new EnvObjectHeader[0]);
				((OacState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((OacState)o).setPassMessageToUnits(new UnitPM[0]);
				((OacState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.RCC) {
				object = new Rcc();
				o = new RccState();
				((RccState)o).setAddresses(new UnitAddress[0]);
				((RccState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((RccState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((RccState)o).setChildUnits(new EnvObjectHeader[0]);
				((RccState)o).setParentUnits(new EnvObjectHeader[0]);
				((RccState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((RccState)o).setPassMessageToUnits(new UnitPM[0]);
				((RccState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.RO) {
				object = new Ro();
				o = new RoState();
				((RoState)o).setAddresses(new UnitAddress[0]);
				((RoState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((RoState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((RoState)o).setChildUnits(new EnvObjectHeader[0]);
				((RoState)o).setParentUnits(new EnvObjectHeader[0]);
				((RoState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((RoState)o).setPassMessageToUnits(new UnitPM[0]);
				((RoState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.TWR) {
				object = new Twr();
				o = new TwrState();
				((TwrState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((TwrState)o).setAddresses(new UnitAddress[0]);
				((TwrState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((TwrState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((TwrState)o).setChildUnits(new EnvObjectHeader[0]);
				((TwrState)o).setParentUnits(new EnvObjectHeader[0]);
				((TwrState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((TwrState)o).setPassMessageToUnits(new UnitPM[0]);
				((TwrState)o).setParentUnits(new EnvObjectHeader[0]);				
			} else if (selectedTypes[0] == UnitType.UAC) {
				object = new Uac();
				o = new UacState();
				((UacState)o).setIfpsErrorGroup(new IfpsErrorGroup[0]);
				((UacState)o).setAddresses(new UnitAddress[0]);
				((UacState)o).setAerodromeUnits(new EnvObjectHeader[0]);
				((UacState)o).setAirspaceUnits(new EnvObjectHeader[0]);
				((UacState)o).setChildUnits(new EnvObjectHeader[0]);
				((UacState)o).setParentUnits(new EnvObjectHeader[0]);
				((UacState)o).setGetMessageFromUnits(new EnvObjectHeader[0]);
				((UacState)o).setPassMessageToUnits(new UnitPM[0]);
				((UacState)o).setParentUnits(new EnvObjectHeader[0]);				
			}
		}
		// The business id is taken raw from the id field here, then written again from the header
		// at the end so both objects agree.
		object.setBid(view.getCriteriaIdTextField().getText());
		// Reduced-state types get the shared default requirements. AOA then turns on the RPL
		// reject and acknowledge replies, changed-field on reject and summary on acknowledge. AOCC
		// rewrites every RPL flag to false, and ATSS takes the CCAMS choice from the panel when
		// one is set.
		if (o instanceof ReducedUnitState) {
			((ReducedUnitState)o).setMessageRequirement(initCreateMessageRequirements());
			if (o instanceof AoaState) {
				((AoaState)o).getMessageRequirement().setReadyForImprovement(false);				
				((AoaState)o).getMessageRequirement().setRplRejectReplyRequired(true);
				((AoaState)o).getMessageRequirement().setRplAcknowledgeReplyRequired(true);
				((AoaState)o).getMessageRequirement().setRplSummaryRequiredIfReject(false);
				((AoaState)o).getMessageRequirement().setRplChgFldRequiredIfReject(true);
				((AoaState)o).getMessageRequirement().setRplFpdRequiredIfAcknowledge(false);
				((AoaState)o).getMessageRequirement().setRplSummaryRequiredIfAcknowledge(true);
				((AoaState)o).getMessageRequirement().setRplChgFldRequiredIfAcknowledge(false);
			} else if (o instanceof AoccState) {
				((AoccState)o).getMessageRequirement().setReadyForImprovement(false);				
				((AoccState)o).getMessageRequirement().setRplRejectReplyRequired(false);
				((AoccState)o).getMessageRequirement().setRplAcknowledgeReplyRequired(false);
				((AoccState)o).getMessageRequirement().setRplSummaryRequiredIfReject(false);
				((AoccState)o).getMessageRequirement().setRplChgFldRequiredIfReject(false);
				((AoccState)o).getMessageRequirement().setRplFpdRequiredIfAcknowledge(false);
				((AoccState)o).getMessageRequirement().setRplSummaryRequiredIfAcknowledge(false);
				((AoccState)o).getMessageRequirement().setRplChgFldRequiredIfAcknowledge(false);				
			} else if (o instanceof AtsState && view.getCriteriaParticipatesToCcamsOptionPanel().getSelected() != null) {
				((AtsState)o).setParticipatesToCcams(view.getCriteriaParticipatesToCcamsOptionPanel().getSelected() ? OptionalBoolean.TRUE : OptionalBoolean.FALSE);
			}
		}	
		// Every created state covers exactly the period the caller passed in.
		o.setPeriod(period);
		// The single state is wrapped in a one-element array of its concrete state class, chosen
		// by the same type test as above.
		if (selectedTypes.length == 1) {
			if (selectedTypes[0] == UnitType.CO) {
				// The country's ECAC flag is cleared again after the period has been set, so the
				// created country carries no ECAC value.
				object.setStates(new CoState[] {(CoState)o});
				((CoState)o).setEcacStateNull();
			} else if (selectedTypes[0] == UnitType.ACC) {
				object.setStates(new AccState[] {(AccState)o});	
			} else if (selectedTypes[0] == UnitType.AISU) {
				object.setStates(new AisuState[] {(AisuState)o});	
			} else if (selectedTypes[0] == UnitType.AMC) {
				object.setStates(new AmcState[] {(AmcState)o});
			} else if (selectedTypes[0] == UnitType.ANSP) {
				object.setStates(new AnspState[] {(AnspState)o});
			} else if (selectedTypes[0] == UnitType.AOA) {
				object.setStates(new AoaState[] {(AoaState)o});
			} else if (selectedTypes[0] == UnitType.AOCC) {
				object.setStates(new AoccState[] {(AoccState)o});
			} else if (selectedTypes[0] == UnitType.AOCU) {
				object.setStates(new AocuState[] {(AocuState)o});
			} else if (selectedTypes[0] == UnitType.AORO) {
				object.setStates(new AoroState[] {(AoroState)o});
			} else if (selectedTypes[0] == UnitType.APP) {
				object.setStates(new AppState[] {(AppState)o});
			} else if (selectedTypes[0] == UnitType.ARO) {
				object.setStates(new AroState[] {(AroState)o});
			} else if (selectedTypes[0] == UnitType.ATSS) {
				object.setStates(new AtsState[] {(AtsState)o});
			} else if (selectedTypes[0] == UnitType.CEU) {
				object.setStates(new CeuState[] {(CeuState)o});
			} else if (selectedTypes[0] == UnitType.CFPU) {
				object.setStates(new CfpuState[] {(CfpuState)o});
			} else if (selectedTypes[0] == UnitType.DPIO) {
				object.setStates(new DpioState[] {(DpioState)o});
			} else if (selectedTypes[0] == UnitType.EN) {
				object.setStates(new EnState[] {(EnState)o});
			} else if (selectedTypes[0] == UnitType.FIC) {
				object.setStates(new FicState[] {(FicState)o});
			} else if (selectedTypes[0] == UnitType.FMP) {
				object.setStates(new FmpState[] {(FmpState)o});
			} else if (selectedTypes[0] == UnitType.FMU) {
				object.setStates(new FmuState[] {(FmuState)o});
			} else if (selectedTypes[0] == UnitType.HDLA) {
				object.setStates(new HdlaState[] {(HdlaState)o});
			} else if (selectedTypes[0] == UnitType.IFPU) {
				object.setStates(new IfpuState[] {(IfpuState)o});
			} else if (selectedTypes[0] == UnitType.OAC) {
				object.setStates(new OacState[] {(OacState)o});
			} else if (selectedTypes[0] == UnitType.RCC) {
				object.setStates(new RccState[] {(RccState)o});
			} else if (selectedTypes[0] == UnitType.RO) {
				object.setStates(new RoState[] {(RoState)o});
			} else if (selectedTypes[0] == UnitType.TWR) {
				object.setStates(new TwrState[] {(TwrState)o});
			} else if (selectedTypes[0] == UnitType.UAC) {
				object.setStates(new UacState[] {(UacState)o});
			}
		}
		// The unit takes its business id and uid from the header so that the task receives a
		// matching pair.
		object.setBid(EnvObjectHeaderHelper.getBusinessId(ref));
		object.setUid(ref.getUid());
		executeCreation(ref, object);
	}
	
	/**
	 * Protected hook that submits the built unit. It runs an EnvObjectCreateTask under the Create
	 * context with the "UT Create" label and the embedding preference, so overriding it changes
	 * only how the unit is submitted.
	 */
	protected void executeCreation(UnitHeader ref, Unit object) {
		launchForegroundTask(new EnvObjectCreateTask(getBaseContext().append(EnvContext.Create), 
				"UT Create",
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ref, 
				object, 
				EnvPreferences.useNesEmbeddeding()));
	}
	
	/**
	 * Builds the baseline message requirements: every flag is FALSE, FPM/RPL formats and media are
	 * NONE, and when-IFPM is 0. create then adjusts a few RPL flags for AOA and AOCC.
	 */
	private static UnitMessageRequirement initCreateMessageRequirements() {
		UnitMessageRequirement mesReq = new UnitMessageRequirement();
		
		mesReq.setWhenIfpmRequired(new Integer(0));
		mesReq.setCasaMessageRequired(Boolean.FALSE);
		mesReq.setReroutingMessageRequired(Boolean.FALSE);
		mesReq.setIarrNotificationRequested(Boolean.FALSE);
		mesReq.setCpmProcessing(Boolean.FALSE);
		mesReq.setActivationMonitoring(Boolean.FALSE);
		mesReq.setActivationMonitoringCandidate(Boolean.FALSE);
		mesReq.setReadyForImprovement(Boolean.FALSE);

		// FPM messages
		mesReq.setFpmRequiredFlag(FpmRequiredFlag.NONE);
		mesReq.setPiFpmFormat(FpmFormat.NONE);
		mesReq.setPrFpmFormat(FpmFormat.NONE);

		// RPL messages
		mesReq.setRplFilesRequired(Boolean.FALSE);
		mesReq.setRplMedia(RplMedia.NONE);
		mesReq.setRplFormat(RplFormat.NONE);

		// FPL messages
		mesReq.setFplManualProcedureRequired(Boolean.FALSE);

		mesReq.setFplRejectReplyRequired(Boolean.FALSE);
		mesReq.setFpdRequiredIfReject(Boolean.FALSE);
		mesReq.setFplSummaryRequiredIfReject(Boolean.FALSE);
		mesReq.setFplChgFldRequiredIfReject(Boolean.FALSE);

		mesReq.setFplAcknowledgeReplyRequired(Boolean.FALSE);
		mesReq.setFplFpdRequiredIfAcknowledge(Boolean.FALSE);
		mesReq.setFplSummaryRequiredIfAcknowledge(Boolean.FALSE);
		mesReq.setFplChgFldRequiredIfAcknowledge(Boolean.FALSE);

		mesReq.setFplManualReplyRequired(Boolean.FALSE);
		mesReq.setFldRequiredIfManual(Boolean.FALSE);
		mesReq.setFplSummaryRequiredIfManual(Boolean.FALSE);
		mesReq.setFplChgFldRequiredIfManual(Boolean.FALSE);

		// RPL messages
		mesReq.setRplRejectReplyRequired(false);
		mesReq.setRplAcknowledgeReplyRequired(false);
		mesReq.setRplSummaryRequiredIfReject(false);
		mesReq.setRplChgFldRequiredIfReject(false);
		mesReq.setRplFpdRequiredIfAcknowledge(false);
		mesReq.setRplSummaryRequiredIfAcknowledge(false);
		mesReq.setRplChgFldRequiredIfAcknowledge(false);

		// ICAO 2012
		mesReq.setReadyForImprovement(Boolean.FALSE);
		// If the literal fails to parse, the exception is only logged and the DateTime keeps
		// whatever its no-argument constructor holds; that value is still set as the ready date.
		DateTime icao2012defaultDate = new DateTime();
		try {
			
			// The pattern and the literal share the same layout, so parsing depends only on
			// EnvDateTimeFormat accepting that pattern.
			icao2012defaultDate.setTime(new EnvDateTimeFormat("yyyy/MM/dd HH:mm").parseDate("2012/11/16 00:00").getTime());
		} catch (ParseException e) {
			LoggerAccess.getLogger().log("ParseException");
		}
		mesReq.setIcao2012ReadyDate(icao2012defaultDate);

		return mesReq;
	}

	
	/**
	 * Routes by tab. Criteria runs one parameterised search. Where Used needs two objects: a
	 * search that finds the referenced unit, and a scope saying which relations and object kinds
	 * to look through. Any other tab does nothing.
	 */
	public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {
		if (isCriteriaQuery()) {
			UtQueryParameters params = getCriteriaQueryParameters(period);
			executeDisplay(showData, plot, params);
		} else if (isWhereUsedQuery()) {
			UtQueryParameters queryParams = getWhereUsedUtSearchQueryParameters(period);
			WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
			executeWhereUsed(showData, plot, queryParams, whereUsedParams);
		}
	}
	
	/**
	 * The same task class also serves executeModify; here the boolean is false and the context is
	 * Criteria, while editing passes true and Edit.
	 */
	protected void executeDisplay(boolean showData, boolean plot, UtQueryParameters params) {
		launchForegroundTask(new UtCriteriaQueryTask(
				getBaseContext().append(EnvContext.Criteria), 
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				params, 
				false, 
				showData, 
				plot, 
				EnvPreferences.useNesEmbeddeding()));
	}
	
	/**
	 * Where-used tasks get both parameter sets and, unlike the criteria tasks, no embedding
	 * preference.
	 */
	protected void executeWhereUsed(boolean showData, boolean plot, UtQueryParameters queryParams, WhereUsedQueryParameters whereUsedParams) {
		launchForegroundTask(new UtWhereUsedQueryTask(
				getBaseContext().append(EnvContext.WhereUsed), 
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				queryParams, 
				whereUsedParams, 								
				showData,
				plot));
	}
	
	/**
	 * Opens the matched units for editing; outside the Criteria tab it throws the same
	 * IllegalStateException as create.
	 */
	public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot) {		
		if (isCriteriaQuery()) {
			UtQueryParameters params = getCriteriaQueryParameters(period);
			executeModify(showData, plot, params);
		} else {
			throw new java.lang.IllegalStateException("Modification can only occur with criteria query");
		}		
	}
	
	protected void executeModify(boolean showData, boolean plot, UtQueryParameters params) {
		launchForegroundTask(new UtCriteriaQueryTask(
				getBaseContext().append(EnvContext.Edit), 
				ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
				ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
				params, 
				true, 
				showData, 
				plot, 
				EnvPreferences.useNesEmbeddeding()));
	}
	
	/**
	 * Create needs an active controller and a data release that allows creation. It also needs a
	 * non-blank id, the type check against the release level, no '*' in id or address, and exactly
	 * one checked type. Example: id "X1" with only ACC checked passes, while "X*" fails on the
	 * wildcard test.
	 */
	public boolean queryReadyForCreate() {
		if (isCriteriaQuery()) {
			return isActive() &&
				   isCreationAllowedInDataRelease() &&
				   view.getCriteriaIdTextField().getText().trim().length() > 0 &&
				   checkAgainstSelectedUtTypesAndDrForCreation() &&
				   view.getCriteriaIdTextField().getText().indexOf("*") == -1 &&
				   getSelectedCriteriaUnitTypes().length == 1 &&
				   view.getCriteriaAddressTextField().getText().indexOf("*") == -1;
		} else {
			// Where Used never supports create.
			return false;
		}
	}	
	
	/**
	 * Picks the parameter subclass from the selection. CO alone gives country parameters built
	 * from ISO, ICAO, ECAC and role; ATSS alone gives ATSS parameters with an address pattern and
	 * CCAMS. Anything else gives generic parameters with an address pattern. All three then take
	 * the period, the id pattern and the checked types, which may be an empty array.
	 */
	private UtQueryParameters getCriteriaQueryParameters(Period period) {	
		UnitType[] selectedTypes = getSelectedCriteriaUnitTypes();
		UtQueryParameters params;
		if (selectedTypes.length == 1 && selectedTypes[0] == UnitType.CO) {
			params = new UtCountryQueryParameters();
			((UtCountryQueryParameters)params).setIsoCountryCode(getTextOrNull(view.getCriteriaIsoCodeTextField()));
			((UtCountryQueryParameters)params).setIcaoCountryCodePattern(getTextOrNull(view.getCriteriaIcaoCodeTextField()));	
			// ECAC is set only when the tri-state panel holds a choice; null leaves the criterion
			// unset.
			if (view.getCriteriaEcacStateOptionPanel().getSelected() != null) {((UtCountryQueryParameters)params).setIsEcacState(view.getCriteriaEcacStateOptionPanel().getSelected());}
			// The combo holds the "All" string alongside CountryRole values, so the cast happens
			// only after "All" has been excluded.
			if (!view.getCriteriaRoleComboBox().getSelectedItem().equals("All")) {((UtCountryQueryParameters)params).setCountryRole((CountryRole)view.getCriteriaRoleComboBox().getSelectedItem());}
		} else if (selectedTypes.length == 1 && selectedTypes[0] == UnitType.ATSS) {
			params = new UtAtssQueryParameters();
			params.setAddresseInfoPattern(getTextOrNull(view.getCriteriaAddressTextField()));	
			// A null CCAMS choice is sent as an explicit null criterion instead of being left
			// untouched.
			if (view.getCriteriaParticipatesToCcamsOptionPanel().getSelected() == null) {
				((UtAtssQueryParameters)params).setParticipatesToCcamsNull();	
			} else {
				((UtAtssQueryParameters)params).setParticipatesToCcams(view.getCriteriaParticipatesToCcamsOptionPanel().getSelected());	
			}			
		} else {
			params = new UtQueryParameters();		
			params.setAddresseInfoPattern(getTextOrNull(view.getCriteriaAddressTextField()));			
		}
		params.setReferencePeriod(period);		
		params.setIdPattern(getTextOrNull(view.getCriteriaIdTextField()));		
		params.setTypePattern(selectedTypes);
		return params;
	}
	
	/**
	 * Searches for the unit whose usages are wanted. The id comes from the shared id Document, and
	 * a type is set only when the combo shows something other than NONE.
	 */
	private UtQueryParameters getWhereUsedUtSearchQueryParameters(Period period) {	
		UtQueryParameters params = new UtQueryParameters();		
		params.setReferencePeriod(period);
		params.setIdPattern(getTextOrNull(view.getWhereUsedIdTextField()));		
		// The combo holds display strings, so the item is parsed back into a UnitType with the
		// same formatter that filled it.
		UnitType selectedType = (UnitType)EnumFormats.UNIT_TYPE_FORMAT.parse((String)view.getWhereUsedTypeComboBox().getSelectedItem());
		if (selectedType != UnitType.NONE) {params.setTypePattern(new UnitType[] {selectedType});}
		return params;
	}
	
	/**
	 * Always asks for all four unit roles. Object kinds are limited to UNIT when the checkbox is
	 * on; otherwise the array becomes null instead of empty.
	 */
	private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period) {	
		UtWhereUsedQueryParameters params = new UtWhereUsedQueryParameters();		
		params.setReferencePeriod(period);			
		params.setUnitRoles(new UnitRole[] {UnitRole.PARENT, UnitRole.CHILD, UnitRole.SENDER, UnitRole.RECEIVER});
		List<EnvObjectType> types = new ArrayList<EnvObjectType>();
		if (view.getWhereUsedUnitCheckBox().isSelected()) {types.add(EnvObjectType.UNIT);}
		params.setObjectTypes(types.size() > 0 ? types.toArray(new EnvObjectType[types.size()]) : null); 
		return params;
	}
	
	/**
	 * Trims and maps blank input to null. Example: "  " becomes null, while " ABC " becomes "ABC";
	 * a null value means the criterion is absent.
	 */
	private static String getTextOrNull(JTextField tf) {
		String txt = tf.getText().trim();
		return txt.length() == 0 ? null : txt;
	}
	
	/**
	 * On Criteria, && binds tighter than ||, so four alternatives are tested. The first is an id
	 * with at least one type. The second is no id but an address. The last two are no id, CO as
	 * the only type and either an ISO or an ICAO code. Example: a blank id with address "AB*" is
	 * ready whatever the types.
	 */
	public boolean queryReadyForDisplay() {
		if (isCriteriaQuery()) {
			return isActive() &&
			(view.getCriteriaIdTextField().getText().trim().length() > 0 && getSelectedCriteriaUnitTypes().length > 0 ||
			view.getCriteriaIdTextField().getText().trim().length() == 0 && view.getCriteriaAddressTextField().getText().trim().length() > 0 ||		
		    view.getCriteriaIdTextField().getText().trim().length() == 0 && 
		    view.getCriteriaIsoCodeTextField().getText().trim().length() > 0 && 
		    getSelectedCriteriaUnitTypes().length == 1 &&
		    getSelectedCriteriaUnitTypes()[0] == UnitType.CO ||
		    view.getCriteriaIdTextField().getText().trim().length() == 0 && 
		    view.getCriteriaIcaoCodeTextField().getText().trim().length() > 0 && 
		    getSelectedCriteriaUnitTypes().length == 1 &&
		    getSelectedCriteriaUnitTypes()[0] == UnitType.CO);
		} else if (isWhereUsedQuery()) {
			// Where Used needs a non-blank id and the unit checkbox on.
			return isActive() &&
				view.getWhereUsedIdTextField().getText().trim().length() > 0 &&
				view.getWhereUsedUnitCheckBox().isSelected();
		} else {
			return false;
		}		
	}
	
	/**
	 * Same shape as queryReadyForCreate, but it checks edition rights and uses the modification
	 * type rule.
	 */
	public boolean queryReadyForModify() {
		if (isCriteriaQuery()) {
			return isActive() &&
				   isEditionAllowedInDataRelease() &&
				   view.getCriteriaIdTextField().getText().trim().length() > 0 &&
				   checkAgainstSelectedUtTypesAndDrForModification() &&
				   view.getCriteriaIdTextField().getText().indexOf("*") == -1 &&
				   getSelectedCriteriaUnitTypes().length == 1 &&
				   view.getCriteriaAddressTextField().getText().indexOf("*") == -1;
		} else {
			return false;
		}		
	}
	
	/**
	 * Enables or disables the Where Used inputs to match the controller's active flag.
	 */
	private void refreshWhereUsedViewState() {
		boolean active = isActive();
		view.getWhereUsedIdTextField().setEnabled(active);
		view.getWhereUsedTypeComboBox().setEnabled(active);
		view.getWhereUsedUnitCheckBox().setEnabled(active);	
	}	
	
	/**
	 * Enables or disables every criteria input, including all 25 mapped boxes. The CCAMS panel is
	 * toggled through setEditable instead of setEnabled.
	 */
	private void refreshCriteriaViewState() {
		boolean active = isActive();
		for (UnitType type : allQueryTypesMap.keySet()) {
			allQueryTypesMap.get(type).setEnabled(active);
		}
		view.getCriteriaTypeCoCheckBox().setEnabled(active);
		view.getCriteriaTypeAllCheckBox().setEnabled(active);
		view.getCriteriaIdTextField().setEnabled(active);
		view.getCriteriaAddressTextField().setEnabled(active);
		view.getCriteriaEcacStateOptionPanel().setEnabled(active);
		view.getCriteriaRoleComboBox().setEnabled(active);
		view.getCriteriaIsoCodeTextField().setEnabled(active);
		view.getCriteriaIcaoCodeTextField().setEnabled(active);
		view.getCriteriaParticipatesToCcamsOptionPanel().setEditable(active);				
	}	
	
	/**
	 * Outside PREPARATION-level releases, creation requires a single checked type that is not AMC,
	 * ATSS, CO or EN. In PREPARATION this check always passes and the other readiness terms still
	 * apply.
	 */
	private boolean checkAgainstSelectedUtTypesAndDrForCreation() {
		if (getDataRelease().getCuaDataRelease().getLevel() != DataReleaseType.PREPARATION) {
			return getSelectedCriteriaUnitTypes().length == 1 &&
			getSelectedCriteriaUnitTypes()[0] != UnitType.AMC &&
			getSelectedCriteriaUnitTypes()[0] != UnitType.ATSS &&
			getSelectedCriteriaUnitTypes()[0] != UnitType.CO &&
			getSelectedCriteriaUnitTypes()[0] != UnitType.EN;
		} else {
			return true;
		}
	}
	
	/**
	 * Outside PREPARATION only CO is barred from modification; any other single type passes.
	 */
	private boolean checkAgainstSelectedUtTypesAndDrForModification() {
		if (getDataRelease().getCuaDataRelease().getLevel() != DataReleaseType.PREPARATION) {
			return getSelectedCriteriaUnitTypes().length == 1 &&
			getSelectedCriteriaUnitTypes()[0] != UnitType.CO;
		} else {
			return true;
		}
	}
	
	/**
	 * Refreshes both tabs, whichever one is showing, so switching tabs never reveals stale
	 * enablement.
	 */
	protected void refreshViewState() {
		refreshCriteriaViewState();
		refreshWhereUsedViewState();		
	}
 
	public String getName() {
		return "ENV UT query";
	}

	public JComponent getView() {
		return view;
	}
	
	/**
	 * Tab detection compares the selected tab's title with "Criteria". If the panel's titles
	 * differ, both tests are false: clear and display do nothing, readiness returns false, and
	 * create and modify throw.
	 */
	private boolean isCriteriaQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Criteria");
	}
	
	private boolean isWhereUsedQuery() {
		return view.getTitleAt(view.getSelectedIndex()).equals("Where Used");		
	}
	
	/**
	 * Shows a MultipleResultSelectionDialog over the desktop frame and returns the header the
	 * dialog yields for the given list.
	 */
	public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results) {
		return (new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame())).select(results);		
	}
	
	/**
	 * Unit creation is always offered in live mode, whatever the form holds.
	 */
	@Override
	protected boolean isLiveCreatable() {
		return true;
	}
	
	/**
	 * Units can always be updated live.
	 */
	@Override
	protected boolean isLiveUpdatable() {
		return true;
	}	
	
	/**
	 * Any tab other than Criteria is treated as Where Used here.
	 */
	protected JComponent getFirstComponentToFocus() {
		if (isCriteriaQuery()) {
			return view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
		} else {
			return view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
		}
	}
	
	
	 /**
	  * The base class handles the transition first while the panel is still referenced. On
	  * DISPOSED the reference is then dropped, so every view-reading method depends on being
	  * called before disposal.
	  */
	 @Override
	 protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
	 	super.stateChanged(previousUIState, newUIState, previousState, newState);
	 	if (newState == ControllerState.DISPOSED) {
	 		view = null;
	 	}
	 }	
}
