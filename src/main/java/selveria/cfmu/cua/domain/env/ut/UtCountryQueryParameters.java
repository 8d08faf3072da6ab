/*
 * Extends the unit query criteria with four country filters. Each is nullable and stored without
 * validation.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.cua.domain.env.CountryRole;

/** The criteria of a query of country units. */
public class UtCountryQueryParameters extends UtQueryParameters {

    private static final long serialVersionUID = 1L;

    private String _isoCountryCode;
    /**
     * No pattern syntax is checked here; the string is carried exactly as given.
     */
    private String _icaoCountryCodePattern;
    /**
     * Boxed so that null can stand for no value, kept apart from true and false.
     */
    private Boolean _isEcacState;
    private CountryRole _countryRole;

    public String getIsoCountryCode() { return _isoCountryCode; }
    public void setIsoCountryCode(final String isoCountryCode) { _isoCountryCode = isoCountryCode; }
    public String getIcaoCountryCodePattern() { return _icaoCountryCodePattern; }
    public void setIcaoCountryCodePattern(final String icaoCountryCodePattern) { _icaoCountryCodePattern = icaoCountryCodePattern; }
    public Boolean getIsEcacState() { return _isEcacState; }
    public void setIsEcacState(final Boolean isEcacState) { _isEcacState = isEcacState; }
    public CountryRole getCountryRole() { return _countryRole; }
    public void setCountryRole(final CountryRole countryRole) { _countryRole = countryRole; }

    /**
     * Relies on the inherited copy returning an object of this class. If it returns anything else,
     * the cast throws ClassCastException.
     */
    @Override
    public UtCountryQueryParameters copy() { return (UtCountryQueryParameters) super.copy(); }
}
