package selveria.cfmu.chmi.task.env.logging;

import selveria.cfmu.chmi.controller.env.logging.LoggingQueryControllerStub;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.logging.LoggingEvent;
import selveria.cfmu.cua.domain.logging.LoggingPredicate;
import selveria.cfmu.stubs.cua.LoggingArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Queries the logging service for the events of the given classifications that meet every
 * predicate, and has them listed with one column per property asked for.
 */
public class QueryLoggingTask extends AbstractTask<LoggingQueryControllerStub> {

    private final String user;
    private final Set<String> propertyNames;
    private final List<String> classifications;
    private final List<LoggingPredicate> predicates;

    /**
     * @param context the usage context
     * @param user the logging user
     * @param propertyNames the properties to list, in column order
     * @param classifications the full names of the classifications queried
     * @param predicates the conditions the events must meet
     */
    public QueryLoggingTask(UsageContext context, String user, Set<String> propertyNames, List<String> classifications,
            List<LoggingPredicate> predicates) {
        super(context);
        this.user = user;
        this.propertyNames = propertyNames;
        this.classifications = classifications;
        this.predicates = predicates;
    }

    @Override
    protected void execute() throws Exception {
        // The user, the properties, the classifications and every predicate go to the service in
        // one query.
        List<LoggingEvent> events = getServer().area(LoggingArea.class).query(user, propertyNames, classifications, predicates);
        // The names are copied in the set's iteration order. Columns follow the order asked for
        // only if that set keeps its order, as a LinkedHashSet does.
        getControllerStub().displayEventList(events, new ArrayList<String>(propertyNames));
    }
}
