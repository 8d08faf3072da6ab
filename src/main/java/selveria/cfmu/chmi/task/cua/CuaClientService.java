package selveria.cfmu.chmi.task.cua;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;

import selveria.cfmu.stubs.cua.CuaServer;

/**
 * The client side of the CUA server: every remote call of a task goes through getServer(). It also
 * holds the cookies of the session with the server.
 */
public final class CuaClientService {

    /**
     * One cookie store for the whole application, shared by every task.
     */
    private static final CookieStore _cookies = new BasicCookieStore();

    private CuaClientService() {
    }

    /**
     * @return the server the tasks call; only tasks, off the Swing thread, call it
     */
    public static CuaServer getServer() {
        // Fetched on each call rather than held here.
        return CuaServer.getInstance();
    }

    /**
     * @return the cookies of the session with the server
     */
    public static List<Cookie> getCookies() {
        return _cookies.getCookies();
    }
}
