/*
 * Records two events on a freshly reset server, starts a session, opens the logging window through
 * its desktop action, and queries first by a ticked classification and then by user. Each Swing
 * step runs through invokeAndWait and is followed by idle(), so the table is read only after the
 * query task and the events it queued have run.
 */
package selveria.cfmu.chmi.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.env.logging.LoggingEventListControllerImpl;
import selveria.cfmu.chmi.controller.env.logging.LoggingQueryControllerImpl;
import selveria.cfmu.chmi.controller.env.logging.model.Classification;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.chmi.view.env.logging.DynamicQueryPanel;
import selveria.cfmu.chmi.view.env.logging.EventListPanel;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.LoggingArea;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * The ENV Logging job from the desktop menu: the query window lists the events the server holds.
 */
public class EnvLoggingApplicationControllerImplTest {

    @Test
    public void queryListsTheEventsOfTheTickedClassification() throws Exception {
        // Resetting first means the row counts asserted below depend only on the two events
        // recorded here.
        CuaServer.reset();
        LoggingArea log = CuaServer.getInstance().area(LoggingArea.class);
        // Only this event is classified under ENV/Object/Save, the path ticked below, so the query
        // is expected to give one row and leave the DataRelease event out.
        log.record("ENV.Object.Save", "envuser", "ObjectId", "EBBR");
        log.record("ENV.DataRelease.Create", "envuser", "DrId", "MDR-2602-1");
        // A one-element array holds the controller because the lambda cannot assign a local
        // variable.
        final ChmiControllerImpl[] root = new ChmiControllerImpl[1];
        SwingUtilities.invokeAndWait(() -> root[0] = ChmiMain.startSession());
        idle();
        // The session hands out a stub, and getController unwraps it to the implementation so its
        // child controllers can be reached.
        EnvLoggingApplicationControllerImpl logging = (EnvLoggingApplicationControllerImpl) StubFactory
                .getController(root[0].getEnvLoggingApplication());

        // The action is fired directly with a null event, as a menu click would fire it, so it
        // must not read its event.
        SwingUtilities.invokeAndWait(() -> menu("ENV Logging").actionPerformed(null));
        idle();
        // The query window is the first child, and the event lists opened by queries come after
        // it, which is why last() is used to read results.
        LoggingQueryControllerImpl query = (LoggingQueryControllerImpl) logging.getChildsControllers().get(0);
        DynamicQueryPanel view = (DynamicQueryPanel) query.getView();
        SwingUtilities.invokeAndWait(() -> {
            JTree tree = view.getClassificationTree();
            Classification root1 = (Classification) tree.getModel().getRoot();
            Classification env = root1.getChild("ENV");
            Classification object = env.getChild("Object");
            // The TreePath must list each node from the model's root down to Save; a path that
            // skips a level would select nothing.
            tree.setSelectionPath(new TreePath(new Object[] {root1, env, object, object.getChild("Save")}));
            // The query runs in the same Swing task that sets the selection, so the ticked
            // classification is already in place when the button reads it.
            view.getQueryButton().doClick();
        });
        idle();
        JTable table = eventTable(logging);
        assertEquals(1, table.getRowCount());
        // The column is found by its header, which matches the attribute key "ObjectId" given when
        // the event was recorded.
        assertEquals("EBBR", table.getValueAt(0, table.getColumnModel().getColumnIndex("ObjectId")));
        assertTrue(((EventListPanel) last(logging).getView()).getEventDetail().getText().contains("User: envuser\n"));

        SwingUtilities.invokeAndWait(() -> {
            // The User field is found by its label in the same query panel, and neither event was
            // recorded by "nobody", so the rerun query should list no rows.
            textFieldAfter(view, "User").setText("nobody");
            view.getQueryButton().doClick();
        });
        idle();
        assertEquals(0, eventTable(logging).getRowCount());
    }

    /**
     * Waits up to 20 s for the task runner to go idle, then runs an empty task on the Swing thread
     * to flush the events those tasks queued.
     */
    private static void idle() throws Exception {
        assertTrue(TaskRunner.awaitIdle(20000));
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The action of that name that the last session registered. */
    private static Action menu(String name) {
        // The loop does not stop at the first match, so if several actions share the name, the
        // last one registered is returned.
        Action found = null;
        for (Action action : DesktopManager.getInstance().getRegisteredActions()) {
            if (name.equals(action.getValue(Action.NAME))) {
                found = action;
            }
        }
        assertTrue(name, found != null);
        return found;
    }

    private static LoggingEventListControllerImpl last(EnvLoggingApplicationControllerImpl logging) {
        List<?> children = logging.getChildsControllers();
        return (LoggingEventListControllerImpl) children.get(children.size() - 1);
    }

    private static JTable eventTable(EnvLoggingApplicationControllerImpl logging) {
        return ((EventListPanel) last(logging).getView()).getEventTable();
    }

    /** The input field laid out right after the label of the given text. */
    private static JTextField textFieldAfter(Container container, String label) {
        Component[] components = container.getComponents();
        // Depth first: a nested container is searched before the siblings that follow it.
        for (int i = 0; i < components.length; i++) {
            if ((components[i] instanceof JLabel) && label.equals(((JLabel) components[i]).getText())) {
                // This relies on the field being the very next component after its label in the
                // same parent.
                return (JTextField) components[i + 1];
            }
            if (components[i] instanceof Container) {
                JTextField found = textFieldAfter((Container) components[i], label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null here lets the caller one level up go on to the remaining siblings.
        return null;
    }
}
