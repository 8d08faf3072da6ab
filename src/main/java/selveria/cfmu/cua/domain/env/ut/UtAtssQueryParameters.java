/*
 * Adds one optional Boolean filter to the unit query criteria. Null means the criterion is not
 * set.
 */
package selveria.cfmu.cua.domain.env.ut;



/** The criteria of a query of ATS units. */
public class UtAtssQueryParameters extends UtQueryParameters {

    private static final long serialVersionUID = 1L;

    private Boolean _participatesToCcams;

    public Boolean getParticipatesToCcams() { return _participatesToCcams; }
    public void setParticipatesToCcams(final Boolean participatesToCcams) { _participatesToCcams = participatesToCcams; }
    /**
     * Has the same effect as setParticipatesToCcams(null): either call leaves the criterion unset.
     */
    public void setParticipatesToCcamsNull() { _participatesToCcams = null; }

    @Override
    public UtAtssQueryParameters copy() { return (UtAtssQueryParameters) super.copy(); }
}
