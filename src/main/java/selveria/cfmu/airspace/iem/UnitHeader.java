package selveria.cfmu.airspace.iem;

/**
 * The header of a unit, with its type.
 */
public class UnitHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    private UnitType _unitType;

    /**
     * A header of type UNIT.
     */
    public UnitHeader() {
        super(EnvObjectType.UNIT);
    }

    public UnitType getUnitType() {
        // Null until set.
        return _unitType;
    }

    public void setUnitType(final UnitType unitType) {
        _unitType = unitType;
    }

    @Override
    public UnitHeader copy() {
        return (UnitHeader) super.copy();
    }
}
