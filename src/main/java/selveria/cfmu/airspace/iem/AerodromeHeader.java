package selveria.cfmu.airspace.iem;

/**
 * The header of an aerodrome. Its business id is its ICAO id; an aerodrome without one is known by its IATA id, else by its designator.
 */
public class AerodromeHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private String _iataId;
    private String _designator;

    /**
     * A header of type AERODROME.
     */
    public AerodromeHeader() {
        super(EnvObjectType.AERODROME);
    }

    public String getIataId() {
        return _iataId;
    }

    public void setIataId(final String iataId) {
        _iataId = iataId;
    }

    public String getDesignator() {
        return _designator;
    }

    public void setDesignator(final String designator) {
        _designator = designator;
    }

    public String getIcaoId() {
        // Reads the stored field directly, so this is null for an aerodrome without an ICAO id,
        // even though getBusinessId then answers its IATA id or designator.
        return super.getBusinessId();
    }

    public void setIcaoId(final String icaoId) {
        setBusinessId(icaoId);
    }

    @Override
    public String getBusinessId() {
        final String icaoId = super.getBusinessId();
        // Example: ICAO id null, IATA id "XYZ" and designator "D1" give "XYZ". With the IATA id
        // also null, they give "D1". The result is null only when all three are null.
        return icaoId != null ? icaoId : (_iataId != null ? _iataId : _designator);
    }

    @Override
    public AerodromeHeader copy() {
        return (AerodromeHeader) super.copy();
    }
}
