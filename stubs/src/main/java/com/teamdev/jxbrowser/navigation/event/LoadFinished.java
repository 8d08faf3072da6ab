package com.teamdev.jxbrowser.navigation.event;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * The event of a page that finished loading.
 */
public final class LoadFinished {
}
