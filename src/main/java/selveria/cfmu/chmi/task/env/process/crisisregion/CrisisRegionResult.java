/*
 * Sorts the object headers returned by closing a crisis region into one field per type, through
 * the static create factory, which the private constructor leaves as the only way to build one.
 * Headers of other types are dropped, and a type absent from the input leaves its getter returning
 * null.
 */
package selveria.cfmu.chmi.task.env.process.crisisregion;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;

/**
 * The objects made by the closing of a crisis region: its airblock, airspace, restriction,
 * reference location and traffic volume.
 */
public final class CrisisRegionResult {

    private EnvObjectHeader _airblockHeader;
    private EnvObjectHeader _airspaceHeader;
    private EnvObjectHeader _restrictionHeader;
    private EnvObjectHeader _referenceLocationHeader;
    private EnvObjectHeader _trafficVolumeHeader;

    private CrisisRegionResult() {
    }

    /**
     * @param entities the objects made, each taken by its type; other types are ignored
     * @return the result
     */
    public static CrisisRegionResult create(final EnvObjectHeader[] entities) {
        CrisisRegionResult result = new CrisisRegionResult();
        // The array must not be null, or the loop throws a NullPointerException. When two headers
        // share a type, the later one wins: AIRSPACE a, RESTRICTION r, AIRSPACE b gives airspace
        // b, restriction r, and null for the other three.
        for (EnvObjectHeader entity : entities) {
            EnvObjectType type = EnvObjectHeaderHelper.getType(entity);
            if (type == EnvObjectType.AIRBLOCK) {
                result._airblockHeader = entity;
            } else if (type == EnvObjectType.AIRSPACE) {
                result._airspaceHeader = entity;
            } else if (type == EnvObjectType.RESTRICTION) {
                result._restrictionHeader = entity;
            } else if (type == EnvObjectType.REFERENCE_LOCATION) {
                result._referenceLocationHeader = entity;
            } else if (type == EnvObjectType.TRAFFIC_VOLUME) {
                result._trafficVolumeHeader = entity;
            }
        }
        return result;
    }

    public EnvObjectHeader getAirblockHeader() {
        return _airblockHeader;
    }

    public EnvObjectHeader getAirspaceHeader() {
        return _airspaceHeader;
    }

    /**
     * EnableCrisisRegionTask calls getUid on this result, so it needs a result that holds a
     * restriction.
     */
    public EnvObjectHeader getRestrictionHeader() {
        return _restrictionHeader;
    }

    public EnvObjectHeader getReferenceLocationHeader() {
        return _referenceLocationHeader;
    }

    public EnvObjectHeader getTrafficVolumeHeader() {
        return _trafficVolumeHeader;
    }
}
