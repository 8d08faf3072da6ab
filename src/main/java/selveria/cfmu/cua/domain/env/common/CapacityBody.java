/*
 * Holds the capacity settings of one traffic category: an active flag, an optional base hourly
 * capacity, a note and two arrays of time-bound capacities. The base capacity is a nullable
 * Integer whose getter returns 0 when unset, with isHourlyCapacityNull to tell unset from an
 * explicit 0. The arrays are stored by reference, and copy() returns the superclass copy narrowed
 * to this type.
 */
package selveria.cfmu.cua.domain.env.common;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.env.CapacityBodyCategory;

/**
 * The capacity of an object for a category of traffic: an hourly capacity, and the permanent and
 * temporary capacities that replace it at times.
 */
public class CapacityBody extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so a new object is inactive until setActive(true) is called.
     */
    private boolean _active;
    private CapacityBodyCategory _category;
    private Integer _hourlyCapacity;
    private String _note;
    private PermanentCapacity[] _permanentCapacity;
    private TemporaryCapacity[] _temporaryCapacity;

    public boolean isActive() {
        return _active;
    }

    public void setActive(final boolean active) {
        _active = active;
    }

    public CapacityBodyCategory getCategory() {
        return _category;
    }

    public void setCategory(final CapacityBodyCategory category) {
        _category = category;
    }

    public int getHourlyCapacity() {
        // Auto-unboxing runs only on the non-null branch, so an unset capacity yields 0 rather
        // than a NullPointerException.
        return _hourlyCapacity == null ? 0 : _hourlyCapacity;
    }

    public void setHourlyCapacity(final int hourlyCapacity) {
        _hourlyCapacity = hourlyCapacity;
    }

    /**
     * @return true if no hourlyCapacity is set
     */
    public boolean isHourlyCapacityNull() {
        return _hourlyCapacity == null;
    }

    public String getNote() {
        return _note;
    }

    public void setNote(final String note) {
        _note = note;
    }

    public PermanentCapacity[] getPermanentCapacity() {
        return _permanentCapacity;
    }

    public void setPermanentCapacity(final PermanentCapacity[] permanentCapacity) {
        _permanentCapacity = permanentCapacity;
    }

    public TemporaryCapacity[] getTemporaryCapacity() {
        return _temporaryCapacity;
    }

    public void setTemporaryCapacity(final TemporaryCapacity[] temporaryCapacity) {
        _temporaryCapacity = temporaryCapacity;
    }

    @Override
    public CapacityBody copy() {
        return (CapacityBody) super.copy();
    }
}
