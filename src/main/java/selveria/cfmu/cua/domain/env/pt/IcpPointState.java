package selveria.cfmu.cua.domain.env.pt;

/**
 * The attributes of an ICP point during one period, with its usage.
 */
public class IcpPointState extends PointState {

    private static final long serialVersionUID = 1L;

    /**
     * Free text, null until set and stored unchecked; PointState.Discriminator names this class
     * _env_pt_IcpPointState.
     */
    private String _usage;

    public String getUsage() {
        return _usage;
    }

    public void setUsage(final String usage) {
        _usage = usage;
    }
}
