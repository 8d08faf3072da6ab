package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;

/**
 * A filter of the job lists: the type of the jobs wanted.
 */
public class JobFilter extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the setter accepts null and stores it as given.
     */
    private JobType _filter;

    public JobType getFilter() {
        return _filter;
    }

    public void setFilter(final JobType filter) {
        _filter = filter;
    }

    @Override
    public JobFilter copy() {
        return (JobFilter) super.copy();
    }
}
