package selveria.cfmu.chmi.controller.env.ab;

import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.env.ab.ChmiAirblockPoint;
import selveria.cfmu.cua.domain.env.ab.AirblockPoint;
import selveria.cfmu.cua.domain.env.ab.GeoAirblockPoint;
import selveria.cfmu.cua.domain.env.ab.SigAirblockPoint;

/**
 * Helper class to convert airblock points from CUA to CHMI format and back.
 */
public class AirblockPointHelper {

    /**
     * The private constructor, prohibiting instantiation.
     */
    private AirblockPointHelper() {
    }

    /**
     * Converts an airblock point to its chmi format.
     * 
     * @param cua the airblock point in CUA format.
     * @return the airblock point in chmi format.
     */
    protected static ChmiAirblockPoint toChmi(AirblockPoint cua) {
        // Input that is neither geo nor sig gives a point with no ref, no coordinate and the
        // default sig flag.
        ChmiAirblockPoint chmi = new ChmiAirblockPoint();
        if (cua instanceof GeoAirblockPoint) {
            // A geo point still gets an empty POINT ref, so switching the row to sig later has a
            // ref to edit.
            chmi.setRef(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT));
            chmi.setCoordinate(((GeoAirblockPoint) cua).getCoordinate());
            chmi.setIsSigPoint(false);
        } else if (cua instanceof SigAirblockPoint) {
            // A sig point gets an empty coordinate for the same reason, so either mode can be
            // shown without null checks.
            chmi.setCoordinate(ComplexModelObjectFactory.createCoordinate());
            chmi.setRef(((SigAirblockPoint) cua).getUid());
            chmi.setIsSigPoint(true);
        }
        return chmi;
    }

    /**
     * Converts an airblock point array to its chmi format.
     * 
     * @param cua the airblock point array in CUA format.
     * @return the airblock point up array in chmi format.
     */
    protected static ChmiAirblockPoint[] toChmi(AirblockPoint[] cua) {
        // A null array gives null, not an empty array. An empty array gives an empty array.
        ChmiAirblockPoint[] chmi = null;
        if (cua != null) {
            chmi = new ChmiAirblockPoint[cua.length];
            for (int i = 0; i < cua.length; i++) {
                chmi[i] = toChmi(cua[i]);
            }
        }
        return chmi;
    }

    /**
     * Converts an airblock point from its CHMI format to its CUA format.
     * 
     * @param chmi the airblock point in CHMI format.
     * @return the airblock point in CUA format.
     */
    protected static AirblockPoint toCua(ChmiAirblockPoint chmi) {
        AirblockPoint result = null;
        // Only the field that matches the sig flag is carried over. The coordinate of a sig point
        // and the ref of a geo point are dropped.
        if (chmi.isSigPoint()) {
            result = new SigAirblockPoint();
            ((SigAirblockPoint) result).setUid(chmi.getRef());
        } else {
            result = new GeoAirblockPoint();
            ((GeoAirblockPoint) result).setCoordinate(chmi.getCoordinate());
        }
        return result;
    }

    /**
     * Converts an airblock point array from its CHMI format to its CUA format.
     * 
     * @param chmi the airblock point array in CHMI format.
     * @return the airblock point array in CUA format.
     */
    protected static AirblockPoint[] toCua(ChmiAirblockPoint[] chmi) {
        AirblockPoint[] cua = null;
        if (chmi != null) {
            cua = new AirblockPoint[chmi.length];
            for (int i = 0; i < chmi.length; i++) {
                cua[i] = toCua(chmi[i]);
            }
        }
        return cua;
    }

}
