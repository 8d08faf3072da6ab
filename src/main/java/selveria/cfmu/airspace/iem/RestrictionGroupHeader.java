package selveria.cfmu.airspace.iem;

/**
 * The header of a restriction group.
 */
public class RestrictionGroupHeader extends EnvObjectHeader {

    private static final long serialVersionUID = 1L;

    /**
     * A header of type RESTRICTION_GROUP.
     */
    public RestrictionGroupHeader() {
        super(EnvObjectType.RESTRICTION_GROUP);
    }

    @Override
    public RestrictionGroupHeader copy() {
        // The cast holds only while super.copy() keeps the runtime class.
        return (RestrictionGroupHeader) super.copy();
    }
}
