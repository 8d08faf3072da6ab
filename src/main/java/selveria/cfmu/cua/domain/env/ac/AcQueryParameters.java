/*
 * Bundles the criteria of an aircraft type search into one copyable bean: a reference period, four
 * text patterns for ICAO id, IATA id, names and classification, and a set of wake turbulence
 * categories. Every field is independent and null until set. Pattern text is stored as given, and
 * the category array is kept by reference, so the same array comes back from the getter.
 */
package selveria.cfmu.cua.domain.env.ac;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;

/** The criteria of an aircraft type query. */
public class AcQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    private Period _referencePeriod;
    private String _icaoIdPattern;
    private String _iataIdPattern;
    private String _namesPattern;
    private String _classificationPattern;
    /**
     * Several categories can be given at once; the same array reference is stored, so changing an
     * element after setting it changes these parameters as well.
     */
    private WakeTurbulenceCategory[] _wakeTurbulenceCategoryPattern;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getIcaoIdPattern() { return _icaoIdPattern; }
    public void setIcaoIdPattern(final String icaoIdPattern) { _icaoIdPattern = icaoIdPattern; }
    public String getIataIdPattern() { return _iataIdPattern; }
    public void setIataIdPattern(final String iataIdPattern) { _iataIdPattern = iataIdPattern; }
    public String getNamesPattern() { return _namesPattern; }
    public void setNamesPattern(final String namesPattern) { _namesPattern = namesPattern; }
    public String getClassificationPattern() { return _classificationPattern; }
    public void setClassificationPattern(final String classificationPattern) { _classificationPattern = classificationPattern; }
    public WakeTurbulenceCategory[] getWakeTurbulenceCategoryPattern() { return _wakeTurbulenceCategoryPattern; }
    public void setWakeTurbulenceCategoryPattern(final WakeTurbulenceCategory[] wakeTurbulenceCategoryPattern) { _wakeTurbulenceCategoryPattern = wakeTurbulenceCategoryPattern; }

    /**
     * The override only narrows the return type of the inherited copy.
     */
    @Override
    public AcQueryParameters copy() { return (AcQueryParameters) super.copy(); }
}
