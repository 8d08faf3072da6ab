/*
 * Leaf of the dependent applicability condition tree referring to one airspace header, with the
 * wef and til offsets held as separate objects; all three fields start null and nothing here
 * checks that they fit together.
 */
package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.Offset;

/**
 * Applicability depending on the activation of an airspace, with offsets from its start and end.
 */
public class DependentApplicabilityAirspaceActivation extends DACondition {

    private static final long serialVersionUID = 1L;

    private EnvObjectHeader _airspace;
    private Offset _wef;
    private Offset _til;

    public EnvObjectHeader getAirspace() {
        return _airspace;
    }

    public void setAirspace(final EnvObjectHeader airspace) {
        _airspace = airspace;
    }

    public Offset getWef() {
        return _wef;
    }

    public void setWef(final Offset wef) {
        _wef = wef;
    }

    public Offset getTil() {
        return _til;
    }

    public void setTil(final Offset til) {
        _til = til;
    }
}
