/*
 * Pairs two Altitude objects as the lower and upper bound of a vertical range, and carries its own
 * ClassEngine singleton. The bounds are held by reference and either may be null. Nothing here
 * compares min with max, so any pair can be stored.
 */
package selveria.cfmu.cua.domain;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;

/**
 * A vertical range between a lower and an upper flight level.
 */
public class AltitudeRange extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Altitude _min;
    private Altitude _max;

    public Altitude getMin() {
        return _min;
    }

    public void setMin(final Altitude min) {
        _min = min;
    }

    public Altitude getMax() {
        return _max;
    }

    public void setMax(final Altitude max) {
        _max = max;
    }

    @Override
    public AltitudeRange copy() {
        // The cast succeeds only if the inherited copy returns an AltitudeRange; otherwise a
        // ClassCastException is thrown.
        return (AltitudeRange) super.copy();
    }

    /** Engine of this class. */
    public static class Engine extends ClassEngine<AltitudeRange> {

        /** The single instance. */
        public static final Engine instance = new Engine();

        /**
         * Private, so instance is the only engine of this class that can exist.
         */
        private Engine() {
            super(AltitudeRange.class, false, false);
        }
    }
}
