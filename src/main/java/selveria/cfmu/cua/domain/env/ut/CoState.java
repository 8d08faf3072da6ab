/*
 * Extends the base unit state with a country's attributes, held as plain fields: an enum role, a
 * nullable ECAC flag, two code arrays, headers of related objects, special dates and a DST period.
 * All reference fields are null until set and are returned exactly as stored. Only the ECAC flag
 * has unset handling: a getter that reads unset as false, a null check and an unsetter.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.SpecialDate;
import selveria.cfmu.cua.domain.env.CountryRole;

/**
 * The attributes of a country during one period: role, ECAC membership, ISO and ICAO codes, the NAS it
 * is responsible for, the country it delegates to, partners, special dates and DST activation.
 */
public class CoState extends UnitState<Co> {

    private static final long serialVersionUID = 1L;

    private CountryRole _countryRole;
    /**
     * This is Boolean rather than boolean so that an unknown ECAC membership can be told apart
     * from a stated false.
     */
    private Boolean _ecacState;
    private String[] _isoCountryCodes;
    private String[] _icaoCountryCodes;
    private EnvObjectHeader _nasCode;
    private EnvObjectHeader _responsibleCountry;
    private EnvObjectHeader[] _partnerCountries;
    private SpecialDate[] _specialDates;
    private Period _dstActivation;

    public CountryRole getCountryRole() {
        return _countryRole;
    }

    public void setCountryRole(final CountryRole countryRole) {
        _countryRole = countryRole;
    }

    /**
     * Reads unset as false, so this returns false both after setEcacStateNull() and after
     * setEcacState(false); only isEcacStateNull tells the two apart.
     */
    public boolean getEcacState() {
        return _ecacState == null ? false : _ecacState;
    }

    public void setEcacState(final boolean ecacState) {
        _ecacState = ecacState;
    }

    /**
     * @return true if ecacState is not set
     */
    public boolean isEcacStateNull() {
        return _ecacState == null;
    }

    /**
     * Unsets ecacState.
     */
    public void setEcacStateNull() {
        // This is the only way back to unset, because setEcacState takes a primitive and cannot
        // pass null.
        _ecacState = null;
    }

    /**
     * The code arrays are returned as the same objects they were set with, so edits by a caller
     * reach this state.
     */
    public String[] getIsoCountryCodes() {
        return _isoCountryCodes;
    }

    public void setIsoCountryCodes(final String[] isoCountryCodes) {
        _isoCountryCodes = isoCountryCodes;
    }

    public String[] getIcaoCountryCodes() {
        return _icaoCountryCodes;
    }

    public void setIcaoCountryCodes(final String[] icaoCountryCodes) {
        _icaoCountryCodes = icaoCountryCodes;
    }

    public EnvObjectHeader getNasCode() {
        return _nasCode;
    }

    public void setNasCode(final EnvObjectHeader nasCode) {
        _nasCode = nasCode;
    }

    public EnvObjectHeader getResponsibleCountry() {
        return _responsibleCountry;
    }

    public void setResponsibleCountry(final EnvObjectHeader responsibleCountry) {
        _responsibleCountry = responsibleCountry;
    }

    public EnvObjectHeader[] getPartnerCountries() {
        return _partnerCountries;
    }

    public void setPartnerCountries(final EnvObjectHeader[] partnerCountries) {
        _partnerCountries = partnerCountries;
    }

    public SpecialDate[] getSpecialDates() {
        return _specialDates;
    }

    public void setSpecialDates(final SpecialDate[] specialDates) {
        _specialDates = specialDates;
    }

    public Period getDstActivation() {
        return _dstActivation;
    }

    public void setDstActivation(final Period dstActivation) {
        _dstActivation = dstActivation;
    }
}
