/*
 * Gathers every attribute of one aerodrome period: names, classification enums, two coordinates,
 * elevation, tri-state flags, linked header references, flight plan message requirements, runway
 * data, capacities and flight rules. Flag fields are boxed Booleans, so each can be unset as well
 * as true or false. Each flag has a getter that reads an unset value as false and an isXxxNull
 * method that tells unset apart from an explicit false. Array and object fields are held by
 * reference. copy is narrowed to return an AerodromeState.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.Elevation;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;

/**
 * The attributes of an aerodrome during one period.
 */
public class AerodromeState extends EnvObjectState {

    private static final long serialVersionUID = 1L;

    private String _aerodromeName;
    private String _displayName;
    private String _locationName;
    private String _eadDesignator;
    private String _note;
    private AerodromeCategory _aerodromeCategory;
    private AerodromeType _aerodromeType;
    private AerodromeControlType _controlType;
    /**
     * Kept separate from _publishedCoordinates, so the two positions can hold different values.
     */
    private Coordinate _coordinates;
    private Coordinate _publishedCoordinates;
    private Elevation _elevation;
    /**
     * The five Boolean flags from here to _autoDSTChangeEnabled stay null until their setter is
     * first called.
     */
    private Boolean _isPrivate;
    private Boolean _uncontrolled;
    private Boolean _abandoned;
    private Boolean _water;
    private Boolean _autoDSTChangeEnabled;
    /**
     * Header references to other ENV objects, held without loading the objects themselves.
     */
    private EnvObjectHeader[] _nas;
    private EnvObjectHeader _parentAerodrome;
    private EnvObjectHeader _childAerodrome;
    private FplMessageRequirements _fplMessageRequirements;
    private RunwayInfo _runwayInfo;
    private CapacityBody[] _capacities;
    private AerodromeFlightRule[] _aerodromeFlightRules;

    public String getAerodromeName() {
        return _aerodromeName;
    }

    public void setAerodromeName(final String aerodromeName) {
        _aerodromeName = aerodromeName;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public void setDisplayName(final String displayName) {
        _displayName = displayName;
    }

    public String getLocationName() {
        return _locationName;
    }

    public void setLocationName(final String locationName) {
        _locationName = locationName;
    }

    public String getEadDesignator() {
        return _eadDesignator;
    }

    public void setEadDesignator(final String eadDesignator) {
        _eadDesignator = eadDesignator;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public AerodromeCategory getAerodromeCategory() {
        return _aerodromeCategory;
    }

    public void setAerodromeCategory(final AerodromeCategory aerodromeCategory) {
        _aerodromeCategory = aerodromeCategory;
    }

    public AerodromeType getAerodromeType() {
        return _aerodromeType;
    }

    public void setAerodromeType(final AerodromeType aerodromeType) {
        _aerodromeType = aerodromeType;
    }

    public AerodromeControlType getControlType() {
        return _controlType;
    }

    public void setControlType(final AerodromeControlType controlType) {
        _controlType = controlType;
    }

    public Coordinate getCoordinates() {
        return _coordinates;
    }

    public void setCoordinates(final Coordinate coordinates) {
        _coordinates = coordinates;
    }

    public Coordinate getPublishedCoordinates() {
        return _publishedCoordinates;
    }

    public void setPublishedCoordinates(final Coordinate publishedCoordinates) {
        _publishedCoordinates = publishedCoordinates;
    }

    public Elevation getElevation() {
        return _elevation;
    }

    public void setElevation(final Elevation elevation) {
        _elevation = elevation;
    }

    /**
     * An unset flag reads as false. Example: a new state gives getIsPrivate() == false and
     * isIsPrivateNull() == true.
     */
    public boolean getIsPrivate() {
        return _isPrivate == null ? false : _isPrivate;
    }

    /**
     * The primitive parameter is boxed, so after any call isIsPrivateNull returns false. No method
     * in this class puts the flag back to null.
     */
    public void setIsPrivate(final boolean isPrivate) {
        _isPrivate = isPrivate;
    }

    /**
     * Use this before getIsPrivate when an unset value must not be treated as false.
     */
    public boolean isIsPrivateNull() {
        return _isPrivate == null;
    }

    /**
     * Reads null as false, like the other flag getters.
     */
    public boolean getUncontrolled() {
        return _uncontrolled == null ? false : _uncontrolled;
    }

    public void setUncontrolled(final boolean uncontrolled) {
        _uncontrolled = uncontrolled;
    }

    public boolean isUncontrolledNull() {
        return _uncontrolled == null;
    }

    /**
     * Reads null as false. After setAbandoned(false), the getter still returns false but
     * isAbandonedNull turns false.
     */
    public boolean getAbandoned() {
        return _abandoned == null ? false : _abandoned;
    }

    public void setAbandoned(final boolean abandoned) {
        _abandoned = abandoned;
    }

    public boolean isAbandonedNull() {
        return _abandoned == null;
    }

    public boolean getWater() {
        return _water == null ? false : _water;
    }

    public void setWater(final boolean water) {
        _water = water;
    }

    public boolean isWaterNull() {
        return _water == null;
    }

    /**
     * Reads null as false. Whether the flag was ever set is told only by
     * isAutoDSTChangeEnabledNull.
     */
    public boolean getAutoDSTChangeEnabled() {
        return _autoDSTChangeEnabled == null ? false : _autoDSTChangeEnabled;
    }

    public void setAutoDSTChangeEnabled(final boolean autoDSTChangeEnabled) {
        _autoDSTChangeEnabled = autoDSTChangeEnabled;
    }

    public boolean isAutoDSTChangeEnabledNull() {
        return _autoDSTChangeEnabled == null;
    }

    public EnvObjectHeader[] getNas() {
        return _nas;
    }

    public void setNas(final EnvObjectHeader[] nas) {
        _nas = nas;
    }

    public EnvObjectHeader getParentAerodrome() {
        return _parentAerodrome;
    }

    public void setParentAerodrome(final EnvObjectHeader parentAerodrome) {
        _parentAerodrome = parentAerodrome;
    }

    public EnvObjectHeader getChildAerodrome() {
        return _childAerodrome;
    }

    public void setChildAerodrome(final EnvObjectHeader childAerodrome) {
        _childAerodrome = childAerodrome;
    }

    public FplMessageRequirements getFplMessageRequirements() {
        return _fplMessageRequirements;
    }

    public void setFplMessageRequirements(final FplMessageRequirements fplMessageRequirements) {
        _fplMessageRequirements = fplMessageRequirements;
    }

    public RunwayInfo getRunwayInfo() {
        return _runwayInfo;
    }

    public void setRunwayInfo(final RunwayInfo runwayInfo) {
        _runwayInfo = runwayInfo;
    }

    public CapacityBody[] getCapacities() {
        return _capacities;
    }

    public void setCapacities(final CapacityBody[] capacities) {
        // The caller's array is stored as is. A null array and an empty array are both kept as
        // given.
        _capacities = capacities;
    }

    public AerodromeFlightRule[] getAerodromeFlightRules() {
        return _aerodromeFlightRules;
    }

    public void setAerodromeFlightRules(final AerodromeFlightRule[] aerodromeFlightRules) {
        _aerodromeFlightRules = aerodromeFlightRules;
    }

    /**
     * The cast throws ClassCastException if the inherited copy returns an object that is not an
     * AerodromeState.
     */
    @Override
    public AerodromeState copy() {
        return (AerodromeState) super.copy();
    }
}
