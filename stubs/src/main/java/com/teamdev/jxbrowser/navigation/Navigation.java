package com.teamdev.jxbrowser.navigation;

import com.teamdev.jxbrowser.event.Observer;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * The navigation of a browser.
 */
public interface Navigation {

    /**
     * @param url the URL to load
     */
    void loadUrl(String url);

    /** Loads the page shown again. */
    void reload();

    /**
     * @param eventClass the navigation event wanted
     * @param observer called on each such event
     */
    <E> void on(Class<E> eventClass, Observer<E> observer);
}
