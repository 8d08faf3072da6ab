package com.teamdev.jxbrowser.event;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * An observer of browser events.
 *
 * @param <E> the event type
 */
@FunctionalInterface
public interface Observer<E> {

    /**
     * @param event the event
     */
    void on(E event);
}
