/*
 * Edits unit objects, which come in two families: country objects (Co) and non-country units
 * (NonCoUnit) with many subtypes, told apart by a two-level discriminator. Each type-specific hook
 * switches on that discriminator to produce the matching concrete copy, state array, update or
 * state-update array. Saving builds a live update by comparing each edited state with the backup
 * state at the same array index through UpdateHelper. The detail panel and fourteen child panel
 * controllers are built together in initDetailViewProperties. Picker results, disposal events,
 * validation errors and tab lookups are then routed to those children.
 */
package selveria.cfmu.chmi.controller.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.query.ut.AtssRelationshipsPanelControllerStub;
import selveria.cfmu.chmi.controller.env.query.ut.EntryNodeRelationshipsPanelControllerStub;
import selveria.cfmu.chmi.controller.env.query.ut.UtEditionController;
import selveria.cfmu.chmi.controller.env.query.ut.UtEditionControllerStub;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.env.ut.UtDetailPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.update.ut.AccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AccUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AisuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AisuUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AmcStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AmcUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AnspStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AnspUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoaStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoaUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoccUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AocuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AocuUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoroStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AoroUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AppStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AppUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AroStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AroUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AtsStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.AtsUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CeuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CeuUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CfpuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CfpuUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CoStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.CoUpdate;
import selveria.cfmu.cua.domain.env.update.ut.DpioStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.DpioUpdate;
import selveria.cfmu.cua.domain.env.update.ut.EnStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.EnUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FicStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FicUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FmpStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FmpUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FmuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.FmuUpdate;
import selveria.cfmu.cua.domain.env.update.ut.HdlaStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.HdlaUpdate;
import selveria.cfmu.cua.domain.env.update.ut.IfpuStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.IfpuUpdate;
import selveria.cfmu.cua.domain.env.update.ut.NonCoUnitStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.OacStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.OacUpdate;
import selveria.cfmu.cua.domain.env.update.ut.RccStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.RccUpdate;
import selveria.cfmu.cua.domain.env.update.ut.ReducedUnitStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.RoStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.RoUpdate;
import selveria.cfmu.cua.domain.env.update.ut.TwrStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.TwrUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UacStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UacUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitStateUpdate;
import selveria.cfmu.cua.domain.env.update.ut.UnitUpdate;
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
import selveria.cfmu.cua.domain.env.ut.NonCoUnit;
import selveria.cfmu.cua.domain.env.ut.NonCoUnitState;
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
import selveria.cfmu.cua.domain.env.ut.UnitPM;
import selveria.cfmu.cua.domain.env.ut.UnitState;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class UtEditionControllerImpl extends EnvObjectEditionControllerImpl<UtEditionControllerStub, UnitHeader, Unit, UnitUpdate, UnitState>
		implements UtEditionController {

	// constants

	public static final String TABLE_COUNTRY_PARTNER = "Country partner table";
	/**
	 * Table and query identifiers that child panels pass as tableId or modelId. completeEdition
	 * and getSubtypesForQuery compare them with equals, so each value must stay distinct from the
	 * others for a call to reach the right branch.
	 */
	public static final String COUNTRY_RESPONSIBLE_FOR_NAS = "Responsible for Nas";
	public static final String COUNTRY_DELEGATE_TO_COUNTRY = "Delegate to Country";
	public static final String REDUCED_UNIT_COUNTRY_QUERY = "Reduced Unit Country query";
	public static final String RELATED_AS = "Related AS";
	public static final String RELATED_AD = "Related AD";
	public static final String DELAY_DELEGATIONS = "Delay Delegations";
	public static final String RELATED_RT = "Related RT";
	/**
	 * This id, the ATSS passes-messages id and the parent-table id select row updates in
	 * completeEdition, and those updates only run when a non-null reference was picked.
	 */
	public static final String RELATIONSHIPS_PASSES_MESSAGES_TO_TABLE = "Passes Messages To";
	public static final String ATSS_RELATIONSHIPS_PASSES_MESSAGES_TO_TABLE = "ATSS Passes Messages To";
	public static final String RELATIONSHIPS_PARENT_TABLE = "Relationships parent";
	public static final String RELATIONSHIPS_CHILD_TABLE = "Relationships child";
	public static final String RELATIONSHIPS_GET_MESSAGE_FROM_TABLE = "Relationships Get Message From";
	public static final String ATSS_RELATIONSHIPS_EN = "Atss Relationships EN";
	public static final String ATSS_RELATIONSHIPS_ATC = "Atss Relationships ATC";
	/**
	 * The AOR, AOI and AOP queries set single references on the ATSS relationships child. Unlike
	 * the row tables, they are applied even when the picked reference is null.
	 */
	public static final String AOR_QUERY = "AOR Query";
	public static final String AOI_QUERY = "AOI Query";
	public static final String AOP_QUERY = "AOP Query";
	/**
	 * Also serves as a query model id: getSubtypesForQuery limits this table's picker to ATSS
	 * units.
	 */
	public static final String ATSS_TABLE_SSR_CODE = "Table Atss SSR Code";
	public static final String EN_RELATIONSHIPS_ATSS = "En Relationships ATSS";
	/**
	 * Used both as a row target in completeEdition and as a query id whose picker is limited to
	 * ERSA and CRSA airspaces.
	 */
	public static final String DELEGATED_AIRSPACES = "Delegated Airspaces";

	// attributes
	private UtDetailPanel view;

    /**
     * Child panel controllers, one per tab of the detail panel. initChildControllers creates and
     * registers them. Each field is set to null once its controller reports DISPOSED, so any of
     * them can be null after disposal.
     */
    private CountryInfoPanelController countryInfoPanelController;
	private CountrySpecialDatesPanelController countrySpecialDatesPanelController;
	private UtReducedInfoPanelController utReducedInfoPanelController;
	private AnspInfoPanelController utAnspInfoPanelController;
	private DpioInfoPanelController utDpioInfoPanelController;
	private UtReducedMsgReqsPanelController utReducedMsgReqsPanelController;
	private UtRelatedObjectsPanelController utRelatedObjectsPanelController;
	private UtReducedAddressPanelController utReducedAddressPanelController;
	private UtRelationshipsPanelController utRelationshipsPanelController;
	private AtssInfoPanelController atssInfoPanelController;
	/**
	 * Held as the concrete Impl type because initChildControllers calls setControllerStub on it
	 * before registering it; the same holds for the entry node relationships controller.
	 */
	private AtssRelationshipsPanelControllerImpl atssRelationshipsPanelController;
	private AtssBorderSsrCodeTimesPanelController atssBorderSsrCodeTimesPanelController;
	private TwrAerodromeSsrCodeTimesPanelController twrAerodromeSsrCodeTimesPanelController;
	private EntryNodeRelationshipsPanelControllerImpl entryNodeRelationshipsPanelController;

	// methods

	public UtEditionControllerImpl() {
		// Binds this controller to the UT object type context of the base edition controller.
		super(EnvObjectTypeContext.UT);
	}

	/**
	 * Copies a state by dispatching on the concrete class of the edited object, not of fromState.
	 * fromState must therefore be of that object's state class, or the cast throws
	 * ClassCastException. For example, while an Amc is being edited, the state is cast to AmcState
	 * and copied through AmcState.copy(). Fsao and plain NonCoUnit objects are not listed and
	 * reach the IllegalArgumentException default.
	 */
	@Override
	protected UnitState makeStateCopy(UnitState fromState) {
		Unit obj = getObject();
		// The outer switch picks the family; the nested switch on NonCoUnit picks the concrete
		// subtype.
		switch (Unit.discriminator(obj)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator(NonCoUnit.class.cast(obj))) {
					case _env_ut_Acc:
						return ((AccState) AccState.class.cast(fromState)).copy();
					case _env_ut_Aisu:
						return ((AisuState) AisuState.class.cast(fromState)).copy();
					case _env_ut_Amc:
						return ((AmcState) AmcState.class.cast(fromState)).copy();
					case _env_ut_Ansp:
						return ((AnspState) AnspState.class.cast(fromState)).copy();
					case _env_ut_Aoa:
						return ((AoaState) AoaState.class.cast(fromState)).copy();
					case _env_ut_Aocc:
						return ((AoccState) AoccState.class.cast(fromState)).copy();
					case _env_ut_Aocu:
						return ((AocuState) AocuState.class.cast(fromState)).copy();
					case _env_ut_Aoro:
						return ((AoroState) AoroState.class.cast(fromState)).copy();
					case _env_ut_App:
						return ((AppState) AppState.class.cast(fromState)).copy();
					case _env_ut_Aro:
						return ((AroState) AroState.class.cast(fromState)).copy();
					case _env_ut_Ats:
						return ((AtsState) AtsState.class.cast(fromState)).copy();
					case _env_ut_Ceu:
						return ((CeuState) CeuState.class.cast(fromState)).copy();
					case _env_ut_Cfpu:
						return ((CfpuState) CfpuState.class.cast(fromState)).copy();
					case _env_ut_Dpio:
						return ((DpioState) DpioState.class.cast(fromState)).copy();
					case _env_ut_En:
						return ((EnState) EnState.class.cast(fromState)).copy();
					case _env_ut_Fic:
						return ((FicState) FicState.class.cast(fromState)).copy();
					case _env_ut_Fmp:
						return ((FmpState) FmpState.class.cast(fromState)).copy();
					case _env_ut_Fmu:
						return ((FmuState) FmuState.class.cast(fromState)).copy();
					case _env_ut_Hdla:
						return ((HdlaState) HdlaState.class.cast(fromState)).copy();
					case _env_ut_Ifpu:
						return ((IfpuState) IfpuState.class.cast(fromState)).copy();
					case _env_ut_Oac:
						return ((OacState) OacState.class.cast(fromState)).copy();
					case _env_ut_Rcc:
						return ((RccState) RccState.class.cast(fromState)).copy();
					case _env_ut_Ro:
						return ((RoState) RoState.class.cast(fromState)).copy();
					case _env_ut_Twr:
						return ((TwrState) TwrState.class.cast(fromState)).copy();
					case _env_ut_Uac:
						return ((UacState) UacState.class.cast(fromState)).copy();
					default:
						throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
				}
			// Country states are copied through the generic copy() and the result is then cast to
			// CoState.
			case _env_ut_Co:
				return (CoState) fromState.copy();
			default:
				throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
		}
	}

	/**
	 * Returns fromObject.copy() cast to the class that matches its discriminator, so a copy of any
	 * other class fails with ClassCastException. Fsao and plain NonCoUnit objects are not listed
	 * and throw IllegalArgumentException.
	 */
	@Override
	protected Unit makeObjectCopy(Unit fromObject) {
		switch (Unit.discriminator(fromObject)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator(NonCoUnit.class.cast(fromObject))) {
					case _env_ut_Acc:
						return (Acc) fromObject.copy();
					case _env_ut_Aisu:
						return (Aisu) fromObject.copy();
					case _env_ut_Amc:
						return (Amc) fromObject.copy();
					case _env_ut_Ansp:
						return (Ansp) fromObject.copy();
					case _env_ut_Aoa:
						return (Aoa) fromObject.copy();
					case _env_ut_Aocc:
						return (Aocc) fromObject.copy();
					case _env_ut_Aocu:
						return (Aocu) fromObject.copy();
					case _env_ut_Aoro:
						return (Aoro) fromObject.copy();
					case _env_ut_App:
						return (App) fromObject.copy();
					case _env_ut_Aro:
						return (Aro) fromObject.copy();
					case _env_ut_Ats:
						return (Ats) fromObject.copy();
					case _env_ut_Ceu:
						return (Ceu) fromObject.copy();
					case _env_ut_Cfpu:
						return (Cfpu) fromObject.copy();
					case _env_ut_Dpio:
						return (Dpio) fromObject.copy();
					case _env_ut_En:
						return (En) fromObject.copy();
					case _env_ut_Fic:
						return (Fic) fromObject.copy();
					case _env_ut_Fmp:
						return (Fmp) fromObject.copy();
					case _env_ut_Fmu:
						return (Fmu) fromObject.copy();
					case _env_ut_Hdla:
						return (Hdla) fromObject.copy();
					case _env_ut_Ifpu:
						return (Ifpu) fromObject.copy();
					case _env_ut_Oac:
						return (Oac) fromObject.copy();
					case _env_ut_Rcc:
						return (Rcc) fromObject.copy();
					case _env_ut_Ro:
						return (Ro) fromObject.copy();
					case _env_ut_Twr:
						return (Twr) fromObject.copy();
					case _env_ut_Uac:
						return (Uac) fromObject.copy();
					default:
						throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
				}
			case _env_ut_Co:
				return (Co) fromObject.copy();
			default:
				throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
		}
	}

	/**
	 * Objects are compared with the subtype's own equals. No dispatch is needed here because
	 * equals is virtual.
	 */
	@Override
	protected boolean comparedObjectsEquals(Unit o1, Unit o2) {
		return o1.equals(o2);
	}

	/**
	 * Allocates an array whose runtime component type is the concrete state class of obj, for
	 * example AccState[size] for an Acc. Passing it to List.toArray yields a typed array, and
	 * storing a state of any other class in it throws ArrayStoreException. A size of zero gives an
	 * empty typed array. The variable is declared as Object[] so that it can hold every case
	 * before the final cast.
	 */
	@Override
	protected UnitState[] makeStateArray(Unit obj, int size) {
		Object[] states = null;
		switch (Unit.discriminator(obj)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator(NonCoUnit.class.cast(obj))) {
					case _env_ut_Acc:
						states = new AccState[size];
						break;
					case _env_ut_Aisu:
						states = new AisuState[size];
						break;
					case _env_ut_Amc:
						states = new AmcState[size];
						break;
					case _env_ut_Ansp:
						states = new AnspState[size];
						break;
					case _env_ut_Aoa:
						states = new AoaState[size];
						break;
					case _env_ut_Aocc:
						states = new AoccState[size];
						break;
					case _env_ut_Aocu:
						states = new AocuState[size];
						break;
					case _env_ut_Aoro:
						states = new AoroState[size];
						break;
					case _env_ut_App:
						states = new AppState[size];
						break;
					case _env_ut_Aro:
						states = new AroState[size];
						break;
					case _env_ut_Ats:
						states = new AtsState[size];
						break;
					case _env_ut_Ceu:
						states = new CeuState[size];
						break;
					case _env_ut_Cfpu:
						states = new CfpuState[size];
						break;
					case _env_ut_Dpio:
						states = new DpioState[size];
						break;
					case _env_ut_En:
						states = new EnState[size];
						break;
					case _env_ut_Fic:
						states = new FicState[size];
						break;
					case _env_ut_Fmp:
						states = new FmpState[size];
						break;
					case _env_ut_Fmu:
						states = new FmuState[size];
						break;
					case _env_ut_Hdla:
						states = new HdlaState[size];
						break;
					case _env_ut_Ifpu:
						states = new IfpuState[size];
						break;
					case _env_ut_Oac:
						states = new OacState[size];
						break;
					case _env_ut_Rcc:
						states = new RccState[size];
						break;
					case _env_ut_Ro:
						states = new RoState[size];
						break;
					case _env_ut_Twr:
						states = new TwrState[size];
						break;
					case _env_ut_Uac:
						states = new UacState[size];
						break;
					default:
						throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
				}
				break;
			case _env_ut_Co:
				states = new CoState[size];
				break;
			default:
				throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
		}
		// The cast succeeds because each listed state class is a UnitState subtype, and Java array
		// types are covariant.
		return (UnitState[]) states;
	}

	/**
	 * Equality is decided by o1's concrete equals after o1 is cast to the edited object's state
	 * class. o2 is passed through as a plain UnitState, so handling a different class in o2 is
	 * left to that equals method.
	 */
	@Override
	protected boolean comparedStatesEquals(UnitState o1, UnitState o2) {
		Unit obj = getObject();
		// Dispatches on getObject(), so o1 must belong to the edited object's subtype or the cast
		// fails.
		switch (Unit.discriminator(obj)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator(NonCoUnit.class.cast(obj))) {
					case _env_ut_Acc:
						return ((AccState) o1).equals(o2);
					case _env_ut_Aisu:
						return ((AisuState) o1).equals(o2);
					case _env_ut_Amc:
						return ((AmcState) o1).equals(o2);
					case _env_ut_Ansp:
						return ((AnspState) o1).equals(o2);
					case _env_ut_Aoa:
						return ((AoaState) o1).equals(o2);
					case _env_ut_Aocc:
						return ((AoccState) o1).equals(o2);
					case _env_ut_Aocu:
						return ((AocuState) o1).equals(o2);
					case _env_ut_Aoro:
						return ((AoroState) o1).equals(o2);
					case _env_ut_App:
						return ((AppState) o1).equals(o2);
					case _env_ut_Aro:
						return ((AroState) o1).equals(o2);
					case _env_ut_Ats:
						return ((AtsState) o1).equals(o2);
					case _env_ut_Ceu:
						return ((CeuState) o1).equals(o2);
					case _env_ut_Cfpu:
						return ((CfpuState) o1).equals(o2);
					case _env_ut_Dpio:
						return ((DpioState) o1).equals(o2);
					case _env_ut_En:
						return ((EnState) o1).equals(o2);
					case _env_ut_Fic:
						return ((FicState) o1).equals(o2);
					case _env_ut_Fmp:
						return ((FmpState) o1).equals(o2);
					case _env_ut_Fmu:
						return ((FmuState) o1).equals(o2);
					case _env_ut_Hdla:
						return ((HdlaState) o1).equals(o2);
					case _env_ut_Ifpu:
						return ((IfpuState) o1).equals(o2);
					case _env_ut_Oac:
						return ((OacState) o1).equals(o2);
					case _env_ut_Rcc:
						return ((RccState) o1).equals(o2);
					case _env_ut_Ro:
						return ((RoState) o1).equals(o2);
					case _env_ut_Twr:
						return ((TwrState) o1).equals(o2);
					case _env_ut_Uac:
						return ((UacState) o1).equals(o2);
					default:
						throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
				}
			case _env_ut_Co:
				return ((CoState) o1).equals(o2);
			default:
				throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
		}
	}

	/**
	 * Adds a copy of fromState, carrying the given period, to the edited object and returns it.
	 * The new state goes just before an existing state whose start time equals the new period's
	 * end; otherwise it is appended. Example: with states starting at 100 and 200, a new period
	 * 50..100 gives the order [new, 100, 200], while a new period 300..400 gives [100, 200, new].
	 */
	@Override
	protected UnitState createNewState(Period period, UnitState fromState) {
		Unit obj = getObject();
		final UnitState state = makeStateCopy(fromState);
		state.setPeriod(period);
		List<UnitState> orderedList = new ArrayList<UnitState>();
		for (UnitState existingState : obj.getStates()) {
			// Matching is by exact getTime() equality in milliseconds. A gap or overlap of even
			// one millisecond falls through to appending at the end.
			if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
				orderedList.add(state);
			}
			orderedList.add(existingState);
		}
		// When no existing start matched the new end, the state is not yet in the list and is
		// appended last.
		if (!orderedList.contains(state)) {
			orderedList.add(state);
		}
		// The list is converted into a typed array from makeStateArray, so the stored states array
		// keeps the object's concrete state class.
		obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));
		return state;
	}

	/**
	 * Returns a newly constructed UnitHeader and does not read any field of the given object.
	 */
	@Override
	protected UnitHeader createRefForObject(Unit object) {
		return new UnitHeader();
	}

	/**
	 * Returns the panel created in initDetailViewProperties; it is null before that call.
	 */
	@Override
	protected DetailPanel getDetailPanel() {
		return view;
	}

	/**
	 * Units have no plot action, so plotting is reported as unavailable.
	 */
	@Override
	protected boolean canPlot() {
		return false;
	}

	/**
	 * Builds the update sent on save. It is an empty update of the class matching the object's
	 * subtype, carrying the object's bid and uid plus one state update per changed state. States
	 * are paired with the backup by array index, so the i-th edited state is compared with the
	 * i-th backup state. An object with no changed states yields an update with an empty typed
	 * states array.
	 */
	@Override
	protected UnitUpdate getLiveUpdate(Unit object) {
		UnitUpdate o;
		// The update's concrete class mirrors the object's subtype, for example AmcUpdate for an
		// Amc or CoUpdate for a country.
		switch (Unit.discriminator(object)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator(NonCoUnit.class.cast(object))) {
					case _env_ut_Acc:
						o = new AccUpdate();
						break;
					case _env_ut_Aisu:
						o = new AisuUpdate();
						break;
					case _env_ut_Amc:
						o = new AmcUpdate();
						break;
					case _env_ut_Ansp:
						o = new AnspUpdate();
						break;
					case _env_ut_Aoa:
						o = new AoaUpdate();
						break;
					case _env_ut_Aocc:
						o = new AoccUpdate();
						break;
					case _env_ut_Aocu:
						o = new AocuUpdate();
						break;
					case _env_ut_Aoro:
						o = new AoroUpdate();
						break;
					case _env_ut_App:
						o = new AppUpdate();
						break;
					case _env_ut_Aro:
						o = new AroUpdate();
						break;
					case _env_ut_Ats:
						o = new AtsUpdate();
						break;
					case _env_ut_Ceu:
						o = new CeuUpdate();
						break;
					case _env_ut_Cfpu:
						o = new CfpuUpdate();
						break;
					case _env_ut_Dpio:
						o = new DpioUpdate();
						break;
					case _env_ut_En:
						o = new EnUpdate();
						break;
					case _env_ut_Fic:
						o = new FicUpdate();
						break;
					case _env_ut_Fmp:
						o = new FmpUpdate();
						break;
					case _env_ut_Fmu:
						o = new FmuUpdate();
						break;
					case _env_ut_Hdla:
						o = new HdlaUpdate();
						break;
					case _env_ut_Ifpu:
						o = new IfpuUpdate();
						break;
					case _env_ut_Oac:
						o = new OacUpdate();
						break;
					case _env_ut_Rcc:
						o = new RccUpdate();
						break;
					case _env_ut_Ro:
						o = new RoUpdate();
						break;
					case _env_ut_Twr:
						o = new TwrUpdate();
						break;
					case _env_ut_Uac:
						o = new UacUpdate();
						break;
					default:
						throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
				}
				break;
			case _env_ut_Co:
				o = new CoUpdate();
				break;
			default:
				throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
		}
		// The bid and uid are copied from the edited object as they are, not diffed against the
		// backup.
		o.setBid(object.getBid());
		o.setUid(object.getUid());
		List<UnitStateUpdate> stateUpdates = new ArrayList<UnitStateUpdate>();
		for (int i = 0; i < object.getStates().length; i++) {
			// getBackup() is read on every iteration and must hold at least as many states as the
			// edited object. A null result, meaning nothing to report for that state, is skipped.
			UnitStateUpdate stateUpdate = UtEditionControllerImpl.getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
			if (stateUpdate != null) {
				stateUpdates.add(stateUpdate);
			}
		}
		// The list is first turned into a plain UnitStateUpdate[] and then copied into an array of
		// the subtype's concrete state-update class.
		o.setStates(createTypedLiveUpdateArray(stateUpdates.toArray(new UnitStateUpdate[stateUpdates.size()])));
		return o;
	}

	/**
	 * Copies updates element by element into a new array whose runtime component type is the
	 * state-update class for the edited object, such as AmcStateUpdate[] for an Amc. A null input
	 * returns null without reading the object. An empty input returns an empty typed array. An
	 * element of another class raises ArrayStoreException during the copy.
	 */
	private UnitStateUpdate[] createTypedLiveUpdateArray(UnitStateUpdate[] updates) {
		Object[] o = null;
		if (updates != null) {
			int size = updates.length;
			// Dispatches on getObject(), so the array type follows the edited object rather than
			// the classes of the elements.
			switch (Unit.discriminator(getObject())) {
				case _env_ut_NonCoUnit:
					switch (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject()))) {
						case _env_ut_Acc:
							o = new AccStateUpdate[size];
							break;
						case _env_ut_Aisu:
							o = new AisuStateUpdate[size];
							break;
						case _env_ut_Amc:
							o = new AmcStateUpdate[size];
							break;
						case _env_ut_Ansp:
							o = new AnspStateUpdate[size];
							break;
						case _env_ut_Aoa:
							o = new AoaStateUpdate[size];
							break;
						case _env_ut_Aocc:
							o = new AoccStateUpdate[size];
							break;
						case _env_ut_Aocu:
							o = new AocuStateUpdate[size];
							break;
						case _env_ut_Aoro:
							o = new AoroStateUpdate[size];
							break;
						case _env_ut_App:
							o = new AppStateUpdate[size];
							break;
						case _env_ut_Aro:
							o = new AroStateUpdate[size];
							break;
						case _env_ut_Ats:
							o = new AtsStateUpdate[size];
							break;
						case _env_ut_Ceu:
							o = new CeuStateUpdate[size];
							break;
						case _env_ut_Cfpu:
							o = new CfpuStateUpdate[size];
							break;
						case _env_ut_Dpio:
							o = new DpioStateUpdate[size];
							break;
						case _env_ut_En:
							o = new EnStateUpdate[size];
							break;
						case _env_ut_Fic:
							o = new FicStateUpdate[size];
							break;
						case _env_ut_Fmp:
							o = new FmpStateUpdate[size];
							break;
						case _env_ut_Fmu:
							o = new FmuStateUpdate[size];
							break;
						case _env_ut_Hdla:
							o = new HdlaStateUpdate[size];
							break;
						case _env_ut_Ifpu:
							o = new IfpuStateUpdate[size];
							break;
						case _env_ut_Oac:
							o = new OacStateUpdate[size];
							break;
						case _env_ut_Rcc:
							o = new RccStateUpdate[size];
							break;
						case _env_ut_Ro:
							o = new RoStateUpdate[size];
							break;
						case _env_ut_Twr:
							o = new TwrStateUpdate[size];
							break;
						case _env_ut_Uac:
							o = new UacStateUpdate[size];
							break;
						default:
							throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
					}
					break;
				case _env_ut_Co:
					o = new CoStateUpdate[size];
					break;
				default:
					throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
			}
			// Each assignment is type-checked against the typed array at runtime.
			for (int i = 0; i < size; i++) {
				o[i] = updates[i];
			}
		}
		return (UnitStateUpdate[]) o;
	}

	/**
	 * Diffs one edited state against its backup and returns the state update, or null when
	 * UpdateStateChecker.check rejects it. Fields are filled from the most specific level outward:
	 * subtype fields first, then the fields shared by reduced units, then those shared by
	 * non-country units, and finally period, note and name, which every kind gets. Each
	 * UpdateHelper call takes the current value first and the backup value second.
	 */
	private static UnitStateUpdate getLiveUpdateState(UnitState state, UnitState backup) {
		UnitStateUpdate o = null;
		switch (UnitState.discriminator(state)) {
			case _env_ut_NonCoUnitState:
				switch (NonCoUnitState.discriminator(NonCoUnitState.class.cast(state))) {
					// Ansp and Dpio states are not reduced-unit states. They skip the shared
					// reduced-unit fields but still receive the non-country fields set after the
					// outer break.
					case _env_ut_AnspState: {
						AnspStateUpdate anspUpdate = new AnspStateUpdate();
						anspUpdate.setLocationName(UpdateHelper.getStringUpdate(((AnspState) state).getLocationName(), ((AnspState) backup).getLocationName()));
						anspUpdate.setStateOwned(UpdateHelper.getBooleanUpdate(((AnspState) state).getStateOwned(), ((AnspState) backup).getStateOwned()));
						o = anspUpdate;
						break;
					}
					// Each Dpio boolean has a separate null flag. When the backup's flag is set,
					// the backup side is passed as null and the current side as either null or its
					// value, so a field that was empty and is now filled shows up as a change from
					// null. Example: backup atc unset and current atc true gives
					// getBooleanUpdate(true, null).
					case _env_ut_DpioState: {
						DpioStateUpdate dpioUpdate = new DpioStateUpdate();
						if (((DpioState) backup).isAtcNull()) {
							dpioUpdate.setAtc(UpdateHelper.getBooleanUpdate(((DpioState) state).isAtcNull() ? null : ((DpioState) state).getAtc(), null));
						} else {
							// When the backup holds a value, the current getter is read without
							// consulting the current state's own null flag.
							dpioUpdate.setAtc(UpdateHelper.getBooleanUpdate(((DpioState) state).getAtc(), ((DpioState) backup).getAtc()));
						}
						if (((DpioState) backup).isEarlyNull()) {
							dpioUpdate.setEarly(UpdateHelper.getBooleanUpdate(((DpioState) state).isEarlyNull() ? null : ((DpioState) state).getEarly(), null));
						} else {
							dpioUpdate.setEarly(UpdateHelper.getBooleanUpdate(((DpioState) state).getEarly(), ((DpioState) backup).getEarly()));
						}
						if (((DpioState) backup).isTargetNull()) {
							dpioUpdate.setTarget(UpdateHelper.getBooleanUpdate(((DpioState) state).isTargetNull() ? null : ((DpioState) state).getTarget(), null));
						} else {
							dpioUpdate.setTarget(UpdateHelper.getBooleanUpdate(((DpioState) state).getTarget(), ((DpioState) backup).getTarget()));
						}
						if (((DpioState) backup).isCancelNull()) {
							dpioUpdate.setCancel(UpdateHelper.getBooleanUpdate(((DpioState) state).isCancelNull() ? null : ((DpioState) state).getCancel(), null));
						} else {
							dpioUpdate.setCancel(UpdateHelper.getBooleanUpdate(((DpioState) state).getCancel(), ((DpioState) backup).getCancel()));
						}
						if (((DpioState) backup).isSequencedNull()) {
							dpioUpdate.setSequenced(UpdateHelper.getBooleanUpdate(((DpioState) state).isSequencedNull() ? null : ((DpioState) state).getSequenced(), null));
						} else {
							dpioUpdate.setSequenced(UpdateHelper.getBooleanUpdate(((DpioState) state).getSequenced(), ((DpioState) backup).getSequenced()));
						}
						if (((DpioState) backup).isPredictedNull()) {
							dpioUpdate.setPredicted(UpdateHelper.getBooleanUpdate(((DpioState) state).isPredictedNull() ? null : ((DpioState) state).getPredicted(), null));
						} else {
							dpioUpdate.setPredicted(UpdateHelper.getBooleanUpdate(((DpioState) state).getPredicted(), ((DpioState) backup).getPredicted()));
						}
						if (((DpioState) backup).isTowerUpdateNull()) {
							dpioUpdate.setTowerUpdate(UpdateHelper.getBooleanUpdate(((DpioState) state).isTowerUpdateNull() ? null : ((DpioState) state).getTowerUpdate(), null));
						} else {
							dpioUpdate.setTowerUpdate(UpdateHelper.getBooleanUpdate(((DpioState) state).getTowerUpdate(), ((DpioState) backup).getTowerUpdate()));
						}
						// Airport type is an object reference, so null itself marks absence. When
						// the backup has none, null is passed for the backup side.
						if (((DpioState) backup).getAirportType() == null) {
							dpioUpdate.setAirportType(UpdateHelper.getAirportTypeUpdate(((DpioState) state).getAirportType() == null ? null : ((DpioState) state).getAirportType(), null));
						} else {
							dpioUpdate.setAirportType(UpdateHelper.getAirportTypeUpdate(((DpioState) state).getAirportType(), ((DpioState) backup).getAirportType()));
						}
						o = dpioUpdate;
						break;
					}
					// Reduced-unit states get their subtype-specific fields first, then the four
					// fields shared by all reduced units: old IFPZ in/out, message requirement,
					// parent units and pass-message-to units.
					case _env_ut_ReducedUnitState:
						switch (ReducedUnitState.discriminator(ReducedUnitState.class.cast(NonCoUnitState.class.cast(state)))) {
							// Many subtypes only need an empty update of the right class. Their
							// changes come entirely from the shared reduced-unit, non-country and
							// common fields.
							case _env_ut_AccState: {
								AccStateUpdate accStateUpdate = new AccStateUpdate();
								o = accStateUpdate;
								break;
							}
							case _env_ut_AisuState: {
								AisuStateUpdate aisuStateUpdate = new AisuStateUpdate();
								o = aisuStateUpdate;
								break;
							}
							// Amc adds airspace units, related routes and delegated airspaces to
							// the shared fields.
							case _env_ut_AmcState: {
								AmcStateUpdate amcStateUpdate = new AmcStateUpdate();
								amcStateUpdate.setAirspaceUnits(UpdateHelper.getEnvObjectRefArrayUpdate(((AmcState) state).getAirspaceUnits(), ((AmcState) backup).getAirspaceUnits()));
								amcStateUpdate.setRelatedRoutes(UpdateHelper.getCdrInfoArrayUpdate(((AmcState) state).getRelatedRoutes(), ((AmcState) backup).getRelatedRoutes()));
								amcStateUpdate.setDelegatedAirspaces(UpdateHelper.getDelegatedAirspaces(((AmcState) state).getDelegatedAirspaces(), ((AmcState) backup).getDelegatedAirspaces()));
								o = amcStateUpdate;
								break;
							}
							// Aoa compares its three identifier strings as strings, plus its delay
							// delegation.
							case _env_ut_AoaState: {
								AoaStateUpdate aoaStateUpdate = new AoaStateUpdate();
								aoaStateUpdate.setIata2Id(UpdateHelper.getStringUpdate((((AoaState) state).getIata2Id()), ((AoaState) backup).getIata2Id()));
								aoaStateUpdate.setIcao2Id(UpdateHelper.getStringUpdate(((AoaState) state).getIcao2Id(), ((AoaState) backup).getIcao2Id()));
								aoaStateUpdate.setIata3Id(UpdateHelper.getStringUpdate((((AoaState) state).getIata3Id()), ((AoaState) backup).getIata3Id()));
								aoaStateUpdate.setDelayDelegation(UpdateHelper.getDelayDelegationUpdate((((AoaState) state).getDelayDelegation()), ((AoaState) backup).getDelayDelegation()));
								o = aoaStateUpdate;
								break;
							}
							case _env_ut_AoccState: {
								AoccStateUpdate aoccStateUpdate = new AoccStateUpdate();
								o = aoccStateUpdate;
								break;
							}
							case _env_ut_AocuState: {
								AocuStateUpdate aocuStateUpdate = new AocuStateUpdate();
								o = aocuStateUpdate;
								break;
							}
							case _env_ut_AoroState: {
								AoroStateUpdate aoroStateUpdate = new AoroStateUpdate();
								o = aoroStateUpdate;
								break;
							}
							case _env_ut_AppState: {
								AppStateUpdate appStateUpdate = new AppStateUpdate();
								o = appStateUpdate;
								break;
							}
							case _env_ut_AroState: {
								AroStateUpdate aroStateUpdate = new AroStateUpdate();
								o = aroStateUpdate;
								break;
							}
							// Ats turns each primitive SSR code time, which has its own null flag,
							// into an Integer that is null when the flag is set, so getIntUpdate
							// sees an unset time as null. Example: a current release time flagged
							// as null against a backup of 30 gives getIntUpdate(null, 30).
							case _env_ut_AtsState: {
								AtsStateUpdate atsStateUpdate = new AtsStateUpdate();
								AtsState atsState = ((AtsState) state);
								AtsState atsBackup = ((AtsState) backup);
								// Participation uses the optional-boolean helper rather than the
								// null-flag pattern used for the times.
								atsStateUpdate.setParticipatesToCcams(UpdateHelper.getOptionalBooleanUpdate(atsState.getParticipatesToCcams(), atsBackup.getParticipatesToCcams()));
								Integer currentReleaseTime;
								if (atsState.isDefaultSsrCodeReleaseTimeNull()) {
									currentReleaseTime = null;
								} else {
									currentReleaseTime = atsState.getDefaultSsrCodeReleaseTime();
								}
								Integer backupReleaseTime;
								if (atsBackup.isDefaultSsrCodeReleaseTimeNull()) {
									backupReleaseTime = null;
								} else {
									backupReleaseTime = atsBackup.getDefaultSsrCodeReleaseTime();
								}
								Integer currentAssignmentTime;
								if (atsState.isDefaultSsrCodeAssignmentTimeNull()) {
									currentAssignmentTime = null;
								} else {
									currentAssignmentTime = atsState.getDefaultSsrCodeAssignmentTime();
								}
								Integer backupAssignmentTime;
								if (atsBackup.isDefaultSsrCodeAssignmentTimeNull()) {
									backupAssignmentTime = null;
								} else {
									backupAssignmentTime = atsBackup.getDefaultSsrCodeAssignmentTime();
								}
								atsStateUpdate.setDefaultSsrCodeReleaseTime(UpdateHelper.getIntUpdate(currentReleaseTime, backupReleaseTime));
								atsStateUpdate.setDefaultSsrCodeAssignmentTime(UpdateHelper.getIntUpdate(currentAssignmentTime, backupAssignmentTime));
								// The non-CCAMS entries are diffed as a whole array by
								// getNonCcamsUpdate.
								atsStateUpdate.setNonCcams(UpdateHelper.getNonCcamsUpdate(atsState.getNonCcams(), atsBackup.getNonCcams()));
								o = atsStateUpdate;
								break;
							}
							case _env_ut_CeuState: {
								CeuStateUpdate ceuStateUpdate = new CeuStateUpdate();
								o = ceuStateUpdate;
								break;
							}
							case _env_ut_CfpuState: {
								CfpuStateUpdate cfpuStateUpdate = new CfpuStateUpdate();
								o = cfpuStateUpdate;
								break;
							}
							case _env_ut_EnState: {
								EnStateUpdate enStateUpdate = new EnStateUpdate();
								o = enStateUpdate;
								break;
							}
							case _env_ut_FicState: {
								FicStateUpdate ficStateUpdate = new FicStateUpdate();
								o = ficStateUpdate;
								break;
							}
							case _env_ut_FmpState: {
								FmpStateUpdate fmpStateUpdate = new FmpStateUpdate();
								o = fmpStateUpdate;
								break;
							}
							case _env_ut_FmuState: {
								FmuStateUpdate fmuStateUpdate = new FmuStateUpdate();
								o = fmuStateUpdate;
								break;
							}
							case _env_ut_HdlaState: {
								HdlaStateUpdate hdlaStateUpdate = new HdlaStateUpdate();
								o = hdlaStateUpdate;
								break;
							}
							case _env_ut_IfpuState: {
								IfpuStateUpdate ifpuStateUpdate = new IfpuStateUpdate();
								o = ifpuStateUpdate;
								break;
							}
							case _env_ut_OacState: {
								OacStateUpdate oacStateUpdate = new OacStateUpdate();
								o = oacStateUpdate;
								break;
							}
							case _env_ut_RccState: {
								RccStateUpdate rccStateUpdate = new RccStateUpdate();
								o = rccStateUpdate;
								break;
							}
							case _env_ut_RoState: {
								RoStateUpdate roStateUpdate = new RoStateUpdate();
								o = roStateUpdate;
								break;
							}
							// Twr adds its aerodrome SSR code assignment requirements to the
							// shared fields.
							case _env_ut_TwrState: {
								TwrStateUpdate twrStateUpdate = new TwrStateUpdate();
								twrStateUpdate.setSsrCodeAssignmentRequirements(UpdateHelper.getAerodromeSsrCodeTimesUpdate(((TwrState) state).getSsrCodeAssignmentRequirements(), ((TwrState) backup).getSsrCodeAssignmentRequirements()));
								o = twrStateUpdate;
								break;
							}
							case _env_ut_UacState: {
								UacStateUpdate uacStateUpdate = new UacStateUpdate();
								o = uacStateUpdate;
								break;
							}
						}
						((ReducedUnitStateUpdate) o).setOldIfpzInOut(UpdateHelper.getAreaFlagUpdate(((ReducedUnitState) state).getOldIfpzInOut(), ((ReducedUnitState) backup).getOldIfpzInOut()));
						((ReducedUnitStateUpdate) o).setMessageRequirement(UpdateHelper.getMessageRequirementUpdate(((ReducedUnitState) state).getMessageRequirement(), ((ReducedUnitState) backup).getMessageRequirement()));
						((ReducedUnitStateUpdate) o).setParentUnits(UpdateHelper.getEnvObjectRefArrayUpdate(((ReducedUnitState) state).getParentUnits(), ((ReducedUnitState) backup).getParentUnits()));
						((ReducedUnitStateUpdate) o).setPassMessageToUnits(UpdateHelper.getUnitPMArrayUpdate(((ReducedUnitState) state).getPassMessageToUnits(), ((ReducedUnitState) backup).getPassMessageToUnits()));
						// Leaves the non-country switch once the shared reduced-unit fields are
						// set, so the non-country fields that follow are applied as well.
						break;
				}
				((NonCoUnitStateUpdate) o).setCountry(UpdateHelper.getEnvObjectRefUpdate(((NonCoUnitState) state).getCountry(), ((NonCoUnitState) backup).getCountry()));
				((NonCoUnitStateUpdate) o).setAddresses(UpdateHelper.getAddressesUpdate(((NonCoUnitState) state).getAddresses(), ((NonCoUnitState) backup).getAddresses()));
				((NonCoUnitStateUpdate) o).setAerodromeUnits(UpdateHelper.getEnvObjectRefArrayUpdate(((NonCoUnitState) state).getAerodromeUnits(), ((NonCoUnitState) backup).getAerodromeUnits()));
				((NonCoUnitStateUpdate) o).setAirspaceUnits(UpdateHelper.getEnvObjectRefArrayUpdate(((NonCoUnitState) state).getAirspaceUnits(), ((NonCoUnitState) backup).getAirspaceUnits()));
				((NonCoUnitStateUpdate) o).setIfpsErrorGroup(UpdateHelper.getIfpsErrorGroupUpdate(((NonCoUnitState) state).getIfpsErrorGroup(), ((NonCoUnitState) backup).getIfpsErrorGroup()));
				// The country, addresses, aerodrome units, airspace units and IFPS error group set
				// just before this break apply to every non-country state, Ansp and Dpio included.
				break;
			// Country states have no type-specific fields here; only period, note and name are
			// diffed for them.
			case _env_ut_CoState: {
				CoStateUpdate coStateUpdate = new CoStateUpdate();
				o = coStateUpdate;
				break;
			}
			default:
				throw new IllegalArgumentException("Illegal type: " + state.getClass().getName());
		}
		// The period is copied rather than diffed, so every state update names the period it
		// belongs to.
		o.setPeriod(state.getPeriod());
		o.setNote(UpdateHelper.getStringUpdate(state.getNote(), backup.getNote()));
		o.setName(UpdateHelper.getStringUpdate(state.getName(), backup.getName()));
		// A null result lets getLiveUpdate leave out states that the checker rejects.
		return UpdateStateChecker.check(o) ? o : null;
	}

	/**
	 * Creating from an existing object is allowed for any unit in a preparation DR, and in a minor
	 * DR for any unit except a country object (Co).
	 */
	@Override
	protected boolean canCreateFrom() {
		return isInPreparationDr() || (isInMinorDr() && !(getObject() instanceof Co));
	}

	/**
	 * Deletion is limited to preparation DRs, even for non-country units that may be edited in a
	 * minor DR.
	 */
	@Override
	protected boolean canDelete() {
		return isInPreparationDr();
	}

	/**
	 * Editing follows the same rule as canCreateFrom.
	 */
	@Override
	protected boolean canEdit() {
		return isInPreparationDr() || (isInMinorDr() && !(getObject() instanceof Co));
	}

	/**
	 * Hands the object's states array to the base controller.
	 */
	@Override
	protected UnitState[] getStates(Unit object) {
		return object.getStates();
	}

	/**
	 * Builds a new object from original that carries exactly one state: a copy of originalState
	 * moved to the given period. Example: an original with three states yields a copy whose states
	 * array holds a single element of the matching state class.
	 */
	@Override
	protected Unit makeCopyForCreation(Unit original, UnitState originalState, Period period) {
		// The copied object's states are replaced below, so only its non-state fields come from
		// the original.
		Unit copy = makeBackup(original);
		// makeStateCopy dispatches on the currently edited object rather than on original, so
		// originalState must match the edited object's state class.
		UnitState copyState = makeStateCopy(originalState);
		copyState.setPeriod(period);
		// A one-slot array typed for the original's concrete state class.
		UnitState[] states = makeStateArray(original, 1);
		states[0] = copyState;
		copy.setStates(states);
		return copy;
	}

	/**
	 * Copies the object through its own copy(). The nested switch gives every listed subtype the
	 * same call and serves to reject discriminators it does not list. Like getType, and unlike the
	 * other copy and array dispatchers, it also accepts Fsao and plain NonCoUnit objects.
	 */
	@Override
	protected Unit makeBackup(Unit object) {
		Unit o;
		switch (Unit.discriminator(object)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator((NonCoUnit) NonCoUnit.class.cast(object))) {
					case _env_ut_Acc:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Aisu:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Amc:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Ansp:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Aoa:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Aocc:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Aocu:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Aoro:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_App:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Aro:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Ats:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Ceu:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Cfpu:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Dpio:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_En:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Fic:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Fmp:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Fmu:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Hdla:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Ifpu:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Oac:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Rcc:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Ro:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Twr:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Uac:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_Fsao:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					case _env_ut_NonCoUnit:
						o = ((NonCoUnit) NonCoUnit.class.cast(object)).copy();
						break;
					default:
						throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
				}
				break;
			case _env_ut_Co:
				// Country objects are copied through copy() with a cast to Co.
				o = (Co) object.copy();
				break;
			default:
				throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
		}
		return o;
	}


	/**
	 * Printing is delegated to a UtPrintingHelper built around the currently edited object.
	 */
	protected void doPrint(IPrintService printService) {
		UtPrintingHelper helper = new UtPrintingHelper(getObject());
		helper.print(printService);
	}

	/**
	 * The shared detail panel is created first, because every child controller built in
	 * initChildControllers is handed this same view.
	 */
	@Override
	protected void initDetailViewProperties() {
		view = new UtDetailPanel();
		initChildControllers();
	}

	/**
	 * After the base class handles the change, a child that reports DISPOSED is dropped from its
	 * field, matched by reference identity. Fields for other children are left untouched. A
	 * DISPOSED notice from a controller that matches no field only reaches the base class.
	 */
	@Override
	protected void processChildControllerStateChange(EnvObjectPanelController<Unit, UnitHeader, UnitState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
		super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
		if (newState == ControllerState.DISPOSED) {

            if (controller == countryInfoPanelController) {
                countryInfoPanelController = null;
            }
                if (controller == countrySpecialDatesPanelController) {
                    countrySpecialDatesPanelController = null;
                }
                if (controller == utReducedInfoPanelController) {
                    utReducedInfoPanelController = null;
                }
                if (controller == utAnspInfoPanelController) {
                    utAnspInfoPanelController = null;
                }
                if (controller == utDpioInfoPanelController) {
                    utDpioInfoPanelController = null;
                }
                if (controller == utReducedMsgReqsPanelController) {
                    utReducedMsgReqsPanelController = null;
                }
                if (controller == utRelatedObjectsPanelController) {
                    utRelatedObjectsPanelController = null;
                }
                if (controller == utReducedAddressPanelController) {
                    utReducedAddressPanelController = null;
                }
                if (controller == utRelationshipsPanelController) {
                    utRelationshipsPanelController = null;
                }
                if (controller == atssInfoPanelController) {
                    atssInfoPanelController = null;
                }
                if (controller == atssRelationshipsPanelController) {
                    atssRelationshipsPanelController = null;
                }
                if (controller == atssBorderSsrCodeTimesPanelController) {
                    atssBorderSsrCodeTimesPanelController = null;
                }
                if (controller == twrAerodromeSsrCodeTimesPanelController) {
                    twrAerodromeSsrCodeTimesPanelController = null;
                }
                if (controller == entryNodeRelationshipsPanelController) {
                    entryNodeRelationshipsPanelController = null;
                }

		}
	}

	/**
	 * Rebuilds the states array without the given state, comparing by reference, so an equal but
	 * distinct state instance is kept. The remaining states keep their order. If the state is not
	 * found, the array is rebuilt with the same contents.
	 */
	@Override
	protected void removeState(UnitState state) {
		List<UnitState> orderedList = new ArrayList<UnitState>();
		for (UnitState existingState : getObject().getStates()) {
			if (existingState != state) {
				orderedList.add(existingState);
			}
		}
		getObject().setStates(orderedList.toArray(makeStateArray(getObject(), orderedList.size())));
	}

	/**
	 * No transient fields are cleared for units.
	 */
	@Override
	protected void clearTransientFields() {
	}

	/**
	 * Maps the discriminator pair to the UnitType enum. Ats maps to ATSS, a plain NonCoUnit to
	 * NONE and Co to CO; any other value throws IllegalArgumentException.
	 */
	protected UnitType getType(Unit object) {
		switch (Unit.discriminator(object)) {
			case _env_ut_NonCoUnit:
				switch (NonCoUnit.discriminator(NonCoUnit.class.cast(object))) {
					case _env_ut_Acc:
						return UnitType.ACC;
					case _env_ut_Aisu:
						return UnitType.AISU;
					case _env_ut_Amc:
						return UnitType.AMC;
					case _env_ut_Ansp:
						return UnitType.ANSP;
					case _env_ut_Aoa:
						return UnitType.AOA;
					case _env_ut_Aocc:
						return UnitType.AOCC;
					case _env_ut_Aocu:
						return UnitType.AOCU;
					case _env_ut_Aoro:
						return UnitType.AORO;
					case _env_ut_App:
						return UnitType.APP;
					case _env_ut_Aro:
						return UnitType.ARO;
					case _env_ut_Ats:
						return UnitType.ATSS;
					case _env_ut_Ceu:
						return UnitType.CEU;
					case _env_ut_Cfpu:
						return UnitType.CFPU;
					case _env_ut_Dpio:
						return UnitType.DPIO;
					case _env_ut_En:
						return UnitType.EN;
					case _env_ut_Fic:
						return UnitType.FIC;
					case _env_ut_Fmp:
						return UnitType.FMP;
					case _env_ut_Fmu:
						return UnitType.FMU;
					case _env_ut_Hdla:
						return UnitType.HDLA;
					case _env_ut_Ifpu:
						return UnitType.IFPU;
					case _env_ut_Oac:
						return UnitType.OAC;
					case _env_ut_Rcc:
						return UnitType.RCC;
					case _env_ut_Ro:
						return UnitType.RO;
					case _env_ut_Twr:
						return UnitType.TWR;
					case _env_ut_Uac:
						return UnitType.UAC;
					case _env_ut_Fsao:
						return UnitType.FSAO;
					case _env_ut_NonCoUnit:
						return UnitType.NONE;
					default:
						throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
				}
			case _env_ut_Co:
				return UnitType.CO;
			default:
				throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
		}
	}

	/**
	 * Receives a reference picked for a table or query and writes it to the child controller that
	 * owns it. The six single-value targets (AOR, AOI, AOP, NAS, delegate country, reduced-unit
	 * country) are written even when newRef is null, and they call editionPerformed(true). The
	 * row-level tables need a non-null newRef, update the given row and call
	 * editionPerformed(false). fireActionAfterCompleteEdit runs in every case, including unknown
	 * ids.
	 */
	public void completeEdition(String tableId, int row, int column, EnvObjectHeader newRef) {
		if (tableId.equals(AOR_QUERY)) {
			atssRelationshipsPanelController.setAor(newRef);
			editionPerformed(true);
		} else if (tableId.equals(AOI_QUERY)) {
			atssRelationshipsPanelController.setAoi(newRef);
			editionPerformed(true);
		} else if (tableId.equals(AOP_QUERY)) {
			atssRelationshipsPanelController.setAop(newRef);
			editionPerformed(true);
		} else if (tableId.equals(COUNTRY_RESPONSIBLE_FOR_NAS)) {
			countryInfoPanelController.setNasCode(newRef);
			editionPerformed(true);
		} else if (tableId.equals(COUNTRY_DELEGATE_TO_COUNTRY)) {
			countryInfoPanelController.setResponsibleCountry(newRef);
			editionPerformed(true);
		} else if (tableId.equals(REDUCED_UNIT_COUNTRY_QUERY)) {
			utReducedInfoPanelController.setCountry(newRef);
			editionPerformed(true);
		} else if (newRef != null) {
			if (tableId.equals(RELATED_AD)) {
				utRelatedObjectsPanelController.updateAdAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(DELAY_DELEGATIONS)) {
				utRelatedObjectsPanelController.updateDdAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(RELATED_AS)) {
				utRelatedObjectsPanelController.updateAsAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(RELATED_RT)) {
				// Route rows are addressed by both row and column, unlike the other tables.
				utRelatedObjectsPanelController.updateRtAt(newRef, row, column);
				editionPerformed(false);
			} else if (tableId.equals(RELATIONSHIPS_PASSES_MESSAGES_TO_TABLE)) {
				utRelationshipsPanelController.updatePmAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(ATSS_RELATIONSHIPS_PASSES_MESSAGES_TO_TABLE)) {
				atssRelationshipsPanelController.updatePmAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(RELATIONSHIPS_PARENT_TABLE)) {
				utRelationshipsPanelController.updateParentAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(ATSS_TABLE_SSR_CODE)) {
				atssBorderSsrCodeTimesPanelController.updateBorderSsrAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(ATSS_RELATIONSHIPS_EN)) {
				atssRelationshipsPanelController.updateRelationshipAt(newRef, row);
				editionPerformed(false);
			} else if (tableId.equals(DELEGATED_AIRSPACES)) {
				utRelatedObjectsPanelController.updateAsDelegationAt(newRef, row);
				editionPerformed(false);
			}
		}

        fireActionAfterCompleteEdit();
    }


	/**
	 * Any property change from a child marks the edition as performed, but only while editing or
	 * creating. While the object is only being viewed, the change is ignored.
	 */
	@Override
	protected void processChildControllerPropertyChange(EnvObjectPanelController<Unit, UnitHeader, UnitState, ?> controller) {
		if (isEditingOrCreating()) {
			super.editionPerformed(false);
		}
	}

	/**
	 * Builds the fourteen child controllers. Each one is handed the shared view and registered
	 * with the base controller, and only after that is initPanel called on each of them, in the
	 * same order. Several receive this controller, either in their constructor or through
	 * setParentController.
	 */
	private void initChildControllers() {
        countryInfoPanelController = new CountryInfoPanelController(this);
		countryInfoPanelController.setView(view);
        registerChildController(countryInfoPanelController, true);

        countrySpecialDatesPanelController = new CountrySpecialDatesPanelController();
		countrySpecialDatesPanelController.setView(view);
		registerChildController(countrySpecialDatesPanelController, true);

		utReducedInfoPanelController = new UtReducedInfoPanelController(this);
		utReducedInfoPanelController.setView(view);
		registerChildController(utReducedInfoPanelController, true);

		utAnspInfoPanelController = new AnspInfoPanelController();
		utAnspInfoPanelController.setView(view);
		registerChildController(utAnspInfoPanelController, true);

		utDpioInfoPanelController = new DpioInfoPanelController();
		utDpioInfoPanelController.setView(view);
		registerChildController(utDpioInfoPanelController, true);

		utReducedMsgReqsPanelController = new UtReducedMsgReqsPanelController();
		utReducedMsgReqsPanelController.setView(view);
		registerChildController(utReducedMsgReqsPanelController, true);

		utRelatedObjectsPanelController = new UtRelatedObjectsPanelController(this);
		utRelatedObjectsPanelController.setView(view);
		registerChildController(utRelatedObjectsPanelController, true);

		utReducedAddressPanelController = new UtReducedAddressPanelController();
		utReducedAddressPanelController.setView(view);
		registerChildController(utReducedAddressPanelController, true);

		utRelationshipsPanelController = new UtRelationshipsPanelController(this);
		utRelationshipsPanelController.setView(view);
		registerChildController(utRelationshipsPanelController, true);

		atssInfoPanelController = new AtssInfoPanelController();
		atssInfoPanelController.setView(view);
		registerChildController(atssInfoPanelController, true);

		// The ATSS relationships controller gets a stub that its Factory builds from the Impl, and
		// the stub is set on it before the view and the registration.
		atssRelationshipsPanelController = new AtssRelationshipsPanelControllerImpl(this);
		AtssRelationshipsPanelControllerStub atssRelationshipsPanelControllerStub = AtssRelationshipsPanelControllerStub.Factory.newInstance(atssRelationshipsPanelController);
		atssRelationshipsPanelController.setControllerStub(atssRelationshipsPanelControllerStub);
		atssRelationshipsPanelController.setView(view);
		registerChildController(atssRelationshipsPanelController, true);

		atssBorderSsrCodeTimesPanelController = new AtssBorderSsrCodeTimesPanelController(this);
		atssBorderSsrCodeTimesPanelController.setView(view);
		registerChildController(atssBorderSsrCodeTimesPanelController, true);

		twrAerodromeSsrCodeTimesPanelController = new TwrAerodromeSsrCodeTimesPanelController();
		twrAerodromeSsrCodeTimesPanelController.setParentController(this);
		twrAerodromeSsrCodeTimesPanelController.setView(view);
		registerChildController(twrAerodromeSsrCodeTimesPanelController, true);

		// The entry node relationships controller is wired with a Factory-made stub in the same
		// way as the ATSS relationships controller.
		entryNodeRelationshipsPanelController = new EntryNodeRelationshipsPanelControllerImpl(this);
		EntryNodeRelationshipsPanelControllerStub entryNodeRelationshipsPanelControllerStub = EntryNodeRelationshipsPanelControllerStub.Factory.newInstance(entryNodeRelationshipsPanelController);
		entryNodeRelationshipsPanelController.setControllerStub(entryNodeRelationshipsPanelControllerStub);
		entryNodeRelationshipsPanelController.setView(view);
		registerChildController(entryNodeRelationshipsPanelController, true);

        // initPanel runs only after all fourteen registrations are done.
        countryInfoPanelController.initPanel();
        countrySpecialDatesPanelController.initPanel();
        utReducedInfoPanelController.initPanel();
        utAnspInfoPanelController.initPanel();
        utDpioInfoPanelController.initPanel();
        utReducedMsgReqsPanelController.initPanel();
        utRelatedObjectsPanelController.initPanel();
        utReducedAddressPanelController.initPanel();
        utRelationshipsPanelController.initPanel();
        atssInfoPanelController.initPanel();
        atssRelationshipsPanelController.initPanel();
        atssBorderSsrCodeTimesPanelController.initPanel();
        twrAerodromeSsrCodeTimesPanelController.initPanel();
        entryNodeRelationshipsPanelController.initPanel();

	}

	/**
	 * Loads the given child units into the relationships panel. The relationships controller field
	 * must not have been cleared by disposal.
	 */
	public void displayChildUnits(List<EnvObjectHeader> units) {
		utRelationshipsPanelController.loadChildUnits(units);
	}

	/**
	 * Loads the get-message-from units into the relationships panel, with the same precondition on
	 * the relationships controller.
	 */
	public void displayGetMessageFromUnits(List<EnvObjectHeader> units) {
		utRelationshipsPanelController.loadGetMessageFromUnits(units);
	}

	/**
	 * Public wrapper around the base-class refreshViewState; the two methods that follow wrap
	 * setChanged and setRefreshing in the same way.
	 */
	public void refreshParentViewState() {
		refreshViewState();
	}

    public void setParentChanged(boolean changed) {
        setChanged(changed);
    }

    public void setParentRefreshing(boolean refreshing) {
        setRefreshing(refreshing);
    }

	/**
	 * Checks the states before validation: IFPS error groups, SSR code times,
	 * special dates and completeness of the relationship tables.
	 *
	 * @return an empty report if the checks passed, an error report otherwise
	 */
	@Override
	public ValidationReport preValidate() {
		// Walks the states in order and returns as soon as one check fails, so the report carries
		// at most the first error found. The empty report is returned only when every state
		// passes.
		Unit unit = getObject();
		// Set only for the ten state classes tested first in the loop, and checked after the
		// type-specific block.
		IfpsErrorGroup[] ifpsErrorGroups = new IfpsErrorGroup[0];
		ValidationReport report = ValidationReportHelper.createEmptyValidationReport(this.getObjectRef());
		for (int i = 0; i < unit.getStates().length; i++) {
			UnitState state = unit.getStates()[i];

			// Acc, Aocc, Aocu, App, Aro, Fic, Hdla, Oac, Twr and Uac states expose IFPS error
			// groups; their range check follows the type-specific checks.
			if (state instanceof AccState)
				ifpsErrorGroups = ((AccState) state).getIfpsErrorGroup();
			else if (state instanceof AoccState)
				ifpsErrorGroups = ((AoccState) state).getIfpsErrorGroup();
			else if (state instanceof AocuState)
				ifpsErrorGroups = ((AocuState) state).getIfpsErrorGroup();
			else if (state instanceof AppState)
				ifpsErrorGroups = ((AppState) state).getIfpsErrorGroup();
			else if (state instanceof AroState)
				ifpsErrorGroups = ((AroState) state).getIfpsErrorGroup();
			else if (state instanceof FicState)
				ifpsErrorGroups = ((FicState) state).getIfpsErrorGroup();
			else if (state instanceof HdlaState)
				ifpsErrorGroups = ((HdlaState) state).getIfpsErrorGroup();
			else if (state instanceof OacState)
				ifpsErrorGroups = ((OacState) state).getIfpsErrorGroup();
			else if (state instanceof TwrState)
				ifpsErrorGroups = ((TwrState) state).getIfpsErrorGroup();
			else if (state instanceof UacState)
				ifpsErrorGroups = ((UacState) state).getIfpsErrorGroup();
			else if (state instanceof AtsState) {
				AtsState atsState = ((AtsState) state);
				// Each default SSR code time is optional. When present, it must lie in 0..120
				// inclusive: 120 passes, while 121 or -1 returns an error report. The assignment
				// time is checked before the release time.
				if (((!atsState.isDefaultSsrCodeAssignmentTimeNull()) && atsState.getDefaultSsrCodeAssignmentTime() > 120) ||
						(!(atsState.isDefaultSsrCodeAssignmentTimeNull())
								&& atsState.getDefaultSsrCodeAssignmentTime() < 0)) {
					return ValidationReportHelper.createSingleErrorValidationReport(
							this.getObjectRef(),
							"Entry SSR Code Release Time must be empty or comprised between 0 and 120");
				} else if (((!atsState.isDefaultSsrCodeReleaseTimeNull()) && atsState.getDefaultSsrCodeReleaseTime() > 120) ||
						(!(atsState.isDefaultSsrCodeReleaseTimeNull())
								&& atsState.getDefaultSsrCodeReleaseTime() < 0)) {
					return ValidationReportHelper.createSingleErrorValidationReport(
							this.getObjectRef(),
							"Exit SSR Code Release Time must be empty or comprised between 0 and 120");
				} else if (atsState.getNonCcams() != null) {
					// The entry assignment time of each non-CCAMS row follows the same optional
					// 0..120 rule, and the first bad row ends validation.
					for (int j = 0; j < atsState.getNonCcams().length; j++) {
						if ((!atsState.getNonCcams()[j].isEntrySsrCodeAssignmentTimeNull()) && (atsState.getNonCcams()[j].getEntrySsrCodeAssignmentTime() > 120 || atsState.getNonCcams()[j].getEntrySsrCodeAssignmentTime() < 0)) {
							return ValidationReportHelper.createSingleErrorValidationReport(
									this.getObjectRef(),
									"Border SSR Code Times: Entry SSR Code Release Time must be empty or comprised between 0 and 120");
						}
					}
				}
			} else if (state instanceof CoState) {
				// Special dates are checked for days beyond the month's length: above 30 in April,
				// June, September and November, and above 29 in February, or exactly 29 when the
				// year is not divisible by 4. Other months are not checked. Example: February 29
				// is rejected when year % 4 is 1 and kept when it is 0.
				boolean errorFound = false;
				SpecialDate[] dates = ((CoState) state).getSpecialDates();
				if (dates != null) {
				// All dates are scanned before reporting, so one message covers every invalid
				// date.
				for (SpecialDate date : dates) {
					switch (date.getDayOfYear().getMonth()) {
						case APRIL:
						case JUNE:
						case SEPTEMBER:
						case NOVEMBER:
							if (date.getDayOfYear().getDayOfMonth() > 30) {
								errorFound = true;
							}
							break;
						case FEBRUARY:
							if (date.getDayOfYear().getDayOfMonth() > 29 ||
								date.getDayOfYear().getDayOfMonth() == 29 && date.getYear() % 4 != 0) {
								errorFound = true;
							}
							break;
					}
				}
				if (errorFound){
					return ValidationReportHelper.createSingleErrorValidationReport(
									this.getObjectRef(),
									"Some Special Dates are invalid");
				}
				}
			}
				// Each group number must lie in 1..254 inclusive, so 0 or 255 fails. The error
				// text names the period start formatted as yyyy/MM/dd, and the context points at
				// the IFPS error group property.
				if (ifpsErrorGroups != null) {
					for (IfpsErrorGroup group : ifpsErrorGroups) {
						if (!((group.getIfpsErrorGroup() >= 1) && (group.getIfpsErrorGroup() <= 254))) {
							EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
							String startDate = dateFormat.format(state.getPeriod().getStart());
							String periodStr = "For period starting on " + startDate + ", IFPS error group contains an invalid value [range limited to (1,254)].";
							ValidationContext[] context = ValidationReportHelper.createValidationContext("states", "objectStateAttributes", UtEscErrors.EscPnIfpsErrorGroup);
							return ValidationReportHelper.createSingleErrorValidationReport(
									this.getObjectRef(),
									periodStr,
									context);
						}
					}
				}
				// Country states run the same special-date check here. Reduced-unit states instead
				// have four reference tables checked for rows that are not filled in.
				if (state instanceof CoState) {
					boolean errorFound = false;
					SpecialDate[] dates = ((CoState) state).getSpecialDates();
					if (dates != null) {
						for (SpecialDate date : dates) {
							switch (date.getDayOfYear().getMonth()) {
								case APRIL:
								case JUNE:
								case SEPTEMBER:
								case NOVEMBER:
									if (date.getDayOfYear().getDayOfMonth() > 30) {
										errorFound = true;
									}
									break;
								case FEBRUARY:
									if (date.getDayOfYear().getDayOfMonth() > 29 ||
											date.getDayOfYear().getDayOfMonth() == 29 && date.getYear() % 4 != 0) {
										errorFound = true;
									}
									break;
							}
						}
						if (errorFound){
							return ValidationReportHelper.createSingleErrorValidationReport(
									this.getObjectRef(),
									"Some Special Dates are invalid");
						}
					}
				} else if (state instanceof ReducedUnitState) {
					// Each pass-message row must hold a unit reference that
					// EnvUtilities.isEnvObjectRefValid accepts. The first invalid one yields an
					// error.
					UnitPM[] pmUnits = ((ReducedUnitState) state).getPassMessageToUnits();
					if (pmUnits != null) {
						for (int j = 0; j < pmUnits.length; j++) {
							if (!EnvUtilities.isEnvObjectRefValid(pmUnits[j].getUnitId())) {
								ValidationContext[] context = ValidationReportHelper.createValidationContext("states", "objectStateAttributes", UtEscErrors.EscPnPassesMsgTo);
								// The rank of context item 0 is the state index and the rank of
								// item 2 is the row index, and getStateToBeHighLighted reads item
								// 0's rank back to select the state. Example: a bad row 3 in state
								// 1 gives ranks 1 and 3.
								context[0].getItems()[0].setRank(i);
								context[0].getItems()[2].setRank(j);
								String errorMessage = "\"Passes Messages To\" not completely filled in";
								return ValidationReportHelper.createSingleErrorValidationReport(
										this.getObjectRef(),
										errorMessage,
										context);
							}
						}
					}
					// Parent units, airspace units and aerodrome units follow the same pattern,
					// each with its own property name so that getTabToBeHighlighted can pick the
					// right tab.
					EnvObjectHeader[] parentUnits = ((ReducedUnitState) state).getParentUnits();
					if (parentUnits != null) {
						for (int j = 0; j < parentUnits.length; j++) {
							if (!EnvUtilities.isEnvObjectRefValid(parentUnits[j])) {
								ValidationContext[] context = ValidationReportHelper.createValidationContext("states", "objectStateAttributes", UtEscErrors.EscPnParentUnits);
								context[0].getItems()[0].setRank(i);
								context[0].getItems()[2].setRank(j);
								String errorMessage = "\"Parent Units\" not completely filled in";
								return ValidationReportHelper.createSingleErrorValidationReport(
										this.getObjectRef(),
										errorMessage,
										context);
							}
						}
					}
					EnvObjectHeader[] airspaces = ((ReducedUnitState) state).getAirspaceUnits();
					if (airspaces != null) {
						for (int j = 0; j < airspaces.length; j++) {
							if (!EnvUtilities.isEnvObjectRefValid(airspaces[j])) {
								ValidationContext[] context = ValidationReportHelper.createValidationContext("states", "objectStateAttributes", UtEscErrors.EscPnRelatedAirspaces);
								context[0].getItems()[0].setRank(i);
								context[0].getItems()[2].setRank(j);
								String errorMessage = "\"Related Airspaces\" not completely filled in";
								return ValidationReportHelper.createSingleErrorValidationReport(
										this.getObjectRef(),
										errorMessage,
										context);
							}
						}
					}
					EnvObjectHeader[] aerodromes = ((ReducedUnitState) state).getAerodromeUnits();
					if (aerodromes != null) {
						for (int j = 0; j < aerodromes.length; j++) {
							if (!EnvUtilities.isEnvObjectRefValid(aerodromes[j])) {
								ValidationContext[] context = ValidationReportHelper.createValidationContext("states", "objectStateAttributes", UtEscErrors.EscPnRelatedAerodromes);
								context[0].getItems()[0].setRank(i);
								context[0].getItems()[2].setRank(j);
								String errorMessage = "\"Related Aerodromes\" not completely filled in";
								return ValidationReportHelper.createSingleErrorValidationReport(
										this.getObjectRef(),
										errorMessage,
										context);
							}
						}
					}
				}
			}
			// Reached only when no state produced an error; the empty report built before the loop
			// is returned.
			return report;
		}

		/**
		 * Finds the child controller that owns a tab by comparing the component reference with
		 * each panel of the detail view. A component that matches none raises RuntimeException.
		 */
		@Override
		protected EnvObjectPanelController<Unit, UnitHeader, UnitState, ?> getControllerResponsibleForTab(Component tab) {

			UtDetailPanel detail = view;

            if (tab == detail.getCountryInfoPanel()) {
                return countryInfoPanelController;
            }
            if (tab == detail.getCountrySpecialDatesPanel()) {
				return countrySpecialDatesPanelController;
			} else if (tab == detail.getReducedInfoPanel()) {
				return utReducedInfoPanelController;
			} else if (tab == detail.getAnspInfoPanel()) {
				return utAnspInfoPanelController;
			} else if (tab == detail.getDpioInfoPanel()) {
				return utDpioInfoPanelController;
			} else if (tab == detail.getUtReducedMsgReqsPanel()) {
				return utReducedMsgReqsPanelController;
			} else if (tab == detail.getRelatedObjectsPanel()) {
				return utRelatedObjectsPanelController;
			} else if (tab == detail.getReducedAddressPanel()) {
				return utReducedAddressPanelController;
			} else if (tab == detail.getRelationshipsPanel()) {
				return utRelationshipsPanelController;
			} else if (tab == detail.getAtssInfoPanel()) {
				return atssInfoPanelController;
			} else if (tab == detail.getAtssBorderSsrCodeTimesPanel()) {
				return atssBorderSsrCodeTimesPanelController;
			} else if (tab == detail.getAtssRelationshipsPanel()) {
				return atssRelationshipsPanelController;
			} else if (tab == detail.getTwrAerodromeSsrCodeTimesPanel()) {
				return twrAerodromeSsrCodeTimesPanelController;
			} else if (tab == detail.getEntryNodeRelationshipsPanel()) {
				return entryNodeRelationshipsPanelController;
			}
			throw new RuntimeException("Impossible to associate tab to controller");
		}


		/**
		 * Chooses the state to select for a validation error. When the context has more than one
		 * item and the first is "states", that item's rank is the state index, as set in
		 * preValidate; otherwise the last state is chosen. Example: items starting with "states"
		 * at rank 2 give 2; a single-item context on an object with four states gives 3, and one
		 * with no states gives -1.
		 */
		@Override
		protected int getStateToBeHighLighted(ValidationContext error) {
			if (error.getItems().length > 1) {
				if (error.getItems()[0].getPropertyName().equals("states")) {
					return error.getItems()[0].getRank();
				} else {
					return getObject().getStates().length - 1;
				}
			} else {
				return getObject().getStates().length - 1;
			}
		}

	/**
	 * Maps a validation context to the title of the tab to highlight. Only contexts rooted at
	 * "states" whose second item is the object-state-attributes property are looked up by their
	 * third property. Uid, additional temporal attributes, period errors and anything unmatched
	 * fall back to discriminateBetweenInfoPanels. Example: a third property of EscPnParentUnits
	 * gives "Relationships".
	 */
	@Override
	protected String getTabToBeHighlighted(ValidationContext error) {
		if (error.getItems().length > 0) {
			String firstProperty = error.getItems()[0].getPropertyName();
			if (firstProperty.equals(UtEscErrors.EscPnUid)) {
				return discriminateBetweenInfoPanels();
			} else if (firstProperty.equals(UtEscErrors.EscPnAdditionalNomTemporalAttributes)) {
				return discriminateBetweenInfoPanels();
			} else if (firstProperty.equals("states") && error.getItems().length > 1) {
				// check the second property.
				if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnObjectStatesAttributes)) {
					// The three identifier strings and message requirements lead to "MsgReqs",
					// country-level codes lead to "Info", and relationship and related-object
					// properties lead to their own tabs.
					if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnNote)) {
						return discriminateBetweenInfoPanels();
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnName)) {
						 return discriminateBetweenInfoPanels();
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnOldIfpzInOut)) {
						return discriminateBetweenInfoPanels();
	                } else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnMessageRequirements)) {
						return "MsgReqs";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnAddresses)) {
						return "Addresses";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnCountry)) {
						return discriminateBetweenInfoPanels();
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnParentUnits)) {
						return "Relationships";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnChildUnits)) {
						return "Relationships";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnPassesMsgTo)) {
						return "Relationships";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnGetMsgFrom)) {
						return "Relationships";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnRelatedAerodromes)) {
						return "Related Data";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnDelayDelegations)) {
						return "Related Data";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnRelatedAirspaces)) {
						return "Related Data";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnRelatedRoutes)) {
						return "Related Data";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIcaoCountryCodes)) {
						return "Info";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIsoCountryCodes)) {
						return "Info";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIsEcacState)) {
						return "Info";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnResponsibleCountry)) {
						return "Info";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnNasCode)) {
						return "Info";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnPartnerCountries)) {
						return "Info";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIcao2Id)) {
						return "MsgReqs";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIata2Id)) {
						return "MsgReqs";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIata3Id)) {
						return "MsgReqs";
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnAnspLocationName)) {
						return discriminateBetweenInfoPanels();
					} else if (error.getItems()[2].getPropertyName().equals(UtEscErrors.EscPnIfpsErrorGroup)) {
						return discriminateBetweenInfoPanels();
					}
				} else {
					// With only two items, or with a second item other than object-state
					// attributes, only a period error is mapped explicitly.
					if (error.getItems()[1].getPropertyName().equals(UtEscErrors.EscPnPeriod)) {
						return discriminateBetweenInfoPanels();
					}
				}
			}
		}
		return discriminateBetweenInfoPanels();
		}

		/**
		 * Returns the info tab title. Every branch returns "Info": Ansp, Dpio, Ats, other
		 * non-country units and country objects alike.
		 */
		private String discriminateBetweenInfoPanels() {
			if (Unit.discriminator(getObject()) == Unit.Discriminator._env_ut_NonCoUnit) {
				if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Ansp) {
					return "Info";
				} else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Dpio) {
					return "Info";
				} else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Ats) {
					return "Info";
				} else {
					return "Info";
				}
			} else {
				return "Info";
			}
		}

		/**
		 * Returns the subtype enums a picker may offer for modelId, or null when no restriction
		 * applies. Fixed ids map to fixed lists, while RELATED_AS depends on the edited unit's
		 * kind. Example: an En's related-airspace picker is limited to AUAG.
		 */
		@Override
		public Enum<?>[] getSubtypesForQuery(String modelId) {
		Enum<?>[] returnValue = null;
	    if (modelId.equals(ATSS_TABLE_SSR_CODE)) {
	        returnValue = new UnitType[] {UnitType.ATSS};
	    } else if (modelId.equals(TABLE_COUNTRY_PARTNER)) {
	        returnValue = new UnitType[] {UnitType.CO};
	    } else if (modelId.equals(ATSS_RELATIONSHIPS_EN)) {
			returnValue = new UnitType[] {UnitType.EN};
		} else if (modelId.equals(ATSS_RELATIONSHIPS_ATC)) {
			returnValue = new UnitType[] {UnitType.TWR, UnitType.APP, UnitType.ACC, UnitType.UAC, UnitType.OAC};
		} else if (modelId.equals(DELEGATED_AIRSPACES)) {
			returnValue = new Enum<?>[] {AirspaceType.ERSA, AirspaceType.CRSA};
		} else if (modelId.equals(RELATED_AS) && Unit.discriminator(getObject()) == Unit.Discriminator._env_ut_NonCoUnit) {
	        if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Amc) {
	            returnValue = new Enum<?>[] {AirspaceType.NAS, AirspaceType.ERSA, AirspaceType.CRSA, RsaType.CBA,
	                                         RsaType.D, RsaType.MRA, RsaType.MTA, RsaType.P, RsaType.R,
	                                         RsaType.RCA, RsaType.TRA, RsaType.TSA};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Fmp) {
	            returnValue = new Enum<?>[] {AirspaceType.ERSA, AirspaceType.CRSA, RsaType.CBA, RsaType.D,
	                                         RsaType.MRA, RsaType.MTA, RsaType.P, RsaType.R, RsaType.RCA,
	                                         RsaType.TRA, RsaType.TSA};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_En) {
	            returnValue = new Enum<?>[] {AirspaceType.AUAG};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Twr) {
	            returnValue = new Enum<?>[] {AirspaceType.AUA, AuaType.CTR, AuaType.ATZ, AuaType.TMA, AuaType.HTZ,
	                                          AirspaceType.CLUSTER};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_App) {
	            returnValue = new Enum<?>[] {AirspaceType.AUA, AuaType.TMA, AuaType.CTR, AuaType.CTA,
	                                         AirspaceType.CLUSTER};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Acc) {
	            returnValue = new Enum<?>[] {AirspaceType.AUA, AuaType.CTA, AirspaceType.CLUSTER};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Uac) {
	            returnValue = new Enum<?>[] {AirspaceType.AUA, AuaType.UTA, AirspaceType.CLUSTER};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Oac) {
	            returnValue = new Enum<?>[] {AirspaceType.AUA, AuaType.OCA, AirspaceType.CLUSTER};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Fic) {
	            returnValue = new Enum<?>[] {IrType.FIR, IrType.UIR, IrType.FIRP, IrType.UIRP};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Aisu) {
	            returnValue = new Enum<?>[] {IrType.FIR, IrType.UIR, IrType.FIRP, IrType.UIRP};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Ats) {
	            returnValue = new Enum<?>[] {IrType.FIR, IrType.UIR, IrType.FIRP, IrType.UIRP};
	        } else if (NonCoUnit.discriminator(NonCoUnit.class.cast(getObject())) == NonCoUnit.Discriminator._env_ut_Rcc) {
	            returnValue = new Enum<?>[] {IrType.FIR, IrType.UIR, IrType.FIRP, IrType.UIRP};
	        }
			// nothing special for other objects
	    }
	    // null is returned for unmatched ids, for RELATED_AS on a country object, and for
	    // non-country subtypes not listed.
	    return returnValue;
    }

}
