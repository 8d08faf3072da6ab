package selveria.cfmu.cua.domain.env.ut;

/**
 * The attributes of a FSAO unit during one period.
 */
public class FsaoState extends NonCoUnitState<NonCoUnit> {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive flag: it reads false until set and has no unset state.
     */
    private boolean _active;

    public boolean getActive() {
        return _active;
    }

    public void setActive(final boolean active) {
        _active = active;
    }
}
