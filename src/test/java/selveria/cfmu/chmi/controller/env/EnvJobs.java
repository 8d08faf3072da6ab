package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InvocationEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.controller.env.query.EnvQueryControllerImpl;
import selveria.cfmu.chmi.desktop.DesktopManager;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.CuaServer;
import selveria.cfmu.stubs.cua.DmrArea;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.UsageContext;

/**
 * Test helper: starts the program's session on a fresh server stand-in, reaches the ENV application and
 * its object windows as the program joins them, and presses their actions.
 */
public final class EnvJobs {

    private EnvJobs() {
    }

    /**
     * Starts a session on a fresh server stand-in, the windows an earlier session left (object windows,
     * error reports, prompts) closed, and waits until its start-up tasks have run.
     */
    public static ChmiControllerImpl start() throws Exception {
        // Reset before the session starts, so no objects or locks from earlier tests remain.
        CuaServer.reset();
        final AtomicReference<ChmiControllerImpl> root = new AtomicReference<ChmiControllerImpl>();
        SwingUtilities.invokeAndWait(() -> {
            // Every window but the desktop frame is disposed. Otherwise detail(), errorReport()
            // and the prompt watches could pick up an earlier test's windows.
            for (Window window : Window.getWindows()) {
                if (window != DesktopManager.getInstance().getDesktopFrame()) {
                    window.dispose();
                }
            }
            root.set(ChmiMain.startSession());
        });
        // Returns only once the start-up tasks and the events they queued have run.
        idle();
        return root.get();
    }

    /** Makes DMR-0001 the user's current DMR: locks and creations take it without asking. */
    public static void useDmr(ChmiControllerImpl root) {
        root.getEnvProcessApplication().setCurrentDmr(new UsageContext(EnvContext.Edit),
                CuaServer.getInstance().area(DmrArea.class).getDmr("DMR-0001"));
    }

    /** The period from EPOCH to ETERNITY. */
    public static Period eternal() {
        Period period = new Period();
        period.setStart(DateHelper.EPOCH);
        period.setEnd(DateHelper.ETERNITY);
        return period;
    }

    /** The ENV application of a session. */
    public static EnvApplicationControllerImpl env(ChmiControllerImpl root) {
        // The session hands out a stub. Unwrapping it gives the implementation, whose getters and
        // children the helpers read directly.
        return (EnvApplicationControllerImpl) StubFactory.getController(root.getEnvApplication());
    }

    /** Runs the code on the Swing thread, then waits until the tasks it started have ended. */
    public static void run(Runnable code) throws Exception {
        // Call from the test thread only. invokeAndWait throws when called on the Swing thread.
        SwingUtilities.invokeAndWait(code);
        idle();
    }

    /** Presses the enabled action of that name of a controller (see {@code getActions()}). */
    public static void click(final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail, final String name)
            throws Exception {
        run(() -> {
            for (Action action : detail.getActions()) {
                if (name.equals(action.getValue(Action.NAME))) {
                    // A disabled action of that name fails the test rather than being skipped.
                    // Only the first action of that name is pressed.
                    assertTrue(name, action.isEnabled());
                    action.actionPerformed(null);
                    return;
                }
            }
            // Thrown on the Swing thread, this reaches the test inside the
            // InvocationTargetException of invokeAndWait.
            throw new AssertionError(name);
        });
    }

    /** The detail controller of the last object window opened. */
    public static EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail(Object env) throws Exception {
        // The path is: the first child of ENV is the edition controller, its last child belongs to
        // the newest window, and that child's first child is the detail. It depends on the order
        // of getChildsControllers.
        Object edition = children(env).get(0);
        List<?> lists = children(edition);
        return (EnvObjectEditionControllerImpl<?, ?, ?, ?, ?>) children(lists.get(lists.size() - 1)).get(0);
    }

    /** The object an object window shows. */
    public static EnvObject object(EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail) {
        return detail.getObject();
    }

    /**
     * The component whose right-click menu holds the action of that name, in a controller or its
     * child controllers.
     */
    public static JComponent popupOwner(Object controller, String name) throws Exception {
        return (JComponent) popupEntry(controller, name, null)[0];
    }

    /** The action of that name of a right-click menu, in a controller or its child controllers. */
    public static Action popupAction(Object controller, String name) throws Exception {
        return (Action) popupEntry(controller, name, null)[1];
    }

    /**
     * Presses the enabled action of that name of a right-click menu, in a controller or its child
     * controllers, as the menu does: from an event of the component the menu belongs to.
     */
    public static void popup(Object controller, String name) throws Exception {
        popup(controller, name, null);
    }

    /**
     * Presses the enabled action of that name of the right-click menu of a component (any
     * component when null), in a controller or its child controllers, as the menu does: from an
     * event of that component.
     */
    public static void popup(Object controller, final String name, JComponent owner) throws Exception {
        final Object[] entry = popupEntry(controller, name, owner);
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        final CountDownLatch done = new CountDownLatch(1);
        // The event is posted rather than sent through invokeAndWait. The component is then its
        // source, the wait can time out, and a failure is caught here instead of being lost on the
        // Swing thread.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new InvocationEvent(entry[0], () -> {
            try {
                assertTrue(name, ((Action) entry[1]).isEnabled());
                ((Action) entry[1]).actionPerformed(new ActionEvent(entry[0], ActionEvent.ACTION_PERFORMED, name));
            } catch (Throwable t) {
                failure.set(t);
            } finally {
                done.countDown();
            }
        }));
        // the action returns once the prompts it opens are answered
        assertTrue(name, done.await(20, TimeUnit.SECONDS));
        // The failure is rethrown on the test thread, with the action name as the message.
        if (failure.get() != null) {
            throw new AssertionError(name, failure.get());
        }
        idle();
    }

    /** {component, action} of the right-click menu action of that name. */
    @SuppressWarnings("unchecked")
    private static Object[] popupEntry(Object controller, String name, JComponent owner) throws Exception {
        // This reads the private map from each component to the actions of its right-click menu.
        Field popups = AbstractUIController.class.getDeclaredField("_popups");
        popups.setAccessible(true);
        for (Map.Entry<JComponent, List<?>> entry : ((Map<JComponent, List<?>>) popups.get(controller)).entrySet()) {
            // With an owner given, the menus of other components are searched as empty. Null items
            // are skipped.
            for (Object item : (owner == null || owner == entry.getKey()) ? entry.getValue() : new ArrayList<Object>()) {
                Action action = (Action) item;
                if (action != null && name.equals(action.getValue(Action.NAME))) {
                    return new Object[] {entry.getKey(), action};
                }
            }
        }
        // The search is depth-first: the controller's own menus first, then each child in order.
        // An AssertionError only means "not in this child".
        for (Object child : children(controller)) {
            try {
                return popupEntry(child, name, owner);
            } catch (AssertionError e) {
                // look in the next child
            }
        }
        throw new AssertionError(name);
    }

    /** Opens the ENV query screen of a session (its "ENV Query" action) and gives its controller. */
    public static EnvQueryControllerImpl query(Object env) throws Exception {
        // Every registered action named "ENV Query" is pressed.
        run(() -> {
            for (Action action : DesktopManager.getInstance().getRegisteredActions()) {
                if ("ENV Query".equals(action.getValue(Action.NAME))) {
                    action.actionPerformed(null);
                }
            }
        });
        // The last query controller among the children wins. The result is null when there is
        // none.
        EnvQueryControllerImpl query = null;
        for (Object child : children(env)) {
            if (child instanceof EnvQueryControllerImpl) {
                query = (EnvQueryControllerImpl) child;
            }
        }
        return query;
    }

    /**
     * Answers the prompts (modal dialogs) that come, until stopped, with the button of that text, or
     * closes them when null or when they have no such button.
     *
     * @return the watch on the prompts, to be stopped by the test
     */
    public static Prompts answer(final String button) throws Exception {
        return watch(dialog -> {
            // Without a button text, or without a matching button, the dialog is closed instead.
            JButton choice = button == null ? null : find(dialog, JButton.class, button);
            if (choice == null) {
                dialog.dispose();
            } else {
                choice.doClick();
            }
        }, false);
    }

    /**
     * Answers the next prompt (modal dialog) with the reply given.
     *
     * @return the watch on the prompt
     */
    public static Prompts reply(final Consumer<JDialog> reply) throws Exception {
        return watch(reply, true);
    }

    private static Prompts watch(final Consumer<JDialog> reply, final boolean once) throws Exception {
        final Prompts prompts = new Prompts();
        SwingUtilities.invokeAndWait(() -> {
            // The timer fires on the Swing thread every 50 ms. It keeps firing while a modal
            // dialog blocks the action that opened it, because such a dialog pumps events.
            prompts._timer.addActionListener(e -> {
                for (Window window : Window.getWindows()) {
                    // Checking isRunning means no further dialog is answered in this tick once the
                    // timer is stopped, in once mode or by stop().
                    if (window instanceof JDialog && window.isShowing() && !prompts._answered.contains(window)
                            && prompts._timer.isRunning()) {
                        if (once) {
                            prompts._timer.stop();
                        }
                        // The dialog is marked before the reply, so a dialog the reply leaves open
                        // is not answered twice.
                        prompts._answered.add(window);
                        // The texts are read before the reply, which may dispose the dialog or
                        // change it.
                        prompts._texts.add(texts((Container) window));
                        reply.accept((JDialog) window);
                    }
                }
            });
            prompts._timer.start();
        });
        return prompts;
    }

    /** The watch on the prompts of {@link EnvJobs#answer(String)} and {@link EnvJobs#reply(Consumer)}. */
    public static final class Prompts {

        /**
         * The listener is added on the Swing thread in watch().
         */
        private final Timer _timer = new Timer(50, null);

        /**
         * This list is only touched on the Swing thread.
         */
        private final List<Window> _answered = new java.util.ArrayList<Window>();

        /**
         * Written on the Swing thread and read by the test thread after stop().
         */
        private final List<String> _texts = new java.util.concurrent.CopyOnWriteArrayList<String>();

        /**
         * Stops watching.
         *
         * @return the texts of the prompts answered, one a prompt
         */
        public List<String> stop() throws Exception {
            // Stopping on the Swing thread means no later tick adds to the list once this returns.
            SwingUtilities.invokeAndWait(() -> _timer.stop());
            return _texts;
        }
    }

    /** The rows of the "Error Report" windows showing, one text per row. */
    public static List<String> errorReport() {
        List<String> rows = new java.util.ArrayList<String>();
        for (Window window : Window.getWindows()) {
            if (window instanceof JFrame && window.isShowing() && ((JFrame) window).getTitle().startsWith("Error Report")) {
                // Only the first table of each window is read, and only its first column.
                JTable table = find((Container) window, JTable.class, null);
                for (int row = 0; row < table.getRowCount(); row++) {
                    rows.add(String.valueOf(table.getValueAt(row, 0)));
                }
            }
        }
        return rows;
    }

    /** The first component of the type (and, for a button, of that text) in a container. */
    public static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component child : container.getComponents()) {
            // With a text given, the type must be a button type, because the match compares
            // AbstractButton text.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return type.cast(child);
            }
            // The search is depth-first in component order, so the first match wins.
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the labels and text areas of a container, one a line. */
    public static String texts(Container container) {
        StringBuilder texts = new StringBuilder();
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel) {
                texts.append(((JLabel) child).getText()).append('\n');
            } else if (child instanceof JTextArea) {
                texts.append(((JTextArea) child).getText()).append('\n');
            } else if (child instanceof Container) {
                texts.append(texts((Container) child));
            }
        }
        return texts.toString();
    }

    /** The child controllers of a controller. */
    public static List<?> children(Object controller) throws Exception {
        // getDeclaredMethod does not see inherited methods, so each superclass is tried in turn.
        for (Class<?> c = controller.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getChildsControllers");
                method.setAccessible(true);
                return (List<?>) method.invoke(controller);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new AssertionError("no children");
    }

    /** Waits until no task runs and the events they left (which may launch more tasks) have run. */
    public static void idle() throws Exception {
        // idle() waits up to 20 s for the tasks, then flushes the events they queued by running an
        // empty event after them. Those events may start more tasks, so it repeats until none
        // runs.
        do {
            assertTrue(TaskRunner.awaitIdle(20000));
            SwingUtilities.invokeAndWait(() -> { });
        } while (!TaskRunner.awaitIdle(0));
    }
}
