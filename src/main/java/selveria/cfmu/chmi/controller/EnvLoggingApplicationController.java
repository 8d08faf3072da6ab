package selveria.cfmu.chmi.controller;

import java.util.List;
import selveria.cfmu.chmi.access.EnvLoggingAccessManager;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.logging.LoggingEvent;

/**
 * The ENV Logging application: the logging query and the event lists.
 */
public interface EnvLoggingApplicationController {

    void displayEventList(List<LoggingEvent> eventList, List<String> columns);

    /**
     * A stub forwards each of the two overloads by its own parameter types, so the controller
     * needs both.
     */
    EnvLoggingAccessManager getAccessManager(UsageContext context);

    EnvLoggingAccessManager getAccessManager();

    String getLoggingUser();
}
