package selveria.cfmu.chmi.model.env.rt;

import selveria.cfmu.chmi.util.ModelUtils;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.TypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.WeeklyDayPeriod;
import selveria.cfmu.cua.domain.env.CdrCategory;

/**
 * Weekly CDR availability entry: time pattern, time frame, category and altitude range.
 */
public class CdrWeeklyAvailabilityEntry implements ComplexModelObject
{

    private static final long serialVersionUID = 1L;

    private WeeklyDayPeriod _timePattern;
    private Period _timeFrame;
    private CdrCategory _category;
    private AltitudeRange _range;

    /**
     * Property Accessor for _timePattern
     *
     * @param timePattern _timePattern
     */
    public void setTimePattern(WeeklyDayPeriod timePattern)
    {
        _timePattern = timePattern;
    }

    /**
     * Property Accessor for _timePattern
     *
     * @return _timePattern
     */
    public WeeklyDayPeriod getTimePattern()
    {
        return _timePattern;
    }

    /**
     * Property Accessor for _range
     *
     * @param range _range
     */
    public void setRange(AltitudeRange range)
    {
        _range = range;
    }

    /**
     * Property Accessor for _range
     *
     * @return _range
     */
    public AltitudeRange getRange()
    {
        return _range;
    }

    /**
     * Property Accessor for _timeFrame
     *
     * @param timeFrame _timeFrame
     */
    public void setTimeFrame(Period timeFrame)
    {
        _timeFrame = timeFrame;
    }

    /**
     * Property Accessor for _timeFrame
     *
     * @return _timeFrame
     */
    public Period getTimeFrame()
    {
        return _timeFrame;
    }

    /**
     * Property Accessor for _category
     *
     * @param category _category
     */
    public void setCategory(CdrCategory category)
    {
        _category = category;
    }

    /**
     * Property Accessor for _category
     *
     * @return _category
     */
    public CdrCategory getCategory()
    {
        return _category;
    }


    /**
     * Equal when all four fields match by ModelUtils.equals, or when both are the same object.
     * hashCode is not overridden, so do not use these entries as keys in hashed collections.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean equals = this == o;
        if (!equals && (o instanceof CdrWeeklyAvailabilityEntry))
        {
            CdrWeeklyAvailabilityEntry that = (CdrWeeklyAvailabilityEntry) o;
            equals =
                    ModelUtils.equals(_timePattern, that._timePattern) &&
                    ModelUtils.equals(_timeFrame, that._timeFrame) &&
                    ModelUtils.equals(_category, that._category) &&
                    ModelUtils.equals(_range, that._range);
        }
        return equals;
    }

    @Override
    public CdrWeeklyAvailabilityEntry copy()
    {
        // Routes through copy(target) so a subclass can supply its own instance and still get the
        // fields copied.
        return copy(new CdrWeeklyAvailabilityEntry());
    }

    /**
     * Copies the data of this entry into the given instance.
     *
     * @param copy CdrWeeklyAvailabilityEntry
     * @return the copied object, to enable chained assignments.
     */
    protected CdrWeeklyAvailabilityEntry copy(CdrWeeklyAvailabilityEntry copy)
    {
        // Each mutable value is copied through ModelUtils and cast back to its field type, so the
        // copy does not alias the original for those fields.
        copy._timePattern = (WeeklyDayPeriod) ModelUtils.copy(_timePattern);
        copy._timeFrame = (Period) ModelUtils.copy(_timeFrame);
        // The category is shared by reference between the original and its copy.
        copy._category = _category;
        copy._range = (AltitudeRange) ModelUtils.copy(_range);
        return copy;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(selveria.cfmu.common.em.engine.CopyContext)
     */
    public ComplexModelObject deepCopy(CopyContext context)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(selveria.cfmu.common.em.ComplexModelObject, selveria.cfmu.common.em.engine.EqualsContext)
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // TODO Implementation required.
        return false;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#delta(selveria.cfmu.common.em.ModelObject, selveria.cfmu.common.em.engine.DeltaContext)
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#deltaId()
     */
    public Object deltaId()
    {
        // TODO Implementation required.
        return this;
    }

    /**
     * Always returns null, so no type identifier is available for this entry.
     */
    public String typeId()
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String)
     */
    @Override
    public ClassTypeValidationError validate(String role)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(java.lang.String, selveria.cfmu.cua.NMVersion)
     */
    @Override
    public ClassTypeValidationError validate(String role, NMVersion version)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext)
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#validate(selveria.cfmu.common.em.engine.ValidateContext, selveria.cfmu.cua.NMVersion)
     */
    public TypeValidationError validate(ValidateContext context, NMVersion version)
    {
        // TODO Implementation required.
        return null;
    }

    /* (non-Javadoc)
     * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(selveria.cfmu.cua.NMVersion)
     */
    public boolean isSupportedBy(NMVersion version)
    {
        // TODO Implementation required.
        return true;
    }

}
