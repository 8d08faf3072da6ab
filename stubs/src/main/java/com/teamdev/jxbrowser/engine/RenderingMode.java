package com.teamdev.jxbrowser.engine;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * How the browsers of an engine render.
 */
public enum RenderingMode {
    /**
     * JxBrowser also has HARDWARE_ACCELERATED; this stub offers only OFF_SCREEN.
     */
    OFF_SCREEN
}
