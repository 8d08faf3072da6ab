package selveria.cfmu.chmi.controller.env.as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.RsaType;
import selveria.cfmu.cua.domain.env.SectorType;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.Cs;
import selveria.cfmu.cua.domain.env.as.CsState;
import selveria.cfmu.cua.domain.env.as.Eras;
import selveria.cfmu.cua.domain.env.as.FirN;
import selveria.cfmu.cua.domain.env.as.FirNState;
import selveria.cfmu.cua.domain.env.as.FirP;
import selveria.cfmu.cua.domain.env.as.Rsa;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.Rsag;

/**
 * Tests that the kind of an airspace is told by its class and the class of its first state, through
 * the discriminators of the airspace classes, at each level of their hierarchy.
 */
public class AirspaceTypeHelperTest {

    /**
     * Replaces the states with the one given, which becomes the first state.
     */
    private static Airspace withState(Airspace airspace, AirspaceState state) {
        airspace.setStates(new AirspaceState[] { state });
        return airspace;
    }

    /** Elementary, composed and IR airspaces each resolve to their own type. */
    @Test
    public void typeFollowsTheClassOfTheAirspace() {
        assertEquals(AirspaceType.FIR_P, AirspaceTypeHelper.getType(new FirP()));
        assertEquals(AirspaceType.ERAS, AirspaceTypeHelper.getType(new Eras()));
        // Rsag resolves to CRSA, a type not named after the class.
        assertEquals(AirspaceType.CRSA, AirspaceTypeHelper.getType(new Rsag()));
    }

    /** The sub type is read from the first state: its class, or the RSA type it holds. */
    @Test
    public void subTypeFollowsTheFirstState() {
        assertEquals(IrType.FIRN, AirspaceTypeHelper.getSubType(withState(new FirN(), new FirNState())));
        assertEquals(SectorType.CS, AirspaceTypeHelper.getSubType(withState(new Cs(), new CsState())));

        RsaState rsaState = new RsaState();
        rsaState.setRsaType(RsaType.TSA);
        // For an RSA the sub type is the RSA type held by the state, not its class.
        assertEquals(RsaType.TSA, AirspaceTypeHelper.getSubType(withState(new Rsa(), rsaState)));

        // With no state there is nothing to read: null, not an exception.
        Airspace noState = new Rsa();
        noState.setStates(new AirspaceState[0]);
        assertNull(AirspaceTypeHelper.getSubType(noState));
    }
}
