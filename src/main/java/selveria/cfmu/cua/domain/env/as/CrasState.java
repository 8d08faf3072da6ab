/*
 * Holds the state of a CRAS: its own space blocks, an indicator, a category string, availability
 * timetables and two tri-state flags, beside the inherited composing airspaces. Each flag is a
 * nullable Boolean read through three methods: the getter returns false when unset, isXNull tells
 * unset from false, and the setter boxes the given primitive. Only _during can be reset to null,
 * through setDuringNull.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;

/**
 * The state of a CRAS: its category, availability and own air blocks.
 */
public class CrasState extends ComposedAirspaceState {

    private static final long serialVersionUID = 1L;

    /**
     * Blocks of the CRAS itself, kept apart from the composedAirspaces headers inherited from
     * ComposedAirspaceState.
     */
    private SpaceBlock[] _airspaceBlocks;
    private String _airspaceIndicator;
    private ExtSpecialDayTimeTable[] _availability;
    private String _category;
    private Boolean _during;
    /**
     * Stays null until its setter runs; no method here resets it afterwards.
     */
    private Boolean _enableFraRestrictionGeneration;

    public SpaceBlock[] getAirspaceBlocks() {
        return _airspaceBlocks;
    }

    public void setAirspaceBlocks(final SpaceBlock[] airspaceBlocks) {
        _airspaceBlocks = airspaceBlocks;
    }

    public String getAirspaceIndicator() {
        return _airspaceIndicator;
    }

    public void setAirspaceIndicator(final String airspaceIndicator) {
        _airspaceIndicator = airspaceIndicator;
    }

    public ExtSpecialDayTimeTable[] getAvailability() {
        return _availability;
    }

    public void setAvailability(final ExtSpecialDayTimeTable[] availability) {
        _availability = availability;
    }

    public String getCategory() {
        return _category;
    }

    public void setCategory(final String category) {
        _category = category;
    }

    /**
     * Null and false both give false here: a fresh state returns false while isDuringNull returns
     * true.
     */
    public boolean getDuring() {
        return _during != null && _during.booleanValue();
    }

    public void setDuring(final boolean during) {
        _during = during;
    }

    public boolean isDuringNull() {
        return _during == null;
    }

    /**
     * Returns the flag to the unset value that a new instance starts with.
     */
    public void setDuringNull() {
        _during = null;
    }

    public boolean getEnableFraRestrictionGeneration() {
        return _enableFraRestrictionGeneration != null && _enableFraRestrictionGeneration.booleanValue();
    }

    public void setEnableFraRestrictionGeneration(final boolean enableFraRestrictionGeneration) {
        _enableFraRestrictionGeneration = enableFraRestrictionGeneration;
    }

    public boolean isEnableFraRestrictionGenerationNull() {
        return _enableFraRestrictionGeneration == null;
    }
}
