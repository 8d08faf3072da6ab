package com.teamdev.jxbrowser.browser;

import java.util.List;

import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * A browser of an engine: its navigation, its frames and the URL it shows.
 */
public interface Browser {

    /**
     * @return the navigation of the browser
     */
    Navigation navigation();

    /**
     * @return the frames of the page shown, the main frame first
     */
    List<Frame> frames();

    /**
     * @return the URL shown
     */
    String url();
}
