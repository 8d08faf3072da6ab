package selveria.cfmu.chmi.controller;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 * Creates controller stubs: proxies of a stub interface that forward each call to the controller's
 * public method of the same name and parameter types, on the Swing thread. A call made on the
 * Swing thread runs inline; a call from another thread waits for its result through
 * SwingUtilities.invokeAndWait. The controller's exceptions reach the caller unchanged.
 */
public final class StubFactory {

    private StubFactory() {
    }

    /**
     * @param stubInterface the stub interface, for example EnvApplicationControllerStub.class
     * @param controller the controller the stub forwards to
     * @return the stub
     */
    public static <T> T newStub(Class<T> stubInterface, Object controller) {
        // The proxy implements only the stub interface, so casting it to the controller's class
        // fails. Use getController instead.
        return stubInterface.cast(Proxy.newProxyInstance(stubInterface.getClassLoader(), new Class<?>[] {stubInterface},
                new StubHandler(controller)));
    }

    /**
     * @param stub a stub made by newStub
     * @return the controller behind it
     */
    public static Object getController(Object stub) {
        // Throws IllegalArgumentException for a non-proxy and ClassCastException for a proxy made
        // elsewhere.
        return ((StubHandler) Proxy.getInvocationHandler(stub))._controller;
    }

    private static final class StubHandler implements InvocationHandler {

        private final Object _controller;
        /**
         * Filled lazily from any calling thread, hence concurrent. Two threads may resolve the
         * same method at once and store equal results.
         */
        private final Map<Method, Method> _targets = new ConcurrentHashMap<Method, Method>();

        StubHandler(Object controller) {
            _controller = controller;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Proxy routes only equals, hashCode and toString here. They answer by proxy identity,
            // without the controller or the Swing thread.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "stub of " + _controller;
                }
            }
            final Method target = target(method);
            // invokeAndWait throws an Error when called on the Swing thread, so such calls run
            // inline.
            if (SwingUtilities.isEventDispatchThread()) {
                return call(target, args);
            }
            // Single-cell holders let the anonymous Runnable hand back its outcome.
            final Object[] result = new Object[1];
            final Throwable[] failure = new Throwable[1];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        // Catching everything keeps invokeAndWait from wrapping the failure. If
                        // the waiting thread is interrupted, invokeAndWait throws
                        // InterruptedException and the call may still run later.
                        result[0] = call(target, args);
                    } catch (Throwable t) {
                        failure[0] = t;
                    }
                }
            });
            if (failure[0] != null) {
                throw failure[0];
            }
            return result[0];
        }

        private Object call(Method target, Object[] args) throws Throwable {
            try {
                return target.invoke(_controller, args);
            } catch (InvocationTargetException e) {
                // Unwrapped so the controller's own exception reaches the caller. A checked
                // exception the stub method does not declare is still wrapped by the proxy in
                // UndeclaredThrowableException.
                throw e.getCause();
            }
        }

        private Method target(Method method) throws NoSuchMethodException {
            Method target = _targets.get(method);
            if (target == null) {
                // Methods of an interface the controller implements are called directly. Others,
                // such as those of ControllerStub, are found by name and parameter types among its
                // public methods.
                if (method.getDeclaringClass().isInstance(_controller)) {
                    target = method;
                } else {
                    target = _controller.getClass().getMethod(method.getName(), method.getParameterTypes());
                }
                // Lets a public method of a non-public controller class be invoked.
                target.setAccessible(true);
                _targets.put(method, target);
            }
            return target;
        }
    }
}
