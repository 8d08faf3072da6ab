/*
 * Bundles the criteria of an aerodrome search into one copyable bean: a reference period, six text
 * patterns, a single control type, six optional boolean filters, and arrays of allowed categories
 * and types. Each boolean filter is a boxed Boolean with a getter, a setter and a separate
 * null-setter, so a filter can be true, false or unset. Unlike the primitive cargo getter in
 * AircraftTypeState, these getters return the Boolean itself, so callers must handle null. Every
 * field is independent, null until set, and stored by reference without validation.
 */
package selveria.cfmu.cua.domain.env.ad;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AerodromeCategory;
import selveria.cfmu.cua.domain.env.AerodromeControlType;
import selveria.cfmu.cua.domain.env.AerodromeType;

/** The criteria of an aerodrome query. */
public class AdQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    /**
     * The six patterns are independent strings matched against different identifiers and names,
     * and their text is stored as given.
     */
    private String _icaoIdPattern;
    private String _iataIdPattern;
    private String _designatorPattern;
    private String _eadDesignatorPattern;
    private String _aerodromeNamePattern;
    private String _locationNamePattern;
    /**
     * Only one control type can be given, unlike categories and types, which take arrays of
     * several values.
     */
    private AerodromeControlType _controlType;
    /**
     * The six only flags share one layout: null means the filter was never set, which is different
     * from Boolean.FALSE.
     */
    private Boolean _onlyParentAerodromes;
    private Boolean _onlyAutoDstFlagged;
    private Boolean _onlyAbandoned;
    private Boolean _onlyUncontrolled;
    private Boolean _onlyPrivate;
    private Boolean _onlyWater;
    /**
     * Several categories and types can be given at once; both arrays are held by reference, so
     * changing an element after the set is seen here.
     */
    private AerodromeCategory[] _aerodromeCategories;
    private AerodromeType[] _aerodromeTypes;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIcaoIdPattern() { return _icaoIdPattern; }
    public void setIcaoIdPattern(final String icaoIdPattern) { _icaoIdPattern = icaoIdPattern; }
    public String getIataIdPattern() { return _iataIdPattern; }
    public void setIataIdPattern(final String iataIdPattern) { _iataIdPattern = iataIdPattern; }
    public String getDesignatorPattern() { return _designatorPattern; }
    public void setDesignatorPattern(final String designatorPattern) { _designatorPattern = designatorPattern; }
    public String getEadDesignatorPattern() { return _eadDesignatorPattern; }
    public void setEadDesignatorPattern(final String eadDesignatorPattern) { _eadDesignatorPattern = eadDesignatorPattern; }
    public String getAerodromeNamePattern() { return _aerodromeNamePattern; }
    public void setAerodromeNamePattern(final String aerodromeNamePattern) { _aerodromeNamePattern = aerodromeNamePattern; }
    public String getLocationNamePattern() { return _locationNamePattern; }
    public void setLocationNamePattern(final String locationNamePattern) { _locationNamePattern = locationNamePattern; }
    public AerodromeControlType getControlType() { return _controlType; }
    public void setControlType(final AerodromeControlType controlType) { _controlType = controlType; }
    public Boolean getOnlyParentAerodromes() { return _onlyParentAerodromes; }
    public void setOnlyParentAerodromes(final Boolean onlyParentAerodromes) { _onlyParentAerodromes = onlyParentAerodromes; }
    /**
     * Has the same effect as calling setOnlyParentAerodromes(null), because that setter takes a
     * boxed Boolean; the same holds for the other null-setters below.
     */
    public void setOnlyParentAerodromesNull() { _onlyParentAerodromes = null; }
    /**
     * The getter returns the boxed value as it is, so unboxing a null result into a primitive
     * boolean throws a NullPointerException.
     */
    public Boolean getOnlyAutoDstFlagged() { return _onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlagged(final Boolean onlyAutoDstFlagged) { _onlyAutoDstFlagged = onlyAutoDstFlagged; }
    public void setOnlyAutoDstFlaggedNull() { _onlyAutoDstFlagged = null; }
    public Boolean getOnlyAbandoned() { return _onlyAbandoned; }
    public void setOnlyAbandoned(final Boolean onlyAbandoned) { _onlyAbandoned = onlyAbandoned; }
    public void setOnlyAbandonedNull() { _onlyAbandoned = null; }
    public Boolean getOnlyUncontrolled() { return _onlyUncontrolled; }
    public void setOnlyUncontrolled(final Boolean onlyUncontrolled) { _onlyUncontrolled = onlyUncontrolled; }
    public void setOnlyUncontrolledNull() { _onlyUncontrolled = null; }
    public Boolean getOnlyPrivate() { return _onlyPrivate; }
    public void setOnlyPrivate(final Boolean onlyPrivate) { _onlyPrivate = onlyPrivate; }
    public void setOnlyPrivateNull() { _onlyPrivate = null; }
    public Boolean getOnlyWater() { return _onlyWater; }
    public void setOnlyWater(final Boolean onlyWater) { _onlyWater = onlyWater; }
    public void setOnlyWaterNull() { _onlyWater = null; }
    public AerodromeCategory[] getAerodromeCategories() { return _aerodromeCategories; }
    public void setAerodromeCategories(final AerodromeCategory[] aerodromeCategories) { _aerodromeCategories = aerodromeCategories; }
    public AerodromeType[] getAerodromeTypes() { return _aerodromeTypes; }
    public void setAerodromeTypes(final AerodromeType[] aerodromeTypes) { _aerodromeTypes = aerodromeTypes; }

    /**
     * The override only narrows the return type; it depends on the inherited copy keeping the
     * runtime class.
     */
    @Override
    public AdQueryParameters copy() { return (AdQueryParameters) super.copy(); }
}
