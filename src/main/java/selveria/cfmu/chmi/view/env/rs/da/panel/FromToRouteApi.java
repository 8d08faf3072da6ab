/*
 * Declares the operations for reading and changing a route portion: the object type chosen for
 * from, to and route, the object each one shows, clearing it, and highlighting it.
 * FromToRoutePanel implements it directly, and DependentApplicabilityRouteAvailabilityPanel
 * implements it by delegating to one.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;

/**
 * API for querying and updating a {@link selveria.cfmu.chmi.view.env.rs.da.panel.FromToRoutePanel}.
 */
public interface FromToRouteApi {

    EnvObjectType getFromType();

    EnvObjectType getToType();

    EnvObjectType getRouteType();

    void setFromType(EnvObjectType fromType);

    void setToType(EnvObjectType toType);

    void setRouteType(EnvObjectType routeType);

    void setFrom(EnvObjectHeader from);

    void setTo(EnvObjectHeader to);

    void setRoute(EnvObjectHeader route);

    void resetFrom();

    void resetTo();

    void resetRoute();

    void highlightFrom();

    void highlightTo();

    void highlightRoute();
}
