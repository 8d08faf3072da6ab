/*
 * Builds query-completion tasks for auto-completable fields that hand the resolved object back to
 * the subclass through the abstract complete method, rather than through a model id, row and
 * column. createQueryCompleteTask returns an anonymous AbstractQueryCompleteTask. That task
 * receives the converted query type, forwards each choice it resolves to the outer controller's
 * complete, and reports the stored value captured when it was created. A subclass only supplies
 * complete; the other controller members come from the abstract superclass.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.AbstractQueryCompleteTask;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * @param <R>
 *            le type d'objet recherché
 * @param <O>
 *            le type du noyau de l'object recherché
 * @param <U>
 *            le type du LightObject de R
 * @param <S>
 *            le type du stub d'edition
 */
public abstract class EnvAutoCompletableStdTextFieldControllerGeneric<R extends EnvObjectHeader, O extends EnvObject, U extends EnvObjectUpdate, S extends EnvObjectState>
    extends AbstractEnvAutoCompletableStdTextFieldController<R, O, U, S> {

    /**
     * 
     * @param choice
     *            the complete object referenced
     */
    protected abstract void complete(EnvObjectHeader choice);

    /**
     * @return an QueryCompleteTask implementation
     */
    @Override
    @SuppressWarnings("serial")
    protected AbstractQueryCompleteTask<EnvObjectEditionControllerStub<R, O, U, S>> createQueryCompleteTask(UsageContext context,
                                                                                                            ChmiDataRelease dr,
                                                                                                            String query,
                                                                                                            EnvObjectType type,
                                                                                                            Enum<?>[] subtypes,
                                                                                                            Period period,
                                                                                                            final EnvObjectHeader storedValue) {

        // The type goes through convertDeprecatedEnvObjectType before reaching the task, so the
        // task works with the converted type, not the one the caller passed. The anonymous task
        // keeps references to storedValue and to this controller for as long as it lives.
        return new AbstractQueryCompleteTask<EnvObjectEditionControllerStub<R, O, U, S>>(context,
                                                                                         dr, query,
                                                                                         EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(type),
                                                                                         subtypes,
                                                                                         period) {

            @Override
            protected void complete(EnvObjectHeader choice) {
                // The qualified this is needed because the task declares its own complete; without
                // it the call would recurse into the task itself instead of reaching the subclass.
                EnvAutoCompletableStdTextFieldControllerGeneric.this.complete(choice);
            }

            @Override
            protected EnvObjectHeader getStoredValue() {
                // Returns the header captured when the task was created, not one read at
                // completion time, so a value stored after the query started is not seen here.
                return storedValue;
            }
        };
    }
}
