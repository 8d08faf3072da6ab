/*
 * Keeps a reusable set of off-screen browsers made from one shared engine, so controllers borrow
 * one with get and return it with release instead of starting a new browser each time. Static
 * initialisation sets the JxBrowser properties and creates the engine. When a base URL is
 * configured it then copies the PD-ID session cookie into the engine's cookie store. Only after
 * that does it build the singleton pool of five browsers. Each browser puts a chmiInterface object
 * on its page after every finished load.
 */
package selveria.cfmu.chmi.controller.env.nes;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.js.JsObject;
import com.teamdev.jxbrowser.navigation.event.LoadFinished;

import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.preference.EnvPreferences;
import selveria.cfmu.chmi.task.cua.CuaClientService;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NesBrowserPool {

	private static Logger LOGGER = Logger.getLogger(NesBrowserPool.class);

	/**
	 * True only for the exact value "true"; "TRUE" or an unset property keep consoleLog silent.
	 */
	protected static final boolean DEBUG = "true".equals(System.getProperty("chmi.nes.debug", "false"));

	static {
		// Static initialisers run in source order, so these properties are set before the later
		// block calls Engine.newInstance.
		System.setProperty("jxbrowser.jni.singleton.fix", "false");
		System.setProperty("jxbrowser.license.key", "YOUR_JXBROWSER_LICENSE_KEY");
	}

	public static NesBrowserPool getInstance() {
		return INSTANCE;
	}

	public static void consoleLog(String message) {
		if (DEBUG) {
			System.out.println(message);
		}
	}

	/**
	 * Pairs a browser with whether it is currently lent out.
	 */
	private static class PoolItem {
		private Browser browser = null;
		private boolean used = false;

		public PoolItem(Browser pBrowser, boolean pUsed) {
			this.browser = pBrowser;
			this.used = pUsed;
		}

		public Browser getBrowser() {
			return browser;
		}

		public boolean isUsed() {
			return used;
		}

		public void setUsed(boolean pUsed) {
			this.used = pUsed;
		}
	}

    private static final NesBrowserPool INSTANCE;

    private static final Engine ENGINE;

    private List<PoolItem> pool = new ArrayList<PoolItem>();

    static {
		ENGINE = Engine.newInstance(EngineOptions
				.newBuilder(RenderingMode.OFF_SCREEN)
				.build());
		
		String baseUrl = EnvPreferences.getNesUrl();
		
		LOGGER.info("NES Base URL: " + baseUrl);

		if (baseUrl != null) {
			injectPdIdCookie(baseUrl);
		}
    	
    	LOGGER.info("Initialize Nes Browser Pool (5)");
        INSTANCE = new NesBrowserPool(5);
    }

    public NesBrowserPool(int initialSize) {
		for (int i = 0; i < initialSize; i++) {
			create(false);
		}
	}

    private PoolItem create(boolean used) {
		final Browser browser = ENGINE.newBrowser();
		
		// Expose the CHMI interface to the page once it has been loaded
		browser.navigation().on(LoadFinished.class, event -> {
		    // Each navigation gives the page a new window object, so the property is set again
		    // after every finished load, each time to a new NesInterface.
		    JsObject w = (JsObject) browser.frames().get(0).executeJavaScript("window");
		    w.putProperty("chmiInterface", new NesInterface());
		});
		
		String baseUrl = EnvPreferences.getNesUrl();
		
		if (baseUrl != null && !baseUrl.isEmpty()) {
			Runnable r = new Runnable() {
				public void run() {
					browser.navigation().loadUrl(baseUrl + "/airspace");
				}	
			};
		    
			new Thread(r);
		}
		    

		consoleLog("Load browser " + pool.size() + "(" + baseUrl + ")");
    			
		PoolItem poolItem = new PoolItem(browser, used);
		pool.add(poolItem);
		
		return poolItem;
	}

	/**
	 * Returns the first free browser in list order and marks it used. When all are used it appends
	 * a new one already marked used, so the call never blocks or returns null and the pool only
	 * grows. Example: with items 0 and 1 in use, item 2 is returned.
	 */
	public synchronized Browser get() {
		for (int i = 0; i < pool.size(); i++) {
			if (!pool.get(i).isUsed()) {
				pool.get(i).setUsed(true);
				consoleLog("Get browser " + i);
				return pool.get(i).getBrowser();
			}
		}

		// Create new Page as a last resort
		return create(true).getBrowser();
	}

	/**
	 * Matches by reference, so a browser that is not from this pool is ignored, and releasing an
	 * already free browser changes nothing.
	 */
	public synchronized void release(final Browser pBrowser) {
		for (int i = 0; i < pool.size(); i++) {
			if (pool.get(i).getBrowser() == pBrowser) {
				consoleLog("Release browser " + i);
				pool.get(i).setUsed(false);
			}
		}
	}


	/**
	 * Uses the first cookie named PD-ID from the client service and logs and returns when there is
	 * none. The copy keeps the path, secure flag, name and value but gets its own domain. It is
	 * put in the engine's cookie store before any pooled browser exists.
	 */
	private static void injectPdIdCookie(String url) {
		org.apache.http.cookie.Cookie pdIdApacheCookie = null;
		List<org.apache.http.cookie.Cookie> cookies = CuaClientService.getCookies();
		
		for (org.apache.http.cookie.Cookie cookie : cookies) {
			if (cookie.getName().equals("PD-ID")) {
				pdIdApacheCookie = cookie;
				break;
			}
		}
		
		if (pdIdApacheCookie == null) {
			LoggerAccess.getLogger().log("The WebSeal PD-ID cookie could not be found");
			return;
		}
		
		if (DEBUG) {
			LoggerAccess.getLogger().log("The WebSeal PD-ID cookie was found");
		}
		
		// Copy the WebSeal PD-ID cookie into the JxBrowser cookie store
		com.teamdev.jxbrowser.cookie.Cookie pdIdCookie = com.teamdev.jxbrowser.cookie.Cookie.newBuilder()
			.domain(".intranet.example")
			.path(pdIdApacheCookie.getPath())
			.secure(pdIdApacheCookie.isSecure())
			.name(pdIdApacheCookie.getName())
			.value(pdIdApacheCookie.getValue())
			.build();
		
		// A refused cookie is only logged, and startup carries on without it.
		boolean result = ENGINE.cookieStore().put(url, pdIdCookie);
		
		if (!result) {
			LoggerAccess.getLogger().log("The WebSeal PD-ID cookie could not be set in the JxBrowser cookie store");
		}
	}

}
