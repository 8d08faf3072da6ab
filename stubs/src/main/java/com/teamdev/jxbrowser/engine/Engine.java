package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.cookie.CookieStore;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * The browser engine. Its licence check stays in force: the stand-in has no valid licence, so
 * newInstance refuses whatever key the program sets (system property jxbrowser.license.key), as an
 * engine with no valid licence does, and no engine, browser or page ever comes into being.
 */
public interface Engine {

    /** System property holding the licence key. */
    String LICENSE_KEY_PROPERTY = "jxbrowser.license.key";

    /**
     * @param options the engine options
     * @return never: the licence check refuses the key
     * @throws IllegalStateException always, naming the refused key
     */
    static Engine newInstance(EngineOptions options) {
        // The options are ignored; JxBrowser's newInstance builds the engine from them.
        String key = System.getProperty(LICENSE_KEY_PROPERTY);
        throw new IllegalStateException("JxBrowser licence check failed: "
                + ((key == null) ? "no licence key is set" : "the licence key \"" + key + "\" is not valid"));
    }

    /**
     * @return a new browser of this engine
     */
    Browser newBrowser();

    /**
     * @return the cookie store shared by the browsers of this engine
     */
    CookieStore cookieStore();
}
