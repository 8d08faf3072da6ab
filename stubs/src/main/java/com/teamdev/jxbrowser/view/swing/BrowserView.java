package com.teamdev.jxbrowser.view.swing;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.teamdev.jxbrowser.browser.Browser;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * The Swing component showing a browser. (No browser can exist in the stand-in: its engine refuses
 * to start without a valid licence.)
 */
public final class BrowserView extends JComponent {

    private static final long serialVersionUID = 1L;

    private BrowserView(Browser browser) {
        setLayout(new BorderLayout());
        // Unlike JxBrowser's view, this one shows only the URL label.
        add(new JLabel(browser.url()), BorderLayout.NORTH);
    }

    /**
     * @param browser the browser to show
     * @return its view
     */
    public static BrowserView newInstance(Browser browser) {
        return new BrowserView(browser);
    }

}
