package com.teamdev.jxbrowser.cookie;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * The cookie store of an engine.
 */
public interface CookieStore {

    /**
     * @param url the URL the cookie is for
     * @param cookie the cookie
     * @return true when it was stored
     */
    boolean put(String url, Cookie cookie);
}
