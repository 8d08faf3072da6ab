package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.cua.domain.env.RestrictionType;

/** Interface of listener giving information about the restriction type in a restriction */
public interface RestrictionTypeListener {
    /** notify that the restriction type, attribute of a restriction object, has been modified */
    void restrictionTypeChanged(RestrictionType newtype);

}
