package selveria.cfmu.chmi.controller.env.logging;

import selveria.cfmu.cua.domain.logging.LogEventClassifInfo;
import selveria.cfmu.cua.domain.logging.LoggingEvent;

import java.util.List;

/**
 * The logging query window, as seen by its tasks.
 */
public interface LoggingQueryController {

    /**
     * Builds and opens the query window for the given classifications.
     *
     * @param componentList the classifications of the logging events, with their properties
     */
    void buildUI(List<LogEventClassifInfo> componentList);

    /**
     * Shows the events found by a query.
     *
     * @param eventList the events
     * @param columns the property names shown as columns
     */
    void displayEventList(List<LoggingEvent> eventList, List<String> columns);
}
