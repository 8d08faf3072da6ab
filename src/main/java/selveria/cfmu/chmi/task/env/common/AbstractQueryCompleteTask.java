package selveria.cfmu.chmi.task.env.common;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/**
 * Completes a reference typed in a field: looks up the objects of the type whose id matches the
 * text ("*" = any characters), lets the user choose when there are several, and hands the one
 * found to complete(). When none is found, the user is told and complete() is handed null, so the
 * field is made ready for a new query.
 */
public abstract class AbstractQueryCompleteTask<S extends ControllerStub> extends AbstractTask<S> {

    private final ChmiDataRelease _dr;

    private final String _query;

    private final EnvObjectType _type;

    private final Enum<?>[] _subtypes;

    private final Period _period;

    /**
     * @param context the usage context
     * @param dr the data release looked in
     * @param query the text typed
     * @param type the type of the object referenced
     * @param subtypes the subtypes allowed, null for all
     * @param period the period the object must be valid in, null for any
     */
    public AbstractQueryCompleteTask(UsageContext context, ChmiDataRelease dr, String query, EnvObjectType type,
            Enum<?>[] subtypes, Period period) {
        super(context);
        _dr = dr;
        _query = query;
        _type = type;
        _subtypes = subtypes;
        _period = period;
    }

    /**
     * Puts the object found into the field.
     *
     * @param choice the header of the object found, null when none is found
     */
    protected abstract void complete(EnvObjectHeader choice);

    /**
     * @return the reference the field held before the query
     */
    protected EnvObjectHeader getStoredValue() {
        // By default no reference is stored; subclasses override this.
        return null;
    }

    /**
     * @return the headers matching the text
     */
    protected List<EnvObjectHeader> find(EnvEditionArea area, String drId) {
        // The text is trimmed, so a null query fails here. The type goes through the
        // deprecated-type conversion before the lookup.
        return area.complete(drId, EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(_type), _query.trim(), null,
                _subtypes, _period);
    }

    @Override
    protected void execute() throws Exception {
        List<EnvObjectHeader> found = find(getServer().area(EnvEditionArea.class), _dr.getMdr().getDrId());
        // Nothing found: the user is warned and the field gets null, which readies it for a new
        // query.
        if (found.isEmpty()) {
            getControllerStub().notifyMessage(MessageLevel.WARNING, "Completion", "",
                    "No " + _type + " found for \"" + _query.trim() + "\".", PromptOptions.OK);
            setWarning("No object found");
            complete(null);
        } else if (found.size() == 1) {
            complete(found.get(0));
        } else {
            EnvObjectHeader choice = ((EnvObjectQueryControllerStub) getControllerStub()).selectAmongMultipleResults(found);
            // If the user dismisses the choice, complete() is not called and the field keeps what
            // it held.
            if (choice == null) {
                setCancelled("No object chosen");
            } else {
                complete(choice);
            }
        }
    }
}
