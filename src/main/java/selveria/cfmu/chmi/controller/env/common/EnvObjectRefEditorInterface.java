package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.env.EnvObjectQueryController;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.task.AbstractTask;

/**
 * Interface to completable reference and list cell editor (or list button) without knowing the type
 * of the object to be edited.
 * 
 */
public interface EnvObjectRefEditorInterface<S extends ControllerStub>
    extends EnvObjectQueryController {
    /**
     * The data release passed into each completion query that the editor launches.
     */
    ChmiDataRelease getDataRelease();

    /**
     * @param modelId
     * @return le(s) subtype(s) pour la requête ou null si no subtype
     */
    Enum<?>[] getSubtypesForQuery(String modelId);

    /**
     * @param task
     * @return un id logique qui identifie la tache
     */
    long launchTaskInForeground(AbstractTask<S> task);
}
