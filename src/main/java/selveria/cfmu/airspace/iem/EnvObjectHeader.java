package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;

/**
 * The reference to an ENV object: its uid (identity of the object across its versions), uuid,
 * business id (the identifier users know it by) and type. The business id and type are read and
 * written through {@link EnvObjectHeaderHelper}. Each object type has its own header subclass,
 * which may carry a few attributes shown in lists, and may keep its business id under its own
 * name (the ICAO id of an aerodrome, the CFMU id of an airspace).
 */
public class EnvObjectHeader extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /** The header classes, for switching on the class of a header. */
    public enum Discriminator {
        airspace_BasicEnvObjectHeader,
        airspace_AerodromeHeader,
        airspace_AerodromeSetHeader,
        airspace_AirblockHeader,
        airspace_AircraftHeader,
        airspace_AirspaceHeader,
        airspace_FlowHeader,
        airspace_PointHeader,
        airspace_ReferenceLocationHeader,
        airspace_RestrictionGroupHeader,
        airspace_RestrictionHeader,
        airspace_RouteHeader,
        airspace_OtsRouteHeader,
        airspace_TrafficVolumeHeader,
        airspace_TrafficVolumeSetHeader,
        airspace_UnitHeader
    }

    private String _uid;
    private String _uuid;
    private String _businessId;
    private EnvObjectType _type;

    /**
     * A header of no type yet.
     */
    public EnvObjectHeader() {
    }

    /**
     * @param type the type of the referenced object
     */
    protected EnvObjectHeader(final EnvObjectType type) {
        _type = type;
    }

    /**
     * @param header a header
     * @return the constant naming its class
     */
    public static Discriminator discriminator(final EnvObjectHeader header) {
        // Checked first because the point header classes have no constants here: every one of them
        // answers airspace_PointHeader, and PointHeader.discriminator tells them apart.
        if (header instanceof PointHeader) {
            return Discriminator.airspace_PointHeader;
        }
        // An anonymous subclass has an empty simple name, so it also makes valueOf throw.
        return Discriminator.valueOf("airspace_" + header.getClass().getSimpleName());
    }

    public String getUid() {
        return _uid;
    }

    public void setUid(final String uid) {
        _uid = uid;
    }

    public String getUuid() {
        return _uuid;
    }

    public void setUuid(final String uuid) {
        _uuid = uuid;
    }

    /**
     * @return the business id (read it through {@link EnvObjectHeaderHelper}, which knows the
     *         header types that keep it under their own name)
     */
    public String getBusinessId() {
        return _businessId;
    }

    /**
     * @param businessId the business id
     */
    public void setBusinessId(final String businessId) {
        _businessId = businessId;
    }

    /**
     * Package-private, so code outside this package reads and writes the type through
     * EnvObjectHeaderHelper.
     */
    EnvObjectType getEnvObjectType() {
        return _type;
    }

    void setEnvObjectType(final EnvObjectType type) {
        _type = type;
    }

    @Override
    public EnvObjectHeader copy() {
        // Every subclass narrows the return type by casting this result. Each cast holds only
        // while super.copy() keeps the runtime class.
        return (EnvObjectHeader) super.copy();
    }

    /** Engine of the header class. */
    public static class Engine extends ClassEngine<EnvObjectHeader> {

        /** The single instance. */
        public static final Engine instance = new Engine();

        private Engine() {
            super(EnvObjectHeader.class, false, false);
        }
    }
}
