/*
 * Drives the ENV Process desktop menu from end to end against an in-process CuaServer. Each test
 * calls start for a fresh session, finds menu actions by their name path with menu, and presses
 * buttons in the opened panels on the Swing event thread. It then waits for background tasks with
 * idle and checks both the server areas and the table contents. The root field set by start is
 * shared with the helpers, and endSession shuts it down. Actions that open a modal dialog are
 * fired with invokeLater so the test thread can locate the dialog with window and answer it with
 * click.
 */
package selveria.cfmu.chmi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.env.EnvJobs;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerImpl;
import selveria.cfmu.chmi.controller.env.common.EnvAutoCompletableStdTextField;
import selveria.cfmu.chmi.controller.env.common.EnvObjectTableModel;
import selveria.cfmu.chmi.controller.env.process.common.MonitorProgressDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.crisisregion.CrisisRegionControllerImpl;
import selveria.cfmu.chmi.controller.env.process.dmr.DmrQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.process.env.InitiateValidationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.report.ReportListQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.process.report.ValidationListQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.rt.FlowListPanel;
import selveria.cfmu.chmi.controller.env.process.common.ExportDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.CreateMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.DeleteMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.UpdateMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.major.UpgradeMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.MinorDRContentControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromPreparationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.CreatePrevalFromMajorDRControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.DeletePrevalidationControllerImpl;
import selveria.cfmu.chmi.controller.env.process.preval.UpdatePrevalidationReleaseControllerImpl;
import selveria.cfmu.chmi.controller.env.process.minor.OpenMinorDRListControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.chmi.task.env.process.minor.CreateMinorDrFromMajorDrTask;
import selveria.cfmu.chmi.view.env.EnvQueryPanel;
import selveria.cfmu.chmi.view.env.process.common.ExportDRPanel;
import selveria.cfmu.chmi.view.env.process.crisisregion.CrisisRegionPanel;
import selveria.cfmu.chmi.view.env.process.common.MonitorProgressPanel;
import selveria.cfmu.chmi.view.env.process.dmr.DmrDetailPanel;
import selveria.cfmu.chmi.view.env.process.dmr.DmrQueryPanel;
import selveria.cfmu.chmi.view.env.process.env.ValidationServicePanel;
import selveria.cfmu.chmi.view.env.process.major.CreateMajorDRPanel;
import selveria.cfmu.chmi.view.env.process.major.DeleteMajorDRPanel;
import selveria.cfmu.chmi.view.env.process.major.UpdateMajorDRPanel;
import selveria.cfmu.chmi.view.env.process.major.UpgradeMajorDRPanel;
import selveria.cfmu.chmi.view.env.process.minor.MinorDRContentPanel;
import selveria.cfmu.chmi.view.env.process.minor.OpenMinorDRListPanel;
import selveria.cfmu.chmi.view.env.process.preval.CreateFromPreparationPanel;
import selveria.cfmu.chmi.view.env.process.preval.CreateFromMajorDRPanel;
import selveria.cfmu.chmi.view.env.process.preval.DeletePrevalDRPanel;
import selveria.cfmu.chmi.view.env.process.preval.UpdatePrevalDRPanel;
import selveria.cfmu.chmi.view.env.query.AbQueryPanel;
import selveria.cfmu.chmi.view.env.process.report.ReportListPanel;
import selveria.cfmu.chmi.view.env.query.PtQueryPanel;
import selveria.cfmu.chmi.view.env.query.RtQueryPanel;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.PeriodHelper;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdateType;
import selveria.cfmu.cua.domain.env.pt.PwpPoint;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DataReleaseArea;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvEditionArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.cua.JobArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * The ENV Process jobs from the desktop menu, against the server stand-in.
 */
public class EnvProcessApplicationControllerImplTest {

    /**
     * Session controller that start sets on the event thread; it stays null until a test calls
     * start, and endSession checks for that.
     */
    private ChmiControllerImpl root;

    /**
     * Resets the server data first, so every test sees the same seeded releases and DMRs. It
     * builds the session on the event thread because it creates Swing components, waits for its
     * startup tasks, and then unwraps the process application stub into its implementation so
     * tests can reach its child controllers.
     */
    private EnvProcessApplicationControllerImpl start() throws Exception {
        CuaServer.reset();
        SwingUtilities.invokeAndWait(() -> root = ChmiMain.startSession());
        idle();
        return (EnvProcessApplicationControllerImpl) StubFactory.getController(root.getEnvProcessApplication());
    }

    /**
     * Runs after every test, whether it passed or not.
     */
    @After
    public void endSession() throws Exception {
        // Clears any logon file a test chose, so the next test starts with the default one.
        System.clearProperty("chmi.logon");
        // Skips shutdown when the test failed before start assigned root.
        if (root != null) {
            SwingUtilities.invokeAndWait(() -> root.shutdown());
        }
    }

    /**
     * The seeded data gives one row in the default query. Creating DMR-0100 makes it two. The
     * identifier filter "dmr-01" then keeps only DMR-0100, so matching ignores case and DMR-0001
     * is not matched. Finally a description and CLOSED status query finds only DMR-0002.
     */
    @Test
    public void createdDmrIsFoundByTheQuery() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        run(menu("ENV Process", "Data Modification Request", "Query DMR"));
        DmrQueryPanel view = (DmrQueryPanel) child(process, DmrQueryControllerImpl.class).getView();
        assertEquals(1, view.getDmrTable().getRowCount());

        // Pressing Create opens the detail dialog titled CreateData; window polls until it shows,
        // and its content pane is the detail panel.
        SwingUtilities.invokeAndWait(() -> view.getCreateButton().doClick());
        JDialog dialog = (JDialog) window("CreateData");
        DmrDetailPanel detail = (DmrDetailPanel) dialog.getContentPane();
        // Fills both fields and presses OK in one event-thread call, so no other event runs
        // between them.
        SwingUtilities.invokeAndWait(() -> {
            detail.getIdentifierField().setText("DMR-0100");
            detail.getDmrDescriptionArea().setText("Sector split");
            detail.getOkButton().doClick();
        });
        // Waits for the create task and for the query refresh it triggers before counting rows.
        idle();
        assertEquals(2, view.getDmrTable().getRowCount());

        // Lower case is used on purpose, to show the identifier match does not depend on case.
        SwingUtilities.invokeAndWait(() -> {
            view.getIdentifier().setText("dmr-01");
            view.getDisplayButton().doClick();
        });
        idle();
        assertEquals(1, view.getDmrTable().getRowCount());
        assertEquals("DMR-0100", view.getDmrTable().getValueAt(0, 0));
        // Clears the identifier so that only the description and status criteria filter the query.
        SwingUtilities.invokeAndWait(() -> {
            view.getIdentifier().setText("");
            view.getDmrDescription().setText("closed");
            view.getStatus().setSelectedItem(DMRStatus.CLOSED);
            view.getDisplayButton().doClick();
        });
        idle();
        assertEquals(1, view.getDmrTable().getRowCount());
        assertEquals("DMR-0002", view.getDmrTable().getValueAt(0, 0));
    }

    /**
     * Creating a major release must add it to the session's release list and start one job that
     * names it.
     */
    @Test
    public void createdMajorReleaseIsListedWithItsJob() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        run(menu("ENV Process", "Major Data Release", "Create"));
        CreateMajorDRPanel view = (CreateMajorDRPanel) child(process, CreateMajorDRControllerImpl.class).getView();
        SwingUtilities.invokeAndWait(() -> view.getCreateButton().doClick());
        // A second idle covers any task started by an event flushed during the first wait.
        idle();
        idle();
        List<String> ids = new ArrayList<String>();
        // Collects the release ids so a failing assertion prints them all.
        for (ChmiDataRelease release : root.getExistingDataReleaseList()) {
            ids.add(release.getMdr().getDrId());
        }
        // MDR-2601-2 is the id expected for the new major release; the list of ids is the failure
        // message.
        assertTrue(ids.toString(), ids.contains("MDR-2601-2"));

        run(menu("ENV Process", "Major Data Release", "Monitor Progress"));
        // The monitor table has one row for the creation job, and column 2 holds its text with the
        // release id.
        JTable jobs = ((MonitorProgressPanel) child(process, MonitorProgressDRControllerImpl.class).getView()).getJobTable();
        assertEquals(1, jobs.getRowCount());
        String row = jobs.getValueAt(0, 2).toString();
        assertTrue(row, row.contains("MDR-2601-2"));
    }

    /**
     * Stores AB1 in the current release, creates a major release, upgrades it three times to OPS,
     * and then expects an ENV query in that release to return the same uid. This shows the new
     * release carries the objects of the one it was made from.
     */
    @Test
    public void majorReleaseUpgradedToOpsHoldsTheObjectsOfThePreparationRelease() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        // The header gets the same uid as the object so the store keys them together.
        EnvObjectHeader stored = ref(new AirblockHeader(), "AB1");
        stored.setUid("UAB1");
        Airblock airblock = new Airblock();
        airblock.setUid("UAB1");
        airblock.setBid("AB1");
        airblock.setStates(new AirblockState[] {new AirblockState() });
        // The single state runs from time 0 to ETERNITY, so any query date falls inside it.
        airblock.getStates()[0].setPeriod(PeriodHelper.createPeriod(DateHelper.createDateTime(0L), DateHelper.ETERNITY));
        CuaServer.getInstance().area(EnvObjectArea.class).put(root.getCurrentDataRelease().getMdr().getDrId(), stored,
                airblock);
        run(menu("ENV Process", "Major Data Release", "Create"));
        CreateMajorDRPanel create = (CreateMajorDRPanel) child(process, CreateMajorDRControllerImpl.class).getView();
        SwingUtilities.invokeAndWait(() -> create.getCreateButton().doClick());
        idle();
        // Index 2 of the release list is expected to be the release just created.
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(2)));
        idle();
        run(menu("ENV Process", "Major Data Release", "Upgrade"));
        UpgradeMajorDRPanel upgrade = (UpgradeMajorDRPanel) child(process, UpgradeMajorDRControllerImpl.class).getView();
        // Three presses take the new release from its first status up to OPS, with idle after each
        // so every upgrade task ends before the next press.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> upgrade.getUpgradeButton().doClick());
            idle();
        }
        assertEquals(DataReleaseType.OPS, root.getCurrentDataRelease().getMdr().getReleaseStatus());

        // Queries in the ENV application, which follows the current release, now the OPS one.
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvQueryPanel query = (EnvQueryPanel) EnvJobs.query(env).getView();
        EnvJobs.run(() -> {
            query.getAbButton().doClick();
            EnvJobs.find(query, AbQueryPanel.class, null).getCriteriaIdTextField().setText("AB1");
            query.getDisplayButton().doClick();
        });
        assertEquals("UAB1", EnvJobs.object(EnvJobs.detail(env)).getUid());
    }

    /**
     * Tries the three outcomes of creating a minor release: the DMR dialog cancelled, the DMR
     * accepted, and a DMR that has been closed. After each, the static creatingMinorDr flag must
     * be false again.
     */
    @Test
    public void createMinorFlagIsResetOnEveryOutcome() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        // The same Action object is reused so its enabled state can be checked after each outcome.
        Action create = menu("ENV Process", "Minor Data Release", "Create From Major Data Release");

        // Fired with invokeLater because the action shows a modal dialog, which would block
        // invokeAndWait until it closed.
        SwingUtilities.invokeLater(() -> create.actionPerformed(null));
        click(window("List Data Modification Request"), "Cancel");
        idle();
        assertFalse(CreateMinorDrFromMajorDrTask.creatingMinorDr);
        assertTrue(create.isEnabled());

        SwingUtilities.invokeLater(() -> create.actionPerformed(null));
        click(window("List Data Modification Request"), "OK");
        idle();
        idle();
        // After a successful creation the current release carries a minor id and the create action
        // is disabled.
        assertFalse(CreateMinorDrFromMajorDrTask.creatingMinorDr);
        assertNotNull(root.getCurrentDataRelease().getMinorDRId());
        assertFalse(create.isEnabled());

        // Switches to a release built from the current one with a null second argument before the
        // third attempt.
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(new ChmiDataRelease(root.getCurrentDataRelease(), null)));
        DMRSignature dmr = CuaServer.getInstance().area(DmrArea.class).getDmr("DMR-0001");
        // Closing DMR-0001 on the server makes the third attempt end in the dialog answered by the
        // next click.
        dmr.getData().setStatus(DMRStatus.CLOSED);
        CuaServer.getInstance().area(DmrArea.class).modify(dmr, "test");
        SwingUtilities.invokeLater(() -> create.actionPerformed(null));
        // A null title takes whatever modal dialog shows first.
        click(window(null), "OK");
        idle();
        assertFalse(CreateMinorDrFromMajorDrTask.creatingMinorDr);
        assertTrue(create.isEnabled());
    }

    /**
     * Rights depend on the selected release. With the chosen logon file, Create is allowed and
     * Export denied on the first release, and the reverse holds on the release at index 1.
     */
    @Test
    public void rightsFollowTheAreaOfTheRelease() throws Exception {
        // The logon file must be set before start, because the session reads it when it opens;
        // endSession clears it again.
        System.setProperty("chmi.logon", "process-logon.properties");
        start();
        Action create = menu("ENV Process", "Major Data Release", "Create");
        Action export = menu("ENV Process", "Major Data Release", "Export Data Release");
        assertTrue(create.isEnabled());
        assertFalse(export.isEnabled());

        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        idle();
        assertFalse(create.isEnabled());
        assertTrue(export.isEnabled());
    }

    /**
     * A committed minor change stays in the major release and adds one entry to its queue. A
     * rolled-back change restores the stored name and adds no queue entry, so the count stays at
     * 1. Both must leave the session with no current minor release.
     */
    @Test
    public void minorReleaseChangeIsCommittedOrRolledBack() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        MinorDRContentPanel content = openMinorWithOneChange(process);
        // Commit runs a task that then refreshes the release, so two waits are needed.
        SwingUtilities.invokeAndWait(() -> content.getCommitButton().doClick());
        idle();
        idle();
        assertNull(root.getCurrentDataRelease().getMinorDRId());
        // The open minor list must be empty once the commit has closed the minor release.
        run(menu("ENV Process", "Minor Data Release", "View Open Minor Data Releases"));
        assertEquals(0, ((OpenMinorDRListPanel) child(process, OpenMinorDRListControllerImpl.class).getView())
                .getMinorDrTable().getRowCount());
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        assertEquals(1, CuaServer.getInstance().area(ReleaseWorkArea.class).getQueue(drId).size());
        // The saved name Renamed must survive the commit.
        assertEquals("Renamed", storedSetName(drId));

        // A second minor release is set up with the same change; the set is put back as First
        // first.
        MinorDRContentPanel rolledBack = openMinorWithOneChange(process);
        // Rollback asks for confirmation in a modal dialog, so it is fired with invokeLater and
        // answered OK.
        SwingUtilities.invokeLater(() -> rolledBack.getRollbackButton().doClick());
        click(window(null), "OK");
        idle();
        idle();
        assertNull(root.getCurrentDataRelease().getMinorDRId());
        assertTrue(CuaServer.getInstance().area(ReleaseWorkArea.class).getOpenMinors(drId).isEmpty());
        assertEquals(1, CuaServer.getInstance().area(ReleaseWorkArea.class).getQueue(drId).size());
        // After rollback the stored state is the First written by the setup, not the Renamed that
        // the minor release saved.
        assertEquals("First", storedSetName(drId));
    }

    /**
     * Reads VS1 from release drId by uid only and returns the name of its first state.
     */
    private static String storedSetName(String drId) {
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        ref.setUid("VS1");
        return ((TrafficVolumeSet) CuaServer.getInstance().area(EnvObjectArea.class).get(drId, ref)).getStates()[0]
                .getName();
    }

    /**
     * Creates a minor release on DMR-0001, renames a traffic volume set in it (locked under its DMR,
     * saved and recorded as the edition does) and opens its content window.
     */
    private MinorDRContentPanel openMinorWithOneChange(EnvProcessApplicationControllerImpl process) throws Exception {
        // Creating the minor release accepts the DMR offered in the list dialog; two waits cover
        // the creation and the refresh it starts.
        Action create = menu("ENV Process", "Minor Data Release", "Create From Major Data Release");
        SwingUtilities.invokeLater(() -> create.actionPerformed(null));
        click(window("List Data Modification Request"), "OK");
        idle();
        idle();
        // Read after creation, so the release carries the new minor id.
        ChmiDataRelease dr = root.getCurrentDataRelease();
        String drId = dr.getMdr().getDrId();
        TrafficVolumeSetHeader ref = new TrafficVolumeSetHeader();
        ref.setUid("VS1");
        ref.setBusinessId("VS1");
        TrafficVolumeSetState state = new TrafficVolumeSetState();
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(0L));
        period.setEnd(DateHelper.ETERNITY);
        state.setPeriod(period);
        state.setName("First");
        TrafficVolumeSet set = new TrafficVolumeSet();
        set.setUid("VS1");
        set.setBid("VS1");
        set.setStates(new TrafficVolumeSetState[] {state});
        // Writes the set straight into the release store with the name First, as the baseline a
        // rollback returns to.
        CuaServer.getInstance().area(EnvObjectArea.class).put(drId, ref, set);
        EnvEditionArea edition = CuaServer.getInstance().area(EnvEditionArea.class);
        // connectMinor gives the key under which the lock is taken for this minor release.
        edition.lock(drId, CuaServer.getInstance().area(ReleaseWorkArea.class).connectMinor(drId, dr.getMinorDRId()),
                ref, "envuser");
        // The name is changed before save, so the saved object carries Renamed.
        state.setName("Renamed");
        // The fourth argument is null and the user is envuser, the same user the lock and unlock
        // use.
        edition.save(drId, ref, set, null, "envuser");
        edition.unlock(ref, "envuser");
        // The content window lists recorded live updates, so the change has to be recorded for it
        // to show as one row.
        MiDRLiveUpdate change = new MiDRLiveUpdate();
        change.setObjectType(EnvObjectType.TRAFFICVOLUMESET);
        change.setObjectId("VS1");
        change.setType(MiDRLiveUpdateType.UPDATE);
        CuaServer.getInstance().area(ReleaseWorkArea.class).recordLiveUpdate(dr.getMdr().getDrId(), dr.getMinorDRId(),
                change);
        run(menu("ENV Process", "Minor Data Release", "Content"));
        // last is used because a second call in the same test opens another content window while
        // the first may still be a child; child would return the old one.
        MinorDRContentPanel view = (MinorDRContentPanel) last(process, MinorDRContentControllerImpl.class).getView();
        assertEquals(1, view.getContentTable().getRowCount());
        return view;
    }

    /**
     * Creating a prevalidation release from the preparation release needs a note that is not
     * blank. The new release is appended to the list of prevalidation releases and can then be
     * deleted from the Delete window.
     */
    @Test
    public void prevalidationReleaseIsCreatedFromPreparationAndDeleted() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        ReleaseWorkArea releases = CuaServer.getInstance().area(ReleaseWorkArea.class);
        // The count before creation is taken so the test does not depend on how many prevalidation
        // releases the seeded data holds.
        int before = releases.getPrevals().size();
        run(menu("ENV Process", "PreValidation Release(s)", "Create From Preparation"));
        CreateFromPreparationPanel create =
                (CreateFromPreparationPanel) child(process, CreatePrevalFromPreparationControllerImpl.class).getView();
        // A note of spaces only must leave Create disabled, so blank text counts as no note.
        SwingUtilities.invokeAndWait(() -> create.getPrevalidationNote().setText("   "));
        assertFalse(create.getCreateButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> create.getPrevalidationNote().setText("Spring check"));
        assertTrue(create.getCreateButton().isEnabled());
        SwingUtilities.invokeAndWait(() -> create.getCreateButton().doClick());
        idle();
        assertEquals(before + 1, releases.getPrevals().size());
        // The new release is expected at index before, which is the end of the previous list.
        String created = releases.getPrevals().get(before).getDrId();

        run(menu("ENV Process", "PreValidation Release(s)", "Delete"));
        JTable list = ((DeletePrevalDRPanel) child(process, DeletePrevalidationControllerImpl.class).getView())
                .getDrListTable();
        // The Delete window lists the same releases in the same order, so row before is the new
        // one.
        assertEquals(before + 1, list.getRowCount());
        // Selection and the press happen in one event-thread call, so nothing can change the
        // selection in between.
        SwingUtilities.invokeAndWait(() -> {
            list.setRowSelectionInterval(before, before);
            ((DeletePrevalDRPanel) child(process, DeletePrevalidationControllerImpl.class).getView()).getDeleteButton()
                    .doClick();
        });
        idle();
        for (MDR release : releases.getPrevals()) {
            assertFalse(created.equals(release.getDrId()));
        }
    }

    /**
     * Updates the AIRAC cycle of the major release at index 1 from 2513 to 2699, checks the server
     * and the table, and then deletes that release.
     */
    @Test
    public void majorReleaseIsUpdatedThenDeleted() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        // Index 1 of the release list is the major release with cycle 2513 in the seeded data.
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        idle();
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        run(menu("ENV Process", "Major Data Release", "Update"));
        UpdateMajorDRPanel update = (UpdateMajorDRPanel) child(process, UpdateMajorDRControllerImpl.class).getView();
        assertEquals(1, update.getMdrTable().getRowCount());
        assertEquals("2513", update.getCfmuCycleField().getText());
        SwingUtilities.invokeAndWait(() -> {
            update.getMdrTable().setRowSelectionInterval(0, 0);
            update.getCfmuCycleField().setText("2699");
            update.getUpdateButton().doClick();
        });
        idle();
        DataReleaseArea releases = CuaServer.getInstance().area(DataReleaseArea.class);
        // The server holds the new cycle, and column 1 of the table shows it after the refresh.
        assertEquals(Integer.valueOf(2699), releases.find(drId).getReleaseId().getAiracCycleNumber());
        assertEquals(2699, update.getMdrTable().getValueAt(0, 1));

        run(menu("ENV Process", "Major Data Release", "Delete"));
        // Takes the newest Delete controller among the children.
        DeleteMajorDRPanel delete = (DeleteMajorDRPanel) last(process, DeleteMajorDRControllerImpl.class).getView();
        SwingUtilities.invokeAndWait(() -> delete.getDeleteButton().doClick());
        idle();
        // The deleted id must be gone from the server's release list.
        for (MDR release : releases.getDataReleases()) {
            assertFalse(drId.equals(release.getDrId()));
        }
    }

    /**
     * With this logon file, the Delete and Upgrade windows opened on release 1 must still be
     * children after changing to a newly created major release whose rights allow both.
     */
    @Test
    public void deleteAndUpgradeWindowsStayOpenOnAReleaseChangeTheirRightsAllow() throws Exception {
        System.setProperty("chmi.logon", "delete-upgrade-logon.properties");
        EnvProcessApplicationControllerImpl process = start();
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        idle();
        run(menu("ENV Process", "Major Data Release", "Delete"));
        run(menu("ENV Process", "Major Data Release", "Upgrade"));
        DeleteMajorDRControllerImpl delete = child(process, DeleteMajorDRControllerImpl.class);
        UpgradeMajorDRControllerImpl upgrade = child(process, UpgradeMajorDRControllerImpl.class);
        // Creates a major release from MDR-2601-1 with cycle 2602 and date 0 directly on the
        // server, and then selects it.
        String drId = CuaServer.getInstance().area(ReleaseWorkArea.class).createMajor("MDR-2601-1", 2602,
                DateHelper.createDateTime(0L), "envuser");
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(
                new ChmiDataRelease(CuaServer.getInstance().area(DataReleaseArea.class).find(drId))));
        idle();
        assertEquals(drId, root.getCurrentDataRelease().getMdr().getDrId());
        assertTrue(process.getChildsControllers().contains(delete));
        assertTrue(process.getChildsControllers().contains(upgrade));
    }

    /**
     * Two major releases are made, with cycles 2602 and 2603. Upgrade and Delete are opened while
     * the first is current, and then the session moves to the second. Both windows must still act
     * on the 2602 release they listed.
     */
    @Test
    public void upgradeAndDeleteActOnTheMajorReleaseListedAfterAReleaseChange() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        DataReleaseArea releases = CuaServer.getInstance().area(DataReleaseArea.class);
        ReleaseWorkArea work = CuaServer.getInstance().area(ReleaseWorkArea.class);
        String listed = work.createMajor("MDR-2601-1", 2602, DateHelper.createDateTime(0L), "envuser");
        String next = work.createMajor("MDR-2601-1", 2603, DateHelper.createDateTime(0L), "envuser");
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(new ChmiDataRelease(releases.find(listed))));
        idle();
        run(menu("ENV Process", "Major Data Release", "Upgrade"));
        run(menu("ENV Process", "Major Data Release", "Delete"));
        UpgradeMajorDRPanel upgrade = (UpgradeMajorDRPanel) child(process, UpgradeMajorDRControllerImpl.class).getView();
        DeleteMajorDRPanel delete = (DeleteMajorDRPanel) child(process, DeleteMajorDRControllerImpl.class).getView();
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(new ChmiDataRelease(releases.find(next))));
        idle();
        // Column 1 still holds cycle 2602 after the change, so the list was not replaced by the
        // new current release.
        assertEquals(2602, delete.getMdrTable().getValueAt(0, 1));
        SwingUtilities.invokeAndWait(() -> upgrade.getUpgradeButton().doClick());
        idle();
        // Only the listed release moves on one status, to CFMU_VALIDATION; the other stays
        // VALIDATION.
        assertEquals(DataReleaseType.CFMU_VALIDATION, releases.find(listed).getReleaseStatus());
        assertEquals(DataReleaseType.VALIDATION, releases.find(next).getReleaseStatus());
        SwingUtilities.invokeAndWait(() -> delete.getDeleteButton().doClick());
        idle();
        List<String> ids = new ArrayList<String>();
        for (MDR release : releases.getDataReleases()) {
            ids.add(release.getDrId());
        }
        // Delete removed the listed release and left the current one.
        assertFalse(ids.toString(), ids.contains(listed));
        assertTrue(ids.toString(), ids.contains(next));
    }

    /**
     * A single new major release with cycle 2602 is listed in the Upgrade window, and one press
     * moves it to CFMU_VALIDATION. Column 0 of the row shows the new status after the refresh.
     */
    @Test
    public void majorReleaseListedIsTheOneUpgraded() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        DataReleaseArea releases = CuaServer.getInstance().area(DataReleaseArea.class);
        String drId = CuaServer.getInstance().area(ReleaseWorkArea.class).createMajor("MDR-2601-1", 2602,
                DateHelper.createDateTime(0L), "envuser");
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(new ChmiDataRelease(releases.find(drId))));
        idle();
        run(menu("ENV Process", "Major Data Release", "Upgrade"));
        UpgradeMajorDRPanel upgrade = (UpgradeMajorDRPanel) child(process, UpgradeMajorDRControllerImpl.class).getView();
        assertEquals(1, upgrade.getMdrTable().getRowCount());
        assertEquals(2602, upgrade.getMdrTable().getValueAt(0, 1));
        SwingUtilities.invokeAndWait(() -> upgrade.getUpgradeButton().doClick());
        idle();
        assertEquals(DataReleaseType.CFMU_VALIDATION, releases.find(drId).getReleaseStatus());
        assertEquals(DataReleaseType.CFMU_VALIDATION, upgrade.getMdrTable().getValueAt(0, 0));
    }

    /**
     * The Create From Major window on release index 1 lists one row with cycle 2513. Creating a
     * prevalidation release from it yields exactly one, which carries that cycle, so the seeded
     * data has none.
     */
    @Test
    public void prevalidationReleaseIsCreatedFromTheMajorReleaseListed() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        idle();
        run(menu("ENV Process", "PreValidation Release(s)", "Create From Major Data Release"));
        CreateFromMajorDRPanel create =
                (CreateFromMajorDRPanel) child(process, CreatePrevalFromMajorDRControllerImpl.class).getView();
        assertEquals(1, create.getReleaseListTable().getRowCount());
        assertEquals(2513, create.getReleaseListTable().getValueAt(0, 1));
        SwingUtilities.invokeAndWait(() -> {
            create.getPrevalidationNote().setText("Winter check");
            create.getCreateButton().doClick();
        });
        idle();
        List<MDR> prevals = CuaServer.getInstance().area(ReleaseWorkArea.class).getPrevals();
        assertEquals(1, prevals.size());
        assertEquals(Integer.valueOf(2513), prevals.get(0).getReleaseId().getAiracCycleNumber());
    }

    /**
     * Even after the session moves to a new release with cycle 2602, the selected row still shows
     * 2513, and the prevalidation release is created from that listed release.
     */
    @Test
    public void prevalidationReleaseIsCreatedFromTheMajorReleaseSelectedAfterAReleaseChange() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(root.getExistingDataReleaseList().get(1)));
        idle();
        run(menu("ENV Process", "PreValidation Release(s)", "Create From Major Data Release"));
        CreateFromMajorDRPanel create =
                (CreateFromMajorDRPanel) child(process, CreatePrevalFromMajorDRControllerImpl.class).getView();
        String drId = CuaServer.getInstance().area(ReleaseWorkArea.class).createMajor("MDR-2601-1", 2602,
                DateHelper.createDateTime(0L), "envuser");
        SwingUtilities.invokeAndWait(() -> root.changeDataRelease(
                new ChmiDataRelease(CuaServer.getInstance().area(DataReleaseArea.class).find(drId))));
        idle();
        assertEquals(2513, create.getReleaseListTable().getValueAt(create.getReleaseListTable().getSelectedRow(), 1));
        SwingUtilities.invokeAndWait(() -> {
            create.getPrevalidationNote().setText("Winter check");
            create.getCreateButton().doClick();
        });
        idle();
        List<MDR> prevals = CuaServer.getInstance().area(ReleaseWorkArea.class).getPrevals();
        assertEquals(1, prevals.size());
        assertEquals(Integer.valueOf(2513), prevals.get(0).getReleaseId().getAiracCycleNumber());
    }

    /**
     * Two prevalidation releases are made on the server. Selecting row 1 in the Update window must
     * show the note of the second, and updating must change only that one.
     */
    @Test
    public void prevalidationReleasePickedIsShownAndUpdated() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        ReleaseWorkArea work = CuaServer.getInstance().area(ReleaseWorkArea.class);
        String first = work.createPreval("MDR-2601-1", true, "First", "envuser");
        String second = work.createPreval("MDR-2601-1", true, "Second", "envuser");
        run(menu("ENV Process", "PreValidation Release(s)", "Update"));
        UpdatePrevalDRPanel update =
                (UpdatePrevalDRPanel) child(process, UpdatePrevalidationReleaseControllerImpl.class).getView();
        // Row 1 is expected to be the second release created, since rows follow creation order.
        SwingUtilities.invokeAndWait(() -> update.getDrListTable().setRowSelectionInterval(1, 1));
        assertEquals("Second", update.getNoteField().getText());
        SwingUtilities.invokeAndWait(() -> {
            update.getNoteField().setText("Second, checked");
            update.getUpdateButton().doClick();
        });
        idle();
        DataReleaseArea releases = CuaServer.getInstance().area(DataReleaseArea.class);
        assertEquals("First", releases.find(first).getNote());
        assertEquals("Second, checked", releases.find(second).getNote());
    }

    @Test
    public void exportWritesItsFileAndItsJobCanBeCancelled() throws Exception {
        // Exports go to a temporary directory set through the OUTPUT_DIR property before the
        // session starts; the finally block removes the property whatever the outcome.
        File dir = Files.createTempDirectory("export").toFile();
        System.setProperty(JobArea.OUTPUT_DIR, dir.getPath());
        try {
            EnvProcessApplicationControllerImpl process = start();
            run(menu("ENV Process", "Major Data Release", "Export Data Release"));
            ExportDRPanel export = (ExportDRPanel) child(process, ExportDRControllerImpl.class).getView();
            SwingUtilities.invokeAndWait(() -> {
                // Selects every part and database slot 7, which becomes part of the file name.
                export.getAllCheckBox().doClick();
                export.getDbSlotField().setText("7");
            });
            SwingUtilities.invokeAndWait(() -> export.getExportButton().doClick());
            idle();
            // Exactly one file is written, and its name starts with the current release id and the
            // slot, giving export-MDR-2601-1-slot7.
            assertEquals(1, dir.list().length);
            assertTrue(dir.list()[0], dir.list()[0].startsWith("export-MDR-2601-1-slot7"));

            run(menu("ENV Process", "Major Data Release", "Monitor Progress"));
            MonitorProgressPanel monitor =
                    (MonitorProgressPanel) child(process, MonitorProgressDRControllerImpl.class).getView();
            // Cancels the first job in the monitor, then refreshes so the table reads the new
            // status in column 3.
            SwingUtilities.invokeAndWait(() -> monitor.getCancelButton().doClick());
            idle();
            SwingUtilities.invokeAndWait(() -> monitor.getRefreshButton().doClick());
            idle();
            assertEquals("CANCELLED", monitor.getJobTable().getValueAt(0, 3).toString());
        } finally {
            System.clearProperty(JobArea.OUTPUT_DIR);
        }
    }

    /**
     * Applying summer time asks Yes or No in a modal dialog; answering Yes must start one
     * validation job, named Activate DST (FULL) in column 2 of the monitor.
     */
    @Test
    public void summerTimeApplyStartsItsValidationJob() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        Action apply = menu("ENV Process", "Summer/Winter Time", "Apply Summer Time");
        SwingUtilities.invokeLater(() -> apply.actionPerformed(null));
        click(window(null), "Yes");
        idle();
        run(menu("ENV Process", "ENV Validation", "Monitor Progress"));
        JTable jobs = ((MonitorProgressPanel) child(process, MonitorProgressDRControllerImpl.class).getView())
                .getJobTable();
        assertEquals(1, jobs.getRowCount());
        assertEquals("Activate DST (FULL)", jobs.getValueAt(0, 2).toString());
    }

    /**
     * Creating a crisis region from AB1 and AB2 stores airspace CRAS1 made of both airblocks. It
     * also stores a reference location CRAS1 pointing to that airspace, traffic volume CRTV1 using
     * that location, and restriction CRRS1 stored disabled. Enable then switches CRRS1 on.
     */
    @Test
    public void closedCrisisRegionIsStoredThenEnabled() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        CrisisRegionControllerImpl crisis = openCrisisRegion(process, drId);
        close(crisis);

        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        EnvObjectHeader region = store.getHeader(drId, ref(new AirspaceHeader(), "CRAS1"));
        // The composition is read at the release date of the current release; bids lists the
        // business ids in the order returned.
        assertEquals("[AB1, AB2]", bids(CuaServer.getInstance().area(EnvQueryArea.class).composition(drId, region,
                root.getCurrentDataRelease().getMdr().getReleaseId().getReleaseDate())));
        EnvObjectHeader location = ref(new ReferenceLocationHeader(), "CRAS1");
        // The reference location's id must carry the uid of the stored airspace header.
        assertEquals(region.getUid(), ((ReferenceLocation) store.get(drId, location)).getId().getUid());
        assertEquals(store.getHeader(drId, location).getUid(), ((TrafficVolume) store.get(drId,
                ref(new TrafficVolumeHeader(), "CRTV1"))).getStates()[0].getReferenceLocation().getUid());
        EnvObjectHeader restriction = ref(new RestrictionHeader(), "CRRS1");
        assertEquals(RestrictionEnabledType.ENABLED_FALSE,
                ((AbstractRestriction) store.get(drId, restriction)).getStates()[0].getEnabled());

        // enableFired runs a task, so idle waits for it before reading the restriction again.
        SwingUtilities.invokeAndWait(() -> crisis.enableFired());
        idle();
        assertEquals(RestrictionEnabledType.ENABLED_TRUE,
                ((AbstractRestriction) store.get(drId, restriction)).getStates()[0].getEnabled());
    }

    /**
     * Without a crisis, no traffic volume is made, and the store lists only the five ids shown. A
     * second Create with the same ids must leave the store unchanged after the dialogs are
     * answered.
     */
    @Test
    public void crisisRegionWithoutCrisisHasNoTrafficVolumeAndAnIdClashMakesNothing() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        String drId = root.getCurrentDataRelease().getMdr().getDrId();
        CrisisRegionControllerImpl crisis = openCrisisRegion(process, drId);
        SwingUtilities.invokeAndWait(() -> ((CrisisRegionPanel) crisis.getView()).setCrisis(false));
        close(crisis);
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        assertEquals("[AB1, AB2, CRAB1, CRAS1, CRRS1]", bids(store.list(drId, null)));

        // Enables the restriction before the second Create, so that run starts from the full first
        // result.
        SwingUtilities.invokeAndWait(() -> crisis.enableFired());
        idle();
        SwingUtilities.invokeLater(() -> crisis.createFired());
        click(window(null), "Yes");
        click(window("List Data Modification Request"), "OK");
        // The final modal dialog after the DMR choice is answered OK, and the store is then
        // checked for no new ids.
        click(window(null), "OK");
        idle();
        assertEquals("[AB1, AB2, CRAB1, CRAS1, CRRS1]", bids(store.list(drId, null)));
    }

    /**
     * Renaming and saving P1, which R1 passes through, must add one report row holding the user,
     * DMR-0001, the affected route and the causing point. The row's popup items open each of them
     * in the detail window.
     */
    @Test
    public void savingAPointListsTheRouteThroughItInTheReportList() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> point = pointOfARoute(env);
        EnvJobs.run(() -> {
            ((PwpPoint) EnvJobs.object(point)).getStates()[0].setName("Moved");
            point.editionPerformed(false);
        });
        EnvJobs.click(point, "Save");

        run(menu("ENV Process", "Reports", "Report List"));
        ReportListQueryControllerImpl reports = child(process, ReportListQueryControllerImpl.class);
        JTable list = query((ReportListPanel) reports.getView());
        assertEquals("[envuser, DMR-0001, ROUTE, R1, POINT, P1]", rows(list));
        SwingUtilities.invokeAndWait(() -> list.setRowSelectionInterval(0, 0));
        // The popup labels carry the ids, so selecting row 0 first makes the items match that row.
        EnvJobs.popup(reports, "Edit Affected Env Id R1");
        assertEquals("R1", EnvJobs.object(EnvJobs.detail(env)).getBid());
        EnvJobs.popup(reports, "Edit Causing Env Id P1");
        assertEquals("P1", EnvJobs.object(EnvJobs.detail(env)).getBid());
    }

    /**
     * Deleting P1 and running the first validation service must list R1 in the validation list
     * with a null DMR column. Asking for its revalidation must then add a second job.
     */
    @Test
    public void validationListsTheRouteThroughADeletedPointAndRevalidatesIt() throws Exception {
        EnvProcessApplicationControllerImpl process = start();
        EnvJobs.click(pointOfARoute(EnvJobs.env(root)), "Delete POINT");
        run(menu("ENV Process", "ENV Validation", "Initiate"));
        ValidationServicePanel services =
                (ValidationServicePanel) child(process, InitiateValidationControllerImpl.class).getView();
        // Ticks the first checkbox in the list order of the validation services.
        SwingUtilities.invokeAndWait(() -> services.getCheckboxList().iterator().next().doClick());
        SwingUtilities.invokeAndWait(() -> services.getInitiateButton().doClick());
        idle();

        run(menu("ENV Process", "Reports", "Validation List"));
        ValidationListQueryControllerImpl validations = child(process, ValidationListQueryControllerImpl.class);
        JTable list = query((ReportListPanel) validations.getView());
        assertEquals("[envuser, null, ROUTE, R1, POINT, P1]", rows(list));
        SwingUtilities.invokeAndWait(() -> list.setRowSelectionInterval(0, 0));
        EnvJobs.popup(validations, "Attempt Revalidation of Affected Env Id R1");
        run(menu("ENV Process", "ENV Validation", "Monitor Progress"));
        JTable jobs = ((MonitorProgressPanel) child(process, MonitorProgressDRControllerImpl.class).getView())
                .getJobTable();
        assertEquals(2, jobs.getRowCount());
        // Both job texts are joined because the order of the two rows is not fixed.
        assertTrue(("" + jobs.getValueAt(0, 2) + jobs.getValueAt(1, 2)).contains("Revalidation of ROUTE R1"));
    }

    /**
     * Creates the point P1 and the route R1 through it in the ENV query screen, then opens P1
     * there for edition, locked in DMR-0001.
     */
    private EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> pointOfARoute(EnvApplicationControllerImpl env)
            throws Exception {
        // The DMR is chosen for the ENV application first, because saving an object needs one.
        EnvJobs.useDmr(root);
        EnvQueryPanel query = (EnvQueryPanel) EnvJobs.query(env).getView();
        EnvJobs.run(() -> {
            query.getPtButton().doClick();
            EnvJobs.find(query, PtQueryPanel.class, null).getCriteriaIdTextField().setText("P1");
            EnvJobs.find(query, PtQueryPanel.class, null).getPwpTypeCheckbox().doClick();
            // Create uses the criteria typed just before: id P1 with the point type checkbox
            // ticked.
            query.getCreateButton().doClick();
        });
        EnvJobs.click(EnvJobs.detail(env), "Save");
        EnvJobs.run(() -> {
            query.getRtButton().doClick();
            EnvJobs.find(query, RtQueryPanel.class, null).getCriteriaIdTextField().setText("R1");
            // The route type checkbox is ticked before Create, so R1 is created with that type.
            EnvJobs.find(query, RtQueryPanel.class, null).getCriteriaTypeArCheckBox().doClick();
            query.getCreateButton().doClick();
        });
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> route = EnvJobs.detail(env);
        EnvJobs.run(() -> {
            // Typing P1 in the route's flow list field and posting its action event adds the point
            // to the track.
            EnvAutoCompletableStdTextField track =
                    EnvJobs.find((Container) route.getView(), FlowListPanel.class, null).getField();
            track.setText("P1");
            track.postActionEvent();
        });
        // The route is saved with P1 in its track, which links the route to the point.
        EnvJobs.click(route, "Save");
        EnvJobs.run(() -> {
            query.getPtButton().doClick();
            // P1 of any point type
            EnvJobs.find(query, PtQueryPanel.class, null).getPwpTypeCheckbox().doClick();
            query.getModifyButton().doClick();
        });
        // The detail window now shows P1 opened by Modify.
        return EnvJobs.detail(env);
    }

    /** Presses Query in a report or validation list window and gives its table. */
    private static JTable query(ReportListPanel view) throws Exception {
        // Waits for the query task before reading the table.
        SwingUtilities.invokeAndWait(() -> view.getQueryButton().doClick());
        idle();
        return view.getListTable();
    }

    /** The cells of the rows of a table. */
    private static String rows(JTable table) {
        // Flattens the table row by row into one list; one row of six cells gives, for example,
        // [envuser, DMR-0001, ROUTE, R1, POINT, P1].
        List<Object> cells = new ArrayList<Object>();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                cells.add(table.getValueAt(row, column));
            }
        }
        return cells.toString();
    }

    /**
     * Stores the airblocks AB1 and AB2 and opens the crisis region window on them, with the crisis
     * reference ASH-1 and the ids proposed.
     */
    @SuppressWarnings("unchecked")
    private CrisisRegionControllerImpl openCrisisRegion(EnvProcessApplicationControllerImpl process, String drId)
            throws Exception {
        // Each airblock is stored with uid U plus its id, valid from time 0 to ETERNITY. The table
        // gets a new header holding only the business id, so the window has to find the stored
        // object from the id.
        List<EnvObjectHeader> airblocks = new ArrayList<EnvObjectHeader>();
        for (String bid : new String[] {"AB1", "AB2" }) {
            AirblockState state = new AirblockState();
            state.setPeriod(PeriodHelper.createPeriod(DateHelper.createDateTime(0L), DateHelper.ETERNITY));
            Airblock airblock = new Airblock();
            airblock.setBid(bid);
            airblock.setStates(new AirblockState[] {state });
            EnvObjectHeader header = ref(new AirblockHeader(), bid);
            header.setUid("U" + bid);
            CuaServer.getInstance().area(EnvObjectArea.class).put(drId, header, airblock);
            airblocks.add(ref(new AirblockHeader(), bid));
        }
        run(menu("ENV Process", "Crisis Region"));
        CrisisRegionControllerImpl crisis = child(process, CrisisRegionControllerImpl.class);
        CrisisRegionPanel view = (CrisisRegionPanel) crisis.getView();
        // The table content and crisis reference are set on the event thread, as the panel's
        // components require.
        SwingUtilities.invokeAndWait(() -> {
            ((EnvObjectTableModel<EnvObjectHeader>) view.getAirblockTable().getModel()).setContent(airblocks);
            view.setCrisisReference("ASH-1");
        });
        return crisis;
    }

    /** Presses Create, answers Yes and picks the DMR offered. */
    private static void close(CrisisRegionControllerImpl crisis) throws Exception {
        // Create is fired with invokeLater because it opens the confirmation and DMR dialogs,
        // which are modal.
        SwingUtilities.invokeLater(() -> crisis.createFired());
        click(window(null), "Yes");
        click(window("List Data Modification Request"), "OK");
        // Waits for the create task that follows the DMR choice.
        idle();
    }

    /**
     * Sets the business id on the given header and returns the same header, so a new header can be
     * filled inline.
     */
    private static EnvObjectHeader ref(EnvObjectHeader ref, String bid) {
        ref.setBusinessId(bid);
        return ref;
    }

    /**
     * Keeps the order of the given list, so assertions on the string depend on the order the
     * server returns.
     */
    private static String bids(List<EnvObjectHeader> headers) {
        List<String> bids = new ArrayList<String>();
        for (EnvObjectHeader header : headers) {
            bids.add(header.getBusinessId());
        }
        return bids.toString();
    }

    /**
     * Fails the test if background tasks are still running after 20000 ms. The empty event-thread
     * call then runs every event those tasks queued, such as table updates, before the caller
     * asserts.
     */
    private static void idle() throws Exception {
        assertTrue(TaskRunner.awaitIdle(20000));
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * For actions that open no modal dialog: fires the action on the event thread and waits for
     * any tasks it starts.
     */
    private static void run(Action action) throws Exception {
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
        idle();
    }

    /**
     * Returns the first child controller of the type, in child order, and fails with the type name
     * if there is none.
     */
    private static <T> T child(EnvProcessApplicationControllerImpl process, Class<T> type) {
        for (Object child : process.getChildsControllers()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Returns the last matching child, which is the newest window when several of one type are
     * open.
     */
    private static <T> T last(EnvProcessApplicationControllerImpl process, Class<T> type) {
        T found = null;
        for (Object child : process.getChildsControllers()) {
            if (type.isInstance(child)) {
                found = type.cast(child);
            }
        }
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /** The action at the end of a path of desktop menu names. */
    @SuppressWarnings("unchecked")
    private static Action menu(String... path) {
        // Walks the path one name at a time, starting from the top-level registered actions. Each
        // step moves into the SUB_ACTIONS list of the action found, or an empty list if it has
        // none. For example, ENV Process, then Major Data Release, then Create.
        List<Action> actions = DesktopManager.getInstance().getRegisteredActions();
        Action found = null;
        for (String name : path) {
            // Reset at each level so a name missing at that level fails instead of keeping the
            // previous match.
            found = null;
            for (Action action : actions) {
                // Null entries are skipped; the loop goes on after a match, so the last action
                // with the name wins.
                if ((action != null) && name.equals(action.getValue(Action.NAME))) {
                    found = action;
                }
            }
            if (found == null) {
                throw new AssertionError(name);
            }
            Object sub = found.getValue(DesktopManager.SUB_ACTIONS);
            actions = (sub == null) ? new ArrayList<Action>() : (List<Action>) sub;
        }
        return found;
    }

    /** Waits for a showing dialog of this title (any modal dialog for null). */
    private static Window window(String title) throws Exception {
        // Polls up to 200 times with 50 ms between tries, about 10 seconds, for a showing JDialog
        // with the title. The first match in Window.getWindows order is returned.
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows()) {
                if ((window instanceof JDialog) && window.isShowing()
                        && ((title == null) || title.equals(((JDialog) window).getTitle()))) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * If no button has the text, find returns null and doClick throws inside the runnable, so
     * invokeAndWait fails the test with an InvocationTargetException.
     */
    private static void click(Component root, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> find(root, text).doClick());
    }

    /**
     * Depth-first search in component order for a button whose text equals the given text exactly;
     * null when there is none.
     */
    private static AbstractButton find(Component component, String text) {
        if ((component instanceof AbstractButton) && text.equals(((AbstractButton) component).getText())) {
            return (AbstractButton) component;
        }
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
                AbstractButton found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
