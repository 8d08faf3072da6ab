/*
 * Tests of the airspace window. Each test starts the program through EnvJobs and stores airspaces,
 * units, aerodromes and restrictions in EnvObjectArea under the release held in dr. It then opens
 * a window with show, drives it through popups, buttons and tables, and reads its tabs through
 * panels. The builders aua, eras, nas, fir and ersa each make a one-state object, filled by fill
 * and, for RSAs, by rsa. save keys every airspace as "AS-" plus its business id. Periods are whole
 * days counted from the epoch by period and DAY. Two tests first switch to the second release and
 * open a minor release in it, then re-read dr so that later saves go to that release.
 */
package selveria.cfmu.chmi.controller.env.as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvProcessApplicationControllerImpl;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.preference.PreferenceService;
import selveria.cfmu.chmi.view.ChmiSortableTableModel;
import selveria.cfmu.chmi.view.env.as.AsCrsaAvailabilityPanel;
import selveria.cfmu.chmi.view.env.as.AsDetailPanel;
import selveria.cfmu.chmi.view.env.common.ExpandResultDialog;
import selveria.cfmu.chmi.view.env.common.PeriodSelectionPanel;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.ad.Aerodrome;
import selveria.cfmu.cua.domain.env.ad.AerodromeState;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.Aua;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.Cras;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.Eras;
import selveria.cfmu.cua.domain.env.as.Fir;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.Nas;
import selveria.cfmu.cua.domain.env.as.NasState;
import selveria.cfmu.cua.domain.env.as.Rsa;
import selveria.cfmu.cua.domain.env.as.RsaActivation;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.Rsag;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.DependentApplicability;
import selveria.cfmu.cua.domain.env.rs.DependentApplicabilityAirspaceActivation;
import selveria.cfmu.cua.domain.env.ut.Acc;
import selveria.cfmu.cua.domain.env.ut.AccState;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestriction;
import selveria.cfmu.cua.domain.env.rs.FraDctLimitRestrictionState;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminal;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.RestrictionDctFlowConditionCrossing;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * The airspace window's own jobs, from the program's start on airspaces saved in the server
 * stand-in: FRA restrictions generated for creation, availability expanded (ERAS, CRSA from its RSAs), the FUA
 * restrictions of a restricted airspace listed and loaded into its activations (in a minor release of the OPS
 * release), the first sector configuration shown on opening, a sector configuration shown on the map and
 * removed.
 */
public class AsJobsTest {

    /**
     * One day in milliseconds, 86,400,000. It is a long, so that startDay * DAY in period does not
     * overflow int: day 200 gives 17,280,000,000.
     */
    private static final long DAY = 24L * 3600 * 1000;

    private ChmiControllerImpl root;
    private EnvApplicationControllerImpl env;
    /**
     * Release under which every helper saves. The tests that open a minor release reassign it
     * after opening.
     */
    private ChmiDataRelease dr;
    private EnvObjectArea store;
    /**
     * Display context passed to every showDetail call made by show.
     */
    private final UsageContext context = new UsageContext(EnvContext.Display);

    @Before
    public void start() throws Exception {
        root = EnvJobs.start();
        env = EnvJobs.env(root);
        dr = root.getCurrentDataRelease();
        store = CuaServer.getInstance().area(EnvObjectArea.class);
        // Called in setup, so each test starts from the same state before opening any window.
        EnvJobs.useDmr(root);
    }

    @Test
    public void fraAirspaceRestrictionIsGeneratedFromTheSavedAirspaceForCreation() throws Exception {
        // FRA1 is an ERAS with FRA restriction generation enabled, valid from day 0 onward.
        AsEditionControllerImpl window = show(eras("FRA1"), AirspaceType.ERAS);

        EnvJobs.popup(window, "Generate FRA Airspace Restriction");

        // The popup opens the generated restriction in a new detail window. Its first state must
        // cross FRA1 and run from day 0 to ETERNITY.
        FraDctLimitRestrictionState state = (FraDctLimitRestrictionState) ((AbstractRestriction) EnvJobs.object(EnvJobs
                .detail(env))).getStates()[0];
        assertEquals("FRA1", ((RestrictionDctFlowConditionCrossing) state.getCondition()).getAirspaceId()
                .getBusinessId());
        assertEquals(always(), state.getPeriod());
    }

    @Test
    public void fraArrivalDepartureRestrictionsAreGeneratedForTheAerodromesInTheAirspace() throws Exception {
        // EBBR lies in NAS EB and EHAM in NAS EH. The CRAS below is made only of EB, so only EBBR
        // should get restrictions.
        AirspaceHeader eb = save(nas("EB"));
        aerodrome("EBBR", eb);
        aerodrome("EHAM", save(nas("EH")));
        CrasState fra = new CrasState();
        fill(fra);
        fra.setComposedAirspaces(new EnvObjectHeader[] {eb});
        fra.setAirspaceBlocks(new SpaceBlock[0]);
        fra.setAirspaceIndicator("");
        fra.setDuring(true);
        fra.setCategory("FRA");
        fra.setEnableFraRestrictionGeneration(true);
        fra.setAvailability(new ExtSpecialDayTimeTable[0]);
        Cras cras = new Cras();
        cras.setBid("FRA1");
        cras.setStates(new CrasState[] {fra});
        AsEditionControllerImpl window = show(cras, AirspaceType.CRAS);
        // Counts the windows held under the ENV application's first child before the popup, so the
        // two new ones can be found at indexes before and before + 1.
        List<?> windows = EnvJobs.children(EnvJobs.children(env).get(0));
        int before = windows.size();

        EnvJobs.popup(window, "Generate FRA Arrival/Departure Restrictions");

        windows = EnvJobs.children(EnvJobs.children(env).get(0));
        // Exactly two windows are added, arrival first and then departure, and both name EBBR.
        assertEquals(before + 2, windows.size());
        HSRestrictionState arrival = generated(windows.get(before));
        HSRestrictionState departure = generated(windows.get(before + 1));
        assertTrue(arrival.getFraArrivalDeparture() && departure.getFraArrivalDeparture());
        assertEquals(always(), arrival.getPeriod());
        assertEquals("EBBR", terminal(arrival, LocationConditionGroupElementTerminalArriving.class));
        assertEquals("EBBR", terminal(departure, LocationConditionGroupElementTerminalDeparting.class));
    }

    @Test
    public void availabilityIsExpandedOverThePeriodChosen() throws Exception {
        AsDetailPanel tabs = panels(show(eras("FRA1"), AirspaceType.ERAS));

        // The period reply is registered before Expand is clicked. The ERAS is available on days
        // 10 to 40, so choosing days 20 to 60 leaves days 20 to 40 as the first row.
        choosePeriod(20, 60);
        EnvJobs.run(() -> tabs.getErasCrasActivationPanel().getExpandButton().doClick());

        ExpandResultDialog shown = expansion();
        // The dialog is disposed before its table model is read, so it does not stay open after
        // the test.
        shown.dispose();
        assertEquals(period(20, 40), ((ConstrainedWeeklyDayPeriod) ((ChmiSortableTableModel<?>) shown
                .getApplicabilityTable().getModel()).getObjectAtVisibleRow(0)).getValidityPeriod());
    }

    @Test
    public void periodNotEndingAfterItsStartIsRefusedAndNoPeriodExpandsNothing() throws Exception {
        AsDetailPanel tabs = panels(show(eras("FRA1"), AirspaceType.ERAS));
        // A CopyOnWriteArrayList because the event thread adds to it and the test thread reads it.
        List<String> errors = new CopyOnWriteArrayList<String>();
        EnvJobs.reply(select -> {
            // A period from day 20 to day 20 does not end after its start.
            EnvJobs.find(select, PeriodSelectionPanel.class, null).setPeriod(period(20, 20));
            // The scan is queued before OK is pressed, so it is already pending when the error
            // dialog appears. It records the texts of that "Error" dialog and presses its OK.
            SwingUtilities.invokeLater(() -> {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && window instanceof JDialog && "Error".equals(((JDialog) window).getTitle())) {
                        errors.add(EnvJobs.texts((JDialog) window));
                        EnvJobs.find((JDialog) window, JButton.class, "OK").doClick();
                    }
                }
            });
            EnvJobs.find(select, AbstractButton.class, "OK").doClick();
            // the dialog stays open: closing it gives no period
            select.dispose();
        });
        EnvJobs.run(() -> tabs.getErasCrasActivationPanel().getExpandButton().doClick());

        // The first error text must mention the invalid period, and the whole list is shown if it
        // does not.
        assertTrue(errors.toString(), errors.get(0).contains("Invalid period"));
        // No expansion dialog is showing, because closing the period dialog gave no period.
        assertNull(expansion());
    }

    @Test
    public void crsaAvailabilityIsThatOfItsRsasOverThePeriodChosen() throws Exception {
        // The ERSA is available on days 10 to 40 and 50 to 100. The CRSA has no availability of
        // its own, so its availability comes only from this ERSA.
        Rsa ersa = ersa("TERSA");
        ((RsaState) ersa.getStates()[0]).setAvailability(new ExtSpecialDayTimeTable[] {
            ComplexModelObjectFactory.createExtSpecialDayTimeTable(period(10, 40)),
            ComplexModelObjectFactory.createExtSpecialDayTimeTable(period(50, 100))});
        RsagState state = new RsagState();
        fill(state);
        rsa(state);
        state.setComposedAirspaces(new EnvObjectHeader[] {save(ersa, AirspaceType.ERSA)});
        state.setAvailability(new ExtSpecialDayTimeTable[0]);
        Rsag crsa = new Rsag();
        crsa.setBid("TCRSA");
        crsa.setStates(new RsagState[] {state});
        AsCrsaAvailabilityPanel panel = panels(show(crsa, AirspaceType.CRSA)).getCrsaAvailabilityPanel();

        // Over days 20 to 200, the first span is clipped to 20 to 40 and the second stays 50 to
        // 100, giving two rows.
        choosePeriod(20, 200);
        EnvJobs.run(() -> panel.getGetAvailabilityButton().doClick());

        ChmiSortableTableModel<?> rows = (ChmiSortableTableModel<?>) panel.getAvailabilityTable().getModel();
        assertEquals(2, rows.getRowCount());
        assertEquals(period(20, 40), ((ConstrainedWeeklyDayPeriod) rows.getObjectAtVisibleRow(0)).getValidityPeriod());
        assertEquals(period(50, 100), ((ConstrainedWeeklyDayPeriod) rows.getObjectAtVisibleRow(1)).getValidityPeriod());
    }

    @Test
    public void fuaRsTabListsTheFuaRestrictionsOnTheRsaWithTheirValuesAndTheGroupsHoldingThem() throws Exception {
        AsDetailPanel tabs = panels(show(ersa("RSA1"), AirspaceType.ERSA));
        // RS1 to RS3 cross AS-RSA1 and have their FUA on it. RS2 is disabled and RS3 starts on day
        // 30. RS4 crosses AS-RSA1 but has its FUA on AS-RSA2 and is expected not to be listed.
        restrictionOn("RS1", "AS-RSA1", RestrictionEnabledType.ENABLED_TRUE, "AS-RSA1", 0);
        RestrictionHeader rs2 = restrictionOn("RS2", "AS-RSA1", RestrictionEnabledType.ENABLED_FALSE, "AS-RSA1", 0);
        restrictionOn("RS3", "AS-RSA1", RestrictionEnabledType.ENABLED_TRUE, "AS-RSA1", 30);
        restrictionOn("RS4", "AS-RSA1", RestrictionEnabledType.ENABLED_TRUE, "AS-RSA2", 0);
        // Group RG1, always valid and enabled, holds only RS2. The expected rows list RG1 after
        // the three restrictions and then RS2 again under it.
        RestrictionGroupState state = new RestrictionGroupState();
        state.setPeriod(always());
        state.setEnabled(RestrictionEnabledType.ENABLED_TRUE);
        state.setRestrictions(new EnvObjectHeader[] {rs2});
        RestrictionGroup group = new RestrictionGroup();
        group.setStates(new RestrictionGroupState[] {state});
        RestrictionGroupHeader ref = new RestrictionGroupHeader();
        ref.setUid("RG-RG1");
        ref.setBusinessId("RG1");
        store.put(dr.getMdr().getDrId(), ref, group);

        // Everything is saved after the window opens but before the FUA RS tab is selected.
        EnvJobs.run(() -> tabs.setSelectedComponent(tabs.getFuaRsPanel()));

        JTable table = tabs.getFuaRsPanel().getFuaRsTable();
        List<String> rows = new ArrayList<String>();
        // Each row is written as its business id followed by the values of columns 1 and 2.
        for (int row = 0; row < table.getRowCount(); row++) {
            rows.add(((EnvObjectHeader) table.getValueAt(row, 0)).getBusinessId() + " " + table.getValueAt(row, 1)
                    + " " + table.getValueAt(row, 2));
        }
        assertEquals("[RS1 true true, RS2 false false, RS3 true true, RG1 true null, RS2 false false]",
                rows.toString());
    }

    @Test
    public void firListsTheUnitsHavingItAmongTheirAirspacesAsControllingUnits() throws Exception {
        // ACC1 has AS-EBBU for all time. ACC2 had it only on days -20 to -10, which ends before
        // the FIR's state starts on day 0, so only ACC1 is expected.
        unit("ACC1", "AS-EBBU", always());
        unit("ACC2", "AS-EBBU", period(-20, -10));

        JTable units = panels(show(fir("EBBU"), AirspaceType.FIR)).getInfoPanel().getControllingUnitsTable();

        assertEquals(1, units.getRowCount());
        assertEquals("ACC1", ((EnvObjectHeader) units.getValueAt(0, 0)).getBusinessId());
    }

    @Test
    public void fuaRestrictionsAreListedAndReloadedWhileEditingInAMinorReleaseOfTheOpsRelease() throws Exception {
        Rsa rsa = ersa("RSA1");
        ((RsaState) rsa.getStates()[0]).setActivation(new RsaActivation[] {
            ComplexModelObjectFactory.createRsaActivation(period(0, 10))});
        // activations are edited in a live update: a minor release opened from the menu on the OPS release
        EnvJobs.run(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        EnvProcessApplicationControllerImpl process =
                (EnvProcessApplicationControllerImpl) StubFactory.getController(root.getEnvProcessApplication());
        EnvJobs.Prompts prompts = EnvJobs.answer("OK");
        EnvJobs.run(() -> process.launchCreateMinorDr());
        prompts.stop();
        dr = root.getCurrentDataRelease();
        AsEditionControllerImpl window = show(rsa, AirspaceType.ERSA);
        // RS1 is saved after the window opens, under the re-read dr.
        restrictionOn("RS1", "AS-RSA1", RestrictionEnabledType.ENABLED_TRUE, "AS-RSA1", 0);
        EnvJobs.click(window, "Edit");
        AsDetailPanel tabs = panels(window);
        EnvJobs.run(() -> tabs.setSelectedComponent(tabs.getFuaRsPanel()));
        assertEquals("RS1", ((EnvObjectHeader) tabs.getFuaRsPanel().getFuaRsTable().getValueAt(0, 0)).getBusinessId());
        JTable activations = tabs.getActivationPanel().getActivationTable();
        // Row 0 is the only activation, days 0 to 10. It has to be selected for the reload popup.
        EnvJobs.run(() -> activations.setRowSelectionInterval(0, 0));

        EnvJobs.popup(window, "Reload FUA restrictions");

        JTable table = panels(window).getActivationPanel().getFuaRsTable();
        assertEquals("RS1", ((EnvObjectHeader) table.getValueAt(0, 0)).getBusinessId());
        // RS1 was saved enabled, so its FUA default-active flag is true, and the reloaded row
        // shows Boolean.TRUE.
        assertEquals(Boolean.TRUE, table.getValueAt(0, 1));
    }

    @Test
    public void lowLevelTypedInAnActivationWithoutFlightLevelsIsStored() throws Exception {
        Rsa rsa = ersa("RSA1");
        RsaActivation activation = ComplexModelObjectFactory.createRsaActivation(period(0, 10));
        // The activation has no flight level range before the value is typed.
        activation.setFlRange(null);
        ((RsaState) rsa.getStates()[0]).setActivation(new RsaActivation[] {activation});
        EnvJobs.run(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        EnvProcessApplicationControllerImpl process =
                (EnvProcessApplicationControllerImpl) StubFactory.getController(root.getEnvProcessApplication());
        EnvJobs.Prompts prompts = EnvJobs.answer("OK");
        EnvJobs.run(() -> process.launchCreateMinorDr());
        prompts.stop();
        dr = root.getCurrentDataRelease();
        AsEditionControllerImpl window = show(rsa, AirspaceType.ERSA);
        EnvJobs.click(window, "Edit");
        JTable activations = panels(window).getActivationPanel().getActivationTable();
        // AltitudeFormat(true) parses "100" into the level that is typed into column 0.
        Altitude level = (Altitude) new AltitudeFormat(true).parseObject("100");

        EnvJobs.run(() -> activations.setValueAt(level, 0, 0));

        // The typed level becomes the minimum of the activation's flight level range in the
        // window's object, so a range now exists even though it was null before.
        assertEquals(level, ((RsaState) ((Airspace) EnvJobs.object(window)).getStates()[0]).getActivation()[0]
                .getFlRange().getMin());
    }

    @Test
    public void openedAirspaceShowsItsFirstConfiguration() throws Exception {
        AsEditionControllerImpl window = show(aua(), AirspaceType.AUA);
        assertEquals("C1", panels(window).getSectorConfPanel().getConfigurationIdTextField().getText());
    }

    @Test
    public void configurationIsDisplayedOnTheMapAndRemoved() throws Exception {
        AsEditionControllerImpl window = show(aua(), AirspaceType.AUA);
        MapApplication map = root.getMapApplication();
        // The number of previews before plotting, which is the index of the new preview and the
        // size expected after removal.
        int before = map.getPreviews().size();
        JTable configurations = panels(window).getSectorConfPanel().getConfigurationsTable();
        EnvJobs.run(() -> configurations.setRowSelectionInterval(0, 0));

        // The map popups belong to the sector configuration tab's controller, not to the window.
        Object tab = child(window, SectorConfigurationPanelController.class);
        EnvJobs.popup(tab, "Display Configuration on the map");
        String plotted = map.getPreviews().get(before);
        // The preview text must start with the airspace AUA1 and end with the configuration's
        // description.
        assertTrue(plotted, plotted.startsWith("AsConfMapAdapter AUA1") && plotted.endsWith("configuration 0"));

        EnvJobs.popup(tab, "Remove Configuration from the map");
        assertEquals(before, map.getPreviews().size());
    }

    @Test
    public void nameOfASectorConfigurationCannotBeTypedWhileTwoAreSelected() throws Exception {
        Aua aua = aua();
        SectorConfiguration second = ComplexModelObjectFactory.createSectorConfiguration();
        second.setId("C2");
        AuaState state = (AuaState) aua.getStates()[0];
        // Keeps C1 and adds C2, so two rows can be selected together.
        state.setSectorConfigurations(new SectorConfiguration[] {state.getSectorConfigurations()[0], second});
        AsEditionControllerImpl window = show(aua, AirspaceType.AUA);
        EnvJobs.click(window, "Edit");
        JTable configurations = panels(window).getSectorConfPanel().getConfigurationsTable();

        EnvJobs.run(() -> configurations.setRowSelectionInterval(0, 0));
        assertTrue(panels(window).getSectorConfPanel().getNameTextField().isEditable());
        EnvJobs.run(() -> configurations.setRowSelectionInterval(0, 1));
        // While two rows are selected, the name field is blank and neither the name nor the note
        // can be edited.
        assertEquals("", panels(window).getSectorConfPanel().getNameTextField().getText());
        assertFalse(panels(window).getSectorConfPanel().getNameTextField().isEditable());
        assertFalse(panels(window).getSectorConfPanel().getNoteTextArea().isEditable());
    }

    @Test
    public void configurationAddedWithoutAnIdIsRefusedOnSave() throws Exception {
        AsEditionControllerImpl window = show(aua(), AirspaceType.AUA);
        EnvJobs.click(window, "Edit");
        // The configuration table is passed as the invoker of the Add popup.
        EnvJobs.popup(child(window, SectorConfigurationPanelController.class), "Add",
                panels(window).getSectorConfPanel().getConfigurationsTable());

        EnvJobs.click(window, "Save");

        // The report holds exactly one error, about the configuration added with no id.
        assertEquals("[[ERROR] For period starting from 0000/00/00.\nConfiguration Id List cannot contain unexisting values.]",
                EnvJobs.errorReport().toString());
    }

    @Test
    public void availabilityDayTickedAfterTheTableTypeChangesCanBeSaved() throws Exception {
        AsEditionControllerImpl window = show(eras("FRA1"), AirspaceType.ERAS);
        EnvJobs.click(window, "Edit");
        JTable table = panels(window).getErasCrasActivationPanel().getAvailabilityTable();
        // Save is disabled until something changes.
        assertFalse(action(window, "Save").isEnabled());
        try {
            // With the Checkbox table type, column 6 becomes editable, and ticking it marks the
            // object changed, which enables Save. The finally block sets the preference to Numeric
            // even when an assert fails.
            EnvJobs.run(() -> PreferenceService.setValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE, "Checkbox"));
            assertTrue(table.isCellEditable(0, 6));
            EnvJobs.run(() -> table.setValueAt(Boolean.TRUE, 0, 6));
            assertTrue(action(window, "Save").isEnabled());
        } finally {
            EnvJobs.run(() -> PreferenceService.setValue(EnvPreferences.ENV_APPLICABILITY_TABLE_TYPE, "Numeric"));
        }
    }

    /**
     * Finds a window action by its NAME value, and fails with that name when none matches.
     */
    private static Action action(AsEditionControllerImpl window, String name) {
        for (Action action : window.getActions()) {
            if (name.equals(action.getValue(Action.NAME))) {
                return action;
            }
        }
        throw new AssertionError(name);
    }

    /** AUA1, its one sector configuration C1. */
    private static Aua aua() {
        // One sector configuration, C1, which openedAirspaceShowsItsFirstConfiguration expects to
        // see shown when the window opens.
        SectorConfiguration configuration = ComplexModelObjectFactory.createSectorConfiguration();
        configuration.setId("C1");
        AuaState state = new AuaState();
        fill(state);
        state.setAirspaceIndicator("");
        state.setComposedAirspaces(new EnvObjectHeader[0]);
        state.setIsIgnoredInGeometry(false);
        state.setExternallyAvailable(true);
        state.setLocationIndicator("");
        state.setSectorConfigurations(new SectorConfiguration[] {configuration});
        // The first AUA subtype, whichever it is.
        state.setSubType(AuaType.values()[0]);
        state.setAutoDSTChangeEnabled(false);
        Aua aua = new Aua();
        aua.setBid("AUA1");
        aua.setStates(new AuaState[] {state});
        return aua;
    }

    /** A FRA ERAS, FRA restriction generation enabled, available from day 10 to 40. */
    private static Eras eras(String bid) {
        ErasState state = new ErasState();
        fill(state);
        state.setSpaceBlocks(new SpaceBlock[0]);
        state.setAirspaceIndicator("");
        state.setDuring(true);
        state.setCategory("FRA");
        state.setEnableFraRestrictionGeneration(true);
        // Available on days 10 to 40. The expansion and CRSA tests clip this span against the
        // chosen period.
        state.setAvailability(new ExtSpecialDayTimeTable[] {
            ComplexModelObjectFactory.createExtSpecialDayTimeTable(period(10, 40))});
        Eras eras = new Eras();
        eras.setBid(bid);
        eras.setStates(new ErasState[] {state});
        return eras;
    }

    /** A NAS of no airspace. */
    private static Nas nas(String bid) {
        NasState state = new NasState();
        fill(state);
        // An empty composition, so the NAS is made of no airspace. Aerodromes are placed in it
        // separately by aerodrome.
        state.setComposedAirspaces(new EnvObjectHeader[0]);
        Nas nas = new Nas();
        nas.setBid(bid);
        nas.setStates(new NasState[] {state});
        return nas;
    }

    /** A FIR valid from the epoch on. */
    private static Fir fir(String bid) {
        FirState state = new FirState();
        fill(state);
        state.setSpaceBlocks(new SpaceBlock[0]);
        state.setLocationIndicator("");
        Fir fir = new Fir();
        fir.setBid(bid);
        fir.setStates(new FirState[] {state});
        return fir;
    }

    /** Saves an ACC having the airspace among its airspaces in the period. */
    private void unit(String bid, String airspaceUid, Period period) {
        // Only the uid is set on the airspace header. The unit refers to the airspace by "AS-"
        // plus its business id, which is the form save gives it.
        AirspaceHeader airspace = new AirspaceHeader();
        airspace.setUid(airspaceUid);
        AccState state = new AccState();
        state.setPeriod(period);
        state.setAirspaceUnits(new EnvObjectHeader[] {airspace});
        Acc acc = new Acc();
        acc.setBid(bid);
        // A "UT-" uid, with the header keyed by the same uid and business id.
        acc.setUid("UT-" + bid);
        acc.setStates(new AccState[] {state});
        UnitHeader ref = new UnitHeader();
        ref.setUid(acc.getUid());
        ref.setBusinessId(bid);
        store.put(dr.getMdr().getDrId(), ref, acc);
    }

    /** Saves an aerodrome lying in the NAS. */
    private void aerodrome(String icaoId, EnvObjectHeader nas) {
        AerodromeState state = new AerodromeState();
        state.setPeriod(always());
        state.setNas(new EnvObjectHeader[] {nas});
        Aerodrome aerodrome = new Aerodrome();
        aerodrome.setBid(icaoId);
        // The header is keyed by the ICAO id rather than by a business id, with uid "AD-" plus the
        // ICAO id.
        aerodrome.setUid("AD-" + icaoId);
        aerodrome.setStates(new AerodromeState[] {state});
        AerodromeHeader ref = new AerodromeHeader();
        ref.setUid(aerodrome.getUid());
        ref.setIcaoId(icaoId);
        store.put(dr.getMdr().getDrId(), ref, aerodrome);
    }

    /** The state of the restriction shown in the window of that list. */
    private static HSRestrictionState generated(Object list) throws Exception {
        // The first child of the list controller is the window showing the generated restriction,
        // and the result is that restriction's first state.
        return (HSRestrictionState) ((AbstractRestriction) EnvJobs.object(
                (EnvObjectEditionControllerImpl<?, ?, ?, ?, ?>) EnvJobs.children(list).get(0))).getStates()[0];
    }

    /** The aerodrome of the condition of the state, met as the terminal element of that class. */
    private static String terminal(HSRestrictionState state, Class<?> type) {
        // Takes the first element of the condition's included location and asserts that it is a
        // terminal element of the expected class, arriving or departing. It returns the business
        // id of that element's first terminal location.
        LocationConditionGroupElementTerminal terminal = (LocationConditionGroupElementTerminal) state.getCondition()
                .getIncludedLocation().getElements()[0];
        assertTrue(type.isInstance(terminal));
        return terminal.getTerminalLocation()[0].getId().getBusinessId();
    }

    /** An ERSA as a new one is made. */
    private static Rsa ersa(String bid) {
        // The common values come from fill and rsa. There are no space blocks, no availability and
        // no activations until a test sets them.
        RsaState state = new RsaState();
        fill(state);
        rsa(state);
        state.setSpaceBlocks(new SpaceBlock[0]);
        state.setAvailability(new ExtSpecialDayTimeTable[0]);
        state.setDuring(true);
        Rsa rsa = new Rsa();
        rsa.setBid(bid);
        rsa.setStates(new RsaState[] {state});
        return rsa;
    }

    /** Gives an ERSA or CRSA state the values a new one gets. */
    private static void rsa(AirspaceState state) {
        // The setters are called by reflection on the runtime class, so one helper serves both
        // RsaState and RsagState through the AirspaceState type. Array arguments are cast to
        // Object so that invoke passes each array as a single argument instead of spreading it as
        // varargs. Any missing setter fails the test with an AssertionError.
        try {
            for (String name : new String[] {"AirspaceIndicator", "LocationIndicator"}) {
                state.getClass().getMethod("set" + name, String.class).invoke(state, "");
            }
            for (String name : new String[] {"AutoDSTChangeEnabled", "Fbz", "FuaLevel1", "FuaLevel2", "FuaLevel3",
                "DefaultForActivation", "FlexibleUse"}) {
                state.getClass().getMethod("set" + name, boolean.class).invoke(state, false);
            }
            for (String name : new String[] {"NearbyCDRs", "OffloadCDRs"}) {
                state.getClass().getMethod("set" + name, CdrInfo[].class).invoke(state, (Object) new CdrInfo[0]);
            }
            state.getClass().getMethod("setActivation", RsaActivation[].class).invoke(state,
                    (Object) new RsaActivation[0]);
            // The first RSA type, whichever it is.
            state.getClass().getMethod("setRsaType", RsaType.class).invoke(state, RsaType.values()[0]);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Gives a state the values every new airspace state gets, valid from the epoch on. */
    private static void fill(AirspaceState state) {
        // The period runs from day 0 to ETERNITY, with capacities empty, text fields blank,
        // skip-in 0 and skip-out 900.
        state.setPeriod(always());
        state.setCapacities(new CapacityBody[0]);
        state.setName("");
        state.setNote("");
        state.setDisplayName("");
        state.setSkipIn(0);
        state.setSkipOut(900);
    }

    /**
     * Saves a FRA restriction crossing the airspace from the day on, enabled or not, FUA on the activation of
     * another or the same airspace, active by default when enabled.
     */
    private RestrictionHeader restrictionOn(String bid, String airspaceUid, RestrictionEnabledType enabled,
            String fuaUid, int fromDay) {
        AirspaceHeader airspace = new AirspaceHeader();
        airspace.setUid(airspaceUid);
        RestrictionDctFlowConditionCrossing condition = new RestrictionDctFlowConditionCrossing();
        condition.setAirspaceId(airspace);
        DependentApplicabilityAirspaceActivation activation = new DependentApplicabilityAirspaceActivation();
        activation.setAirspace(new AirspaceHeader());
        activation.getAirspace().setUid(fuaUid);
        DependentApplicability dependent = new DependentApplicability();
        dependent.setCondition(activation);
        dependent.setFua(true);
        // The FUA default-active flag is true only when the restriction is enabled.
        dependent.setFuaDefaultActive(enabled == RestrictionEnabledType.ENABLED_TRUE);
        FraDctLimitRestrictionState state = new FraDctLimitRestrictionState();
        state.setPeriod(always());
        // always() returns a fresh Period each call, so moving its start affects only this state.
        // For example, fromDay 30 gives 2,592,000,000 ms.
        state.getPeriod().setStart(DateHelper.createDateTime(fromDay * DAY));
        state.setCondition(condition);
        state.setDependentApplicability(dependent);
        state.setEnabled(enabled);
        FraDctLimitRestriction restriction = new FraDctLimitRestriction();
        restriction.setBid(bid);
        restriction.setUid("RS-" + bid);
        restriction.setStates(new FraDctLimitRestrictionState[] {state});
        RestrictionHeader ref = new RestrictionHeader();
        ref.setUid(restriction.getUid());
        ref.setBusinessId(bid);
        store.put(dr.getMdr().getDrId(), ref, restriction);
        return ref;
    }

    /** Saves the airspace in the server stand-in and opens its window through the ENV application. */
    private AsEditionControllerImpl show(Airspace airspace, AirspaceType type) throws Exception {
        // Saves the airspace under the current dr, asks the ENV application to show it in the
        // Display context, and returns the detail window that opens.
        AirspaceHeader ref = save(airspace, type);
        EnvJobs.run(() -> env.showDetail(context, dr, ref));
        return (AsEditionControllerImpl) EnvJobs.detail(env);
    }

    /** Saves the NAS in the server stand-in. */
    private AirspaceHeader save(Nas nas) {
        return save(nas, AirspaceType.NAS);
    }

    /**
     * The uid "AS-" plus the business id is set on both the header and the airspace, so the stored
     * object and its key agree. restrictionOn and unit refer to airspaces by the same form.
     */
    private AirspaceHeader save(Airspace airspace, AirspaceType type) {
        AirspaceHeader ref = new AirspaceHeader();
        ref.setUid("AS-" + airspace.getBid());
        ref.setBusinessId(airspace.getBid());
        ref.setAirspaceType(type);
        airspace.setUid(ref.getUid());
        store.put(dr.getMdr().getDrId(), ref, airspace);
        return ref;
    }

    /** The tabs of an airspace window. */
    private static AsDetailPanel panels(AsEditionControllerImpl window) throws Exception {
        // The window's first child controller owns the tab panel.
        return (AsDetailPanel) ((AbstractUIController<?>) EnvJobs.children(window).get(0)).getView();
    }

    /** The expansion result dialog showing, null when none is. */
    private static ExpandResultDialog expansion() {
        // Returns the first showing ExpandResultDialog. Disposed dialogs are skipped because they
        // are no longer showing.
        for (Window dialog : Window.getWindows()) {
            if (dialog instanceof ExpandResultDialog && dialog.isShowing()) {
                return (ExpandResultDialog) dialog;
            }
        }
        return null;
    }

    /** The child controller of that class of an airspace window. */
    private static Object child(AsEditionControllerImpl window, Class<?> type) throws Exception {
        // Returns the first child controller of that type, and fails if none matches.
        for (Object child : EnvJobs.children(window)) {
            if (type.isInstance(child)) {
                return child;
            }
        }
        throw new AssertionError(type);
    }

    /** Chooses the period in the next period dialog. */
    static void choosePeriod(int startDay, int endDay) throws Exception {
        // Must be called before the action that opens the period dialog, so that the reply is
        // waiting when the dialog appears.
        EnvJobs.reply(dialog -> {
            EnvJobs.find(dialog, PeriodSelectionPanel.class, null).setPeriod(period(startDay, endDay));
            EnvJobs.find(dialog, AbstractButton.class, "OK").doClick();
        });
    }

    private static Period always() {
        // Starts at day 0, the epoch, and ends at ETERNITY.
        Period period = period(0, 0);
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }

    static Period period(int startDay, int endDay) {
        Period period = new Period();
        // Both ends are whole days from the epoch. Negative days fall before it, as ACC2's period
        // does.
        period.setStart(DateHelper.createDateTime(startDay * DAY));
        period.setEnd(DateHelper.createDateTime(endDay * DAY));
        return period;
    }
}
