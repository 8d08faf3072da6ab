package com.teamdev.jxbrowser.js;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * Marks the methods of a Java object that the JavaScript of a page may call.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD })
public @interface JsAccessible {
}
