/*
 * Describes one server job and its progress through mutable properties: id, type, description,
 * status, a free-text summary and the time of the last update. Nothing here moves the status
 * forward; whoever fills the object sets each field.
 */
package selveria.cfmu.cua.domain.env.process;

import selveria.cfmu.common.em.AbstractModelObject;
import selveria.cfmu.cua.domain.DateTime;

/**
 * A job of the server (a data release creation, an export, a validation...) with its progress: status,
 * time of its last change and a summary.
 */
public class Job extends AbstractModelObject {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed and returned as Integer, so an unset id comes back as null, and assigning getJobId()
     * to an int then throws NullPointerException.
     */
    private Integer _jobId;
    private JobType _jobType;
    private String _description;
    private JobStatus _status;
    /**
     * Free text kept apart from the status enum. The two are set independently and may disagree.
     */
    private String _summaryStatus;
    private DateTime _lastUpdateTime;

    public Integer getJobId() {
        return _jobId;
    }

    public void setJobId(final Integer jobId) {
        _jobId = jobId;
    }

    public JobType getJobType() {
        return _jobType;
    }

    public void setJobType(final JobType jobType) {
        _jobType = jobType;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(final String description) {
        _description = description;
    }

    public JobStatus getStatus() {
        return _status;
    }

    public void setStatus(final JobStatus status) {
        _status = status;
    }

    public String getSummaryStatus() {
        return _summaryStatus;
    }

    public void setSummaryStatus(final String summaryStatus) {
        _summaryStatus = summaryStatus;
    }

    public DateTime getLastUpdateTime() {
        return _lastUpdateTime;
    }

    public void setLastUpdateTime(final DateTime lastUpdateTime) {
        _lastUpdateTime = lastUpdateTime;
    }

    @Override
    public Job copy() {
        return (Job) super.copy();
    }
}
