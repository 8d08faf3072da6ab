/*
 * Carries the criteria of an aerodrome set query as a bean: a reference period, id and name
 * patterns as strings, and a list of accepted categories. Every criterion is null until set, and
 * the period and array are kept by reference. copy() returns the superclass copy narrowed to this
 * type.
 */
package selveria.cfmu.cua.domain.env.az;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.SetOfAerodromeCategoryType;

/** The criteria of an aerodrome set query. */
public class AzQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _idPattern;
    private String _namePattern;
    /**
     * An array, so several categories can be given in one query.
     */
    private SetOfAerodromeCategoryType[] _categoryPattern;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIdPattern() { return _idPattern; }
    public void setIdPattern(final String idPattern) { _idPattern = idPattern; }
    public String getNamePattern() { return _namePattern; }
    public void setNamePattern(final String namePattern) { _namePattern = namePattern; }
    public SetOfAerodromeCategoryType[] getCategoryPattern() { return _categoryPattern; }
    public void setCategoryPattern(final SetOfAerodromeCategoryType[] categoryPattern) { _categoryPattern = categoryPattern; }

    @Override
    public AzQueryParameters copy() { return (AzQueryParameters) super.copy(); }
}
