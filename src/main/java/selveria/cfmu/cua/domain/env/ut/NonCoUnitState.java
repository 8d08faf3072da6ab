package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.Subtypes;

/**
 * The attributes of a unit that is not a country during one period: its country, addresses, related
 * airspaces, aerodromes and routes, and IFPS error groups.
 * 
 * @param <U> the kind of unit the state belongs to
 */
public abstract class NonCoUnitState<U extends NonCoUnit> extends UnitState<U> {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of NonCoUnitState, one for each class directly below it.
     */
    public enum Discriminator {
        /**
         * Only the four classes directly below are listed; deeper kinds such as AccState are told
         * apart by ReducedUnitState.discriminator.
         */
        _env_ut_AnspState,
        _env_ut_DpioState,
        _env_ut_FsaoState,
        _env_ut_ReducedUnitState
    }

    /**
     * These arrays and headers are stored and returned as given, without copying; a null is kept,
     * not turned into an empty array.
     */
    private EnvObjectHeader _country;
    private UnitAddress[] _addresses;
    private EnvObjectHeader[] _airspaceUnits;
    private EnvObjectHeader[] _aerodromeUnits;
    private CdrInfo[] _relatedRoutes;
    private IfpsErrorGroup[] _ifpsErrorGroup;

    public EnvObjectHeader getCountry() {
        return _country;
    }

    public void setCountry(final EnvObjectHeader country) {
        _country = country;
    }

    public UnitAddress[] getAddresses() {
        return _addresses;
    }

    public void setAddresses(final UnitAddress[] addresses) {
        _addresses = addresses;
    }

    public EnvObjectHeader[] getAirspaceUnits() {
        return _airspaceUnits;
    }

    public void setAirspaceUnits(final EnvObjectHeader[] airspaceUnits) {
        _airspaceUnits = airspaceUnits;
    }

    public EnvObjectHeader[] getAerodromeUnits() {
        return _aerodromeUnits;
    }

    public void setAerodromeUnits(final EnvObjectHeader[] aerodromeUnits) {
        _aerodromeUnits = aerodromeUnits;
    }

    public CdrInfo[] getRelatedRoutes() {
        return _relatedRoutes;
    }

    public void setRelatedRoutes(final CdrInfo[] relatedRoutes) {
        _relatedRoutes = relatedRoutes;
    }

    public IfpsErrorGroup[] getIfpsErrorGroup() {
        return _ifpsErrorGroup;
    }

    public void setIfpsErrorGroup(final IfpsErrorGroup[] ifpsErrorGroup) {
        _ifpsErrorGroup = ifpsErrorGroup;
    }

    /**
     * @param object an instance of NonCoUnitState or of a class below it
     * @return the constant of the class of the object, or of the class directly below NonCoUnitState that it extends
     */
    public static Discriminator discriminator(final NonCoUnitState<?> object) {
        // Example: an AccState maps to _env_ut_ReducedUnitState, its ancestor directly below; a
        // name matching no constant makes valueOf throw IllegalArgumentException.
        return Discriminator.valueOf(Subtypes.below(NonCoUnitState.class, object));
    }
}
