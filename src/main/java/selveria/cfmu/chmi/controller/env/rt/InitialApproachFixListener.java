package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;

/**
 * Listener that will be notified when the user changed the initial approach fix.
 *
 */
public interface InitialApproachFixListener {
    /**
     * The argument is the header of the newly chosen fix.
     */
    public void initialApproachFixChanged(EnvObjectHeader newInitialApproachFix);
}
