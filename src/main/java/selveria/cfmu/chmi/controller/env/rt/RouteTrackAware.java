/*
 * Declares lookups from a point header to a sequence number, and from a sequence number to route
 * point references.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

public interface RouteTrackAware {
	int getSequenceNumber(EnvObjectHeader header);
	RoutePointRef[] getTrackPortionPoints(int seqNumber);
}
