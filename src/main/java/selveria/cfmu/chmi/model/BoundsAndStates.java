/*
 * Holds a desktop frame's saved bounds, its iconified position and three independent window-state
 * flags, with plain accessors and no checks.
 */
package selveria.cfmu.chmi.model;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Saved bounds and window states of a desktop frame, kept as a preference value.
 */
public class BoundsAndStates {

    /**
     * Stored as given, not copied: changing the caller's Rectangle after setBounds changes the
     * saved bounds; null until set.
     */
    private Rectangle _bounds;
    private Point _iconificationPosition;
    /**
     * No setter clears another flag, so several can be true at once; each starts false.
     */
    private boolean _stateExternalization;
    private boolean _stateMaximization;
    private boolean _stateIconification;

    public Rectangle getBounds() {
        return _bounds;
    }

    public void setBounds(Rectangle bounds) {
        _bounds = bounds;
    }

    public Point getIconificationPosition() {
        return _iconificationPosition;
    }

    public void setIconificationPosition(Point position) {
        _iconificationPosition = position;
    }

    public boolean isStateExternalization() {
        return _stateExternalization;
    }

    public void setStateExternalization(boolean state) {
        _stateExternalization = state;
    }

    public boolean isStateMaximization() {
        return _stateMaximization;
    }

    public void setStateMaximization(boolean state) {
        _stateMaximization = state;
    }

    public boolean isStateIconification() {
        return _stateIconification;
    }

    public void setStateIconification(boolean state) {
        _stateIconification = state;
    }
}
