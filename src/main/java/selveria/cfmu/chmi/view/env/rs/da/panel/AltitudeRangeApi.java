/*
 * Contract for components that show and edit an AltitudeRange through a get/set pair.
 */
package selveria.cfmu.chmi.view.env.rs.da.panel;

import selveria.cfmu.cua.domain.AltitudeRange;

public interface AltitudeRangeApi {

    AltitudeRange getAltitudeRange();

    void setAltitudeRange(AltitudeRange altitudeRange);

}
