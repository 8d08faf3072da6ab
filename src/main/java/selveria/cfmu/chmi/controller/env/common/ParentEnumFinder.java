/*
 * Maps an enum constant from one of several type enums to the constant one level above it in a
 * type hierarchy, and climbs that mapping until it reaches an EnvObjectType. getParent takes a
 * single step and getAncestorEnvObjectType repeats it, so an IrType constant goes to
 * AirspaceType.IR and then to EnvObjectType.AIRSPACE.
 */
package selveria.cfmu.chmi.controller.env.common;

import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.PointType;
import selveria.cfmu.airspace.iem.RouteType;
import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.cua.domain.env.AerodromeType;
import selveria.cfmu.cua.domain.env.AirspaceType;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.IrType;
import selveria.cfmu.cua.domain.env.SectorType;

public class ParentEnumFinder {

    /**
     * The match is by enum class, so every constant of a listed type gets the same parent; any
     * unlisted enum, EnvObjectType included, yields null.
     */
    public static Enum<?> getParent(Enum<?> enumerator) {
        Enum<?> parent = null;
        if (enumerator instanceof AerodromeType) parent = EnvObjectType.AERODROME;
        else if (enumerator instanceof AirspaceType) parent = EnvObjectType.AIRSPACE;
        else if (enumerator instanceof FlightPlanProcessing) parent = EnvObjectType.RESTRICTION;
        else if (enumerator instanceof IrType) parent = AirspaceType.IR;
        else if (enumerator instanceof PointType) parent = EnvObjectType.POINT;
        else if (enumerator instanceof RouteType) parent = EnvObjectType.ROUTE;
        else if (enumerator instanceof SectorType) parent = AirspaceType.SECTOR;
        else if (enumerator instanceof UnitType) parent = EnvObjectType.UNIT;

        return parent;
    }

    public static EnvObjectType getAncestorEnvObjectType(Enum<?> enumerator) {

        // The loop ends on an EnvObjectType or on null, so an unlisted enum returns null. For
        // example, a SectorType constant goes to AirspaceType.SECTOR, then to
        // EnvObjectType.AIRSPACE, and stops there.
        while (enumerator != null && !(enumerator instanceof EnvObjectType)) {
            enumerator = getParent(enumerator);
        }
        return (EnvObjectType) enumerator;
    }
}
