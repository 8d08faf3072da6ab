/*
 * Decides, for a completion text field, whether the typed text needs a lookup or just a reset, and
 * starts any lookup as a task on the given TaskService. The short performQuery overload fills the
 * extra arguments with nulls and -1 and delegates to the long one. The long one then either calls
 * the subclass's reset or runs a task: an aerodrome-specific QueryForAerodromeTask, or the task
 * built by the subclass's createQueryCompleteTask.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.controller.env.TaskService;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.ad.QueryForAerodromeTask;
import selveria.cfmu.chmi.task.env.common.AbstractQueryCompleteTask;
import selveria.cfmu.chmi.view.component.IcaoIataOptionModel;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * <p>
 * Groups utilities methods and features for modules controllers performing completion in query panels.
 * <p>
 */
public abstract class AbstractEnvAutoCompletableStdTextFieldController<R extends EnvObjectHeader, O extends EnvObject, L extends EnvObjectUpdate, S extends EnvObjectState> {

    public AbstractEnvAutoCompletableStdTextFieldController() {
    }


    protected abstract void reset();

    /**
     * A business id made only of spaces is not treated as empty here, because it is compared to ""
     * without trimming.
     */
    private static boolean isRefInvalid(EnvObjectHeader ref) {
        // No reference, or one whose business id is null or blank.
        return (ref == null) || (EnvObjectHeaderHelper.getBusinessId(ref) == null) || EnvObjectHeaderHelper.getBusinessId(ref).equals(
                "");
    }

    public void performQuery(String text, final TaskService<? extends EnvObjectEditionControllerStub<R, O, L, S>> taskService,
            final EnvObjectType envObjectType, final EnvObjectHeader storedValue, final UsageContext context,
            ChmiDataRelease aixmDataRelease, final Period queryPeriod) {

        // adModel is passed as null, so this overload never takes the aerodrome branch, even for
        // EnvObjectType.AERODROME.
        this.performQuery(text, taskService, envObjectType, storedValue, context, aixmDataRelease, null, null, null, queryPeriod, -1,
            -1);
    }

    public void performQuery(String text, final TaskService taskService, final EnvObjectType envObjectType,
            final EnvObjectHeader storedValue, final UsageContext context, ChmiDataRelease aixmDataRelease, String modelId,
            IcaoIataOptionModel adModel, final Enum<?>[] querySubTypes, final Period queryPeriod, int row, int col) {
        // text must also be non-null, since it is trimmed before any check.
        if (taskService == null || envObjectType == null) {
            throw new IllegalStateException("The query cannot be performed, some parameters are missing.");
        }

        // Traced with a stored bid of "ABCD": text " ABCD " trims to the same bid and resets, and
        // so does blank text with no valid stored reference. Blank text with that valid stored
        // reference, or text "ABC", runs a query instead.
        if ((text.trim().equals("") && isRefInvalid(storedValue))
                || ((!isRefInvalid(storedValue)) && EnvObjectHeaderHelper.getBusinessId(storedValue).equals(text.trim()))) {
            // Reference or query is blank or the same as the bid
            // -> reset
            reset();
        } else {
            // The aerodrome task needs adModel. Its last argument is true only when the option
            // model's selected index is 0, and the anonymous subclass hands the stored reference
            // to it through getStoredValue.
            if (envObjectType == EnvObjectType.AERODROME && adModel != null) {
                taskService.runTask(new QueryForAerodromeTask<R, O, L, S>(context, aixmDataRelease, modelId,
                    row, col, text, adModel.getSelected().intValue() == 0) {

                    protected EnvObjectHeader getStoredValue() {
                        return storedValue;
                    }
                });
            } else {
                taskService.runTask(createQueryCompleteTask(context, aixmDataRelease, text, envObjectType, querySubTypes, 
                    queryPeriod, storedValue));
            }
        }
    }

    protected abstract AbstractQueryCompleteTask<EnvObjectEditionControllerStub<R, O, L, S>> createQueryCompleteTask(UsageContext context,
            ChmiDataRelease aixmDataRelease, String text, EnvObjectType envObjectType, Enum<?>[] querySubTypes, Period queryPeriod,
            EnvObjectHeader storedValue);

}
