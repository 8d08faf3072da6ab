/*
 * Bundles the three criteria of an airblock search into one copyable bean: a reference period and
 * two text patterns. The fields are independent and have no defaults, so each stays null until
 * set, and the pattern text is stored as given without any check.
 */
package selveria.cfmu.cua.domain.env.ab;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.Period;

/** The criteria of an airblock query. */
public class AbQueryParameters extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * The period the search is evaluated against; it is held by reference, so a later change to
     * the Period object shows up here.
     */
    private Period _referencePeriod;
    private String _bidPattern;
    private String _namePattern;

    public Period getReferencePeriod() { return _referencePeriod; }
    public void setReferencePeriod(final Period referencePeriod) { _referencePeriod = referencePeriod; }
    public String getBidPattern() { return _bidPattern; }
    public void setBidPattern(final String bidPattern) { _bidPattern = bidPattern; }
    public String getNamePattern() { return _namePattern; }
    public void setNamePattern(final String namePattern) { _namePattern = namePattern; }

    /**
     * The override only narrows the return type, so callers get an AbQueryParameters without
     * casting.
     */
    @Override
    public AbQueryParameters copy() { return (AbQueryParameters) super.copy(); }
}
