/*
 * Holds the base criteria of a unit query, which the country and ATS query parameter classes
 * extend. It has plain accessors and a copy method that casts the inherited copy to this class.
 */
package selveria.cfmu.cua.domain.env.ut;

import selveria.cfmu.airspace.iem.UnitType;
import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/** The criteria of a unit query. */
public class UtQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    private String _addresseInfoPattern;
    /**
     * The setter stores the array reference it is given, and the getter returns that same
     * reference. Changing the array's elements after the setter call therefore changes these
     * criteria too.
     */
    private UnitType[] _typePattern;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public String getAddresseInfoPattern() { return _addresseInfoPattern; }
    public void setAddresseInfoPattern(final String addresseInfoPattern) { _addresseInfoPattern = addresseInfoPattern; }
    public UnitType[] getTypePattern() { return _typePattern; }
    public void setTypePattern(final UnitType[] typePattern) { _typePattern = typePattern; }

    @Override
    public UtQueryParameters copy() { return (UtQueryParameters) super.copy(); }
}
