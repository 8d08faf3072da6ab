package selveria.cfmu.chmi.controller;

import java.util.List;

import selveria.cfmu.chmi.model.ChmiDataRelease;

/**
 * The root controller as its tasks and the process tasks (through getDataReleaseApplication) see
 * it: the data releases and the current one.
 */
public interface ChmiController {

    /**
     * @return the current data release, null until one is known
     */
    ChmiDataRelease getCurrentDataRelease();

    /**
     * @return the data releases known to the client
     */
    List<ChmiDataRelease> getExistingDataReleaseList();

    /**
     * Receives the data releases read from the server (task callback). At start, the current
     * data release becomes the given one and the start completes.
     *
     * @param dataReleases the data releases
     * @param current the release the server names as current, may be null
     */
    void setDataReleases(List<ChmiDataRelease> dataReleases, ChmiDataRelease current);

    /**
     * Reads the data release list again from the server (after a creation, update or deletion).
     */
    void refreshDataReleaseList();

    /**
     * Changes the current data release: every application prepares the change; when all agree,
     * the release becomes current and every controller is told.
     *
     * @param nextDr the next current data release
     */
    void changeDataRelease(ChmiDataRelease nextDr);

    /**
     * Makes a release current when the caller has already had the change prepared (for example
     * through getEnvApplication().prepareDRChange before a minor release commit or rollback).
     *
     * @param nextDr the next current data release
     */
    void commitDataReleaseChange(ChmiDataRelease nextDr);
}
