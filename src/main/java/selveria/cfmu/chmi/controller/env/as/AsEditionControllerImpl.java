/*
 * Lets a user view, create and edit one airspace object through a tabbed detail panel, with one
 * child panel controller per tab. initDetailViewProperties builds the panel and the child
 * controllers; later calls such as completeEdition, preValidate, doPrint,
 * getControllerResponsibleForTab and adaptEnvObjectFormat read those fields, so it has to run
 * first. The copy, backup and state-array methods branch on the airspace's concrete subtype, and
 * unknown subtypes throw IllegalArgumentException. Saving a live object compares each edited state
 * with the backup state at the same index, preValidate checks the states locally, and any failure
 * is mapped to a tab to highlight. Sector configurations of AUA and cluster objects can also be
 * plotted on the map.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.controller.env.common.UpdateHelper;
import selveria.cfmu.chmi.controller.env.common.UpdateStateChecker;
import selveria.cfmu.chmi.controller.env.common.ValidationReportHelper;
import selveria.cfmu.chmi.controller.env.query.as.AsActivationPanelControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.AsEditionController;
import selveria.cfmu.chmi.controller.env.query.as.AsEditionControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.CrsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.ErsaAvailabilityPanelControllerStub;
import selveria.cfmu.chmi.controller.env.query.as.FuaRsPanelControllerStub;
import selveria.cfmu.chmi.map.AMapAdapter;
import selveria.cfmu.chmi.map.AsConfMapAdapter;
import selveria.cfmu.chmi.map.AsMapAdapter;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.common.DetailPanel;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.AopState;
import selveria.cfmu.cua.domain.env.as.AreaState;
import selveria.cfmu.cua.domain.env.as.Aua;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.AuagState;
import selveria.cfmu.cua.domain.env.as.CdaState;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.Cluster;
import selveria.cfmu.cua.domain.env.as.ClusterState;
import selveria.cfmu.cua.domain.env.as.ComposedAirspace;
import selveria.cfmu.cua.domain.env.as.ComposedAirspaceState;
import selveria.cfmu.cua.domain.env.as.Cras;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.CsState;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspace;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspaceState;
import selveria.cfmu.cua.domain.env.as.Eras;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.EsState;
import selveria.cfmu.cua.domain.env.as.FirNState;
import selveria.cfmu.cua.domain.env.as.FirPState;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.Ir;
import selveria.cfmu.cua.domain.env.as.NasState;
import selveria.cfmu.cua.domain.env.as.OtaState;
import selveria.cfmu.cua.domain.env.as.RegionState;
import selveria.cfmu.cua.domain.env.as.Rsa;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.as.UirPState;
import selveria.cfmu.cua.domain.env.as.UirState;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.update.as.AirspaceStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.AirspaceUpdate;
import selveria.cfmu.cua.domain.env.update.as.AoiUpdate;
import selveria.cfmu.cua.domain.env.update.as.AopUpdate;
import selveria.cfmu.cua.domain.env.update.as.AreaUpdate;
import selveria.cfmu.cua.domain.env.update.as.AuaStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.AuaUpdate;
import selveria.cfmu.cua.domain.env.update.as.AuagUpdate;
import selveria.cfmu.cua.domain.env.update.as.CdaUpdate;
import selveria.cfmu.cua.domain.env.update.as.ClusterStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.ClusterUpdate;
import selveria.cfmu.cua.domain.env.update.as.CrasUpdate;
import selveria.cfmu.cua.domain.env.update.as.CsStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.CsUpdate;
import selveria.cfmu.cua.domain.env.update.as.ErasUpdate;
import selveria.cfmu.cua.domain.env.update.as.EsUpdate;
import selveria.cfmu.cua.domain.env.update.as.FirNUpdate;
import selveria.cfmu.cua.domain.env.update.as.FirPUpdate;
import selveria.cfmu.cua.domain.env.update.as.FirUpdate;
import selveria.cfmu.cua.domain.env.update.as.NasUpdate;
import selveria.cfmu.cua.domain.env.update.as.OtaUpdate;
import selveria.cfmu.cua.domain.env.update.as.RegionUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsaStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsaUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsagStateUpdate;
import selveria.cfmu.cua.domain.env.update.as.RsagUpdate;
import selveria.cfmu.cua.domain.env.update.as.UirPUpdate;
import selveria.cfmu.cua.domain.env.update.as.UirUpdate;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Ties the generic edition controller to the airspace header, object, update and state types, and
 * adds the table callbacks and query subtype filters that the AsEditionController interface
 * exposes.
 */
public class AsEditionControllerImpl extends EnvObjectEditionControllerImpl<AsEditionControllerStub, AirspaceHeader, Airspace, AirspaceUpdate, AirspaceState> implements AsEditionController {

   /**
    * Table and query ids that the view passes back to completeEdition and getSubtypesForQuery;
    * each call compares the incoming id with these constants by string equality to choose the
    * child controller or subtype list.
    */
   public static final String TABLE_ID_AB = "AB table";
   public static final String TABLE_ID_COMP_AS = "Composed AS table";
   public static final String TABLE_ID_COMP_AS_REGION = "Composed AS REGION table";
   public static final String TABLE_ID_SC_AS = "Sector conf AS table";
   public static final String TABLE_ID_CDR_NB = "NB CDR table";
   public static final String TABLE_ID_CDR_OFF = "OFF CDR table";
   public static final String TABLE_ID_CDR_EXC = "EXC CDR table";
   /**
    * Unlike the table ids, these two name single-value property queries, which completeEdition
    * handles even when the chosen reference is null.
    */
   public static final String QUERY_ID_PART_OF_FIR_UIR = "Part of FIR UIR";
   public static final String QUERY_ID_OWNER_RSA_ID = "OwnerRsaId";

   /**
    * Created in initDetailViewProperties and given to every child controller through setView;
    * getDetailPanel returns it, and it is null before that call.
    */
   private AsDetailPanel view;

   // Child controllers
   private CapacityPanelController capacityPanelController;
   /**
    * Each child controller field is set once in initChildControllers;
    * processChildControllerStateChange nulls the matching field when that child reports DISPOSED,
    * so later calls that dereference it depend on the child still being alive.
    */
   private AirblocksPanelController airblocksPanelController;
   private InfoPanelController infoPanelController;
   private CdrInfoPanelController cdrInfoPanelController;
   private ComposedAsPanelController composedAsPanelController;
   private ComposedAsRegionPanelController composedAsRegionPanelController;
   /**
    * The ERSA and ERAS/CRAS availability controllers share an abstract type; adaptEnvObjectFormat
    * picks between them by object class.
    */
   private AbstractErsaErasCrasAvailabilityPanelController ersaAvailabilityPanelController;
   private AbstractErsaErasCrasAvailabilityPanelController erasCrasAvailabilityPanelController;
   private CrsaAvailabilityPanelController crsaAvailabilityPanelController;
   private AsActivationPanelController asActivationPanelController;
   private SectorConfigurationActivationPanelController sectorConfigurationActivationPanelController;
   private SectorConfigurationPanelController sectorConfigurationPanelController;
   /**
    * Held under its concrete type because doPrint reads the FUA RS list from it; the disposal
    * handler does not clear this field.
    */
   private FuaRsPanelControllerImpl fuaRsPanelController;


   /**
    * Built lazily by getPlotConfigurationMapAdapter on the first AUA or cluster request and reused
    * after that.
    */
   private AsConfMapAdapter asConfMapAdapter;
   /**
    * Index of the sector configuration now shown on the map, or -1 when none is; plotConfiguration
    * sets it and unplotConfiguration resets it.
    */
   private int plottedConfIdx = -1;

   /**
    * Passes the AS type context to the base controller, which chooses the kind of environment
    * object this controller handles.
    */
   public AsEditionControllerImpl() {
      super(EnvObjectTypeContext.AS);
   }

   /**
    * Returns a copy of fromState made by its own copy method. The subtype check reads getObject(),
    * not fromState, so an edited object must be set; every recognised elementary, IR and composed
    * subtype takes the same copy path, and a discriminator outside the lists throws
    * IllegalArgumentException naming the object's class.
    */
   @Override
   protected AirspaceState makeStateCopy(AirspaceState fromState) {
      Airspace obj = getObject();
      AirspaceState state = null;
      // Two-level dispatch: elementary versus composed first, then the concrete kind, with IR
      // kinds needing a third switch on the Ir discriminator.
      switch(Airspace.discriminator(obj)) {
         case _env_as_ElementaryAirspace:
            switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
               case _env_as_Cda:
                  state = fromState.copy();
                  break;
               case _env_as_Aoi:
                  state = fromState.copy();
                  break;
               case _env_as_Aop:
                  state = fromState.copy();
                  break;
               case _env_as_Es:
                  state = fromState.copy();
                  break;
               case _env_as_Ir:
                  // The object is cast to ElementaryAirspace and then to Ir so that
                  // Ir.discriminator can tell FIR, FIR P, FIR N, UIR, UIR P and OTA apart.
                  switch(Ir.discriminator((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(obj)))) {
                     case _env_as_Fir:
                        state = fromState.copy();
                        break;
                     case _env_as_FirP:
                        state = fromState.copy();
                        break;
                     case _env_as_FirN:
                        state = fromState.copy();
                        break;
                     case _env_as_Uir:
                        state = fromState.copy();
                        break;
                     case _env_as_UirP:
                        state = fromState.copy();
                        break;
                     case _env_as_Ota:
                        state = fromState.copy();
                        break;
                     default:
                        throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
                  }
                  
                  break;
               case _env_as_Rsa:
                  state = fromState.copy();
                  break;
               case _env_as_Eras:
                  state = fromState.copy();
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
            }
            
            break;
         // Composed kinds: area, CS, AUA, AUAG, cluster, NAS, region, RSAG and CRAS.
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
               case _env_as_Area:
                  state = fromState.copy();
                  break;
               case _env_as_Cs:
                  state = fromState.copy();
                  break;
               case _env_as_Aua:
                  state = fromState.copy();
                  break;
               case _env_as_Auag:
                  state = fromState.copy();
                  break;
               case _env_as_Cluster:
                  state = fromState.copy();
                  break;
               case _env_as_Nas:
                  state = fromState.copy();
                  break;
               case _env_as_Region:
                  state = fromState.copy();
                  break;
               case _env_as_Rsag:
                  state = fromState.copy();
                  break;
               case _env_as_Cras:
                  state = fromState.copy();
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
            }
            
            break;
         default:
            throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
      }
      return state;
   }

   /**
    * Copies the given object, not getObject(), so it works before an object is attached; each
    * recognised subtype returns fromObject.copy() straight from its case, and any other
    * discriminator throws IllegalArgumentException.
    */
   @Override
   protected Airspace makeObjectCopy(Airspace fromObject) {
      switch(Airspace.discriminator(fromObject)) {
         case _env_as_ElementaryAirspace:
            switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(fromObject))) {
               case _env_as_Cda:
                  return fromObject.copy();
               
               case _env_as_Aoi:
                  return fromObject.copy();
               
               case _env_as_Aop:
                  return fromObject.copy();
               
               case _env_as_Es:
                  return fromObject.copy();
               
               case _env_as_Ir:
                  switch(Ir.discriminator((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(fromObject)))) {
                     case _env_as_Fir:
                        return fromObject.copy();
                     
                     case _env_as_FirP:
                        return fromObject.copy();
                     
                     case _env_as_FirN:
                        return fromObject.copy();
                     
                     case _env_as_Uir:
                        return fromObject.copy();
                     
                     case _env_as_UirP:
                        return fromObject.copy();
                     
                     case _env_as_Ota:
                        return fromObject.copy();
                     
                     default:
                        throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
                  }
               
               case _env_as_Rsa:
                  return fromObject.copy();
               
               case _env_as_Eras:
                  return fromObject.copy();
               
               default:
                  throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
            }
         
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(fromObject))) {
               case _env_as_Area:
                  return fromObject.copy();
               
               case _env_as_Cs:
                  return fromObject.copy();
               
               case _env_as_Aua:
                  return fromObject.copy();
               
               case _env_as_Auag:
                  return fromObject.copy();
               
               case _env_as_Cluster:
                  return fromObject.copy();
               
               case _env_as_Nas:
                  return fromObject.copy();
               
               case _env_as_Region:
                  return fromObject.copy();
               
               case _env_as_Rsag:
                  return fromObject.copy();
                  
               case _env_as_Cras:
                  return fromObject.copy();
                  
               default:
                  throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
            }
         
         default:
            throw new IllegalArgumentException("Illegal type: " + fromObject.getClass().getName());
      }
   }

   /**
    * Relies on Airspace.equals to decide whether the edited object differs from the compared one.
    */
   @Override
   protected boolean comparedObjectsEquals(Airspace o1, Airspace o2) {
      return o1.equals(o2);
   }

   /**
    * Creates an empty array of the given size whose runtime component type is the concrete state
    * class for obj, for example FirState[2] for a FIR object with size 2. Callers pass it to
    * List.toArray, which fills an array that is already long enough, so the states stored on the
    * object keep their concrete array type.
    */
   @Override
   protected AirspaceState[] makeStateArray(Airspace obj, int size) {
      AirspaceState[] states = null;
      Object[] os;
      // Only the subtype of obj matters here; size is used as given, so a size of zero gives an
      // empty typed array.
      switch(Airspace.discriminator(obj)) {
         case _env_as_ElementaryAirspace:
            switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
               case _env_as_Cda:
                  os = new CdaState[size];
                  break;
               case _env_as_Aoi:
                  os = new AoiState[size];
                  break;
               case _env_as_Aop:
                  os = new AopState[size];
                  break;
               case _env_as_Es:
                  os = new EsState[size];
                  break;
               case _env_as_Ir:
                  switch(Ir.discriminator((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(obj)))) {
                     case _env_as_Fir:
                        os = new FirState[size];
                        break;
                     case _env_as_FirP:
                        os = new FirPState[size];
                        break;
                     case _env_as_FirN:
                        os = new FirNState[size];
                        break;
                     case _env_as_Uir:
                        os = new UirState[size];
                        break;
                     case _env_as_UirP:
                        os = new UirPState[size];
                        break;
                     case _env_as_Ota:
                        os = new OtaState[size];
                        break;
                     default:
                        throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
                  }
                  
                  break;
               case _env_as_Rsa:
                  os = new RsaState[size];
                  break;
               case _env_as_Eras:
                  os = new ErasState[size];
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
            }
            
            break;
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
               case _env_as_Area:
                  os = new AreaState[size];
                  break;
               case _env_as_Cs:
                  os = new CsState[size];
                  break;
               case _env_as_Aua:
                  os = new AuaState[size];
                  break;
               case _env_as_Auag:
                  os = new AuagState[size];
                  break;
               case _env_as_Cluster:
                  os = new ClusterState[size];
                  break;
               case _env_as_Nas:
                  os = new NasState[size];
                  break;
               case _env_as_Region:
                  os = new RegionState[size];
                  break;
               case _env_as_Rsag:
                  os = new RsagState[size];
                  break;
               case _env_as_Cras:
                  os = new CrasState[size];
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
            }
            
            break;
         default:
            throw new IllegalArgumentException("Illegal type: " + obj.getClass().getName());
      }
      // The cast works because an array such as CdaState[] is itself a subtype of AirspaceState[].
      return (AirspaceState[]) os;
   }

   /**
    * Copies fromState, gives the copy the new period and puts it into the object's state list so
    * that the list stays in time order by adjacency. The new state goes straight before the
    * existing state whose start instant equals the new end instant. If no state starts there, it
    * goes at the end. The rebuilt typed array replaces the object's states, and the new state is
    * returned.
    */
   @Override
   protected AirspaceState createNewState(Period period, AirspaceState fromState) {
      Airspace obj = getObject();
      AirspaceState state = makeStateCopy(fromState);
      state.setPeriod(period);
      List<AirspaceState> orderedList = new ArrayList<AirspaceState>();
      // Example: existing periods run from T1 to T2 and from T2 to T3. A new state ending at T1
      // matches the first start and is placed first. A new state from T3 to T4 matches nothing and
      // is appended by the check below.
      for (AirspaceState existingState : obj.getStates()) {
         // Compares instants as epoch milliseconds, so the new end must equal an existing start to
         // the exact millisecond to count as adjacent.
         if (existingState.getPeriod().getStart().getTime() == state.getPeriod().getEnd().getTime()) {
            orderedList.add(state);
         }
         orderedList.add(existingState);
      }
      // Runs when the loop found no adjacent successor; the new state then becomes the last entry.
      if (!orderedList.contains(state)) {
         orderedList.add(state);
      }
      // The array from makeStateArray has exactly the list's length, so toArray fills it and the
      // object receives an array of the concrete state type.
      obj.setStates(orderedList.toArray(makeStateArray(obj, orderedList.size())));
      return state;
   }

   /**
    * Builds a new header that carries only the airspace type, converted from the object's domain
    * type by the IEM type helper; nothing else from the object is copied into it.
    */
   @Override
   protected AirspaceHeader createRefForObject(Airspace object) {
      final AirspaceHeader ref = new AirspaceHeader();
      ref.setAirspaceType(selveria.cfmu.airspace.iem.AirspaceTypeHelper.convertDeprecatedAirspaceType(AirspaceTypeHelper.getType(object)));
      // Altitude range is left null on this header.
      ref.setAltitudeRange(null);
      return ref;
   }

   /**
    * Returns null until initDetailViewProperties has created the panel.
    */
   @Override
   protected DetailPanel getDetailPanel() {
      return view;
   }

   /**
    * Builds the update to send for a live object. It first creates an empty update of the class
    * that matches the object's subtype, then copies the business id and uid onto it. Next it
    * compares each current state with the backup state at the same index and keeps only the state
    * diffs that are not null. Finally the kept diffs go into an array typed for the subtype. An
    * update with no changed states gets an empty state array, not null.
    */
   @Override
   protected AirspaceUpdate getLiveUpdate(Airspace object) {
      Object o;
      // Picks the concrete update class, for example FirUpdate for a FIR object or RsagUpdate for
      // an RSAG; other discriminators throw IllegalArgumentException.
      switch(Airspace.discriminator(object)) {
         case _env_as_ElementaryAirspace:
            switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(object))) {
               case _env_as_Cda:
                  o = new CdaUpdate();
                  break;
               case _env_as_Aoi:
                  o = new AoiUpdate();
                  break;
               case _env_as_Aop:
                  o = new AopUpdate();
                  break;
               case _env_as_Es:
                  o = new EsUpdate();
                  break;
               case _env_as_Ir:
                  switch(Ir.discriminator((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object)))) {
                     case _env_as_Fir:
                        o = new FirUpdate();
                        break;
                     case _env_as_FirP:
                        o = new FirPUpdate();
                        break;
                     case _env_as_FirN:
                        o = new FirNUpdate();
                        break;
                     case _env_as_Uir:
                        o = new UirUpdate();
                        break;
                     case _env_as_UirP:
                        o = new UirPUpdate();
                        break;
                     case _env_as_Ota:
                        o = new OtaUpdate();
                        break;
                     default:
                        throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
                  }
                  
                  break;
               case _env_as_Rsa:
                  o = new RsaUpdate();
                  break;
               case _env_as_Eras:
                  o = new ErasUpdate();
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
            
            break;
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(object))) {
               case _env_as_Area:
                  o = new AreaUpdate();
                  break;
               case _env_as_Cs:
                  o = new CsUpdate();
                  break;
               case _env_as_Aua:
                  o = new AuaUpdate();
                  break;
               case _env_as_Auag:
                  o = new AuagUpdate();
                  break;
               case _env_as_Cluster:
                  o = new ClusterUpdate();
                  break;
               case _env_as_Nas:
                  o = new NasUpdate();
                  break;
               case _env_as_Region:
                  o = new RegionUpdate();
                  break;
               case _env_as_Rsag:
                  o = new RsagUpdate();
                  break;
               case _env_as_Cras:
                  o = new CrasUpdate();
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
            
            break;
         default:
            throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
      }
      ((AirspaceUpdate)o).setBid(object.getBid());
      ((AirspaceUpdate)o).setUid(object.getUid());
      // Holds one diff per changed state, in the same order as the object's states.
      List<AirspaceStateUpdate> stateUpdates = new ArrayList<AirspaceStateUpdate>();

      // The loop runs over the current object's states and indexes the backup with the same i, so
      // the backup needs at least as many states, kept in the same order.
      for (int i=0; i < object.getStates().length; i++) {
         // States are paired by position, not by period; a state inserted or removed in the middle
         // lines each later state up with a different backup entry.
         AirspaceStateUpdate stateUpdate = getLiveUpdateState(object.getStates()[i], getBackup().getStates()[i]);
         // A null diff means the checker found nothing to send for that state, so it is left out.
         if (stateUpdate!=null) stateUpdates.add(stateUpdate);
      }
      ((AirspaceUpdate)o).setStates(createTypedLiveUpdateArray(stateUpdates.toArray(new AirspaceStateUpdate[stateUpdates.size()])));

      // Downcast of the concrete update chosen above; every branch either assigns o or throws.
      return (AirspaceUpdate) o;
   }


   /**
    * Returns the diffs in an array whose component type suits the edited object: RsaStateUpdate
    * for RSA, AuaStateUpdate for AUA, ClusterStateUpdate for cluster, RsagStateUpdate for RSAG,
    * and plain AirspaceStateUpdate for all other kinds. A null input gives null, and an empty
    * input gives an empty typed array.
    */
   private AirspaceStateUpdate[] createTypedLiveUpdateArray(AirspaceStateUpdate[] updates) {
      Object[] os = null;
      // With a null input os stays null, so the cast at the end returns null without the subtype
      // being read.
      if (updates!=null) {
         int size = updates.length;
         // Reads getObject() rather than taking the object as a parameter, so it follows whichever
         // object is being edited when getLiveUpdate calls it.
         switch(Airspace.discriminator(getObject())) {

            case _env_as_ElementaryAirspace:
               switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(getObject()))) {
                  case _env_as_Cda:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Aoi:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Aop:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Es:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Ir:
                     switch(Ir.discriminator((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(getObject())))) {
                        case _env_as_Fir:
                           os = new AirspaceStateUpdate[size];
                           break;
                        case _env_as_FirP:
                           os = new AirspaceStateUpdate[size];
                           break;
                        case _env_as_FirN:
                           os = new AirspaceStateUpdate[size];
                           break;
                        case _env_as_Uir:
                           os = new AirspaceStateUpdate[size];
                           break;
                        case _env_as_UirP:
                           os = new AirspaceStateUpdate[size];
                           break;
                        case _env_as_Ota:
                           os = new AirspaceStateUpdate[size];
                           break;
                        default:
                           throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
                     }
                  
                     break;
                  case _env_as_Rsa:
                     // RSA, AUA, cluster and RSAG each get their own state update array type,
                     // matching the specific updates getLiveUpdateState builds for those state
                     // kinds.
                     os = new RsaStateUpdate[size];
                     break;
                  case _env_as_Eras:
                     os = new AirspaceStateUpdate[size];
                     break;
                  default:
                     throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
               }
               
               break;
            case _env_as_ComposedAirspace:
               switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject()))) {
                  case _env_as_Area:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Cs:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Aua:
                     os = new AuaStateUpdate[size];
                     break;
                  case _env_as_Auag:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Cluster:
                     os = new ClusterStateUpdate[size];
                     break;
                  case _env_as_Nas:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Region:
                     os = new AirspaceStateUpdate[size];
                     break;
                  case _env_as_Rsag:
                     os = new RsagStateUpdate[size];
                     break;
                  case _env_as_Cras:
                     os = new AirspaceStateUpdate[size];
                     break;
                  default:
                     throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
               }
               
               break;
            default:
               throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
         }
         // Elements are copied one at a time into the typed array, because the input array's
         // component type is the general AirspaceStateUpdate.
         for (int i=0; i<size; i++) os[i] = updates[i];
      }
      return (AirspaceStateUpdate[]) os;
   }

   /**
    * Compares one state with its backup and returns the diff, or null when nothing is to be sent.
    * It starts with a plain update as the fallback. For RSA, AUA, cluster, RSAG and CS states it
    * fills a specific update with per-field diffs from UpdateHelper and keeps it only if
    * UpdateStateChecker accepts it. Other state kinds get only a capacity diff on the plain
    * update. The period is then set, and the result passes through the checker once more.
    */
   private static AirspaceStateUpdate getLiveUpdateState(AirspaceState state, AirspaceState backup) {
      Object o = new AirspaceStateUpdate();

      // backup is cast to the same state class as state, so it has to be of that class.
      switch (AirspaceState.discriminator(state)) {
      case _env_as_ElementaryAirspaceState:
         switch (ElementaryAirspaceState.discriminator((ElementaryAirspaceState)ElementaryAirspaceState.class.cast(state))) {
         case _env_as_RsaState:
            RsaStateUpdate rsaUpdate = new RsaStateUpdate();
            rsaUpdate.setActivation(UpdateHelper.getActivationUpdate(((RsaState)state).getActivation(), ((RsaState)backup).getActivation()));
            rsaUpdate.setAvailability(UpdateHelper.getAvailabilityUpdate(((RsaState)state).getAvailability(), ((RsaState)backup).getAvailability()));
            // The during flag is diffed only when the current state has a value; otherwise the
            // field stays unset on the update.
            if (!((RsaState)state).isDuringNull()) rsaUpdate.setDuring(UpdateHelper.getBooleanUpdate(((RsaState)state).getDuring(), ((RsaState)backup).getDuring()));
            rsaUpdate.setFlexibleUse(UpdateHelper.getBooleanUpdate(((RsaState)state).getFlexibleUse(), ((RsaState)backup).getFlexibleUse()));
            rsaUpdate.setFuaLevel1(UpdateHelper.getBooleanUpdate(((RsaState)state).getFuaLevel1(), ((RsaState)backup).getFuaLevel1()));
            rsaUpdate.setFuaLevel2(UpdateHelper.getBooleanUpdate(((RsaState)state).getFuaLevel2(), ((RsaState)backup).getFuaLevel2()));
            rsaUpdate.setFuaLevel3(UpdateHelper.getBooleanUpdate(((RsaState)state).getFuaLevel3(), ((RsaState)backup).getFuaLevel3()));
            rsaUpdate.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
            rsaUpdate.setNotAffectedCdrs(UpdateHelper.getCdrInfoArrayUpdate(((RsaState)state).getNotAffectedCdrs(), ((RsaState)backup).getNotAffectedCdrs()));
            rsaUpdate.setNearbyCDRs(UpdateHelper.getCdrInfoArrayUpdate(((RsaState)state).getNearbyCDRs(), ((RsaState)backup).getNearbyCDRs()));
            rsaUpdate.setOffloadCDRs(UpdateHelper.getCdrInfoArrayUpdate(((RsaState)state).getOffloadCDRs(), ((RsaState)backup).getOffloadCDRs()));
            rsaUpdate.setSpaceBlocks(UpdateHelper.getSpaceBlockArrayUpdate(((RsaState)state).getSpaceBlocks(), ((RsaState)backup).getSpaceBlocks()));
            // A null default-for-activation flag counts as false on either side. Example: current
            // flag null and backup flag true gives a comparison of false against true.
            rsaUpdate.setDefaultForActivation(UpdateHelper.getBooleanUpdate(!((RsaState)state).isDefaultForActivationNull() && ((RsaState)state).getDefaultForActivation(), !((RsaState)backup).isDefaultForActivationNull() && ((RsaState)backup).getDefaultForActivation() ));
            // If the checker rejects the RSA update, o keeps the plain fallback, which carries no
            // RSA fields and no capacity diff.
            o = (UpdateStateChecker.check(rsaUpdate)) ? rsaUpdate : o;
            break;
         // Elementary kinds other than RSA only have their capacities diffed.
         default: 
            ((AirspaceStateUpdate)o).setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));

         }
         // Ends the elementary branch; the period is set and the final check is run below.
         break;

      // AUA and cluster diffs cover sector configurations and capacity; RSAG also covers
      // activation, availability, FUA levels, CDR lists, member airspaces and the
      // default-for-activation flag.
      case _env_as_ComposedAirspaceState:
         switch (ComposedAirspaceState.discriminator((ComposedAirspaceState)ComposedAirspaceState.class.cast(state))) {
         case _env_as_AuaState:
            AuaStateUpdate auaUpdate = new AuaStateUpdate();
            auaUpdate.setSectorConfigurations(UpdateHelper.getSectorConfigurationUpdate(((AuaState)state).getSectorConfigurations(), ((AuaState)backup).getSectorConfigurations() ));
            auaUpdate.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
            o = (UpdateStateChecker.check(auaUpdate)) ? auaUpdate : o;
            break;
         
         case _env_as_ClusterState:
            ClusterStateUpdate clusterUpdate = new ClusterStateUpdate();
            clusterUpdate.setSectorConfigurations(UpdateHelper.getSectorConfigurationUpdate(((ClusterState)state).getSectorConfigurations(), ((ClusterState)backup).getSectorConfigurations()));
            clusterUpdate.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
            o = (UpdateStateChecker.check(clusterUpdate)) ? clusterUpdate : o;
            break;
         
         // RSAG mirrors the RSA fields but has member composed airspaces instead of space blocks,
         // and has no during flag.
         case _env_as_RsagState:
            RsagStateUpdate rsagUpdate = new RsagStateUpdate();
            rsagUpdate.setActivation(UpdateHelper.getActivationUpdate(((RsagState)state).getActivation(), ((RsagState)backup).getActivation()));
            rsagUpdate.setAvailability(UpdateHelper.getAvailabilityUpdate(((RsagState)state).getAvailability(), ((RsagState)backup).getAvailability()));
            rsagUpdate.setFlexibleUse(UpdateHelper.getBooleanUpdate(((RsagState)state).getFlexibleUse(), ((RsagState)backup).getFlexibleUse()));
            rsagUpdate.setFuaLevel1(UpdateHelper.getBooleanUpdate(((RsagState)state).getFuaLevel1(), ((RsagState)backup).getFuaLevel1()));
            rsagUpdate.setFuaLevel2(UpdateHelper.getBooleanUpdate(((RsagState)state).getFuaLevel2(), ((RsagState)backup).getFuaLevel2()));
            rsagUpdate.setFuaLevel3(UpdateHelper.getBooleanUpdate(((RsagState)state).getFuaLevel3(), ((RsagState)backup).getFuaLevel3()));
            rsagUpdate.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
            rsagUpdate.setNearbyCDRs(UpdateHelper.getCdrInfoArrayUpdate(((RsagState)state).getNearbyCDRs(), ((RsagState)backup).getNearbyCDRs()));
            rsagUpdate.setOffloadCDRs(UpdateHelper.getCdrInfoArrayUpdate(((RsagState)state).getOffloadCDRs(), ((RsagState)backup).getOffloadCDRs()));
            rsagUpdate.setComposedAirspaces(UpdateHelper.getEnvObjectRefArrayUpdate(((RsagState)state).getComposedAirspaces(), ((RsagState)backup).getComposedAirspaces()));
            rsagUpdate.setNotAffectedCdrs(UpdateHelper.getCdrInfoArrayUpdate(((RsagState)state).getNotAffectedCdrs(), ((RsagState)backup).getNotAffectedCdrs()));
            // Same null-as-false handling of the default-for-activation flag as for RSA.
            rsagUpdate.setDefaultForActivation(UpdateHelper.getBooleanUpdate(!((RsagState)state).isDefaultForActivationNull() && ((RsagState)state).getDefaultForActivation(), !((RsagState)backup).isDefaultForActivationNull() && ((RsagState)backup).getDefaultForActivation() ));
            o = (UpdateStateChecker.check(rsagUpdate)) ? rsagUpdate : o;
            break;
         
         // CS diffs cover capacity and the references to member composed airspaces.
         case _env_as_CsState:
            CsStateUpdate csUpdate = new CsStateUpdate();
            csUpdate.setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
            csUpdate.setComposedAirspaces(UpdateHelper.getEnvObjectRefArrayUpdate(((CsState)state).getComposedAirspaces(), ((CsState)backup).getComposedAirspaces()));
            o =  (UpdateStateChecker.check(csUpdate)) ? csUpdate : o;
            break;
         
         // Composed kinds with no specific update type, such as area, NAS and region, get only a
         // capacity diff.
         default:
            ((AirspaceStateUpdate)o).setCapacity(UpdateHelper.getCapacityUpdate(state.getCapacities(), backup.getCapacities()));
         }
         break;
      default:
         // A state that is neither elementary nor composed throws IllegalArgumentException naming
         // its class.
         throw new IllegalArgumentException("Illegal type: " + state.getClass().getName());
      }

      ((AirspaceStateUpdate)o).setPeriod(state.getPeriod());

      // The period is set before this last check, so the checker sees it; a null return tells
      // getLiveUpdate to leave this state out.
      return (UpdateStateChecker.check((AirspaceStateUpdate)o)) ? (AirspaceStateUpdate)o : null;

   }

   /**
    * Returns the object's own array, not a copy, so changes to its elements change the object.
    */
   @Override
   protected AirspaceState[] getStates(Airspace object) {
      return object.getStates();
   }

   @Override
   protected Airspace makeCopyForCreation(Airspace original, AirspaceState originalState,
                  Period period) {
      // Starts from a full backup copy of the original, then replaces its states with one new
      // state.
      Airspace copy = makeBackup(original);
      // The state copy goes through makeStateCopy, which reads the subtype of getObject(), so the
      // edited object has to be of the same kind as original.
      AirspaceState copyState = makeStateCopy(originalState);
      copyState.setPeriod(period);
      // Example: for an RSA original and a chosen period P, the result holds an RsaState[1] whose
      // only entry is a copy of originalState with period P.
      AirspaceState[] states = makeStateArray(original, 1);
      states[0] = copyState;
      copy.setStates(states);
      return copy;
   }

   /**
    * Copies the object with copy() after casting to its elementary, IR or composed type. Every
    * recognised subtype yields a copy, and an unknown discriminator throws
    * IllegalArgumentException. The result is the reference that getLiveUpdate reads states from
    * through getBackup().
    */
   @Override
   protected Airspace makeBackup(Airspace object) {
      Object o;
      switch(Airspace.discriminator(object)) {
         case _env_as_ElementaryAirspace:
            switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(object))) {
               case _env_as_Cda:
                  o = ((ElementaryAirspace)ElementaryAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Aoi:
                  o = ((ElementaryAirspace)ElementaryAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Aop:
                  o = ((ElementaryAirspace)ElementaryAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Es:
                  o = ((ElementaryAirspace)ElementaryAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Ir:
                  switch(Ir.discriminator((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object)))) {
                     case _env_as_Fir:
                        o = ((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object))).copy();
                        break;
                     case _env_as_FirP:
                        o = ((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object))).copy();
                        break;
                     case _env_as_FirN:
                        o = ((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object))).copy();
                        break;
                     case _env_as_Uir:
                        o = ((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object))).copy();
                        break;
                     case _env_as_UirP:
                        o = ((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object))).copy();
                        break;
                     case _env_as_Ota:
                        o = ((Ir)Ir.class.cast((ElementaryAirspace)ElementaryAirspace.class.cast(object))).copy();
                        break;
                     default:
                        throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
                  }
                  
                  break;
               case _env_as_Rsa:
                  o = ((ElementaryAirspace)ElementaryAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Eras:
                  o = ((ElementaryAirspace)ElementaryAirspace.class.cast(object)).copy();
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
            
            break;
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(object))) {
               case _env_as_Area:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Cs:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Aua:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Auag:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Cluster:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Nas:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Region:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Rsag:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               case _env_as_Cras:
                  o = ((ComposedAirspace)ComposedAirspace.class.cast(object)).copy();
                  break;
               default:
                  throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
            }
            
            break;
         default:
            throw new IllegalArgumentException("Illegal type: " + object.getClass().getName());
      }
      return (Airspace) o;
   }

   /**
    * Prints the edited object through AsPrintingHelper and also passes the FUA RS entries held by
    * the FUA RS child controller, so the child controllers have to exist when this is called.
    */
   protected void doPrint(IPrintService printService) {
      AsPrintingHelper helper = new AsPrintingHelper(getAccessMgr(), getObject(), getObjectRef());
      helper.print(printService, fuaRsPanelController.getFuaRsForRsa());
   }


   @Override
   protected boolean canCreateFrom() {
      // In a minor data release only RSAG, CS and RSA can be created from
      boolean canCreateFrom = false;
      // With no object the flag stays false, so only the preparation-release test can allow
      // creation.
      Airspace obj = getObject();
      if (obj!=null) {
         switch(Airspace.discriminator(obj)) {
            case _env_as_ComposedAirspace:
               switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(obj))) {
                  case _env_as_Rsag:
                     canCreateFrom = true; break;
                  case _env_as_Cs:
                     canCreateFrom = true; break;
                  default:
                     break;
               }
               break;
            case _env_as_ElementaryAirspace:
               switch(ElementaryAirspace.discriminator((ElementaryAirspace)ElementaryAirspace.class.cast(obj))) {
                  case _env_as_Rsa:
                     canCreateFrom = true; break;  
                  default:
                     break;
               }
               break;
            default:
               break;
         }
      }

      // Since && binds tighter than ||, this reads as preparation release OR (minor release AND
      // kind allowed). Example: an area object in a minor release gives false, but the same area
      // in a preparation release gives true.
      return isInPreparationDr() || isInMinorDr() && canCreateFrom;
   }


   @Override
   protected void initDetailViewProperties() {
      // The panel is created first because initChildControllers hands this same view to every
      // child controller.
      view = new AsDetailPanel();
      initChildControllers();
   }


   @Override
   protected void processChildControllerStateChange(EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, ?> controller, UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState, ControllerState newState) {
      // The base handling runs first, before this class drops its own reference to a disposed
      // child.
      super.processChildControllerStateChange(controller, previousUIState, newUIState, previousState, newState);
      if (newState == ControllerState.DISPOSED) {
         // On the disposal of any child, the listener link between the two sector configuration
         // controllers is removed while both fields are still set.
         if (sectorConfigurationPanelController != null &&
               sectorConfigurationActivationPanelController != null)
         {
            sectorConfigurationPanelController.removeConfigurationListener(sectorConfigurationActivationPanelController);
         }
         // Matches by identity and clears only the field that holds the disposed controller; a
         // controller not held in any of these fields changes nothing.
         if (controller == infoPanelController) {
            infoPanelController = null;
         } else if (controller == capacityPanelController) {
            capacityPanelController = null;
         } else if (controller == cdrInfoPanelController) {
            cdrInfoPanelController = null;
         } else if (controller == ersaAvailabilityPanelController) {
            ersaAvailabilityPanelController = null;
         } else if (controller == erasCrasAvailabilityPanelController) {
            erasCrasAvailabilityPanelController = null;
         } else if (controller == crsaAvailabilityPanelController) {
            crsaAvailabilityPanelController = null;
         } else if (controller == asActivationPanelController) {
            asActivationPanelController = null;
         } else if (controller == airblocksPanelController) {
            airblocksPanelController = null;
         } else if (controller == composedAsPanelController) {
            composedAsPanelController = null;
         } else if (controller == composedAsRegionPanelController) {
            composedAsRegionPanelController = null;
         } else if (controller == sectorConfigurationPanelController) {
            sectorConfigurationPanelController = null;
         } else if (controller == sectorConfigurationActivationPanelController) {
            sectorConfigurationActivationPanelController = null;
         }
      }
   }

   @Override
   protected void removeState(AirspaceState state) {
      // Keeps every state except the one given, comparing by reference; an equal but separate
      // state object is not removed.
      List<AirspaceState> orderedList = new ArrayList<AirspaceState>();
      for (AirspaceState existingState : getObject().getStates()) {
         if (existingState != state) {
            orderedList.add(existingState);
         }
      }
      // Rebuilds the object's array with the concrete state type and the reduced length, for
      // example FirState[1] after one of two FIR states is removed.
      getObject().setStates(orderedList.toArray(makeStateArray(getObject(), orderedList.size())));
   }

   /**
    * Applies a reference chosen in a table cell or a property query. A non-null reference is
    * routed by tableId to the child controller that owns that table, using the row and, for CDR
    * tables, the column. The two property query ids are then handled for any reference, null
    * included. The after-edit action is fired in every case, even when tableId matches nothing.
    */
   public void completeEdition(final String tableId, final int row, final int column,
         final EnvObjectHeader eoRef) {
      // Table rows are updated only when a reference was chosen; a null reference leaves table
      // contents unchanged.
      if (eoRef != null) {
         // Table update
         if (tableId.equals(TABLE_ID_AB)) {
            airblocksPanelController.updateAirblockAt(eoRef, row);
            // Table edits report editionPerformed(false), while the property queries below report
            // true.
            editionPerformed(false);
         } else if (tableId.equals(TABLE_ID_COMP_AS)) {
            composedAsPanelController.updateComposedAsAt(eoRef, row);
            editionPerformed(false);
         } else if (tableId.equals(TABLE_ID_COMP_AS_REGION)) {
            composedAsRegionPanelController.updateComposedAsAt(eoRef, row);
            editionPerformed(false);
         } else if (tableId.equals(TABLE_ID_SC_AS)) {
            sectorConfigurationPanelController.updateSectorConfAt(eoRef, row);
            editionPerformed(false);
         } else if (tableId.equals(TABLE_ID_CDR_NB)) {
            cdrInfoPanelController.updateCdrNearby(eoRef, row, column);
            editionPerformed(false);
         } else if (tableId.equals(TABLE_ID_CDR_OFF)) {
            cdrInfoPanelController.updateCdrOffload(eoRef, row, column);
            editionPerformed(false);
         } else if (tableId.equals(TABLE_ID_CDR_EXC)) {
            cdrInfoPanelController.updateCdrExcluded(eoRef, row, column);
            editionPerformed(false);
         }
      }

      // Properties updates
      if (tableId.equals(QUERY_ID_PART_OF_FIR_UIR)) {
         // eoRef may be null here, since property queries are not guarded by the null check above;
         // the info panel receives it as is.
         infoPanelController.setPartOfFirUir(eoRef);
         editionPerformed(true);
      }
      // A separate if, not else-if; both ids cannot match at once, since tableId is one string.
      if (tableId.equals(QUERY_ID_OWNER_RSA_ID)) {
         infoPanelController.setOwnerRsaId(eoRef);
         editionPerformed(true);
      }
      // Runs after any routing, so listeners see the edit already applied to the child controller.
      fireActionAfterCompleteEdit();
   }

   @Override
   protected void processChildControllerPropertyChange(EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, ?> controller) {
      // Changes reported by children while the object is only displayed are ignored; during
      // editing or creation they mark the object as edited.
      if (isEditingOrCreating()) {
         super.editionPerformed(false);
      }
   }

   /**
    * No check if controller already exist
    */
   private void initChildControllers() {
      // Each child gets the shared view and is registered with this controller before any panel is
      // initialised below.
      infoPanelController = new InfoPanelController();
      infoPanelController.setView(view);
      registerChildController(infoPanelController, true);
      // The info panel's stub wraps this edition controller, while the availability, activation
      // and FUA RS stubs each wrap their own panel controller.
      AsEditionControllerStub asEditionControllerStub = AsEditionControllerStub.Factory.newInstance(this);
      infoPanelController.setControllerStub(asEditionControllerStub);

      capacityPanelController = new CapacityPanelController();
      capacityPanelController.setView(view);
      registerChildController(capacityPanelController, true);

      airblocksPanelController = new AirblocksPanelController();
      airblocksPanelController.setView(view);
      registerChildController(airblocksPanelController, true);

      composedAsPanelController = new ComposedAsPanelController();
      composedAsPanelController.setView(view);
      registerChildController(composedAsPanelController, true);

      composedAsRegionPanelController = new ComposedAsRegionPanelController();
      composedAsRegionPanelController.setView(view);
      registerChildController(composedAsRegionPanelController, true);

      // The ERSA and ERAS/CRAS availability controllers both use the ERSA availability stub type.
      ersaAvailabilityPanelController = new ErsaAvailabilityPanelController();
      ErsaAvailabilityPanelControllerStub ersaStub = ErsaAvailabilityPanelControllerStub.Factory.newInstance(ersaAvailabilityPanelController);
      ersaAvailabilityPanelController.setControllerStub(ersaStub);
      ersaAvailabilityPanelController.setView(view);
      registerChildController(ersaAvailabilityPanelController, true);

      erasCrasAvailabilityPanelController = new ErasCrasAvailabilityPanelController();
      ErsaAvailabilityPanelControllerStub erasCrasStub = ErsaAvailabilityPanelControllerStub.Factory.newInstance(erasCrasAvailabilityPanelController);
      erasCrasAvailabilityPanelController.setControllerStub(erasCrasStub);
      erasCrasAvailabilityPanelController.setView(view);
      registerChildController(erasCrasAvailabilityPanelController, true);

      cdrInfoPanelController = new CdrInfoPanelController();
      cdrInfoPanelController.setView(view);
      registerChildController(cdrInfoPanelController, true);

      // The two sector configuration controllers receive this controller in their constructors and
      // are linked by a listener once both panels are initialised.
      sectorConfigurationActivationPanelController = new SectorConfigurationActivationPanelController(this);
      sectorConfigurationActivationPanelController.setView(view);
      registerChildController(sectorConfigurationActivationPanelController, true);

      sectorConfigurationPanelController = new SectorConfigurationPanelController(this);
      sectorConfigurationPanelController.setView(view);
      registerChildController(sectorConfigurationPanelController, true);

      asActivationPanelController = new AsActivationPanelController();
      AsActivationPanelControllerStub asActivationPanelControllerStub = AsActivationPanelControllerStub.Factory.newInstance(asActivationPanelController);
      asActivationPanelController.setControllerStub(asActivationPanelControllerStub);
      asActivationPanelController.setView(view);
      registerChildController(asActivationPanelController, true);

      crsaAvailabilityPanelController = new CrsaAvailabilityPanelController();
      CrsaAvailabilityPanelControllerStub crsaStub = CrsaAvailabilityPanelControllerStub.Factory.newInstance(crsaAvailabilityPanelController);
      crsaAvailabilityPanelController.setControllerStub(crsaStub);
      crsaAvailabilityPanelController.setView(view);
      registerChildController(crsaAvailabilityPanelController, true);

      fuaRsPanelController = new FuaRsPanelControllerImpl();
      FuaRsPanelControllerStub fuaRsStub = FuaRsPanelControllerStub.Factory.newInstance(fuaRsPanelController);
      fuaRsPanelController.setControllerStub(fuaRsStub);
      fuaRsPanelController.setView(view);
      registerChildController(fuaRsPanelController, true);

      // Initialize all panels
      cdrInfoPanelController.initPanel(this);
      // Panels are initialised only after every child is created and registered; some of the init
      // calls receive this controller as an argument.
      infoPanelController.initInfoPanel(this);
      capacityPanelController.initPanel();
      ersaAvailabilityPanelController.initPanel();
      erasCrasAvailabilityPanelController.initPanel();
      airblocksPanelController.initPanel(this);
      composedAsPanelController.initPanel(this);
      composedAsRegionPanelController.initPanel(this);
      sectorConfigurationPanelController.initPanel(this);
      sectorConfigurationActivationPanelController.initPanel();
      asActivationPanelController.initPanel();
      crsaAvailabilityPanelController.initPanel();
      fuaRsPanelController.initPanel(this);

      // Lets the activation panel react to changes in the sector configuration list;
      // processChildControllerStateChange removes this link when a child is disposed.
      sectorConfigurationPanelController.addConfigurationListener(sectorConfigurationActivationPanelController);

   }
   @Override
   final public void doSelfShutdown() {
      // Base shutdown runs first, and then any plotted sector configuration is taken off the map.
      super.doSelfShutdown();
      // Does nothing when no configuration is plotted.
      unplotConfiguration();
   }


   @Override
   public ValidationReport preValidate() {
      // Checks the edited object locally before submission and returns the first problem found as
      // a single-error report, or the empty report when none is found. The checks depend on the
      // airspace type and go through the states in array order, so a reported problem belongs to
      // the earliest failing state.
      Airspace airspace = getObject();
      AirspaceType type = AirspaceTypeHelper.getType(airspace);
      ValidationReport report = ValidationReportHelper.createEmptyValidationReport(getObjectRef());
      // A null type skips every check and returns the empty report.
      if (type!=null) {
         if(type.equals(AirspaceType.AUA) || type.equals(AirspaceType.CLUSTER)){

            for(int i=0; i < airspace.getStates().length; i++){

               // AUA and cluster states are both read as composed states and cast to their own
               // class further down.
               ComposedAirspaceState auaOrClusterState = (ComposedAirspaceState)airspace.getStates()[i];
               

               // This check asks the activation panel controller and does not depend on i, so when
               // it fails it fails on the first state and the message uses that state's start
               // date.
               if (!sectorConfigurationActivationPanelController.prevalidate()) {
                  // The pattern formats the state's start as year, month and day, and the result
                  // is put at the front of the message.
                  EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                  String startDate = dateFormat.format(auaOrClusterState.getPeriod().getStart());      
                  String periodStr = "For period starting from "+startDate+".\n";
                  // The context path names states, state attributes, sector configuration ids and
                  // activation, in that order; getTabToBeHighlighted maps such a path to the
                  // sector configuration activations tab.
                  ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnSectorConfigIds, AsEscErrors.EscPnActivation);
                  return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + "Configuration Id List cannot contain unexisting values.", context);

               }

               // Stays null if the state's getter returns none; the loops below treat null as zero
               // configurations.
               SectorConfiguration[] configs = null;

               if(type.equals(AirspaceType.AUA)){
                  configs = ((AuaState)auaOrClusterState).getSectorConfigurations ();
               }else if(type.equals(AirspaceType.CLUSTER)){
                  configs = ((ClusterState)auaOrClusterState).getSectorConfigurations ();
               }

               // add the configurations Ids to a list for easy search
               ArrayList<String> configIdsList = new ArrayList<String>(configs==null?0 :configs.length );

               // The null test is in the loop condition, so a missing array skips the loop.
               for (int j=0; configs !=null && j<configs.length; j++){

                  final String confId=configs[j].getId();

                  // A missing, blank or whitespace-only configuration id is rejected.
                  if(confId==null || confId.trim().length()==0){
                     EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                     String startDate = dateFormat.format(auaOrClusterState.getPeriod().getStart());      
                     String periodStr = "For period starting from "+startDate+".\n";
                  	// This path ends in the id property instead of activation, which
                  	// getTabToBeHighlighted maps to the sector configuration tab rather than the
                  	// activations tab.
                  	ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnSectorConfigIds, AsEscErrors.EscPnId);
                     return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + "Configuration Id List cannot contain unexisting values.", context);
                  }

                  // Only non-blank ids get this far, since a blank id returns from the method at
                  // once.
                  configIdsList.add(configs[j].getId()) ;
               }


               ArrayList<String> nonExistingIds = new ArrayList<String>();
               for (int k=0; configs !=null &&k<configs.length; k++){
                  if(!configIdsList.contains(configs[k].getId()) )
                     nonExistingIds.add(configs[k].getId());
               }

               // create notValidIds which is the message printed for validation
               nonExistingIds.trimToSize();
               if (!nonExistingIds.isEmpty()){
                  String notValidIds = new String(
                        "The following Configuration Id(s) defined in the Activations do not exist. Id(s): ");

                  // Builds a comma-separated list ending with a full stop. Example: ids S1 and S2
                  // give the suffix "S1, S2." and a whitespace-only id is shown as BLANK.
                  for(int n=0; n<nonExistingIds.size();n++){
                     String id = nonExistingIds.get(n);
                     if(id.trim().length()==0)id="BLANK";
                     notValidIds = notValidIds+id;
                     if((n+1)==nonExistingIds.size()) notValidIds =  notValidIds.concat(".");
                     else notValidIds = notValidIds.concat(", ");
                  }
                  
                  EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                  String startDate = dateFormat.format(auaOrClusterState.getPeriod().getStart());      
                  String periodStr = "For period starting from "+startDate+".\n";
                  ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnSectorConfigIds, AsEscErrors.EscPnActivation);
                  return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + notValidIds, context);

               }
            }

         } else if (type.equals(AirspaceType.REGION)){
            // Region airblocks fail when exactly one of the two flight level bounds is set; both
            // set, both unset or no range at all is accepted.
            for (int i = 0; i < airspace.getStates().length; i++) {
               RegionState regionState = (RegionState)airspace.getStates()[i];
               SpaceBlock[] blocks = regionState.getAirspaceBlocks();
               for (int j = 0; blocks != null && j < blocks.length; j++) {
                  if (blocks[j].getRange() != null) {
                     if ((blocks[j].getRange().getMax() == null && blocks[j].getRange().getMin() != null) || (blocks[j].getRange().getMin() == null && blocks[j].getRange().getMax() != null)) {
                        EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                        String startDate = dateFormat.format(regionState.getPeriod().getStart());
                        String periodStr = "For period starting from "+startDate;
                        // No validation context is passed for region errors, and the message names
                        // the airblock by its business id.
                        return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + " flight levels for airspace " + EnvObjectHeaderHelper.getBusinessId(blocks[j].getAirblock()) + " are not meaningful");
                     }
                  }
               }
            }
         } else if (type.equals(AirspaceType.CRAS)){
            // CRAS states get the same half-filled range check on their airspace blocks as
            // regions.
            for (int i = 0; i < airspace.getStates().length; i++) {
               CrasState crasState = (CrasState)airspace.getStates()[i];
               SpaceBlock[] blocks = crasState.getAirspaceBlocks();
               for (int j = 0; blocks != null && j < blocks.length; j++) {
                  if (blocks[j].getRange() != null) {
                     if ((blocks[j].getRange().getMax() == null && blocks[j].getRange().getMin() != null) || (blocks[j].getRange().getMin() == null && blocks[j].getRange().getMax() != null)) {
                        EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                        String startDate = dateFormat.format(crasState.getPeriod().getStart());
                        String periodStr = "For period starting from "+startDate;
                        return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + " flight levels for airspace " + EnvObjectHeaderHelper.getBusinessId(blocks[j].getAirblock()) + " are not meaningful");
                     }
                  }
               }
            }
         } else if (type.equals(AirspaceType.ERSA) || type.equals(AirspaceType.CRSA)) {
            // For each state, offload CDRs are checked first, then nearby CDRs, then airblocks,
            // and the first failing row is reported.
            for (int i = 0; i < airspace.getStates().length; i++) {
               SpaceBlock[] airblocks = null;
               AirspaceState rsaState;
               CdrInfo[] nearbyCDRs;
               CdrInfo[] offloadCDRs;
               // ERSA states are read as RsaState, which also supplies space blocks. CRSA states
               // are read as RsagState, so airblocks stays null and that loop is skipped.
               if (type.equals(AirspaceType.ERSA)) {
                  rsaState = airspace.getStates()[i];
                  nearbyCDRs = ((RsaState)rsaState).getNearbyCDRs();
                  offloadCDRs = ((RsaState)rsaState).getOffloadCDRs();
                  airblocks = ((RsaState)rsaState).getSpaceBlocks();
               } else {
                  rsaState = airspace.getStates()[i];
                  nearbyCDRs = ((RsagState)rsaState).getNearbyCDRs();
                  offloadCDRs = ((RsagState)rsaState).getOffloadCDRs();
               }
               for (int j = 0; offloadCDRs != null && j < offloadCDRs.length; j++) {
                  // A CDR row fails when the from point, to point or route has an empty business
                  // id, or when its altitude range has only one bound set.
                  if (EnvObjectHeaderHelper.getBusinessId(offloadCDRs[j].getFromPointId()).equals("") || EnvObjectHeaderHelper.getBusinessId(offloadCDRs[j].getToPointId()).equals("") || EnvObjectHeaderHelper.getBusinessId(offloadCDRs[j].getRouteId()).equals("")
                        || (offloadCDRs[j].getAltitudeRange() != null && offloadCDRs[j].getAltitudeRange().getMax() != null && offloadCDRs[j].getAltitudeRange().getMin() == null) || (offloadCDRs[j].getAltitudeRange() != null && offloadCDRs[j].getAltitudeRange().getMax() == null && offloadCDRs[j].getAltitudeRange().getMin() != null)) {
                     EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                     String startDate = dateFormat.format(rsaState.getPeriod().getStart());
                     String periodStr = "For period starting from "+startDate;
                     ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnOffload);
                     // The row number is one-based: a failure at j equal to 0 is reported as
                     // Row:1.
                     return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + ", offload CDRs are not completely filled in. Row:" + (j + 1), context);
                  }
               }
               for (int j = 0; nearbyCDRs != null && j < nearbyCDRs.length; j++) {
                  if (EnvObjectHeaderHelper.getBusinessId(nearbyCDRs[j].getFromPointId()).equals("") || EnvObjectHeaderHelper.getBusinessId(nearbyCDRs[j].getToPointId()).equals("") || EnvObjectHeaderHelper.getBusinessId(nearbyCDRs[j].getRouteId()).equals("")
                        || (nearbyCDRs[j].getAltitudeRange() != null && nearbyCDRs[j].getAltitudeRange().getMax() != null && nearbyCDRs[j].getAltitudeRange().getMin() == null) || (nearbyCDRs[j].getAltitudeRange() != null && nearbyCDRs[j].getAltitudeRange().getMax() == null && nearbyCDRs[j].getAltitudeRange().getMin() != null)) {
                     EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                     String startDate = dateFormat.format(rsaState.getPeriod().getStart());
                     String periodStr = "For period starting from "+startDate;
                     ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnNearby);
                     // Same rules as for offload CDRs; the context ends in the nearby property,
                     // which getTabToBeHighlighted maps to the CDR Info tab.
                     return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + ", nearby CDRs are not completely filled in. Row:" + (j + 1), context);
                  }
               }
               // Half-filled airblock ranges are reported with the space blocks context, which is
               // mapped to the airblocks tab for elementary objects.
               for (int j = 0; airblocks != null && j < airblocks.length; j++) {
                  if ((airblocks[j].getRange() != null && airblocks[j].getRange().getMax() != null && airblocks[j].getRange().getMin() == null) || (airblocks[j].getRange() != null && airblocks[j].getRange().getMax() == null && airblocks[j].getRange().getMin() != null)) {
                     EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                     String startDate = dateFormat.format(rsaState.getPeriod().getStart());
                     String periodStr = "For period starting from "+startDate;
                     ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnSpaceBlocks);
                     return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + ", Airblocks are not completely filled in. Row:" + (j + 1), context);
                  }
               }
            }
         } else if(type.equals(AirspaceType.FIR) || type.equals(AirspaceType.UIR) 
               || type.equals(AirspaceType.FIR_P) || type.equals(AirspaceType.UIR_P) || type.equals(AirspaceType.OTA) 
               || type.equals(AirspaceType.FIR_N) || type.equals(AirspaceType.AOI) || type.equals(AirspaceType.AOP)
               || type.equals(AirspaceType.CDA) || type.equals(AirspaceType.ERAS) || type.equals(AirspaceType.ELEMENTARY_SECTOR)){

            // Elementary kinds, ERAS and elementary sectors all share the half-filled range check
            // on their space blocks.
            for(int i=0; i < airspace.getStates().length; i++){
               ElementaryAirspaceState elementaryState = (ElementaryAirspaceState)airspace.getStates()[i];
               SpaceBlock[] blocks = elementaryState.getSpaceBlocks();
               for (int j = 0; blocks != null && j < blocks.length; j++) {
                  if (blocks[j].getRange() != null) {
                     if ((blocks[j].getRange().getMax() == null && blocks[j].getRange().getMin() != null) || (blocks[j].getRange().getMin() == null && blocks[j].getRange().getMax() != null)) {
                        EnvDateTimeFormat dateFormat = new EnvDateTimeFormat ("yyyy/MM/dd");
                        String startDate = dateFormat.format(elementaryState.getPeriod().getStart());
                        String periodStr = "For period starting from "+startDate;
                        ValidationContext[] context = ValidationReportHelper.createValidationContext("states", AsEscErrors.EscPnObjectStatesAttributes, AsEscErrors.EscPnSpaceBlocks);
                        return ValidationReportHelper.createSingleErrorValidationReport(getObjectRef(), periodStr + ", Airblocks are not completely filled in. Row:" + (j + 1), context);
                     }
                  }
               }
            }
         } 
      }  
      // Reached when no check failed, or when the type matched none of the branches above.
      return report;
   }

   @Override
   protected EnvObjectPanelController<Airspace, AirspaceHeader, AirspaceState, ?> getControllerResponsibleForTab(Component tab) {
      AsDetailPanel detail = view;
      // Tabs are matched by identity against the panel components of the detail view.
      if (tab == detail.getInfoPanel()) {
         return infoPanelController;
      } else if (tab == detail.getActivationPanel()) {
         return asActivationPanelController;
      } else if (tab == detail.getAirblocksPanel()) {
         return airblocksPanelController;
      } else if (tab == detail.getCapacityPanel()) {
         return capacityPanelController;
      } else if (tab == detail.getCdrInfoPanel()) {
         return cdrInfoPanelController;
      } else if (tab == detail.getComposedAsPanel()) {
         return composedAsPanelController;
      } else if (tab == detail.getComposedAsRegionPanel()) {
         return composedAsRegionPanelController;
      } else if (tab == detail.getCrsaAvailabilityPanel()) {
         return crsaAvailabilityPanelController;
      } else if (tab == detail.getErsaAvailabilityPanel()) {
         return ersaAvailabilityPanelController;
      } else if (tab == detail.getErasCrasActivationPanel()) {
         return erasCrasAvailabilityPanelController;
      } else if (tab == detail.getSectorConfActivationPanel()) {
         return sectorConfigurationActivationPanelController;
      } else if (tab == detail.getSectorConfPanel()) {
         return sectorConfigurationPanelController;
      } else {
         // A component that is none of the listed panels throws, so every tab the view can show
         // needs a branch here.
         throw new RuntimeException("Impossible to associate tab to controller");
      }
   }


   @Override
   protected String getTabToBeHighlighted(ValidationContext error) {
      // Turns an error's property path into the name of the tab to highlight. The top-level uid
      // and additional temporal attributes point to Info. A path starting with states is decided
      // by its third item when the second is the state attributes entry, or goes to Info when the
      // second is the period. Everything else falls back to Info.
      if(error.getItems().length>0){
      	final String firstProperty = error.getItems()[0].getPropertyName ();
      	if (firstProperty.equals(AsEscErrors.EscPnUid)) {
      		return "Info";
      	}
	   	if (firstProperty.equals(AsEscErrors.EscPnAdditionalNomTemporalAttributes)) {
	   		return "Info";
	   	}
	   	// Length checks come before each index is read: more than one item before the second is
	   	// used, more than two before the third.
	   	if (firstProperty.equals ("states") && error.getItems().length > 1){
	   		if (error.getItems().length > 2 && error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnObjectStatesAttributes )){
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnName)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnNote)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSkipIn)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSkipOut)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals("capacityBody")){
	   				return "Capacity";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAtcUid)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnIsIgnoredInGeometry)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSectorConfigIds)){
	   				// Example: a path of states, state attributes, sector configuration ids and
	   				// activation gives the activations tab; the same path without a fourth item
	   				// gives the sector configuration tab.
	   				if(error.getItems().length>3 && error.getItems()[3].getPropertyName().equals(AsEscErrors.EscPnActivation )){
	   					return "Sector Configuration Activations";
	   				}else{
	   					return "Sector Configuration";
	   				}
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnEntryNodes)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOwnerAua)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnMaxVfrFlightLevel)){
	   				return "Info";
	   			} else	   				
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOwningNas)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnManagingAmcUid)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnResponsibleCountryUid)){
	   				return "Info";
	   			}
	   			
	   			else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnUapCategory)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAmcUid)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnRsaType)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAirspaceIndicator)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnLocationIndicator)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnSpaceBlocks)){
	   				// Space block errors point to the airblocks tab for elementary objects and to
	   				// the composed airspaces tab for composed ones.
	   				return discriminateBetweenComposedAsPanels();
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAbUid)){
	   				return "Airblocks";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnAltitudeRange)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnUpperAltitude)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnLowerAltitude)){
	   				return "Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnActivation)){
	   				// Activation errors go to the sector configuration activations tab for AUA and
	   				// cluster, and to the activation tab otherwise.
	   				return discriminateBetweenActivationPanels();
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnNearby)){
	   				return "CDR Info";
	   			} else
	   			if (error.getItems()[2].getPropertyName().equals(AsEscErrors.EscPnOffload)){
	   				return "CDR Info";
	   			}
	   		} else
	   		if (error.getItems()[1].getPropertyName().equals(AsEscErrors.EscPnPeriod)){
	   			// A period error in a state is shown on the info tab.
	   			return "Info";
	   		}
	   	} 
      } 
   	// Default for empty paths and for any property not matched above.
   	return "Info";
   }


   @Override
   protected int getStateToBeHighLighted(ValidationContext error) {
   	// Uses the rank stored on the first path item when the path starts with states and has more
   	// than one item.
   	if(error.getItems().length>1 && error.getItems()[0].getPropertyName ().equals ("states")){
   		return error.getItems()[0].getRank ();
   	}
   	// Otherwise the last state is highlighted: with three states the index is 2, and with no
   	// states it is -1.
   	return getObject().getStates().length - 1;
   }


   @Override
   public Enum<?>[] getSubtypesForQuery(String modelId) {
      Enum<?>[] returnValue = null;
      // Returns the airspace types and subtypes the query dialog for the given table may offer, or
      // null when the table id or object kind has no list.
      if (modelId.equals(TABLE_ID_COMP_AS)) {
         // Only composed objects have a composed airspace list; for elementary objects the result
         // stays null.
         if (Airspace.discriminator(getObject()) == Airspace.Discriminator._env_as_ComposedAirspace) {
            if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Area) {
               returnValue = new Enum[] { AirspaceType.NAS, AirspaceType.IR, IrType.FIR, IrType.FIRP, IrType.UIRP, IrType.OTA, IrType.FIRN, IrType.UIR};
            } else if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Aua) {
               returnValue = new Enum[] { AirspaceType.SECTOR, SectorType.ES };
            } else if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Cluster) {
               returnValue = new Enum[] { AirspaceType.SECTOR, SectorType.ES };
            } else if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Auag) {
               returnValue = new Enum[] { AirspaceType.AUA, AuaType.CTR, AuaType.ATZ, AuaType.TMA,
                     AuaType.HTZ, AuaType.CTA, AuaType.OCA, AuaType.UTA };
            } else if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Cs) {
               returnValue = new Enum[] { AirspaceType.SECTOR, SectorType.ES, SectorType.CS };
            } else if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Nas) {
               returnValue = new Enum[] { AirspaceType.IR, IrType.FIR, IrType.FIRP, IrType.UIRP, IrType.OTA, IrType.FIRN, IrType.UIR };
            } else if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Rsag) {
               returnValue = new Enum[] { AirspaceType.ERSA, RsaType.CBA, RsaType.D, RsaType.MRA,
                     RsaType.MTA, RsaType.P, RsaType.R, RsaType.RCA, RsaType.TRA, RsaType.TSA };
            }
         }
      } else if (modelId.equals(TABLE_ID_SC_AS)) {
         // AUA and cluster give the same list of elementary and composed sectors; these two ifs
         // are independent, and at most one can match.
         if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Aua){

            returnValue = new Enum[] { AirspaceType.SECTOR, SectorType.ES, SectorType.CS}; 
         }
         if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast( getObject())) == ComposedAirspace.Discriminator._env_as_Cluster){

            returnValue = new Enum[] { AirspaceType.SECTOR, SectorType.ES, SectorType.CS}; 
         }
      } else if (modelId.equals(TABLE_ID_COMP_AS_REGION)) {
         // The region table offers AUA, AUAG, sectors and the AUA subtypes, and only for region
         // objects.
         if (Airspace.discriminator(getObject()) == Airspace.Discriminator._env_as_ComposedAirspace) {
            if (ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject())) == ComposedAirspace.Discriminator._env_as_Region) {
               returnValue = new Enum[] { AirspaceType.AUA, AirspaceType.AUAG, AirspaceType.SECTOR, SectorType.ES, AuaType.ATZ, AuaType.CTA, AuaType.CTR, AuaType.HTZ, AuaType.OCA, AuaType.TMA, AuaType.UTA};
            }
         }
      }
      
      // Null tells the caller no subtype filter applies.
      return returnValue;
   }


   @Override
   public String getTitle() {
      // Builds "AS ", the business id, a space and a word for the edition mode. Example: business
      // id X1 under live or preparation editing with changes gives "AS X1 Modified", and "AS X1
      // Edit" without changes.
      StringBuffer buf = new StringBuffer("AS ");
      // A missing object or business id puts nothing there, so the title then has two spaces in a
      // row.
      buf.append(getObject() != null && getObject().getBid() != null ? getObject().getBid() : "");
      buf.append(' ');
      // Both creation modes give Create, and the not-editable mode gives Display.
      switch(getEditionMode()) {
         case CREATING_LIVE: case CREATING_PREP: buf.append("Create"); break;
         case EDITING_LIVE: case EDITING_PREP: buf.append(isChanged() ? "Modified" : "Edit"); break;
         case NOT_EDITABLE: buf.append("Display"); break;
      }
      return buf.toString();
   }

   @Override
   protected boolean comparedStatesEquals(AirspaceState o1, AirspaceState o2) {
      return o1.equals(o2);
   }

   public void plotConfiguration(final int idx){
      // Plots only for AUA or cluster objects, where a configuration adapter exists, and only when
      // a different index is asked for; asking again for the index already plotted does nothing.
      if (getPlotConfigurationMapAdapter() != null && plottedConfIdx != idx) {
         // The adapter is reused, so it is given the current state before each plot to show the
         // selected state's configurations.
         getPlotConfigurationMapAdapter().setEnvObjectState(getCurrentState());
         ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plotConfiguration(getBaseContext(),
               getPlotConfigurationMapAdapter(), getDataRelease(), idx);
         // Recorded after plotting, so unplotConfiguration and later plot calls know what is
         // shown.
         plottedConfIdx = idx;
      }
   }
   
   public void unplotConfiguration(){
      // Unplots only when something is recorded and the adapter has a map proxy; when the proxy is
      // null the recorded index is kept.
      if (plottedConfIdx != -1 && getPlotConfigurationMapAdapter() != null && getPlotConfigurationMapAdapter().getMapObjectProxy() != null) {
         ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().unplot(getBaseContext(),
               getPlotConfigurationMapAdapter());
         // Reset so that the same configuration can be plotted again later.
         plottedConfIdx = -1;
      }
   }
   
   protected AMapAdapter getPlotConfigurationMapAdapter() {
      // Requires an AUA or cluster object together with an AUA or cluster state; any other
      // combination returns null, which turns plotting and unplotting into no-ops.
      if (getObject() != null && getEnvObjectState() != null &&
            (getObject() instanceof Aua || getObject() instanceof Cluster) &&
            (getEnvObjectState() instanceof AuaState ||
                  getEnvObjectState() instanceof ClusterState)) {
         // Created once with the object and state current at that time; later calls return this
         // same instance even if the state changes.
         if (asConfMapAdapter == null) {
            asConfMapAdapter = new AsConfMapAdapter((ComposedAirspace)getObject(), (ComposedAirspaceState)getEnvObjectState(), null);
         }
         return asConfMapAdapter;
      }
      return null;
   }

   @Override
   protected AMapAdapter getMapAdapter() {
      if (getObject() != null && getEnvObjectState() != null) {
         // The inherited map adapter is created once for the current object and state, and then
         // reused.
         if (mapAdapter == null) {
            mapAdapter = new AsMapAdapter(getObject(), getEnvObjectState(), null);
         }
         return mapAdapter;
      }
      return null;
   }

   private String discriminateBetweenActivationPanels(){

      // Only AUA and cluster objects map to the sector configuration activations tab; every other
      // composed or elementary object maps to the plain activation tab.
      switch(Airspace.discriminator(getObject())) {
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject()))) {

               case _env_as_Aua:
                  return "Sector Configuration Activations";
               case _env_as_Cluster:
                  return "Sector Configuration Activations";
               default:
                  return "Activation";
            }
         default:
            return "Activation";
      }
   }

   private String discriminateBetweenComposedAsPanels(){
      // Elementary objects give the airblocks tab, and every composed kind, including ones not
      // listed, gives the composed airspaces tab.
      switch(Airspace.discriminator(getObject())) {
         case _env_as_ElementaryAirspace:
            return "Airblocks";
         case _env_as_ComposedAirspace:
            switch(ComposedAirspace.discriminator((ComposedAirspace)ComposedAirspace.class.cast(getObject()))) {
               case _env_as_Area:
                  return "Composed Airspaces";
               case _env_as_Cs:
                  return "Composed Airspaces";
               case _env_as_Aua:
                  return "Composed Airspaces";
               case _env_as_Auag:
                  return "Composed Airspaces";
               case _env_as_Cluster:
                  return "Composed Airspaces";
               case _env_as_Nas:
                  return "Composed Airspaces";
               case _env_as_Region:
                  return "Composed Airspaces";
               case _env_as_Rsag:
                  return "Composed Airspaces";
               default:
                  return "Composed Airspaces";
            }
         default:
            // Reached only for a top-level discriminator that is neither elementary nor composed.
            throw new IllegalArgumentException("Illegal type: " + getObject().getClass().getName());
      }
   }

   @Override
   protected Airspace adaptEnvObjectFormat(Airspace originalEnvObject) {
      // RSA objects are adapted by the ERSA availability controller, which has to exist by the
      // time this is called.
      if (originalEnvObject instanceof Rsa) {
         return ersaAvailabilityPanelController.adaptEnvObjectFormat(originalEnvObject);
      } else if (originalEnvObject instanceof Cras || originalEnvObject instanceof Eras) {
         // CRAS and ERAS objects are adapted by the ERAS/CRAS availability controller.
         return erasCrasAvailabilityPanelController.adaptEnvObjectFormat(originalEnvObject);
      } else {
         // All other kinds use the base adaptation.
         return super.adaptEnvObjectFormat(originalEnvObject);
      }
   }
}
