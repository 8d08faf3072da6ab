/*
 * Converts flight types between the env domain enum and the rs trees enum, mapping G, M, N, S and
 * X to the constant of the same name in either direction.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.cua.domain.env.FlightType;

public class FlightTypeConversion {

    public static FlightType fromTree(selveria.cfmu.cua.domain.env.rs.trees.FlightType flightType) {
        // A null argument makes the switch throw NullPointerException; a constant with no case
        // here falls through to the null return.
        switch (flightType) {
            case G:
                return FlightType.G;
            case M:
                return FlightType.M;
            case N:
                return FlightType.N;
            case S:
                return FlightType.S;
            case X:
                return FlightType.X;
        }
        return null;
    }

    /**
     * The same mapping in the reverse direction, with the same null behaviour.
     */
    public static selveria.cfmu.cua.domain.env.rs.trees.FlightType toTree(FlightType flightType) {
        switch (flightType) {
            case G:
                return selveria.cfmu.cua.domain.env.rs.trees.FlightType.G;
            case M:
                return selveria.cfmu.cua.domain.env.rs.trees.FlightType.M;
            case N:
                return selveria.cfmu.cua.domain.env.rs.trees.FlightType.N;
            case S:
                return selveria.cfmu.cua.domain.env.rs.trees.FlightType.S;
            case X:
                return selveria.cfmu.cua.domain.env.rs.trees.FlightType.X;
        }
        return null;
    }
}
