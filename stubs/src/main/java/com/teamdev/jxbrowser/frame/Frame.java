package com.teamdev.jxbrowser.frame;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * A frame of the page shown in a browser.
 */
public interface Frame {

    /**
     * @param javaScript the script to run in the frame
     * @return its result (a JsObject for a script object)
     */
    <T> T executeJavaScript(String javaScript);
}
