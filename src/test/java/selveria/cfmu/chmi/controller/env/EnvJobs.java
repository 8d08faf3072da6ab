package selveria.cfmu.chmi.controller.env;

import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InvocationEvent;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import selveria.cfmu.chmi.ChmiMain;
import selveria.cfmu.chmi.controller.AbstractUIController;
import selveria.cfmu.chmi.controller.ChmiControllerImpl;
import selveria.cfmu.chmi.controller.EnvApplicationControllerImpl;
import selveria.cfmu.chmi.controller.StubFactory;
import selveria.cfmu.chmi.task.TaskRunner;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.stubs.cua.CuaServer;

/**
 * Test helper: starts the program's session on a fresh server stand-in, reaches the ENV application and
 * its object windows as the program joins them, and presses their actions.
 */
public final class EnvJobs {

    private EnvJobs() {
    }

    /** Starts a session on a fresh server stand-in and waits until its start-up tasks have run. */
    public static ChmiControllerImpl start() throws Exception {
        CuaServer.reset();
        final AtomicReference<ChmiControllerImpl> root = new AtomicReference<ChmiControllerImpl>();
        SwingUtilities.invokeAndWait(() -> root.set(ChmiMain.startSession()));
        idle();
        return root.get();
    }

    /** The ENV application of a session. */
    public static EnvApplicationControllerImpl env(ChmiControllerImpl root) {
        return (EnvApplicationControllerImpl) StubFactory.getController(root.getEnvApplication());
    }

    /** Runs the code on the Swing thread, then waits until the tasks it started have ended. */
    public static void run(Runnable code) throws Exception {
        SwingUtilities.invokeAndWait(code);
        idle();
    }

    /** Presses the enabled action of that name of a controller (see {@code getActions()}). */
    public static void click(final EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail, final String name)
            throws Exception {
        run(() -> {
            for (Action action : detail.getActions()) {
                if (name.equals(action.getValue(Action.NAME))) {
                    assertTrue(name, action.isEnabled());
                    action.actionPerformed(null);
                    return;
                }
            }
            throw new AssertionError(name);
        });
    }

    /** The detail controller of the last object window opened. */
    public static EnvObjectEditionControllerImpl<?, ?, ?, ?, ?> detail(Object env) throws Exception {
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
        return (JComponent) popupEntry(controller, name)[0];
    }

    /**
     * Presses the enabled action of that name of a right-click menu, in a controller or its child
     * controllers, as the menu does: from an event of the component the menu belongs to.
     */
    public static void popup(Object controller, String name) throws Exception {
        final Object[] entry = popupEntry(controller, name);
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new InvocationEvent(entry[0], () -> {
            try {
                assertTrue(name, ((Action) entry[1]).isEnabled());
                ((Action) entry[1]).actionPerformed(new ActionEvent(entry[0], ActionEvent.ACTION_PERFORMED, name));
            } catch (Throwable t) {
                failure.set(t);
            }
        }));
        SwingUtilities.invokeAndWait(() -> { });
        if (failure.get() != null) {
            throw new AssertionError(name, failure.get());
        }
        idle();
    }

    /** {component, action} of the right-click menu action of that name. */
    @SuppressWarnings("unchecked")
    private static Object[] popupEntry(Object controller, String name) throws Exception {
        Field popups = AbstractUIController.class.getDeclaredField("_popups");
        popups.setAccessible(true);
        for (Map.Entry<JComponent, List<?>> entry : ((Map<JComponent, List<?>>) popups.get(controller)).entrySet()) {
            for (Object item : entry.getValue()) {
                Field field = item.getClass().getDeclaredField("_action");
                field.setAccessible(true);
                Action action = (Action) field.get(item);
                if (action != null && name.equals(action.getValue(Action.NAME))) {
                    return new Object[] {entry.getKey(), action};
                }
            }
        }
        for (Object child : children(controller)) {
            try {
                return popupEntry(child, name);
            } catch (AssertionError e) {
                // look in the next child
            }
        }
        throw new AssertionError(name);
    }

    /** The child controllers of a controller. */
    public static List<?> children(Object controller) throws Exception {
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
        do {
            assertTrue(TaskRunner.awaitIdle(20000));
            SwingUtilities.invokeAndWait(() -> { });
        } while (!TaskRunner.awaitIdle(0));
    }
}
