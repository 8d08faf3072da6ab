package selveria.cfmu.airspace.iem;

/**
 * The header of a radar point, with the aerodrome it belongs to.
 */
public class RadarPointHeader extends PointHeader {

    private static final long serialVersionUID = 1L;

    /**
     * A plain id string, not a header. RadarPointHeaderHelper returns it unchanged.
     */
    private String _aerodromeId;

    public String getAerodromeId() {
        return _aerodromeId;
    }

    public void setAerodromeId(final String aerodromeId) {
        _aerodromeId = aerodromeId;
    }

    @Override
    public RadarPointHeader copy() {
        return (RadarPointHeader) super.copy();
    }
}
