package com.teamdev.jxbrowser.js;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * A JavaScript object of a page.
 */
public interface JsObject {

    /**
     * @param name a property name
     * @param value its value; a Java object is seen by the page through its JsAccessible methods
     * @return true when the property was set
     */
    boolean putProperty(String name, Object value);

    /**
     * @param name a property name
     * @return true when the property was removed
     */
    boolean removeProperty(String name);
}
