/*
 * Intermediate base for unit state updates other than countries; CoStateUpdate extends
 * UnitStateUpdate directly instead. AnspStateUpdate, DpioStateUpdate and ReducedUnitStateUpdate
 * build on this class. It adds seven wrapper fields to the name and note from UnitStateUpdate: one
 * country reference, address, aerodrome-unit and airspace-unit arrays, IFPS error groups, related
 * routes and delegated airspaces. Accessors only store and return references.
 */
package selveria.cfmu.cua.domain.env.update.ut;

import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefUpdate;
import selveria.cfmu.cua.domain.env.update.as.CdrInfoArrayUpdate;

/**
 * Live update of one state of a unit that is not a country. A null field is unchanged.
 */
public abstract class NonCoUnitStateUpdate extends UnitStateUpdate {

    private static final long serialVersionUID = 1L;

    /**
     * A single EnvObjectRefUpdate, unlike the array wrappers used for aerodrome and airspace
     * units.
     */
    private EnvObjectRefUpdate _country;
    private UnitAddressArrayUpdate _addresses;
    /**
     * Same wrapper type as airspaceUnits. The two lists are kept apart only by field name, so
     * swapped setter calls compile but mix them up.
     */
    private EnvObjectRefArrayUpdate _aerodromeUnits;
    private EnvObjectRefArrayUpdate _airspaceUnits;
    /**
     * The field and its accessors are singular, though the wrapper holds an IfpsErrorGroup array.
     */
    private IfpsErrorGroupArrayUpdate _ifpsErrorGroup;
    /**
     * Typed with CdrInfoArrayUpdate from the airspace update package rather than a unit-specific
     * wrapper.
     */
    private CdrInfoArrayUpdate _relatedRoutes;
    /**
     * Declared here, so ANSP and DPIO state updates carry delegated airspaces as well as every
     * ReducedUnitStateUpdate subclass.
     */
    private AirspaceDelegationUpdate _delegatedAirspaces;

    public EnvObjectRefUpdate getCountry() {
        return _country;
    }

    public void setCountry(final EnvObjectRefUpdate country) {
        _country = country;
    }

    public UnitAddressArrayUpdate getAddresses() {
        return _addresses;
    }

    public void setAddresses(final UnitAddressArrayUpdate addresses) {
        _addresses = addresses;
    }

    public EnvObjectRefArrayUpdate getAerodromeUnits() {
        return _aerodromeUnits;
    }

    public void setAerodromeUnits(final EnvObjectRefArrayUpdate aerodromeUnits) {
        _aerodromeUnits = aerodromeUnits;
    }

    public EnvObjectRefArrayUpdate getAirspaceUnits() {
        return _airspaceUnits;
    }

    public void setAirspaceUnits(final EnvObjectRefArrayUpdate airspaceUnits) {
        _airspaceUnits = airspaceUnits;
    }

    public IfpsErrorGroupArrayUpdate getIfpsErrorGroup() {
        return _ifpsErrorGroup;
    }

    public void setIfpsErrorGroup(final IfpsErrorGroupArrayUpdate ifpsErrorGroup) {
        _ifpsErrorGroup = ifpsErrorGroup;
    }

    public CdrInfoArrayUpdate getRelatedRoutes() {
        return _relatedRoutes;
    }

    public void setRelatedRoutes(final CdrInfoArrayUpdate relatedRoutes) {
        _relatedRoutes = relatedRoutes;
    }

    public AirspaceDelegationUpdate getDelegatedAirspaces() {
        return _delegatedAirspaces;
    }

    public void setDelegatedAirspaces(final AirspaceDelegationUpdate delegatedAirspaces) {
        _delegatedAirspaces = delegatedAirspaces;
    }
}
