/*
 * Carries the criteria of an airspace query: a reference period, string patterns for ids,
 * indicators, names and countries, arrays of allowed type values for each airspace family, a NAS
 * id, three optional Boolean filters, an AUP category and a frequency indicator. Every field
 * starts null and is held by reference. The class does not interpret patterns or check fields
 * against each other. copy is narrowed to return an AsQueryParameters.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.AreaType;
import selveria.cfmu.cua.domain.env.AuaType;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;

/** The criteria of an airspace query. */
public class AsQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    /**
     * Each of the six type arrays from here to _sectorTypePattern is stored as given. A null array
     * and an empty array are both kept, and the class does not tell them apart.
     */
    private AirspaceType[] _asTypePattern;
    private AreaType[] _areaTypePattern;
    private AuaType[] _auaTypePattern;
    private IrType[] _irTypePattern;
    private RsaType[] _rsaTypePattern;
    private SectorType[] _sectorTypePattern;
    private String _asIndicatorPattern;
    private String _namePat;
    private String _nasId;
    /**
     * Unlike the state classes, the three Boolean filters are returned boxed. An unset filter
     * comes back as null, not as false.
     */
    private Boolean _isIgnoredInGeometry;
    private Boolean _externallyAvailable;
    private Boolean _onlyAutoDstFlagged;
    private String _locationIndicatorPattern;
    private AupCategory _aupCategory;
    private String _countryIdPattern;
    private String _frequencyIndicator;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public AirspaceType[] getAsTypePattern() { return _asTypePattern; }
    public void setAsTypePattern(final AirspaceType[] asTypePattern) { _asTypePattern = asTypePattern; }
    public AreaType[] getAreaTypePattern() { return _areaTypePattern; }
    public void setAreaTypePattern(final AreaType[] areaTypePattern) { _areaTypePattern = areaTypePattern; }
    public AuaType[] getAuaTypePattern() { return _auaTypePattern; }
    public void setAuaTypePattern(final AuaType[] auaTypePattern) { _auaTypePattern = auaTypePattern; }
    public IrType[] getIrTypePattern() { return _irTypePattern; }
    public void setIrTypePattern(final IrType[] irTypePattern) { _irTypePattern = irTypePattern; }
    public RsaType[] getRsaTypePattern() { return _rsaTypePattern; }
    public void setRsaTypePattern(final RsaType[] rsaTypePattern) { _rsaTypePattern = rsaTypePattern; }
    public SectorType[] getSectorTypePattern() { return _sectorTypePattern; }
    public void setSectorTypePattern(final SectorType[] sectorTypePattern) { _sectorTypePattern = sectorTypePattern; }
    public String getAsIndicatorPattern() { return _asIndicatorPattern; }
    public void setAsIndicatorPattern(final String asIndicatorPattern) { _asIndicatorPattern = asIndicatorPattern; }
    public String getNamePat() { return _namePat; }
    public void setNamePat(final String namePat) { _namePat = namePat; }
    public String getNasId() { return _nasId; }
    public void setNasId(final String nasId) { _nasId = nasId; }
    /**
     * Returns null when unset. Assigning the result straight to a boolean throws
     * NullPointerException in that case.
     */
    public Boolean getIsIgnoredInGeometry() { return _isIgnoredInGeometry; }
    /**
     * Takes a primitive, so after any call the filter is non-null. No method in this class puts it
     * back to null.
     */
    public void setIsIgnoredInGeometry(final boolean isIgnoredInGeometry) { _isIgnoredInGeometry = isIgnoredInGeometry; }
    public Boolean getExternallyAvailable() { return _externallyAvailable; }
    /**
     * Same as setIsIgnoredInGeometry: once called, the filter can only be changed between true and
     * false.
     */
    public void setExternallyAvailable(final boolean externallyAvailable) { _externallyAvailable = externallyAvailable; }
    public Boolean getOnlyAutoDstFlagged() { return _onlyAutoDstFlagged; }
    /**
     * Takes a boxed Boolean, so passing null also clears the filter, the same as
     * setOnlyAutoDstFlaggedNull.
     */
    public void setOnlyAutoDstFlagged(final Boolean onlyAutoDstFlagged) { _onlyAutoDstFlagged = onlyAutoDstFlagged; }
    /**
     * Of the three Boolean filters, only this one has a separate clearing method.
     */
    public void setOnlyAutoDstFlaggedNull() { _onlyAutoDstFlagged = null; }
    public String getLocationIndicatorPattern() { return _locationIndicatorPattern; }
    public void setLocationIndicatorPattern(final String locationIndicatorPattern) { _locationIndicatorPattern = locationIndicatorPattern; }
    public AupCategory getAupCategory() { return _aupCategory; }
    public void setAupCategory(final AupCategory aupCategory) { _aupCategory = aupCategory; }
    public String getCountryIdPattern() { return _countryIdPattern; }
    public void setCountryIdPattern(final String countryIdPattern) { _countryIdPattern = countryIdPattern; }
    public String getFrequencyIndicator() { return _frequencyIndicator; }
    public void setFrequencyIndicator(final String frequencyIndicator) { _frequencyIndicator = frequencyIndicator; }

    /**
     * The cast throws ClassCastException if the inherited copy returns an object that is not an
     * AsQueryParameters.
     */
    @Override
    public AsQueryParameters copy() { return (AsQueryParameters) super.copy(); }
}
