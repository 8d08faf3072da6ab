package selveria.cfmu.chmi.controller.env;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.VersionInfo;
import selveria.cfmu.cua.domain.env.common.ValidationContext;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

/**
 * The detail of one ENV object (display, edition, creation), as seen by its tasks.
 *
 * @param <R> the header type of the object
 * @param <O> the object type
 * @param <L> the live update type of the object
 * @param <S> the state type of the object
 */
public interface EnvObjectEditionController<R extends EnvObjectHeader, O extends EnvObject,
        L extends EnvObjectUpdate, S extends EnvObjectState> extends EnvObjectQueryController {

    /** Shows the object loaded, not editable. */
    void displayObject(ChmiDataRelease dataRelease, O object);

    /** Shows a new object being created under the DMR (or minor release). */
    void createNewObject(ChmiDataRelease dataRelease, String dmr, O object);

    /** Shows the object locked for edition under the DMR (or minor release). */
    void editObject(ChmiDataRelease dataRelease, String dmr, O object);

    /** The object was created: the window closes. */
    void creationCompleted();

    /** The object was deleted. */
    void deletionCompleted();

    /** @return true once the object was deleted */
    boolean hasBeenDeleted();

    /** Tells that an edition was made in a panel. */
    void editionPerformed(boolean forceRefreshContent);

    /** @return the context of the window */
    UsageContext getBaseContext();

    /** Offers the versions of the object. */
    void showHistoryCheckpoints(VersionInfo[] versionInfos);

    /** Shows one version of the object in a window of its own. */
    void showHistoryCheckpoint(VersionInfo versionInfo, ChmiDataRelease dataRelease, EnvObject object,
            DateTime queryDate);

    /** Removes the object from the map. */
    void unplot();

    /** @return the data release of the object */
    ChmiDataRelease getDataRelease();

    /** @return the DMR the object is edited under, null when none */
    String getDmrId();

    /** @return the header of the object */
    R getObjectRef();

    /** @return the title of the window */
    String getTitle();

    /** Shows a new OTS route being created. */
    void createNewOtsRoute(ChmiDataRelease dr, String dmrId, OtsRoute otsRoute);

    /** The lock was refused. */
    void lockFailed();

    /** The object was saved. */
    void saveSucceeded();

    /** The object was unlocked. */
    void unlockSucceeded();

    /** The OTS route was created. */
    void otsCreationCompleted();

    /** @return the subtypes a completion query for the model is restricted to, null for none */
    Enum<?>[] getSubtypesForQuery(String taskInfo);

    /** Selects (start) or releases (stop) the field a validation error points to. */
    void highlight(ValidationContext context, boolean startNotStop);

    /** Shows a validation report of the server. */
    void handleValidationReport(ValidationReport report);

    /** Shows a validation report made outside the window. */
    void handleExternalValidationReport(ValidationReport report);
}
