/*
 * Drives the airspace query panel. It records the user's airspace type and subtype choices in
 * sets, shows, hides and enables the criteria fields from those choices, and turns each of the
 * three tabs (criteria, where-used, predefined located-in or composition) into parameter objects
 * that it runs as foreground tasks. Swing listeners installed from the constructor update the
 * sets, call refreshViewState to bring every widget back in line, then call firePropertyChanged so
 * action enablement can be re-evaluated through the queryReadyFor checks. create builds a new
 * airspace with one state taken from the criteria tab; queryReadyForCreate limits it to exactly
 * one type, plus exactly one subtype where the type has subtypes. The where-used and predefined id
 * fields share the criteria id field's text document, so typing into or clearing any one of them
 * changes all three.
 */
package selveria.cfmu.chmi.controller.env.query;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceTypeHelper;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvObjectTypeContext;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.ControllerState;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UIControllerState;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.chmi.task.env.query.EnvObjectCreateTask;
import selveria.cfmu.chmi.task.env.query.as.AsCompositionQueryTask;
import selveria.cfmu.chmi.task.env.query.as.AsCriteriaQueryTask;
import selveria.cfmu.chmi.task.env.query.as.AsPredefinedQueryTask;
import selveria.cfmu.chmi.task.env.query.as.AsWhereUsedQueryTask;
import selveria.cfmu.chmi.util.EnvUtil;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.env.query.AsQueryPanel;
import selveria.cfmu.chmi.view.env.query.MultipleResultSelectionDialog;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AreaType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.GeoLocatedInPosition;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.Aoi;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.Aop;
import selveria.cfmu.cua.domain.env.as.AopState;
import selveria.cfmu.cua.domain.env.as.Area;
import selveria.cfmu.cua.domain.env.as.AreaState;
import selveria.cfmu.cua.domain.env.as.AsCompositionQueryParameters;
import selveria.cfmu.cua.domain.env.as.AsGeoLocatedInQueryParameters;
import selveria.cfmu.cua.domain.env.as.AsQueryParameters;
import selveria.cfmu.cua.domain.env.as.Aua;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.Auag;
import selveria.cfmu.cua.domain.env.as.AuagState;
import selveria.cfmu.cua.domain.env.as.Cda;
import selveria.cfmu.cua.domain.env.as.CdaState;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.Cluster;
import selveria.cfmu.cua.domain.env.as.ClusterState;
import selveria.cfmu.cua.domain.env.as.Cras;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.Cs;
import selveria.cfmu.cua.domain.env.as.CsState;
import selveria.cfmu.cua.domain.env.as.Eras;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.Es;
import selveria.cfmu.cua.domain.env.as.EsState;
import selveria.cfmu.cua.domain.env.as.Fir;
import selveria.cfmu.cua.domain.env.as.FirN;
import selveria.cfmu.cua.domain.env.as.FirNState;
import selveria.cfmu.cua.domain.env.as.FirP;
import selveria.cfmu.cua.domain.env.as.FirPState;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.Nas;
import selveria.cfmu.cua.domain.env.as.NasState;
import selveria.cfmu.cua.domain.env.as.Ota;
import selveria.cfmu.cua.domain.env.as.OtaState;
import selveria.cfmu.cua.domain.env.as.Region;
import selveria.cfmu.cua.domain.env.as.RegionState;
import selveria.cfmu.cua.domain.env.as.Rsa;
import selveria.cfmu.cua.domain.env.as.RsaActivation;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.Rsag;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.as.Uir;
import selveria.cfmu.cua.domain.env.as.UirP;
import selveria.cfmu.cua.domain.env.as.UirPState;
import selveria.cfmu.cua.domain.env.as.UirState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.WhereUsedQueryParameters;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implementation for {@link AsQueryController} interface.
 */
public class AsQueryControllerImpl extends EnvQueryByTypeControllerImpl<AsQueryControllerStub> implements AsQueryController
{

    /**
     * Panel that holds every widget. It is set to null when the controller is disposed (see
     * stateChanged); after that, any method that reads it throws NullPointerException.
     */
    private AsQueryPanel view;

    /**
     * Airspace types whose checkboxes are ticked. TypeCheckboxListener and setAllTypesSelected
     * keep it in step. Calling setSelected on a checkbox from code fires no ActionEvent, so any
     * code that ticks boxes itself must also update this set by hand.
     */
    protected final Set<AirspaceType> selectedAsTypes;

    /**
     * SubtypeCheckboxListener fills the subtype sets through asTypeToSelectedSubtype. They are not
     * emptied when the parent type is unticked, only by clearCriteria, so every reader also checks
     * the parent type (see getCriteriaQueryParameters).
     */
    protected final Set<SectorType> selectedSectorTypes;

    protected final Set<IrType> selectedIrTypes;

    protected final Set<AreaType> selectedAreaTypes;

    protected final Set<AuaType> selectedAuaTypes;

    /**
     * CRSA and ERSA share this one set: both of their keys in asTypeToSelectedSubtype point to it.
     */
    protected final Set<RsaType> selectedRsaTypes;

    /**
     * Maps a parent type to the set that its subtype checkboxes write into. Only SECTOR, IR, AREA,
     * AUA, CRSA and ERSA have entries. A SubtypeCheckboxListener built for any other type would
     * get null from this map and fail on the first click.
     */
    private final Map<AirspaceType, Set<? extends Enum<?>>> asTypeToSelectedSubtype;

    /**
     * Types the access manager grants, in the order initAccess checks them. It is filled once. It
     * is the target of the all-types box, and it decides whether that box shows as ticked.
     */
    private final List<AirspaceType> allSupportedAsTypes;

    /**
     * Parses and prints the composition reference date as a four-digit year, month and day
     * separated by slashes. It is used both to fill the date field and to read it back in display.
     */
    private final EnvDateTimeFormat timeFormat;

    public AsQueryControllerImpl()
    {
        // The order of steps matters. The view must exist before arrangeTabs adds or removes the
        // predefined tab. The sets and the map must be built before initViewProperties, because
        // initAccess and the listeners read them. arrangeTabs runs before the final sets are
        // assigned, so it must not touch them.
        super(EnvObjectTypeContext.AS);

        this.view = new AsQueryPanel();

        this.arrangeTabs(this.getDataRelease());

        this.selectedAreaTypes = new HashSet<AreaType>();
        this.selectedAsTypes = new HashSet<AirspaceType>();
        this.selectedAuaTypes = new HashSet<AuaType>();
        this.selectedIrTypes = new HashSet<IrType>();
        this.selectedRsaTypes = new HashSet<RsaType>();
        this.selectedSectorTypes = new HashSet<SectorType>();

        this.asTypeToSelectedSubtype = new HashMap<AirspaceType, Set<? extends Enum<?>>>();
        this.asTypeToSelectedSubtype.put(AirspaceType.SECTOR, this.selectedSectorTypes);
        this.asTypeToSelectedSubtype.put(AirspaceType.IR, this.selectedIrTypes);
        this.asTypeToSelectedSubtype.put(AirspaceType.AREA, this.selectedAreaTypes);
        this.asTypeToSelectedSubtype.put(AirspaceType.AUA, this.selectedAuaTypes);
        // Both RSA parent types map to selectedRsaTypes. An RSA subtype stored while CRSA is
        // ticked is therefore also used when ERSA is ticked, by queries and by creation.
        this.asTypeToSelectedSubtype.put(AirspaceType.CRSA, this.selectedRsaTypes);
        this.asTypeToSelectedSubtype.put(AirspaceType.ERSA, this.selectedRsaTypes);

        // Left empty here. initAccess fills it, and it is reached through initViewProperties just
        // below.
        this.allSupportedAsTypes = new ArrayList<AirspaceType>();

        this.timeFormat = new EnvDateTimeFormat("yyyy/MM/dd");

        initViewProperties();
    }

    /**
     * Fills allSupportedAsTypes and hides every type checkbox, where-used kind and predefined
     * object button that the user has no access to. initViewProperties calls it once. A hidden
     * type checkbox can still be ticked by setAllTypesSelected, but selectedAsTypes then receives
     * only the types listed here.
     */
    protected void initAccess()
    {
        EnvAccessManager mgr =
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                .getAccessManager(this.getBaseContext());

        // Each granted type is appended in turn. CDA is never added here, so it is never part of
        // allSupportedAsTypes and has no checkbox listener in this class.
        if (mgr.hasSomeAccessTo_env_as_sector())
            this.allSupportedAsTypes.add(AirspaceType.SECTOR);

        if (mgr.hasSomeAccessTo_env_as_crsa())
            this.allSupportedAsTypes.add(AirspaceType.CRSA);

        if (mgr.hasSomeAccessTo_env_as_auag())
            this.allSupportedAsTypes.add(AirspaceType.AUAG);

        if (mgr.hasSomeAccessTo_env_as_ir())
            this.allSupportedAsTypes.add(AirspaceType.IR);

        if (mgr.hasSomeAccessTo_env_as_nas())
            this.allSupportedAsTypes.add(AirspaceType.NAS);

        if (mgr.hasSomeAccessTo_env_as_area())
            this.allSupportedAsTypes.add(AirspaceType.AREA);

        if (mgr.hasSomeAccessTo_env_as_ersa())
            this.allSupportedAsTypes.add(AirspaceType.ERSA);

        if (mgr.hasSomeAccessTo_env_as_aua())
            this.allSupportedAsTypes.add(AirspaceType.AUA);

        if (mgr.hasSomeAccessTo_env_as_cluster())
            this.allSupportedAsTypes.add(AirspaceType.CLUSTER);
        
        if (mgr.hasSomeAccessTo_env_as_region())
            this.allSupportedAsTypes.add(AirspaceType.REGION);

        if (mgr.hasSomeAccessTo_env_as_aoi())
            this.allSupportedAsTypes.add(AirspaceType.AOI);

        if (mgr.hasSomeAccessTo_env_as_aop())
            this.allSupportedAsTypes.add(AirspaceType.AOP);

        if (mgr.hasSomeAccessTo_env_as_eras())
            this.allSupportedAsTypes.add(AirspaceType.ERAS);

        if (mgr.hasSomeAccessTo_env_as_cras())
            this.allSupportedAsTypes.add(AirspaceType.CRAS);

        /*
         * Options for airspace criteria query
         */
        this.view.getSectorCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_sector());
        // The type checkbox visibility uses the same per-type access checks as allSupportedAsTypes
        // above, so a visible type box always matches an entry in that list.
        this.view.getCrsaCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_crsa());
        this.view.getAuagCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_auag());
        this.view.getIrCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_ir());
        this.view.getNasCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_nas());
        this.view.getAreaCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_area());
        this.view.getErsaCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_ersa());
        this.view.getAuaCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_aua());
        this.view.getClusterCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_cluster());
        this.view.getRegionCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_region());
        this.view.getAoiCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_aoi());
        this.view.getAopCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_aop());
        this.view.getErasCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_eras());
        this.view.getCrasCheckbox().setVisible(mgr.hasSomeAccessTo_env_as_cras());

        /*
         * Options for whereUsed query
         */
        this.view.getAirspaceCheckbox().setVisible(mgr.hasSomeAccessTo_env_as());
        // Where-used kinds and predefined object buttons depend on access to other object
        // families, not to airspace subtypes. The airspace options use the general airspace access
        // check.
        this.view.getRestrictionCheckbox().setVisible(mgr.hasSomeAccessTo_env_rs());
        this.view.getFlowCheckbox().setVisible(mgr.hasSomeAccessTo_env_fw());
        this.view.getUnitCheckbox().setVisible(mgr.hasSomeAccessTo_env_ut());
        this.view.getReflocCheckbox().setVisible(mgr.hasSomeAccessTo_env_rl());
        this.view.getPointCheckbox().setVisible(mgr.hasSomeAccessTo_env_pt());

        /*
         * Options for predefined located in query
         */
        this.view.getPredefinedAerodromeButton().setVisible(mgr.hasSomeAccessTo_env_ad());
        this.view.getPredefinedAirblockButton().setVisible(mgr.hasSomeAccessTo_env_ab());
        this.view.getPredefinedAirspaceButton().setVisible(mgr.hasSomeAccessTo_env_as());
        this.view.getPredefinedPointButton().setVisible(mgr.hasSomeAccessTo_env_pt());
        this.view.getPredefinedRouteButton().setVisible(mgr.hasSomeAccessTo_env_rt());
    }

    /**
     * Wires every listener, sets the initial predefined selections, then clears all three tabs.
     * Most listeners end in firePropertyChanged. Those whose changes affect which widgets are
     * shown or enabled go through refreshViewState first.
     */
    private void initViewProperties()
    {
        // Panel change events, such as a tab switch, are reported. This matters because
        // isCriteriaQuery and the other tab checks read the selected tab title, so the result of
        // the queryReadyFor checks can change with the tab alone.
        this.view.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent evt)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }
        });

        // initAccess needs both the view and the access-filtered list. Both are ready at this
        // point, and no listener has been attached yet.
        this.initAccess();

        /*
         * Listen to change in values, to report action enablement changes
         */
        this.view.getCriteriaIdTextField().getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }

            // changedUpdate reports attribute changes only. These leave the text unchanged, so
            // nothing is fired.
            public void changedUpdate(DocumentEvent e)
            {
            }
        });

        /*
         * Listen to change in values, to report action enablement changes
         */
        this.view.getOnlyAutoDstFlaggedOptionPanel().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }
        });

        /*
         * Listen to airspace type checkbox changes, to property organize screen display
         */
        this.view.getSectorCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.SECTOR));
        // Each listener carries its own type. Ticking a box adds that type to selectedAsTypes,
        // unticking removes it, and the listener then refreshes the view.
        this.view.getCrsaCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.CRSA));
        this.view.getAuagCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.AUAG));
        this.view.getIrCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.IR));
        this.view.getNasCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.NAS));
        this.view.getAoiCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.AOI));
        this.view.getAopCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.AOP));
        this.view.getAreaCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.AREA));
        this.view.getErsaCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.ERSA));
        this.view.getAuaCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.AUA));
        this.view.getClusterCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.CLUSTER));
        this.view.getRegionCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.REGION));
        this.view.getErasCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.ERAS));
        this.view.getCrasCheckbox().addActionListener(new TypeCheckboxListener(AirspaceType.CRAS));

        this.view.getAllTypesCheckbox().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The all-types box sets every type checkbox through setAllTypesSelected. That
                // method updates selectedAsTypes directly, because the programmatic setSelected
                // calls do not reach the type listeners.
                AsQueryControllerImpl.this.setAllTypesSelected(AsQueryControllerImpl.this.view.getAllTypesCheckbox().isSelected());
            }
        });

        /*
         * Listen to airspace subtype checkbox changes, to property organize screen display
         */
        this.view.getEsCheckbox().addActionListener(new SubtypeCheckboxListener<SectorType>(AirspaceType.SECTOR, SectorType.ES));
        // Each subtype listener pairs a parent type, used as the map key, with one enum value. The
        // parent picks which subtype set receives or loses that value.
        this.view.getCsCheckbox().addActionListener(new SubtypeCheckboxListener<SectorType>(AirspaceType.SECTOR, SectorType.CS));

        this.view.getFirCheckbox().addActionListener(new SubtypeCheckboxListener<IrType>(AirspaceType.IR, IrType.FIR));
        this.view.getUirCheckbox().addActionListener(new SubtypeCheckboxListener<IrType>(AirspaceType.IR, IrType.UIR));
        this.view.getFirPCheckbox().addActionListener(new SubtypeCheckboxListener<IrType>(AirspaceType.IR, IrType.FIRP));
        this.view.getUirPCheckbox().addActionListener(new SubtypeCheckboxListener<IrType>(AirspaceType.IR, IrType.UIRP));
        this.view.getOtaCheckbox().addActionListener(new SubtypeCheckboxListener<IrType>(AirspaceType.IR, IrType.OTA));
        this.view.getFirNCheckbox().addActionListener(new SubtypeCheckboxListener<IrType>(AirspaceType.IR, IrType.FIRN));

        this.view.getCfmuCheckbox().addActionListener(new SubtypeCheckboxListener<AreaType>(AirspaceType.AREA, AreaType.CFMU));
        // The box named for RVSM stores AreaType.OTHER in selectedAreaTypes.
        this.view.getRvsmCheckbox().addActionListener(new SubtypeCheckboxListener<AreaType>(AirspaceType.AREA, AreaType.OTHER));

        this.view.getAtzCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.ATZ));
        this.view.getCtaCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.CTA));
        this.view.getCtrCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.CTR));
        this.view.getHtzCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.HTZ));
        this.view.getOcaCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.OCA));
        this.view.getTmaCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.TMA));
        this.view.getUtaCheckbox().addActionListener(new SubtypeCheckboxListener<AuaType>(AirspaceType.AUA, AuaType.UTA));

        // Every RSA subtype, NPZ included, is keyed by CRSA. Because CRSA and ERSA share one set,
        // the choice applies to whichever RSA parent is ticked. refreshCriteriaSubtypeCboxState
        // enables the NPZ box only while ERSA is ticked.
        this.view.getDCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.D));
        this.view.getRCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.R));
        this.view.getPCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.P));
        this.view.getTraCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.TRA));
        this.view.getTsaCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.TSA));
        this.view.getRcaCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.RCA));
        this.view.getMraCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.MRA));
        this.view.getMtaCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.MTA));
        this.view.getCbaCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.CBA));
        this.view.getNpzCheckbox().addActionListener(new SubtypeCheckboxListener<RsaType>(AirspaceType.CRSA, RsaType.NPZ));

        this.view.getAsNameTextField().getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }

            public void changedUpdate(DocumentEvent e)
            {
            }
        });

        /*
         * All whereUsed query panel items
         */
        this.view.getWhereUsedIdTextField().setDocument(this.view.getCriteriaIdTextField().getDocument());

        // The where-used id field now uses the criteria id document, so the criteria document
        // listener already reports its edits. Only the six object-kind checkboxes need this
        // listener.
        ActionListener whereUsedCboxListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.firePropertyChanged();
            }
        };
        this.view.getAirspaceCheckbox().addActionListener(whereUsedCboxListener);
        this.view.getRestrictionCheckbox().addActionListener(whereUsedCboxListener);
        this.view.getFlowCheckbox().addActionListener(whereUsedCboxListener);
        this.view.getUnitCheckbox().addActionListener(whereUsedCboxListener);
        this.view.getReflocCheckbox().addActionListener(whereUsedCboxListener);
        this.view.getPointCheckbox().addActionListener(whereUsedCboxListener);

        this.view.getWhereUsedAllCheckbox().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Ticks or unticks all six where-used kinds to match the all box.
                AsQueryControllerImpl.this.setAllWhereUsedTypesSelected(AsQueryControllerImpl.this.view.getWhereUsedAllCheckbox()
                    .isSelected());
            }
        });

        /*
         * All predefined query panel items
         */
        this.view.getPredefinedIdTextField().setDocument(this.view.getCriteriaIdTextField().getDocument());

        // Handles the position buttons: in, on, near, out and composition. Composition clears the
        // four other position buttons and all five object buttons. Any other choice restores the
        // aerodrome-plus-point default and sets the distance. Example: clicking Near after Route
        // had been picked ticks aerodrome and point; predefinedWhatButtonSelected(point) then
        // clears route, airblock and airspace; the distance becomes "0"; refreshViewState then
        // enables the distance field.
        ActionListener predefinedWhereListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (AsQueryControllerImpl.this.view.getPredefinedCompositionButton().isSelected())
                {
                    AsQueryControllerImpl.this.view.getPredefinedInButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedOnButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedNearButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedOutButton().setSelected(false);

                    AsQueryControllerImpl.this.view.getPredefinedPointButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedAirblockButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedAerodromeButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedRouteButton().setSelected(false);
                    AsQueryControllerImpl.this.view.getPredefinedAirspaceButton().setSelected(false);
                }
                else
                {
                    AsQueryControllerImpl.this.view.getPredefinedAerodromeButton().setSelected(true);
                    AsQueryControllerImpl.this.view.getPredefinedPointButton().setSelected(true);
                    boolean nearOrOutSelected =
                        AsQueryControllerImpl.this.view.getPredefinedNearButton().isSelected()
                            || AsQueryControllerImpl.this.view.getPredefinedOutButton().isSelected();
                    // Near and out need a distance, so they start from "0". In and on clear the
                    // field, which getDistance would also read as 0.
                    AsQueryControllerImpl.this.view.getPredefinedDistanceTextField().setText(nearOrOutSelected ? "0" : "");
                    AsQueryControllerImpl.this.predefinedWhatButtonSelected(AsQueryControllerImpl.this.view
                        .getPredefinedPointButton());
                }

                AsQueryControllerImpl.this.refreshViewState();
            }
        };
        // In is the starting position. The predefined id field has also just been given the shared
        // criteria id document, so its edits are reported by the criteria document listener as
        // well.
        this.view.getPredefinedInButton().setSelected(true);
        this.view.getPredefinedInButton().addActionListener(predefinedWhereListener);
        this.view.getPredefinedOnButton().addActionListener(predefinedWhereListener);
        this.view.getPredefinedNearButton().addActionListener(predefinedWhereListener);
        this.view.getPredefinedOutButton().addActionListener(predefinedWhereListener);
        this.view.getPredefinedCompositionButton().addActionListener(predefinedWhereListener);

        // Aerodrome and point start ticked together. They are the one pair that
        // predefinedWhatButtonSelected allows to stay selected at the same time.
        this.view.getPredefinedAerodromeButton().setSelected(true);
        this.view.getPredefinedPointButton().setSelected(true);

        // Each object button narrows the selection through predefinedWhatButtonSelected. These
        // handlers call neither refreshViewState nor firePropertyChanged.
        this.view.getPredefinedAerodromeButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.predefinedWhatButtonSelected(AsQueryControllerImpl.this.view
                    .getPredefinedAerodromeButton());
            }
        });
        this.view.getPredefinedAirblockButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.predefinedWhatButtonSelected(AsQueryControllerImpl.this.view.getPredefinedAirblockButton());
            }
        });
        this.view.getPredefinedAirspaceButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.predefinedWhatButtonSelected(AsQueryControllerImpl.this.view.getPredefinedAirspaceButton());
            }
        });
        this.view.getPredefinedPointButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.predefinedWhatButtonSelected(AsQueryControllerImpl.this.view.getPredefinedPointButton());
            }
        });
        this.view.getPredefinedRouteButton().addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AsQueryControllerImpl.this.predefinedWhatButtonSelected(AsQueryControllerImpl.this.view.getPredefinedRouteButton());
            }
        });

        // Clearing runs after all listeners are attached. Because the id document is shared,
        // clearPredefined and clearWhereUsed also empty the criteria id. clearCriteria resets the
        // sets and the criteria widgets. Nothing here refreshes the view or fires a property
        // change.
        this.clearPredefined();
        this.clearCriteria();
        this.clearWhereUsed();
    }

    /**
     * Sets all six kinds at once. Programmatic setSelected does not run the per-box listener, so
     * the change is reported once here. No refresh is needed, because refreshWhereUsedViewState
     * depends only on whether the controller is active.
     */
    private void setAllWhereUsedTypesSelected(boolean selected)
    {
        this.view.getAirspaceCheckbox().setSelected(selected);
        this.view.getRestrictionCheckbox().setSelected(selected);
        this.view.getFlowCheckbox().setSelected(selected);
        this.view.getUnitCheckbox().setSelected(selected);
        this.view.getReflocCheckbox().setSelected(selected);
        this.view.getPointCheckbox().setSelected(selected);

        this.firePropertyChanged();
    }

    /**
     * Rebuilds selectedAsTypes from scratch: empty when unticking, every access-granted type when
     * ticking. Example: with access to SECTOR and IR only, ticking gives {SECTOR, IR}, even though
     * all fourteen type boxes then show ticked. The subtype sets are left untouched.
     * refreshViewState then unticks and disables the subtype boxes of parents that are not
     * selected.
     */
    private void setAllTypesSelected(boolean selected)
    {
        this.selectedAsTypes.clear();
        if (selected)
        {
            this.selectedAsTypes.addAll(this.allSupportedAsTypes);
        }

        this.view.getSectorCheckbox().setSelected(selected);
        this.view.getCrsaCheckbox().setSelected(selected);
        this.view.getAuagCheckbox().setSelected(selected);
        this.view.getIrCheckbox().setSelected(selected);
        this.view.getNasCheckbox().setSelected(selected);
        this.view.getAreaCheckbox().setSelected(selected);
        this.view.getAoiCheckbox().setSelected(selected);
        this.view.getAopCheckbox().setSelected(selected);
        this.view.getErsaCheckbox().setSelected(selected);
        this.view.getAuaCheckbox().setSelected(selected);
        this.view.getClusterCheckbox().setSelected(selected);
        this.view.getRegionCheckbox().setSelected(selected);
        this.view.getErasCheckbox().setSelected(selected);
        this.view.getCrasCheckbox().setSelected(selected);

        this.refreshViewState();
    }

    private void refreshCriteriaTypeCboxState()
    {
        boolean active = this.isActive();
        this.view.getSectorCheckbox().setEnabled(active);
        this.view.getCrsaCheckbox().setEnabled(active);
        this.view.getAuagCheckbox().setEnabled(active);
        this.view.getAoiCheckbox().setEnabled(active);
        this.view.getAopCheckbox().setEnabled(active);
        this.view.getIrCheckbox().setEnabled(active);
        this.view.getNasCheckbox().setEnabled(active);
        this.view.getAreaCheckbox().setEnabled(active);
        this.view.getErsaCheckbox().setEnabled(active);
        this.view.getAuaCheckbox().setEnabled(active);
        this.view.getClusterCheckbox().setEnabled(active);
        this.view.getRegionCheckbox().setEnabled(active);
        this.view.getErasCheckbox().setEnabled(active);
        this.view.getCrasCheckbox().setEnabled(active);
        this.view.getAllTypesCheckbox().setEnabled(active);

        // The all box shows ticked when every supported type is selected. Extra types in the set
        // do not change this. With no supported types, containsAll on an empty list is true, so
        // the box shows ticked.
        this.view.getAllTypesCheckbox().setSelected(this.selectedAsTypes.containsAll(this.allSupportedAsTypes));
    }

    /**
     * For each parent type, enables its subtype boxes only while the controller is active and the
     * parent is selected, and unticks them when the parent is not selected. Unticking goes through
     * setSelected, which fires no ActionEvent. The subtype sets therefore keep their values until
     * the user changes them or clearCriteria runs.
     */
    private void refreshCriteriaSubtypeCboxState()
    {
        boolean active = this.isActive();

        // SECTOR
        boolean sectorSelected = this.selectedAsTypes.contains(AirspaceType.SECTOR);
        this.view.getEsCheckbox().setEnabled(active && sectorSelected);
        this.view.getCsCheckbox().setEnabled(active && sectorSelected);
        if (!sectorSelected)
        {
            this.view.getEsCheckbox().setSelected(false);
            this.view.getCsCheckbox().setSelected(false);
        }

        // IR
        boolean irSelected = this.selectedAsTypes.contains(AirspaceType.IR);
        this.view.getFirPCheckbox().setEnabled(active && irSelected);
        this.view.getUirPCheckbox().setEnabled(active && irSelected);
        this.view.getOtaCheckbox().setEnabled(active && irSelected);
        this.view.getFirNCheckbox().setEnabled(active && irSelected);
        this.view.getFirCheckbox().setEnabled(active && irSelected);
        this.view.getUirCheckbox().setEnabled(active && irSelected);
        if (!irSelected)
        {
            this.view.getFirPCheckbox().setSelected(false);
            this.view.getUirPCheckbox().setSelected(false);
            this.view.getOtaCheckbox().setSelected(false);
            this.view.getFirNCheckbox().setSelected(false);
            this.view.getFirCheckbox().setSelected(false);
            this.view.getUirCheckbox().setSelected(false);
        }

        // AREA
        boolean areaSelected = this.selectedAsTypes.contains(AirspaceType.AREA);
        this.view.getCfmuCheckbox().setEnabled(active && areaSelected);
        this.view.getRvsmCheckbox().setEnabled(active && areaSelected);
        if (!areaSelected)
        {
            this.view.getCfmuCheckbox().setSelected(false);
            this.view.getRvsmCheckbox().setSelected(false);
        }

        // RSA
        boolean crsaSelected = this.selectedAsTypes.contains(AirspaceType.CRSA);
        // RSA subtypes stay enabled while either RSA parent is ticked, but NPZ needs ERSA.
        // Example: with only CRSA ticked, D through CBA are enabled and NPZ is disabled. An NPZ
        // box that was already ticked stays ticked, and NPZ stays in selectedRsaTypes.
        boolean ersaSelected = this.selectedAsTypes.contains(AirspaceType.ERSA);
        this.view.getDCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getRCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getPCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getTraCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getTsaCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getRcaCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getMraCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getMtaCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getCbaCheckbox().setEnabled(active && (crsaSelected || ersaSelected));
        this.view.getNpzCheckbox().setEnabled(active && ersaSelected);
        if (!crsaSelected && !ersaSelected)
        {
            this.view.getDCheckbox().setSelected(false);
            this.view.getRCheckbox().setSelected(false);
            this.view.getPCheckbox().setSelected(false);
            this.view.getTraCheckbox().setSelected(false);
            this.view.getTsaCheckbox().setSelected(false);
            this.view.getRcaCheckbox().setSelected(false);
            this.view.getMraCheckbox().setSelected(false);
            this.view.getMtaCheckbox().setSelected(false);
            this.view.getCbaCheckbox().setSelected(false);
            this.view.getNpzCheckbox().setSelected(false);
        }

        // AUA
        boolean auaSelected = this.selectedAsTypes.contains(AirspaceType.AUA);
        this.view.getAtzCheckbox().setEnabled(active && auaSelected);
        this.view.getCtaCheckbox().setEnabled(active && auaSelected);
        this.view.getCtrCheckbox().setEnabled(active && auaSelected);
        this.view.getHtzCheckbox().setEnabled(active && auaSelected);
        this.view.getOcaCheckbox().setEnabled(active && auaSelected);
        this.view.getTmaCheckbox().setEnabled(active && auaSelected);
        this.view.getUtaCheckbox().setEnabled(active && auaSelected);
        if (!auaSelected)
        {
            this.view.getAtzCheckbox().setSelected(false);
            this.view.getCtaCheckbox().setSelected(false);
            this.view.getCtrCheckbox().setSelected(false);
            this.view.getHtzCheckbox().setSelected(false);
            this.view.getOcaCheckbox().setSelected(false);
            this.view.getTmaCheckbox().setSelected(false);
            this.view.getUtaCheckbox().setSelected(false);
        }
    }

    /** Enables/disables extra criteria fields depending on the criteria selection. */
    private void refreshCriteriaAdditionalFieldsState()
    {
        // Each show flag is true only when that type is the only selected type. RSA also accepts
        // exactly CRSA plus ERSA. SECTOR and IR also need a matching subtype. Example: types {IR}
        // with subtypes {FIR, OTA} make showFir and showOta true, and so showPir. The location
        // field shows through showFir, the airspace indicator stays hidden because showFir is
        // true, and the NAS field shows.
        boolean active = this.isActive();

        boolean showSector = this.selectedSectorTypes.size() > 0 && this.selectedAsTypes.size() == 1
            && this.selectedAsTypes.contains(AirspaceType.SECTOR);
        // RSA example: {CRSA}, {ERSA} and {CRSA, ERSA} all set showRsa, while {CRSA, AREA} does
        // not, because its size is two but ERSA is missing.
        boolean showRsa =
            (this.selectedAsTypes.size() == 1 && (this.selectedAsTypes.contains(AirspaceType.CRSA) || this.selectedAsTypes
                .contains(AirspaceType.ERSA)))
                || (this.selectedAsTypes.size() == 2 && this.selectedAsTypes.contains(AirspaceType.CRSA) && this.selectedAsTypes
                    .contains(AirspaceType.ERSA));
        boolean showAuag = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.AUAG);
        boolean showFir =
            this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.IR)
                && this.selectedIrTypes.contains(IrType.FIR);
        boolean showUir =
            this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.IR)
                && this.selectedIrTypes.contains(IrType.UIR);
        boolean showFirP =
            this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.IR)
                && this.selectedIrTypes.contains(IrType.FIRP);
        boolean showUirP =
            this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.IR)
                && this.selectedIrTypes.contains(IrType.UIRP);
        boolean showOta =
            this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.IR)
                && this.selectedIrTypes.contains(IrType.OTA);
        boolean showFirN =
            this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.IR)
                && this.selectedIrTypes.contains(IrType.FIRN);
        boolean showPir = showFirP || showUirP || showOta || showFirN;
        boolean showNas = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.NAS);
        boolean showAoi = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.AOI);
        boolean showAop = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.AOP);
        boolean showArea = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.AREA);
        boolean showAua = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.AUA);
        boolean showCluster = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.CLUSTER);
        boolean showRegion = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.REGION);
        boolean showEras = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.ERAS);
        boolean showCras = this.selectedAsTypes.size() == 1 && this.selectedAsTypes.contains(AirspaceType.CRAS);

        // NA, Regular, Test, CDA
        this.view.getCdaTestAirspaceNAButton().setEnabled(active);
        this.view.getCdaTestAirspaceNAButton().setVisible(showSector || showAua);
        this.view.getCdaTestAirspaceRegularButton().setEnabled(active);
        this.view.getCdaTestAirspaceRegularButton().setVisible(showSector || showAua);
        this.view.getCdaTestAirspaceTestButton().setEnabled(active);
        this.view.getCdaTestAirspaceTestButton().setVisible(showSector || showAua);
        this.view.getCdaTestAirspaceCdaButton().setEnabled(active);
        this.view.getCdaTestAirspaceCdaButton().setVisible(showSector || showAua);
        this.view.getTestAirspaceLabel().setVisible(showSector || showAua);
        // The four test-airspace buttons show only for a lone SECTOR that has a subtype, or for a
        // lone AUA. When they are hidden, NA is selected again, so getCriteriaQueryParameters sets
        // neither the geometry flag nor the availability flag.
        if (!this.view.getCdaTestAirspaceNAButton().isVisible())
            this.view.getCdaTestAirspaceNAButton().setSelected(true);

        // Location indicator
        this.view.getLocationTextField().setEnabled(active);
        this.view.getLocationTextField().setVisible(
            showSector || showRsa || showFir || (showUir && !showPir) || showNas || showAua || showCluster);
        // Hidden fields are emptied because getCriteriaQueryParameters reads them whether they are
        // visible or not. Text left in a hidden field would still filter the query.
        if (!this.view.getLocationTextField().isVisible())
            this.view.getLocationTextField().setText("");
        this.view.getLocationIndicatorLabel().setVisible(
            showSector || showRsa || showFir || (showUir && !showPir) || showNas || showAua || showCluster);

        // Airspace indicator
        this.view.getAsIndicatorTextField().setEnabled(active);
        // The airspace indicator is shown for partial IR subtypes only when neither FIR nor UIR is
        // also chosen. That keeps it apart from the location field, which those two use.
        this.view.getAsIndicatorTextField().setVisible(
            showSector || showRsa || (showPir && !showFir && !showUir) || showAuag || showArea || showAua || showRegion || showAoi
                || showAop || showCluster || showEras || showCras);
        if (!this.view.getAsIndicatorTextField().isVisible())
            this.view.getAsIndicatorTextField().setText("");
        this.view.getAirspaceIndicatorLabel().setVisible(
            showSector || showRsa || (showPir && !showFir && !showUir) || showAuag || showArea || showAua || showRegion || showAoi
                || showAop || showCluster || showEras || showCras);

        // AUP category
        this.view.getAupCatCombobox().setEnabled(active);
        this.view.getAupCatCombobox().setVisible(showRsa);
        // A hidden AUP category returns to "None". getCriteriaQueryParameters turns "None" into a
        // null category.
        if (!this.view.getAupCatCombobox().isVisible())
            this.view.getAupCatCombobox().setSelectedItem("None");
        this.view.getAupCategoryLabel().setVisible(showRsa);

        // NAS id
        this.view.getNasTextField().setEnabled(active);
        // showPir, showUir and showFir together cover all six IR subtypes, so the NAS field shows
        // for a lone IR with any subtype chosen.
        this.view.getNasTextField().setVisible(showPir || showUir || showFir);
        if (!this.view.getNasTextField().isVisible())
            this.view.getNasTextField().setText("");
        this.view.getNasLabel().setVisible(showPir || showUir || showFir);

        // Country id
        this.view.getCountryTextField().setEnabled(active);
        // The country field applies only when NAS is the single selected type.
        this.view.getCountryTextField().setVisible(showNas);
        if (!this.view.getCountryTextField().isVisible())
            this.view.getCountryTextField().setText("");
        this.view.getCountryLabel().setVisible(showNas);
    }

    /**
     * Depends only on whether the airspace object type is plottable, not on the current selection
     * or tab.
     */
    public boolean canBePlotted()
    {
        return EnvUtil.isPlottable(EnvObjectType.AIRSPACE);
    }

    /**
     * Clears only the tab currently shown, then refreshes and reports the change. An unknown tab
     * title does nothing. Because the id document is shared, clearing any tab also empties the id
     * shown on the other two.
     */
    public void clear()
    {
        if (this.isCriteriaQuery())
        {
            this.clearCriteria();
            this.refreshViewState();
            this.firePropertyChanged();
        }
        else if (this.isWhereUsedQuery())
        {
            this.clearWhereUsed();
            this.refreshViewState();
            this.firePropertyChanged();
        }
        else if (this.isPredefinedQuery())
        {
            this.clearPredefined();
            this.refreshViewState();
            this.firePropertyChanged();
        }
    }

    /**
     * Only the id is reset. The position and object buttons, the distance and the date keep their
     * values.
     */
    private void clearPredefined()
    {
        this.view.getPredefinedIdTextField().setText("");
    }

    private void clearWhereUsed()
    {
        this.view.getWhereUsedIdTextField().setText("");

        this.view.getAirspaceCheckbox().setSelected(false);
        this.view.getRestrictionCheckbox().setSelected(false);
        this.view.getFlowCheckbox().setSelected(false);
        this.view.getUnitCheckbox().setSelected(false);
        this.view.getReflocCheckbox().setSelected(false);
        this.view.getPointCheckbox().setSelected(false);
    }

    /**
     * Empties every selection set and resets each criteria widget to its starting value: NA for
     * test airspace and "None" for AUP category. The sets have to be emptied here, because
     * unticking boxes through setSelected does not reach the listeners that maintain them.
     */
    private void clearCriteria()
    {
        this.selectedAsTypes.clear();
        this.selectedSectorTypes.clear();
        this.selectedIrTypes.clear();
        this.selectedAreaTypes.clear();
        this.selectedAuaTypes.clear();
        this.selectedRsaTypes.clear();

        this.view.getOnlyAutoDstFlaggedOptionPanel().setNotSelected();
        this.view.getCriteriaIdTextField().setText("");
        this.view.getSectorCheckbox().setSelected(false);
        this.view.getCrsaCheckbox().setSelected(false);
        this.view.getAuagCheckbox().setSelected(false);
        this.view.getIrCheckbox().setSelected(false);
        this.view.getNasCheckbox().setSelected(false);
        this.view.getAoiCheckbox().setSelected(false);
        this.view.getAopCheckbox().setSelected(false);
        this.view.getAreaCheckbox().setSelected(false);
        this.view.getErsaCheckbox().setSelected(false);
        this.view.getAuaCheckbox().setSelected(false);
        this.view.getClusterCheckbox().setSelected(false);
        this.view.getRegionCheckbox().setSelected(false);
        this.view.getErasCheckbox().setSelected(false);
        this.view.getCrasCheckbox().setSelected(false);
        this.view.getAllTypesCheckbox().setSelected(false);

        this.view.getAsNameTextField().setText("");

        this.view.getEsCheckbox().setSelected(false);
        this.view.getCsCheckbox().setSelected(false);

        this.view.getFirCheckbox().setSelected(false);
        this.view.getUirCheckbox().setSelected(false);
        this.view.getFirPCheckbox().setSelected(false);
        this.view.getUirPCheckbox().setSelected(false);
        this.view.getOtaCheckbox().setSelected(false);
        this.view.getFirNCheckbox().setSelected(false);

        this.view.getCfmuCheckbox().setSelected(false);
        this.view.getRvsmCheckbox().setSelected(false);

        this.view.getAtzCheckbox().setSelected(false);
        this.view.getCtaCheckbox().setSelected(false);
        this.view.getCtrCheckbox().setSelected(false);
        this.view.getHtzCheckbox().setSelected(false);
        this.view.getOcaCheckbox().setSelected(false);
        this.view.getTmaCheckbox().setSelected(false);
        this.view.getUtaCheckbox().setSelected(false);

        this.view.getDCheckbox().setSelected(false);
        this.view.getRCheckbox().setSelected(false);
        this.view.getPCheckbox().setSelected(false);
        this.view.getTraCheckbox().setSelected(false);
        this.view.getTsaCheckbox().setSelected(false);
        this.view.getRcaCheckbox().setSelected(false);
        this.view.getMraCheckbox().setSelected(false);
        this.view.getMtaCheckbox().setSelected(false);
        this.view.getCbaCheckbox().setSelected(false);
        this.view.getNpzCheckbox().setSelected(false);

        this.view.getCdaTestAirspaceNAButton().setSelected(true);
        this.view.getLocationTextField().setText("");
        this.view.getAsIndicatorTextField().setText("");
        this.view.getAupCatCombobox().setSelectedItem("None");

        this.view.getNasTextField().setText("");
        this.view.getCountryTextField().setText("");
    }

    /**
     * Builds a new airspace of the single selected type, with one state filled from the criteria
     * fields, and hands the header and the object to executeCreation. It assumes
     * queryReadyForCreate held. The iterator().next() calls on the type and subtype sets need one
     * element; an empty set throws NoSuchElementException. The dr and showData arguments are not
     * read.
     */
    public void create(ChmiDataRelease dr, Period period, boolean showData, boolean plot)
    {
        if (!isCriteriaQuery())
        {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }

        // The one selected type decides which airspace class and which state class are built.
        AirspaceType type = this.selectedAsTypes.iterator().next();

        // Prepare an object reference to create
        AirspaceHeader ref = new AirspaceHeader();
        EnvObjectHeaderHelper.setBusinessId(ref, this.view.getCriteriaIdTextField().getText());
        // The header uid is the current time in milliseconds, written as a decimal string. The
        // object takes the same uid at the end, so the header and the object refer to each other.
        ref.setUid(Long.toString(System.currentTimeMillis()));
        ref.setAirspaceType(AirspaceTypeHelper.convertDeprecatedAirspaceType(type));

        // Prepare an object to create in DB
        Airspace o = null;
        AirspaceState os = null;
        switch (type)
        {
        case SECTOR:

            // The sector subtype picks Es or Cs. Both read their geometry and availability flags
            // from the test-airspace buttons.
            switch (this.selectedSectorTypes.iterator().next())
            {
            case ES:
                o = new Es();

                EsState esState = new EsState();
                esState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                // CDA or Test marks the state as ignored in geometry; only Test makes it
                // unavailable externally. Example: NA or Regular gives ignored false and available
                // true; CDA gives ignored true and available true; Test gives ignored true and
                // available false.
                esState.setIsIgnoredInGeometry(this.view.getCdaTestAirspaceCdaButton().isSelected()
                    || this.view.getCdaTestAirspaceTestButton().isSelected());
                esState.setExternallyAvailable(!this.view.getCdaTestAirspaceTestButton().isSelected());
                esState.setLocationIndicator(this.view.getLocationTextField().getText());
                esState.setOwnerAUA(null);
                esState.setSpaceBlocks(new SpaceBlock[0]);

                o.setStates(new EsState[] { esState });
                os = esState;
                break;
            case CS:
                o = new Cs();

                CsState csState = new CsState();
                csState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                csState.setComposedAirspaces(new EnvObjectHeader[0]);
                csState.setIsIgnoredInGeometry(this.view.getCdaTestAirspaceCdaButton().isSelected()
                    || this.view.getCdaTestAirspaceTestButton().isSelected());
                csState.setExternallyAvailable(!this.view.getCdaTestAirspaceTestButton().isSelected());
                csState.setLocationIndicator(this.view.getLocationTextField().getText());

                o.setStates(new CsState[] { csState });
                os = csState;
                break;
            default:
                break;
            }
            break;

        // A ticked CRSA creates an Rsag group object whose state starts with empty activations,
        // availability, composition and CDR lists.
        case CRSA:
            o = new Rsag();

            RsagState rsagState = new RsagState();
            rsagState.setActivation(new RsaActivation[0]);
            rsagState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            rsagState.setAvailability(new ExtSpecialDayTimeTable[0]);
            // The AUP category text from the combo is parsed with EnumFormats.AUP_CATEGORY_FORMAT
            // and cast to AupCategory. getCriteriaQueryParameters uses the same format when the
            // text is not "None".
            rsagState.setAupCategory((AupCategory) EnumFormats.AUP_CATEGORY_FORMAT.parse((String) this.view.getAupCatCombobox()
                .getSelectedItem()));
            rsagState.setComposedAirspaces(new EnvObjectHeader[0]);
            rsagState.setLocationIndicator(this.view.getLocationTextField().getText());
            rsagState.setNearbyCDRs(new CdrInfo[0]);
            rsagState.setOffloadCDRs(new CdrInfo[0]);
            // Takes the one stored RSA subtype from the set shared with ERSA. queryReadyForCreate
            // ensures it holds exactly one.
            rsagState.setRsaType(this.selectedRsaTypes.iterator().next());
            rsagState.setAutoDSTChangeEnabled(false);
            rsagState.setFbz(false);
            rsagState.setFuaLevel1(false);
            rsagState.setFuaLevel2(false);
            rsagState.setFuaLevel3(false);
            // Group states are always the default for activation. Single RSA states below are the
            // default unless their subtype is NPZ.
            rsagState.setDefaultForActivation(true);
            rsagState.setFlexibleUse(false);

            o.setStates(new RsagState[] { rsagState });
            os = rsagState;
            break;

        // A ticked ERSA creates a single Rsa object. It has space blocks where the group has
        // composed airspaces, and it also sets the during flag.
        case ERSA:
            o = new Rsa();

            RsaState rsaState = new RsaState();
            rsaState.setActivation(new RsaActivation[0]);
            rsaState.setAupCategory((AupCategory) EnumFormats.AUP_CATEGORY_FORMAT.parse((String) this.view.getAupCatCombobox()
                .getSelectedItem()));
            rsaState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            rsaState.setAvailability(new ExtSpecialDayTimeTable[0]);
            rsaState.setSpaceBlocks(new SpaceBlock[0]);
            rsaState.setLocationIndicator(this.view.getLocationTextField().getText());
            rsaState.setNearbyCDRs(new CdrInfo[0]);
            rsaState.setOffloadCDRs(new CdrInfo[0]);
            rsaState.setRsaType(this.selectedRsaTypes.iterator().next());
            rsaState.setAutoDSTChangeEnabled(false);
            rsaState.setFbz(false);
            rsaState.setFuaLevel1(false);
            rsaState.setFuaLevel2(false);
            rsaState.setFuaLevel3(false);
            // NPZ is the only subtype that makes the new RSA not the default for activation.
            rsaState.setDefaultForActivation(!this.selectedRsaTypes.contains(RsaType.NPZ));
            rsaState.setFlexibleUse(false);
            rsaState.setDuring(true);

            o.setStates(new RsaState[] { rsaState });
            os = rsaState;
            break;

        case IR:

            // FIR and UIR states take the location indicator; the partial and other IR subtypes
            // take the airspace indicator. This matches the field that
            // refreshCriteriaAdditionalFieldsState shows for each subtype. The NAS id and the
            // maximum VFR flight level start as null.
            switch (this.selectedIrTypes.iterator().next())
            {
            case FIR:
                o = new Fir();

                FirState firState = new FirState();
                firState.setLocationIndicator(this.view.getLocationTextField().getText());
                firState.setMaxVFRFlightLevel(null);
                firState.setNasId(null);
                firState.setSpaceBlocks(new SpaceBlock[0]);

                o.setStates(new FirState[] { firState });
                os = firState;
                break;
            case UIR:
                o = new Uir();

                UirState uirState = new UirState();
                uirState.setLocationIndicator(this.view.getLocationTextField().getText());
                uirState.setMaxVFRFlightLevel(null);
                uirState.setNasId(null);
                uirState.setSpaceBlocks(new SpaceBlock[0]);

                o.setStates(new UirState[] { uirState });
                os = uirState;
                break;
            case FIRP:
                o = new FirP();

                FirPState firpState = new FirPState();
                firpState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                firpState.setMaxVFRFlightLevel(null);
                firpState.setNasId(null);
                firpState.setSpaceBlocks(new SpaceBlock[0]);
                firpState.setPartOf(null);

                o.setStates(new FirPState[] { firpState });
                os = firpState;
                break;
            case UIRP:
                o = new UirP();

                UirPState uirpState = new UirPState();
                uirpState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                uirpState.setMaxVFRFlightLevel(null);
                uirpState.setNasId(null);
                uirpState.setSpaceBlocks(new SpaceBlock[0]);
                uirpState.setPartOf(null);

                o.setStates(new UirPState[] { uirpState });
                os = uirpState;
                break;
            case OTA:
                o = new Ota();

                OtaState otaState = new OtaState();
                otaState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                otaState.setMaxVFRFlightLevel(null);
                otaState.setNasId(null);
                otaState.setSpaceBlocks(new SpaceBlock[0]);

                o.setStates(new OtaState[] { otaState });
                os = otaState;
                break;
            case FIRN:
                o = new FirN();

                FirNState firnState = new FirNState();
                firnState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                firnState.setMaxVFRFlightLevel(null);
                firnState.setNasId(null);
                firnState.setSpaceBlocks(new SpaceBlock[0]);

                o.setStates(new FirNState[] { firnState });
                os = firnState;
                break;
            default:
                break;
            }
            break;

        // AOI and AOP states hold only empty space blocks and the airspace indicator.
        case AOI:
            o = new Aoi();
            
            AoiState aoiState = new AoiState();
            aoiState.setSpaceBlocks(new SpaceBlock[0]);
            aoiState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());            
            
            o.setStates(new AoiState[] { aoiState });
            os = aoiState;
            break;
            
        case AOP:
            o = new Aop();
            
            AopState aopState = new AopState();
            aopState.setSpaceBlocks(new SpaceBlock[0]);
            aopState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
                            
            o.setStates(new AopState[] { aopState });
            os = aopState;
            break;
            
        // A NAS state takes the location indicator. Its responsible country and AMC id start as
        // null, even though the criteria country field is shown for NAS.
        case NAS:
            o = new Nas();

            NasState nasState = new NasState();
            nasState.setAmcId(null);
            nasState.setComposedAirspaces(new EnvObjectHeader[0]);
            nasState.setLocationIndicator(this.view.getLocationTextField().getText());
            nasState.setRespCountry(null);

            o.setStates(new NasState[] { nasState });
            os = nasState;
            break;

        case AREA:
            o = new Area();

            AreaState areaState = new AreaState();
            areaState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            areaState.setSubType(this.selectedAreaTypes.iterator().next());
            areaState.setComposedAirspaces(new EnvObjectHeader[0]);

            o.setStates(new AreaState[] { areaState });
            os = areaState;
            break;

        // AUA reads the same test-airspace flags as the sector branch, plus its one chosen AUA
        // subtype. Its sector configuration list starts empty.
        case AUA:
            o = new Aua();

            AuaState auaState = new AuaState();
            auaState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            auaState.setAtcUnit(null);
            auaState.setComposedAirspaces(new EnvObjectHeader[0]);
            auaState.setIsIgnoredInGeometry(this.view.getCdaTestAirspaceCdaButton().isSelected()
                || this.view.getCdaTestAirspaceTestButton().isSelected());
            auaState.setExternallyAvailable(!this.view.getCdaTestAirspaceTestButton().isSelected());
            auaState.setLocationIndicator(this.view.getLocationTextField().getText());
            auaState.setSectorConfigurations(new SectorConfiguration[0]);
            auaState.setSubType(this.selectedAuaTypes.iterator().next());
            auaState.setAutoDSTChangeEnabled(false);

            o.setStates(new AuaState[] { auaState });
            os = auaState;
            break;

        // AUAG needs no subtype. Its state starts with empty composition and entry node lists.
        case AUAG:
            o = new Auag();

            AuagState auagState = new AuagState();
            auagState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            auagState.setComposedAirspaces(new EnvObjectHeader[0]);
            auagState.setEntryNode(new EnvObjectHeader[0]);

            o.setStates(new AuagState[] { auagState });
            os = auagState;
            break;

        // A CDA state holds only empty space blocks. No text field is read from the view for it.
        case CDA:
            o = new Cda();

            CdaState cdaState = new CdaState();
            cdaState.setSpaceBlocks(new SpaceBlock[0]);

            o.setStates(new CdaState[] { cdaState });
            os = cdaState;
            break;

        case CLUSTER:
            o = new Cluster();

            ClusterState clusterState = new ClusterState();
            clusterState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            clusterState.setOwnerAua(null);
            clusterState.setComposedAirspaces(new EnvObjectHeader[0]);
            clusterState.setLocationIndicator(this.view.getLocationTextField().getText());
            clusterState.setSectorConfigurations(new SectorConfiguration[0]);
            clusterState.setAutoDSTChangeEnabled(false);

            o.setStates(new ClusterState[] { clusterState });
            os = clusterState;
            break;
            
        // Region and CRAS states receive their empty blocks through setAirspaceBlocks, not
        // setSpaceBlocks.
        case REGION:
            o = new Region();

            RegionState regionState = new RegionState();
            regionState.setAirspaceBlocks(new SpaceBlock[0]);
            regionState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            regionState.setComposedAirspaces(new EnvObjectHeader[0]);

            o.setStates(new RegionState[] { regionState });
            os = regionState;
            break;

        case ERAS:
            o = new Eras();

            ErasState erasState = new ErasState();
            erasState.setSpaceBlocks(new SpaceBlock[0]);
            erasState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            erasState.setDuring(true);

            o.setStates(new ErasState[] { erasState });
            os = erasState;
            break;

        case CRAS:
            o = new Cras();

            CrasState crasState = new CrasState();
            crasState.setAirspaceBlocks(new SpaceBlock[0]);
            crasState.setAirspaceIndicator(this.view.getAsIndicatorTextField().getText());
            crasState.setComposedAirspaces(new EnvObjectHeader[0]);
            crasState.setDuring(true);

            o.setStates(new CrasState[] { crasState });
            os = crasState;
            break;

        // Any type not listed above stops creation with IllegalArgumentException.
        default:
            throw new IllegalArgumentException("Invalid type");
        }

        // Initialize remaining requiered values
        os.setCapacities(new CapacityBody[0]);
        // The name comes from the criteria name field. The note and display name start empty, and
        // skipIn and skipOut get fixed starting values. os is the single state built in the
        // switch, so these values end up inside o's one-element state array.
        os.setName(this.view.getAsNameTextField().getText());
        os.setPeriod(period);
        os.setNote("");
        os.setDisplayName("");
        os.setSkipIn(0);
        os.setSkipOut(900);
        // Copies the header's uid so the header and the object share it.
        o.setUid(ref.getUid());

        this.executeCreation(ref, o);
    }

    /**
     * Runs the create task in the foreground under the Create sub-context of this controller's
     * context. It passes the env application and the embedding preference as read at the time of
     * the call. It is protected, so a subclass can change how creation is carried out.
     */
    protected void executeCreation(AirspaceHeader ref, Airspace o)
    {
        this.launchForegroundTask(new EnvObjectCreateTask(this.getBaseContext().append(EnvContext.Create), "AS Create",
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            ref, o, EnvPreferences.useNesEmbeddeding()));
    }

    /**
     * Chooses the query from the selected tab. Criteria runs a criteria task. Where-used runs with
     * a search parameter object and a where-used parameter object. Predefined runs a composition
     * task when Composition is selected and a located-in task otherwise. The composition branch
     * must come first, because the later predefined branch takes every remaining predefined query.
     * dr is not read.
     */
    public void display(ChmiDataRelease dr, Period period, boolean showData, boolean plot)
    {
        if (this.isCriteriaQuery())
        {
            AsQueryParameters params = getCriteriaQueryParameters(period);
            this.executeDisplay(showData, plot, params);

        }
        else if (this.isWhereUsedQuery())
        {
            AsQueryParameters queryParams = getWhereUsedAsSearchQueryParameters(period);
            WhereUsedQueryParameters whereUsedParams = getWhereUsedQueryParameters(period);
            this.executeWhereUsed(showData, plot, queryParams, whereUsedParams);

        }
        else if (this.isPredefinedQuery() && this.view.getPredefinedCompositionButton().isSelected())
        {
            // A date the parser rejects produces an error message, and the method returns before
            // any task starts.
            DateTime date;
            try
            {
                date = this.timeFormat.parseDate(this.view.getPredefinedDateTextField().getText());
            }
            catch (ParseException e)
            {
                notifyMessage(MessageLevel.ERROR, "Airspace Composition Query", "Invalid date: "
                    + this.view.getPredefinedDateTextField().getText(), "", PromptOptions.OK);
                return;
            }

            AsQueryParameters queryParams = getPredefinedAsSearchQueryParameters(period);
            // The composition parameters carry only the parsed date as the reference time. The
            // search parameters carry the period and the id pattern.
            AsCompositionQueryParameters compositionParams = getCompositionQueryParameters(period, date);

            this.launchForegroundTask(new AsCompositionQueryTask(this.getBaseContext().append(EnvContext.Predef),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                queryParams, compositionParams, showData, plot));

        }
        else if (this.isPredefinedQuery())
        {
            // This is reached only when Composition is not selected, so getGeoQueryParameters
            // finds one of the in, on, near or out buttons and does not throw, as long as one of
            // them is selected.
            AsQueryParameters queryParams = getPredefinedAsSearchQueryParameters(period);
            AsGeoLocatedInQueryParameters geoParams = getGeoQueryParameters(period);
            this.launchForegroundTask(new AsPredefinedQueryTask(this.getBaseContext().append(EnvContext.Predef),
                ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
                ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
                queryParams, geoParams, showData, plot));
        }
    }

    /**
     * Protected hook that launches the where-used task under the WhereUsed sub-context, with both
     * the env and map applications.
     */
    protected void executeWhereUsed(boolean showData, boolean plot, AsQueryParameters queryParams,
        WhereUsedQueryParameters whereUsedParams)
    {
        this.launchForegroundTask(new AsWhereUsedQueryTask(this.getBaseContext().append(EnvContext.WhereUsed),
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
            queryParams, whereUsedParams, showData, plot));
    }

    /**
     * Runs the same criteria task as executeModify, but with its flag false and under the Criteria
     * sub-context. executeModify passes true and uses Edit.
     */
    protected void executeDisplay(boolean showData, boolean plot, AsQueryParameters params)
    {
        this.launchForegroundTask(new AsCriteriaQueryTask(this.getBaseContext().append(EnvContext.Criteria),
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
            params, false, showData, plot));
    }

    /**
     * Only the criteria tab can modify; any other tab throws IllegalStateException.
     * queryReadyForModify returns false outside the criteria tab, so callers that check it first
     * never reach the throw.
     */
    public void modify(ChmiDataRelease dr, Period period, boolean showData, boolean plot)
    {
        if (isCriteriaQuery())
        {
            AsQueryParameters params = getCriteriaQueryParameters(period);
            this.executeModify(showData, plot, params);

        }
        else
        {
            throw new IllegalStateException("Modification can only occur with criteria query");
        }
    }

    protected void executeModify(boolean showData, boolean plot, AsQueryParameters params)
    {
        this.launchForegroundTask(new AsCriteriaQueryTask(this.getBaseContext().append(EnvContext.Edit),
            ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication(),
            ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication(),
            params, true, showData, plot));
    }

    /**
     * Creation needs all of the following: the criteria tab, a data release that allows creation,
     * an active controller, no "*" in the id or name text, and a type choice that
     * typesReadyForCreate accepts. Empty id and name text pass the "*" test.
     */
    public boolean queryReadyForCreate()
    {
        if (this.isCriteriaQuery())
        {
            return this.isCreationAllowedInDataRelease()
                       && this.isActive()
                       && this.view.getCriteriaIdTextField().getText().indexOf("*") == -1
                       && this.view.getAsNameTextField().getText().indexOf("*") == -1
                       && this.typesReadyForCreate();
        }

        return false;
    }

    /**
     * Exactly one type must be chosen, and types that have subtypes also need exactly one subtype.
     * Example: {SECTOR} with {ES} passes; {SECTOR} with {ES, CS}, or with no subtype, fails;
     * {AUAG} passes on its own; {SECTOR, IR} fails at the size check. CRSA and ERSA count subtypes
     * in the one shared RSA set.
     */
    private boolean typesReadyForCreate()
    {
        if (this.selectedAsTypes.size() != 1)
        {
            return false;
        }

        switch (this.selectedAsTypes.iterator().next())
        {
        case AOI:
        case AOP:
            return true;
        case SECTOR:
            return this.selectedSectorTypes.size() == 1;
        case IR:
            return this.selectedIrTypes.size() == 1;
        case ERSA:
        case CRSA:
            return this.selectedRsaTypes.size() == 1;
        case AREA:
            return this.selectedAreaTypes.size() == 1;
        case AUA:
            return this.selectedAuaTypes.size() == 1;
        case AUAG:
            return true;
        case NAS:
            return true;
        case CDA:
            return true;
        case CLUSTER:
            return true;
        case REGION:
            return true;
        case ERAS:
        case CRAS:
            return true;
        default:
            throw new IllegalArgumentException("Invalid type");
        }
    }

    /**
     * Each pattern becomes null when it is empty, so an unused criterion is left out rather than
     * sent as an empty array. A subtype pattern is sent only when its parent type is selected.
     * Example: with AREA unticked but CFMU still in selectedAreaTypes, the area pattern is null.
     */
    private AsQueryParameters getCriteriaQueryParameters(Period period)
    {
        AsQueryParameters params = new AsQueryParameters();
        params.setReferencePeriod(period);

        params.setAsTypePattern(this.selectedAsTypes.size() > 0 ? this.selectedAsTypes.toArray(new AirspaceType[this.selectedAsTypes
            .size()]) : null);

        params.setAreaTypePattern(this.selectedAreaTypes.size() > 0 && this.selectedAsTypes.contains(AirspaceType.AREA) ? this.selectedAreaTypes
            .toArray(new AreaType[this.selectedAreaTypes.size()]) : null);
        params.setAuaTypePattern(this.selectedAuaTypes.size() > 0 && this.selectedAsTypes.contains(AirspaceType.AUA) ? this.selectedAuaTypes
            .toArray(new AuaType[this.selectedAuaTypes.size()]) : null);
        params.setIrTypePattern(this.selectedIrTypes.size() > 0 && this.selectedAsTypes.contains(AirspaceType.IR) ? this.selectedIrTypes
            .toArray(new IrType[this.selectedIrTypes.size()]) : null);
        params.setRsaTypePattern(this.selectedRsaTypes.size() > 0
            && (this.selectedAsTypes.contains(AirspaceType.ERSA) || this.selectedAsTypes.contains(AirspaceType.CRSA)) ? this.selectedRsaTypes
            .toArray(new RsaType[this.selectedRsaTypes.size()]) : null);
        params.setSectorTypePattern(this.selectedSectorTypes.size() > 0 && this.selectedAsTypes.contains(AirspaceType.SECTOR) ? this.selectedSectorTypes
            .toArray(new SectorType[this.selectedSectorTypes.size()]) : null);

        params.setAsIndicatorPattern(getTextOrNull(this.view.getAsIndicatorTextField()));
        params.setNamePat(getTextOrNull(this.view.getAsNameTextField()));
        // The NAS id is passed as raw text, not through getTextOrNull, so an empty field sends an
        // empty string instead of null.
        params.setNasId(this.view.getNasTextField().getText());

        // The test-airspace buttons map to two flags. NA leaves both unset. CDA sets ignored true
        // and available true. Test sets ignored true and available false. Regular sets ignored
        // false and available true.
        if (this.view.getCdaTestAirspaceCdaButton().isSelected() || this.view.getCdaTestAirspaceTestButton().isSelected())
            params.setIsIgnoredInGeometry(true);
        else if (this.view.getCdaTestAirspaceRegularButton().isSelected())
            params.setIsIgnoredInGeometry(false);

        if (this.view.getCdaTestAirspaceCdaButton().isSelected() || this.view.getCdaTestAirspaceRegularButton().isSelected())
            params.setExternallyAvailable(true);
        else if (this.view.getCdaTestAirspaceTestButton().isSelected())
            params.setExternallyAvailable(false);

        // The auto-DST panel has an unset state that sends no flag. Otherwise its selected value
        // is sent.
        if (this.view.getOnlyAutoDstFlaggedOptionPanel().isNotSelected())
        {
            params.setOnlyAutoDstFlaggedNull();
        }
        else
        {
            params.setOnlyAutoDstFlagged(this.view.getOnlyAutoDstFlaggedOptionPanel().getSelected());
        }

        params.setLocationIndicatorPattern(getTextOrNull(this.view.getLocationTextField()));
        // "None" maps to a null category; any other item is parsed through EnumFormats.
        params.setAupCategory(this.view.getAupCatCombobox().getSelectedItem().equals("None") ? null : (AupCategory) EnumFormats.AUP_CATEGORY_FORMAT
            .parse((String) this.view.getAupCatCombobox().getSelectedItem()));
        params.setCountryIdPattern(getTextOrNull(this.view.getCountryTextField()));

        params.setFrequencyIndicator(null);

        params.setIdPattern(getTextOrNull(this.view.getCriteriaIdTextField()));

        return params;
    }

    /**
     * Only the reference time is used; the period is accepted but not read.
     */
    private static AsCompositionQueryParameters getCompositionQueryParameters(Period period, DateTime date)
    {
        AsCompositionQueryParameters params = new AsCompositionQueryParameters();
        params.setReferenceTime(date);

        return params;
    }

    /**
     * Maps the position button to INSIDE, ONBORDER, NEARBORDER or OUTSIDE; only near and out carry
     * a distance. If none of the four is selected, the tab must be in composition mode, which
     * display sends elsewhere, so this throws. Object kinds are collected in the order point,
     * airblock, aerodrome, airspace, route, and the list is null when it is empty.
     */
    private AsGeoLocatedInQueryParameters getGeoQueryParameters(Period period)
    {
        AsGeoLocatedInQueryParameters params = new AsGeoLocatedInQueryParameters();
        params.setReferencePeriod(period);

        if (this.view.getPredefinedInButton().isSelected())
        {
            params.setLocationPosition(GeoLocatedInPosition.INSIDE);

        }
        else if (this.view.getPredefinedOnButton().isSelected())
        {
            params.setLocationPosition(GeoLocatedInPosition.ONBORDER);

        }
        else if (this.view.getPredefinedNearButton().isSelected())
        {
            params.setLocationPosition(GeoLocatedInPosition.NEARBORDER);
            params.setLocationDistance(getDistance());

        }
        else if (this.view.getPredefinedOutButton().isSelected())
        {
            params.setLocationPosition(GeoLocatedInPosition.OUTSIDE);
            params.setLocationDistance(getDistance());

        }
        else
        {
            throw new IllegalStateException("Should be composition query");
        }

        List<selveria.cfmu.cua.domain.env.EnvObjectType> types = new ArrayList<selveria.cfmu.cua.domain.env.EnvObjectType>();
        if (this.view.getPredefinedPointButton().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.POINT);
        }
        if (this.view.getPredefinedAirblockButton().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.AIRBLOCK);
        }
        if (this.view.getPredefinedAerodromeButton().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.AERODROME);
        }
        if (this.view.getPredefinedAirspaceButton().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.AIRSPACE);
        }
        if (this.view.getPredefinedRouteButton().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.ROUTE);
        }
        params.setObjectTypes(types.size() > 0 ? types.toArray(new selveria.cfmu.cua.domain.env.EnvObjectType[types.size()]) : null);

        return params;
    }

    /**
     * Blank text counts as 0. Any other text is handed untrimmed to Integer.parseInt, so " 5" or
     * "abc" throws NumberFormatException. Example: "12" gives 12.
     */
    private int getDistance()
    {
        String txt = this.view.getPredefinedDistanceTextField().getText();
        return txt.trim().length() == 0 ? 0 : Integer.parseInt(txt);
    }

    /**
     * Only the period and the id pattern are set; every other criterion keeps the default of
     * AsQueryParameters.
     */
    private AsQueryParameters getPredefinedAsSearchQueryParameters(Period period)
    {
        AsQueryParameters params = new AsQueryParameters();
        params.setReferencePeriod(period);

        params.setIdPattern(getTextOrNull(this.view.getPredefinedIdTextField()));

        return params;
    }

    /**
     * The where-used id field shares the criteria id document, so this reads the same text the
     * criteria tab shows.
     */
    private AsQueryParameters getWhereUsedAsSearchQueryParameters(Period period)
    {
        AsQueryParameters params = new AsQueryParameters();
        params.setReferencePeriod(period);

        params.setIdPattern(getTextOrNull(this.view.getWhereUsedIdTextField()));

        return params;
    }

    /**
     * Object kinds follow the checkbox order. The array is null when none is ticked, but
     * queryReadyForDisplay already requires at least one.
     */
    private WhereUsedQueryParameters getWhereUsedQueryParameters(Period period)
    {
        WhereUsedQueryParameters params = new WhereUsedQueryParameters();
        params.setReferencePeriod(period);

        List<selveria.cfmu.cua.domain.env.EnvObjectType> types = new ArrayList<selveria.cfmu.cua.domain.env.EnvObjectType>();
        if (this.view.getAirspaceCheckbox().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.AIRSPACE);
        }
        if (this.view.getRestrictionCheckbox().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.RESTRICTION);
        }
        if (this.view.getFlowCheckbox().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.FLOW);
        }
        if (this.view.getUnitCheckbox().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.UNIT);
        }
        if (this.view.getReflocCheckbox().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.REFLOC);
        }
        if (this.view.getPointCheckbox().isSelected())
        {
            types.add(selveria.cfmu.cua.domain.env.EnvObjectType.POINT);
        }
        params.setObjectTypes(types.size() > 0 ? types.toArray(new selveria.cfmu.cua.domain.env.EnvObjectType[types.size()]) : null);

        return params;
    }

    /**
     * Trims the text and turns blank into null. Example: "  AB  " gives "AB", and "   " gives
     * null.
     */
    private static String getTextOrNull(JTextField tf)
    {
        String txt = tf.getText().trim();
        return txt.length() == 0 ? null : txt;
    }

    /**
     * Every case needs an active controller. Criteria needs a non-blank id or name. Where-used
     * needs a non-blank id and at least one object kind. Predefined needs a non-blank id. An
     * unknown tab returns false.
     */
    public boolean queryReadyForDisplay()
    {
        if (this.isCriteriaQuery())
        {
            return
            (this.isActive()
                && (this.view.getCriteriaIdTextField().getText().trim().length() > 0 || this.view.getAsNameTextField().getText().trim()
                    .length() > 0));

        }
        else if (this.isWhereUsedQuery())
        {
            return
            (this.isActive() && this.view.getWhereUsedIdTextField().getText().trim().length() > 0 && (this.view.getAirspaceCheckbox()
                .isSelected()
                || this.view.getRestrictionCheckbox().isSelected() || this.view.getFlowCheckbox().isSelected()
                || this.view.getUnitCheckbox().isSelected() || this.view.getReflocCheckbox().isSelected() || this.view.getPointCheckbox()
                .isSelected()));

        }
        else if (this.isPredefinedQuery())
        {
            return this.isActive() && this.view.getPredefinedIdTextField().getText().trim().length() > 0;

        }
        else
        {
            return false;
        }
    }

    /**
     * Needs an active controller, a release that allows editing, and at least one of id or name
     * that is non-blank and free of "*". Example: id "AB*" with name "X" passes because of the
     * name; id "AB*" with an empty name fails.
     */
    public boolean queryReadyForModify()
    {
        if (this.isCriteriaQuery())
        {
            return (this.isActive() && this.isEditionAllowedInDataRelease() && ((this.view.getCriteriaIdTextField().getText().trim()
                .length() > 0 && this.view.getCriteriaIdTextField().getText().indexOf("*") == -1) || (this.view.getAsNameTextField()
                .getText().trim().length() > 0 && this.view.getAsNameTextField().getText().indexOf("*") == -1)));

        }
        else
        {
            return false;
        }
    }

    /**
     * Keeps only the clicked object button selected. The exception is the aerodrome and point
     * pair, which may stay selected together. Example: clicking route clears aerodrome, airblock,
     * point and airspace. Clicking point leaves aerodrome as it is and clears airblock, route and
     * airspace. The clicked button itself is never changed.
     */
    private void predefinedWhatButtonSelected(JRadioButton button)
    {
        List<JRadioButton> all = new ArrayList<JRadioButton>();
        all.add(this.view.getPredefinedAerodromeButton());
        all.add(this.view.getPredefinedAirblockButton());
        all.add(this.view.getPredefinedPointButton());
        all.add(this.view.getPredefinedRouteButton());
        all.add(this.view.getPredefinedAirspaceButton());

        for (JRadioButton btn : all)
        {
            if ((btn == this.view.getPredefinedAerodromeButton() && button == this.view.getPredefinedPointButton())
                || (btn == this.view.getPredefinedPointButton() && button == this.view.getPredefinedAerodromeButton()))
            {
                continue;
            }

            // The clicked button keeps whatever state the click gave it. Every other button is
            // unticked, apart from the aerodrome and point pair skipped above.
            if (btn != button)
            {
                btn.setSelected(false);
            }
        }
    }

    /**
     * Only the active state matters here; the checkbox selections are left as they are.
     */
    private void refreshWhereUsedViewState()
    {
        boolean active = this.isActive();

        this.view.getWhereUsedIdTextField().setEnabled(active);
        this.view.getWhereUsedAllCheckbox().setEnabled(active);

        this.view.getAirspaceCheckbox().setEnabled(active);
        this.view.getRestrictionCheckbox().setEnabled(active);
        this.view.getFlowCheckbox().setEnabled(active);
        this.view.getUnitCheckbox().setEnabled(active);
        this.view.getReflocCheckbox().setEnabled(active);
        this.view.getPointCheckbox().setEnabled(active);
    }

    /**
     * Airblock, airspace and route are enabled only with In selected. Composition disables all
     * five object buttons. The position buttons follow the active state only.
     */
    private void refreshPredefinedViewState()
    {
        boolean active = this.isActive();

        boolean inSelected = this.view.getPredefinedInButton().isSelected();
        boolean compositionSelected = this.view.getPredefinedCompositionButton().isSelected();
        boolean nearOrOutSelected =
            this.view.getPredefinedNearButton().isSelected() || this.view.getPredefinedOutButton().isSelected();

        this.view.getPredefinedIdTextField().setEnabled(active);

        this.view.getPredefinedInButton().setEnabled(active);
        this.view.getPredefinedOnButton().setEnabled(active);

        this.view.getPredefinedNearButton().setEnabled(active);
        this.view.getPredefinedOutButton().setEnabled(active);
        this.view.getPredefinedCompositionButton().setEnabled(active);

        this.view.getPredefinedAerodromeButton().setEnabled(active && !compositionSelected);
        this.view.getPredefinedAirblockButton().setEnabled(active && inSelected && !compositionSelected);
        this.view.getPredefinedAirspaceButton().setEnabled(active && inSelected && !compositionSelected);
        this.view.getPredefinedPointButton().setEnabled(active && !compositionSelected);
        this.view.getPredefinedRouteButton().setEnabled(active && inSelected && !compositionSelected);

        // The distance field follows near or out alone, without regard to the active state.
        this.view.getPredefinedDistanceTextField().setEnabled(nearOrOutSelected);

        // Writes the data release date into the date field on every refresh, so a date the user
        // typed lasts only until the next refresh. With no data release, the field is left
        // unchanged.
        if (this.getDataRelease() != null)
        {
            this.view.getPredefinedDateTextField().setText(this.timeFormat.format(this.getDataRelease().getMdr().getReleaseId().getReleaseDate()));
        }
    }

    /**
     * Runs the field, type box, subtype box and extra-field refreshes in that order. All of them
     * read the selection sets and none of them changes those sets.
     */
    private void refreshCriteriaViewState()
    {
        boolean active = this.isActive();

        this.view.getCriteriaIdTextField().setEnabled(active);
        this.view.getAsNameTextField().setEnabled(active);
        this.view.getOnlyAutoDstFlaggedOptionPanel().setEditable(active);
        this.refreshCriteriaTypeCboxState();
        this.refreshCriteriaSubtypeCboxState();
        this.refreshCriteriaAdditionalFieldsState();
    }

    /**
     * Refreshes all three tabs whichever tab is shown, so every widget is already current when the
     * user switches tabs.
     */
    protected void refreshViewState()
    {
        this.refreshCriteriaViewState();
        this.refreshPredefinedViewState();
        this.refreshWhereUsedViewState();
    }


	public String getName() {
		return "ENV AS query";
	}

	@Override
    public JComponent getView()
    {
        return this.view;
    }

    /**
     * A tab is recognised only by its exact title text. If a title changes without these strings
     * changing too, the check returns false and that tab's queries are never chosen.
     */
    private boolean isCriteriaQuery()
    {
        return (this.view.getTitleAt(this.view.getSelectedIndex()).equals("Criteria"));
    }

    private boolean isPredefinedQuery()
    {
        return (this.view.getTitleAt(this.view.getSelectedIndex()).equals("Airspace Predefined Query"));
    }

    private boolean isWhereUsedQuery()
    {
        return (this.view.getTitleAt(this.view.getSelectedIndex()).equals("Where Used"));
    }

    /**
     * Shows a selection dialog over the desktop frame and returns the header the dialog reports as
     * chosen.
     */
    public EnvObjectHeader selectAmongMultipleResults(List<EnvObjectHeader> results)
    {
        return new MultipleResultSelectionDialog(DesktopManager.getInstance().getDesktopFrame()).select(results);
    }

    /**
     * Keeps selectedAsTypes in step with one type checkbox. The refresh runs before the property
     * change, so listeners see widgets that are already updated, such as subtype boxes unticked
     * when their parent was removed.
     */
    private class TypeCheckboxListener implements ActionListener
    {
        private final AirspaceType type;

        public TypeCheckboxListener(AirspaceType type)
        {
            this.type = type;
        }

        public void actionPerformed(ActionEvent e)
        {
            if (((JCheckBox) e.getSource()).isSelected())
                AsQueryControllerImpl.this.selectedAsTypes.add(this.type);
            else
                AsQueryControllerImpl.this.selectedAsTypes.remove(this.type);

            AsQueryControllerImpl.this.refreshViewState();

            AsQueryControllerImpl.this.firePropertyChanged();
        }
    }

    /**
     * The map holds sets of different enum types, hence the unchecked cast. It is sound only
     * because each listener is built with a subtype of the enum that its parent's set holds, such
     * as SectorType with SECTOR.
     */
    private class SubtypeCheckboxListener<T extends Enum<?>> implements ActionListener
    {
        private final AirspaceType type;

        private final T subtype;

        public SubtypeCheckboxListener(AirspaceType type, T subtype)
        {
            this.type = type;
            this.subtype = subtype;
        }

        @SuppressWarnings("unchecked")
        public void actionPerformed(ActionEvent e)
        {
            if (((JCheckBox) e.getSource()).isSelected())
            {
                ((Set<T>) AsQueryControllerImpl.this.asTypeToSelectedSubtype.get(this.type)).add(this.subtype);

            }
            else
            {
                ((Set<T>) AsQueryControllerImpl.this.asTypeToSelectedSubtype.get(this.type)).remove(this.subtype);
            }

            AsQueryControllerImpl.this.refreshViewState();

            AsQueryControllerImpl.this.firePropertyChanged();
        }
    }
    
    /**
     * Reads the checkbox states, not the sets. It returns true whenever the ERSA, CRSA or CS box
     * is ticked, whatever else is selected.
     */
    @Override
    protected boolean isLiveCreatable()
    {
        return (this.view.getErsaCheckbox().isSelected() || this.view.getCrsaCheckbox().isSelected() || this.view.getCsCheckbox()
            .isSelected());
    }

    @Override
    protected boolean isLiveUpdatable()
    {
        return true;
    }

    /**
     * Adds or removes the predefined tab so that it exists exactly when live predefined-query
     * access and the given data release both allow it. The index checks stop it from being added
     * twice or removed when it is absent. The constructor calls this before the selection sets are
     * assigned.
     */
    @Override
    protected void arrangeTabs(ChmiDataRelease nextDr)
    {
        boolean show =
            (this.getAccessMgr().hasAccessTo_live_env_as_predefq() && this.isPredefinedQueryAllowedInDataRelease(nextDr));

        if (view.indexOfTab("Airspace Predefined Query") != -1 && !show)
        {
            this.view.remove(this.view.indexOfTab("Airspace Predefined Query"));

        }
        else if (view.indexOfTab("Airspace Predefined Query") == -1 && show)
        {
            this.view.addTab("Airspace Predefined Query", this.view.getPredefinedPanel());
        }
    }

    /**
     * Any tab other than criteria or where-used falls back to the located-in tab panel, which
     * covers the predefined tab.
     */
    @Override
    protected JComponent getFirstComponentToFocus()
    {
        if (this.isCriteriaQuery())
        {
            return this.view.getCriteriaQueryTabPanel().getFirstComponentToFocus();
        }
        else if (this.isWhereUsedQuery())
        {
            return this.view.getWhereUsedQueryTabPanel().getFirstComponentToFocus();
            
        }else{
            return this.view.getLocatedInQueryTabPanel().getFirstComponentToFocus();
        }       
    }

    /**
     * After the parent's handling, a DISPOSED state drops the view reference. Later calls that
     * touch the view throw NullPointerException.
     */
    @Override
    protected void stateChanged(UIControllerState previousUIState, UIControllerState newUIState, ControllerState previousState,
        ControllerState newState)
    {
        super.stateChanged(previousUIState, newUIState, previousState, newState);

        if (newState == ControllerState.DISPOSED)
        {
            this.view = null;
        }
    }
}
