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
import selveria.cfmu.cua.domain.WeeklyPeriod;
import selveria.cfmu.cua.domain.env.CdrCategory;

/**
 * Daily CDR availability entry: time pattern, time frame, category and altitude range.
 */
public class CdrDailyAvailabilityEntry implements ComplexModelObject
{

    /**
     * Changing the field set without changing this UID makes Java serialization accept streams
     * whose fields differ.
     */
    private static final long serialVersionUID = 1L;

    private WeeklyPeriod _timePattern;
    private Period _timeFrame;
    private CdrCategory _category;
    private AltitudeRange _range;

    /**
     * Property Accessor for _timePattern
     *
     * @param timePattern _timePattern
     */
    public void setTimePattern(WeeklyPeriod timePattern)
    {
        _timePattern = timePattern;
    }

    /**
     * Property Accessor for _timePattern
     *
     * @return _timePattern
     */
    public WeeklyPeriod getTimePattern()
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
     * Two entries are equal when all four fields match through ModelUtils.equals; identity
     * short-circuits that check. hashCode is not overridden, so entries that compare equal may
     * still hash differently in hash-based collections.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean equals = this == o;
        // A subclass instance can compare equal to a base instance, because instanceof accepts
        // subclasses.
        if (!equals && (o instanceof CdrDailyAvailabilityEntry))
        {
            CdrDailyAvailabilityEntry that = (CdrDailyAvailabilityEntry) o;
            equals =
                    ModelUtils.equals(_timePattern, that._timePattern) &&
                    ModelUtils.equals(_timeFrame, that._timeFrame) &&
                    ModelUtils.equals(_category, that._category) &&
                    ModelUtils.equals(_range, that._range);
        }
        return equals;
    }

    @Override
    public CdrDailyAvailabilityEntry copy()
    {
        // Delegates to copy(target), so a subclass can pass in its own instance and reuse the
        // field copying.
        return copy(new CdrDailyAvailabilityEntry());
    }

    /**
     * Copies the data of this entry into the given instance.
     *
     * @param copy CdrDailyAvailabilityEntry
     * @return the copied object, to enable chained assignments.
     */
    protected CdrDailyAvailabilityEntry copy(CdrDailyAvailabilityEntry copy)
    {
        // The time pattern, time frame and range are copied through ModelUtils, so the new entry
        // does not alias the original for those fields.
        copy._timePattern = (WeeklyPeriod) ModelUtils.copy(_timePattern);
        copy._timeFrame = (Period) ModelUtils.copy(_timeFrame);
        // The category is assigned by reference, not copied, so the copy shares the same
        // CdrCategory object as the original.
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
     * Returns null, not a type name, so callers that key on typeId() will not tell this class
     * apart from other types.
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
