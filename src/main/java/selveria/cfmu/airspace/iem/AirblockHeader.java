package selveria.cfmu.airspace.iem;

/**
 * The header of an airblock.
 */
public class AirblockHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * A header of type AIRBLOCK.
     */
    public AirblockHeader() {
        super(EnvObjectType.AIRBLOCK);
    }

    @Override
    public AirblockHeader copy() {
        // The cast holds only while super.copy() returns an object of this header's runtime class.
        return (AirblockHeader) super.copy();
    }
}
