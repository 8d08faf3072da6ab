/*
 * Tests changing the data release while a minor data release of it is open. Setup stores traffic
 * volume TV1 named "First" in the starting release, opens a minor release from the process
 * controller, renames TV1 to "Renamed" and saves, then opens TV1 for editing again. Each test
 * calls changeRelease with a button label and then checks the current release, the open minor
 * releases, the release queue and the stored object. The helpers store() and releases() reach two
 * areas of the CuaServer singleton, which the setup, the tests and storedName all read and write
 * under the same drId.
 */
package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.EnvProcessApplicationControllerImpl;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.view.env.common.ChangeBidDialog;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;
import selveria.cfmu.cua.domain.logging.ClassificationProperty;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyDateTimeValue;
import selveria.cfmu.cua.domain.logging.ClassificationPropertyStringValue;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.stubs.cua.EnvObjectArea;
import selveria.cfmu.stubs.cua.LoggingArea;
import selveria.cfmu.stubs.cua.ReleaseWorkArea;

/**
 * Changing the data release while a minor data release is open: the object window editing
 * in it is unlocked, then the dialog listing the changes of the minor release rolls it back,
 * commits it or cancels the change; a change of id made in it is rolled back too.
 */
public class EnvRollbackJobTest {

    private ChmiControllerImpl root;
    /**
     * Id of the release current at start. Every assertion about open minors, the queue and stored
     * objects is keyed by it, and changeRelease switches to a release whose id differs from it.
     */
    private String drId;
    /**
     * Header of TV1, the key under which the volume is put in the store and later read back by
     * storedName.
     */
    private final TrafficVolumeHeader ref = new TrafficVolumeHeader();

    /**
     * Opens a minor release from the ENV Process menu, renames a traffic volume in it from its
     * window and saves, then edits it again (the window stays open, locked).
     */
    @Before
    public void openMinorWithOneChange() throws Exception {
        root = EnvJobs.start();
        // Captured before the minor release exists, so it names the parent release in which the
        // volume is stored.
        drId = root.getCurrentDataRelease().getMdr().getDrId();
        ref.setUid("TV1");
        ref.setBusinessId("TV1");
        TrafficVolumeState state = new TrafficVolumeState();
        state.setPeriod(EnvJobs.eternal());
        state.setName("First");
        ReferenceLocationHeader location = new ReferenceLocationHeader();
        location.setBusinessId("RL1");
        state.setReferenceLocation(location);
        TrafficVolume volume = new TrafficVolume();
        volume.setUid("TV1");
        volume.setBid("TV1");
        volume.setStates(new TrafficVolumeState[] {state});
        // Puts the volume in the parent release. storedName reads this same key, so the tests can
        // tell whether the rename reached it.
        store().put(drId, ref, volume);
        EnvProcessApplicationControllerImpl process =
                (EnvProcessApplicationControllerImpl) StubFactory.getController(root.getEnvProcessApplication());
        // The "OK" answer is registered before the launch so that the prompts raised by
        // launchCreateMinorDr are answered, and it is stopped once the launch returns.
        EnvJobs.Prompts dmr = EnvJobs.answer("OK");
        EnvJobs.run(() -> process.launchCreateMinorDr());
        dmr.stop();
        // the DMR of the minor release is the current one: the edit below asks for none
        assertEquals("DMR-0001", root.getEnvProcessApplication().getCurrentDmr(new UsageContext(EnvContext.Edit)).getDmrId());
        // Read after the launch, so this is the minor release, and the window below edits TV1
        // inside it.
        ChmiDataRelease minor = root.getCurrentDataRelease();
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), minor, ref));
        EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> window = EnvJobs.detail(env);
        EnvJobs.click(window, "Edit");
        // The rename and editionPerformed run on the event thread and complete before Save is
        // clicked, because invokeAndWait blocks until they are done.
        SwingUtilities.invokeAndWait(() -> {
            ((TrafficVolume) window.getObject()).getStates()[0].setName("Renamed");
            window.editionPerformed(false);
        });
        EnvJobs.click(window, "Save");
        // TV1 is shown and put in edit a second time, so a window is left editing in the minor
        // release when the release is changed. cancelKeepsTheReleaseAndItsMinorRelease checks that
        // this window's lock is gone.
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), minor, ref));
        EnvJobs.click(EnvJobs.detail(env), "Edit");
        // One content entry in the minor release means the saved rename is the only change so far.
        assertEquals(1, releases().getContent(drId, minor.getMinorDRId()).size());
    }

    @Test
    public void rollbackRestoresTheObjectAndChangesTheRelease() throws Exception {
        // The texts returned by changeRelease include the rollback notice for MiDR-1, the minor
        // release that the cancel test finds still open.
        assertTrue(changeRelease("Rollback").toString().contains("Rolling back Minor Data Release MiDR-1"));
        assertNotEquals(drId, root.getCurrentDataRelease().getMdr().getDrId());
        assertTrue(releases().getOpenMinors(drId).isEmpty());
        // After a rollback, nothing from the minor release is queued on the parent release.
        assertTrue(releases().getQueue(drId).isEmpty());
        // "First" is back in the parent release, so the rename was undone.
        assertEquals("First", storedName());
    }

    @Test
    public void commitQueuesTheChangeAndChangesTheRelease() throws Exception {
        changeRelease("Commit");
        assertNotEquals(drId, root.getCurrentDataRelease().getMdr().getDrId());
        assertTrue(releases().getOpenMinors(drId).isEmpty());
        // Commit puts the change on the parent's queue, and its first entry is the renamed volume.
        assertEquals("TV1", releases().getQueue(drId).get(0).getObjectId());
        // After a commit the rename stays in the store.
        assertEquals("Renamed", storedName());
    }

    @Test
    public void cancelKeepsTheReleaseAndItsMinorRelease() throws Exception {
        changeRelease("Cancel");
        // Cancel leaves both the parent release and its minor release MiDR-1 current, with one
        // open minor release.
        assertEquals(drId, root.getCurrentDataRelease().getMdr().getDrId());
        assertEquals("MiDR-1", root.getCurrentDataRelease().getMinorDRId());
        assertEquals(1, releases().getOpenMinors(drId).size());
        // the window editing in it was unlocked before the dialog came
        assertTrue(CuaServer.getInstance().area(DmrArea.class).getLocks(Arrays.asList("DMR-0001")).isEmpty());
    }

    @Test
    public void changeIdInTheMinorReleaseIsLoggedWithItsAiracDateAndDmrAndUndoneByTheRollback() throws Exception {
        // Point PT1 is stored in the parent release and then shown in the current release, which
        // at this point is the minor release.
        BasicPointHeader point = new BasicPointHeader();
        point.setUid("5");
        point.setBusinessId("PT1");
        store().put(drId, point, EnvObjectWindowJobTest.point());
        EnvApplicationControllerImpl env = EnvJobs.env(root);
        EnvJobs.run(() -> env.showDetail(new UsageContext(EnvContext.Display), root.getCurrentDataRelease(), point));
        // A one-element array lets the dialog handler hand the chosen AIRAC text back to the test
        // thread.
        String[] airac = new String[1];
        // The handler types PT2 as the new id, picks the second AIRAC entry (index 1), records its
        // text and presses OK.
        EnvJobs.Prompts prompt = EnvJobs.reply(dialog -> {
            ((ChangeBidDialog) dialog).getBidTextField().setText("PT2");
            ((ChangeBidDialog) dialog).getAiracComboBox().setSelectedIndex(1);
            airac[0] = (String) ((ChangeBidDialog) dialog).getAiracComboBox().getSelectedItem();
            ((ChangeBidDialog) dialog).getOkButton().doClick();
        });
        EnvJobs.click(EnvJobs.detail(env), "Change Id");
        prompt.stop();
        // Two entries in MiDR-1: the rename from setup plus this change of id.
        assertEquals(2, releases().getContent(drId, "MiDR-1").size());
        // Queries the logging area for ENV.Object.ChangeId events with the AiracDate and DMR
        // properties and takes the first event. The asserts below expect the date at index 0 and
        // the DMR at index 1.
        ClassificationProperty[] logged = CuaServer.getInstance().area(LoggingArea.class).query(null,
                new HashSet<String>(Arrays.asList("AiracDate", "DMR")), Arrays.asList("ENV.Object.ChangeId"),
                new ArrayList<>()).get(0).getProperties();
        // The recorded AIRAC text is parsed with the yyyy/MM/dd pattern and compared to the logged
        // date in milliseconds.
        assertEquals(new EnvDateTimeFormat("yyyy/MM/dd").parseDate(airac[0]).getTime(),
                ((ClassificationPropertyDateTimeValue) logged[0].getValue()).getValue().getTime());
        assertEquals("DMR-0001", ((ClassificationPropertyStringValue) logged[1].getValue()).getValue());
        changeRelease("Rollback");
        // The rollback returns the point's business id in the parent release to PT1.
        assertEquals("PT1", store().get(drId, point).getBid());
    }

    /**
     * Changes to the other data release as the "Data Release" menu does, presses the button of
     * that text in the dialog listing the changes of the minor release, then OK in the prompt that
     * follows (the list, which the outcome closes, is closed with it).
     *
     * @return the texts of the list and the prompt
     */
    private List<String> changeRelease(String button) throws Exception {
        // Keeps the last release in the list whose id differs from drId. If there is none, other
        // stays null and is passed to changeDataRelease as it is.
        ChmiDataRelease next = null;
        for (ChmiDataRelease release : root.getExistingDataReleaseList()) {
            if (!release.getMdr().getDrId().equals(drId)) {
                next = release;
            }
        }
        final ChmiDataRelease other = next;
        // The latch is released only when the reply handler sees the dialog, just before it
        // presses the button with the given text.
        CountDownLatch pressed = new CountDownLatch(1);
        EnvJobs.reply(dialog -> {
            pressed.countDown();
            EnvJobs.find(dialog, JButton.class, button).doClick();
        });
        // invokeLater returns at once, so the test thread goes on to wait on the latch while the
        // event thread runs the release change and its dialog.
        SwingUtilities.invokeLater(() -> root.changeDataRelease(other));
        // Fails the test if the dialog has not come within 20 seconds.
        assertTrue(pressed.await(20, TimeUnit.SECONDS));
        // The "OK" answer is registered only after the button has been pressed, so it answers the
        // prompt that follows the button and not the list dialog.
        EnvJobs.Prompts prompts = EnvJobs.answer("OK");
        // Waits for idle before stopping, so the follow-up prompt is answered and recorded in the
        // texts that stop returns.
        EnvJobs.idle();
        return prompts.stop();
    }

    private String storedName() {
        // The name of the first state of TV1 as stored in the parent release.
        return ((TrafficVolume) store().get(drId, ref)).getStates()[0].getName();
    }

    private static EnvObjectArea store() {
        return CuaServer.getInstance().area(EnvObjectArea.class);
    }

    private static ReleaseWorkArea releases() {
        return CuaServer.getInstance().area(ReleaseWorkArea.class);
    }
}
