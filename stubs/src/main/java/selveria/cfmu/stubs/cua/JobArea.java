package selveria.cfmu.stubs.cua;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.process.EnvValidationJobSpec;
import selveria.cfmu.cua.domain.env.process.EnvValidationMode;
import selveria.cfmu.cua.domain.env.process.ErsType;
import selveria.cfmu.cua.domain.env.process.Job;
import selveria.cfmu.cua.domain.env.process.JobStatus;
import selveria.cfmu.cua.domain.env.process.JobType;
import selveria.cfmu.cua.domain.env.process.ListEntry;
import selveria.cfmu.cua.domain.env.process.MDR;

/**
 * STAND-IN part of the CUA server (see CuaServer): the jobs of the data releases (creations,
 * exports, test tapes, validations), their progress and detail; the validation services; the
 * report and validation lists. A job is STARTED when made, RUNNING after RUNNING_AFTER_MS and
 * FINISHED after FINISHED_AFTER_MS unless cancelled before; its last update time is the time of
 * its last change. Exports and test tapes write their file at once in the folder named by the
 * system property OUTPUT_DIR (default: cua-server-output in the temporary folder).
 * It reads the [validationService] records (key name) of the data file. A save or deletion of
 * an object records a report list entry for each stored object referring to it; a validation
 * job gives the validation list of its data release: an entry for each reference of a stored
 * object to an object missing from the release or not valid over the period of the state
 * holding the reference.
 */
public class JobArea extends CuaServerArea {

    /** System property naming the folder where exports and test tapes are written. */
    public static final String OUTPUT_DIR = "cua-server.outputDir";
    /** Age of a job when it turns from STARTED to RUNNING. */
    public static final long RUNNING_AFTER_MS = 1000;
    /** Age of a job when it ends FINISHED. */
    public static final long FINISHED_AFTER_MS = 3000;

    /** One job with the release it works in, its start time and its detail lines. */
    private static final class StoredJob {
        private final Job _job;
        private final String _drId;
        private final long _startTime;
        private final List<String> _detail = new ArrayList<String>();

        StoredJob(Job job, String drId, long startTime) {
            _job = job;
            _drId = drId;
            _startTime = startTime;
        }
    }

    private final List<StoredJob> _jobs = new ArrayList<StoredJob>();
    private final List<EnvValidationJobSpec> _services = new ArrayList<EnvValidationJobSpec>();
    private final List<ListEntry> _reports = new ArrayList<ListEntry>();
    /** drId -> the validation list entries of the data release. */
    private final Map<String, List<ListEntry>> _validations = new LinkedHashMap<String, List<ListEntry>>();
    private int _lastJobId;

    /**
     * @param server the server
     */
    public JobArea(CuaServer server) {
        super(server);
        for (Map<String, String> record : server.getData().getRecords("validationService")) {
            EnvValidationJobSpec spec = new EnvValidationJobSpec();
            spec.setName(record.get("name"));
            _services.add(spec);
        }
    }

    /**
     * Starts a job, for the other areas of the server.
     *
     * @param type the job type
     * @param drId the data release it works in
     * @param description what it does
     * @param user the user who started it
     * @param detail the lines of its detail
     * @return a copy of the job
     */
    public synchronized Job startJob(JobType type, String drId, String description, String user, String... detail) {
        long now = System.currentTimeMillis();
        Job job = new Job();
        job.setJobId(++_lastJobId);
        job.setJobType(type);
        job.setDescription(description);
        job.setStatus(JobStatus.STARTED);
        job.setLastUpdateTime(DateHelper.createDateTime(now));
        StoredJob stored = new StoredJob(job, drId, now);
        stored._detail.add("Job " + job.getJobId() + ": " + description);
        stored._detail.add("Data release: " + drId + ", started by " + user);
        for (String line : detail) {
            stored._detail.add(line);
        }
        _jobs.add(stored);
        getServer().area(LoggingArea.class).record("ENV.Job.Start", user, "Job", job.getJobId(), "JobType", type,
                "DataRelease", drId);
        return job.copy();
    }

    /**
     * Records a report list entry for each stored object that refers to an object saved or deleted.
     *
     * @param drId the data release
     * @param causing the header of the object saved or deleted
     * @param dmrId the DMR of the lock held on it, null when it was not locked
     * @param change what was done to it ("saved", "deleted")
     * @param user the user who did it
     */
    public synchronized void recordChange(String drId, EnvObjectHeader causing, String dmrId, String change,
                                          String user) {
        EnvQueryArea queries = getServer().area(EnvQueryArea.class);
        for (EnvObjectHeader affected : queries.whereUsed(drId, causing, null, null, null)) {
            _reports.add(entry(affected, causing, dmrId, user, describe(affected) + " refers to " + describe(causing)
                    + ", " + change + " by " + user + ((dmrId == null) ? "" : " under " + dmrId)));
        }
    }

    /**
     * Lists jobs.
     *
     * @param drId the data release whose jobs are wanted; null for the jobs of all releases
     * @param types the job types wanted
     * @return copies of the jobs, in start order
     */
    public synchronized List<Job> getJobs(String drId, List<JobType> types) {
        List<Job> found = new ArrayList<Job>();
        for (StoredJob stored : _jobs) {
            progress(stored);
            if (((drId == null) || drId.equals(stored._drId)) && types.contains(stored._job.getJobType())) {
                found.add(stored._job.copy());
            }
        }
        return found;
    }

    /**
     * Cancels a job that is not over, if it did not change since the caller saw it.
     *
     * @param jobId the job
     * @param lastUpdateTime its last update time as the caller saw it
     * @param user the user asking
     */
    public synchronized void cancel(Integer jobId, Date lastUpdateTime, String user) {
        StoredJob stored = get(jobId);
        progress(stored);
        Job job = stored._job;
        if ((job.getStatus() != JobStatus.STARTED) && (job.getStatus() != JobStatus.RUNNING)) {
            throw new CuaServerException("Job " + jobId + " is over (" + job.getStatus() + ")");
        }
        if ((lastUpdateTime == null) || (lastUpdateTime.getTime() != job.getLastUpdateTime().getTime())) {
            throw new CuaServerException("Job " + jobId + " has changed since it was shown: refresh the list");
        }
        change(stored, JobStatus.CANCELLED, "Cancelled by " + user, System.currentTimeMillis());
        getServer().area(LoggingArea.class).record("ENV.Job.Cancel", user, "Job", jobId, "JobType", job.getJobType(),
                "DataRelease", stored._drId);
    }

    /**
     * @param jobId a job
     * @return its detail: one line a step, then its summary
     */
    public synchronized String getDetail(Integer jobId) {
        StoredJob stored = get(jobId);
        progress(stored);
        StringBuilder text = new StringBuilder();
        for (String line : stored._detail) {
            text.append(line).append('\n');
        }
        text.append("Summary: ").append(stored._job.getStatus());
        if (stored._job.getSummaryStatus() != null) {
            text.append(", ").append(stored._job.getSummaryStatus());
        }
        return text.toString();
    }

    /**
     * Exports data sets of a data release to a file, as a DATA_EXPORT job.
     *
     * @param drId the data release
     * @param fromRefDate the reference date the export starts from, may be null
     * @param types the data sets to export
     * @param dbSlot the database slot written to
     * @param user the user asking
     * @return a copy of the job
     */
    public synchronized Job export(String drId, Date fromRefDate, List<ErsType> types, String dbSlot, String user) {
        if (types.isEmpty()) {
            throw new CuaServerException("No data set to export");
        }
        MDR release = getServer().area(DataReleaseArea.class).find(drId);
        List<String> lines = new ArrayList<String>();
        lines.add("Export of data release " + drId + " to database slot " + dbSlot);
        lines.add("From reference date: " + ((fromRefDate == null) ? "none" : fromRefDate.toInstant().toString()));
        lines.add("Release: " + describe(release));
        for (ErsType type : types) {
            lines.add("Data set: " + type);
        }
        File file = write("export-" + drId + "-slot" + dbSlot, lines);
        return startJob(JobType.DATA_EXPORT, drId, "Export of " + drId + " to slot " + dbSlot, user,
                "Data sets: " + types, "File written: " + file.getPath());
    }

    /**
     * Writes the ENV test tape of a data release to a file, as an ERS_EXPORT job.
     *
     * @param drId the data release (major or prevalidation)
     * @param user the user asking
     * @return a copy of the job
     */
    public synchronized Job createTestTape(String drId, String user) {
        MDR release = getServer().area(DataReleaseArea.class).find(drId);
        List<String> lines = new ArrayList<String>();
        lines.add("ENV test tape of data release " + drId);
        lines.add("Release: " + describe(release));
        File file = write("testtape-" + drId, lines);
        return startJob(JobType.ERS_EXPORT, drId, "ENV test tape of " + drId, user, "File written: " + file.getPath());
    }

    /**
     * @return copies of the validation services offered
     */
    public synchronized List<EnvValidationJobSpec> getValidationServices() {
        List<EnvValidationJobSpec> copies = new ArrayList<EnvValidationJobSpec>();
        for (EnvValidationJobSpec spec : _services) {
            copies.add(spec.copy());
        }
        return copies;
    }

    /**
     * Starts one VALIDATION job a service.
     *
     * @param drId the data release validated
     * @param services the services, by name, with the mode of each
     * @param user the user asking
     * @return one line a job started
     */
    public synchronized List<String> initiateValidation(String drId, Map<EnvValidationJobSpec, EnvValidationMode> services,
                                                       String user) {
        getServer().area(DataReleaseArea.class).find(drId);
        List<String> results = new ArrayList<String>();
        for (Map.Entry<EnvValidationJobSpec, EnvValidationMode> service : services.entrySet()) {
            String name = service.getKey().getName();
            if (!hasService(name)) {
                throw new CuaServerException("Unknown validation service " + name);
            }
            Job job = startJob(JobType.VALIDATION, drId, name + " (" + service.getValue() + ")", user,
                    "Validation service: " + name, "Mode: " + service.getValue(),
                    "Validation list entries: " + validate(drId, null, user));
            results.add("Validation service " + name + " (" + service.getValue() + ") started as job " + job.getJobId());
            getServer().area(LoggingArea.class).record("ENV.Validation.Initiate", user, "Service", name, "Mode",
                    service.getValue(), "DataRelease", drId);
        }
        return results;
    }

    /**
     * Validates one object of a data release again, as a VALIDATION job: its entries of the
     * validation list are replaced by those its references give now.
     *
     * @param drId the data release
     * @param uid the uid of the object
     * @param description what the job does
     * @param user the user asking
     * @return a copy of the job
     */
    public synchronized Job revalidate(String drId, String uid, String description, String user) {
        return startJob(JobType.VALIDATION, drId, description, user, "Entity uid: " + uid,
                "Validation list entries: " + validate(drId, uid, user));
    }

    /**
     * Lists the entries of the report list or the validation list.
     *
     * @param validation true for the validation list, false for the report list
     * @param userId pattern of the operator ('*' any text), blank for all
     * @param dmrId pattern of the DMR, blank for all
     * @param affected the affected object types wanted
     * @param causing the causing object types wanted
     * @return copies of the entries whose operator and DMR match and whose affected type or
     *         causing type is wanted
     */
    public synchronized List<ListEntry> getEntries(boolean validation, String userId, String dmrId,
                                                   List<EnvObjectType> affected, List<EnvObjectType> causing) {
        List<ListEntry> entries = _reports;
        if (validation) {
            entries = new ArrayList<ListEntry>();
            for (List<ListEntry> release : _validations.values()) {
                entries.addAll(release);
            }
        }
        List<ListEntry> found = new ArrayList<ListEntry>();
        for (ListEntry entry : entries) {
            if (DmrArea.matches(userId, entry.getOperatorId()) && DmrArea.matches(dmrId, entry.getDmrId())
                    && (affected.contains(entry.getAffectedEnvDataType()) || causing.contains(entry.getCausingEnvDataType()))) {
                found.add(entry.copy());
            }
        }
        return found;
    }

    /**
     * Deletes entries of the report list.
     *
     * @param entries the entries
     * @param user the user asking
     */
    public synchronized void deleteReports(List<ListEntry> entries, String user) {
        for (Iterator<ListEntry> it = _reports.iterator(); it.hasNext();) {
            if (entries.contains(it.next())) {
                it.remove();
            }
        }
        getServer().area(LoggingArea.class).record("ENV.Report.Delete", user, "Entries", entries.size());
    }

    /**
     * Replaces the validation list entries of a data release (those of one object, when a uid is
     * given) by an entry for each reference of a stored object to an object missing from the
     * release or not valid over the period of the state holding the reference.
     *
     * @return the number of entries of the objects validated
     */
    private int validate(String drId, String uid, String user) {
        List<ListEntry> entries = _validations.get(drId);
        if (entries == null) {
            entries = new ArrayList<ListEntry>();
            _validations.put(drId, entries);
        }
        entries.removeIf(entry -> (uid == null) || uid.equals(entry.getAffectedEnvDataUid()));
        int found = 0;
        EnvObjectArea store = getServer().area(EnvObjectArea.class);
        for (EnvObjectArea.Entry affected : store.entries(drId)) {
            EnvObjectState[] states = EnvEditionArea.states(affected.getObject());
            if (((uid != null) && !uid.equals(affected.getHeader().getUid())) || (states == null)) {
                continue;
            }
            for (EnvObjectState state : states) {
                List<Object> held = Collections.<Object>singletonList(state);
                for (EnvObjectHeader causing : EnvQueryArea.references(held, null)) {
                    EnvObject object = store.get(drId, causing);
                    if ((object == null) || !validOver(object, state.getPeriod())) {
                        entries.add(entry(affected.getHeader(), causing, null, user, describe(affected.getHeader())
                                + " refers to " + describe(causing) + ((object == null) ? ", missing from " + drId
                                : ", not valid over " + state.getPeriod().getStart().toInstant() + " - "
                                + state.getPeriod().getEnd().toInstant())));
                        found++;
                    }
                }
            }
        }
        return found;
    }

    /**
     * @return true when the states of the object cover the period (an object without states always
     *         does)
     */
    private static boolean validOver(EnvObject object, Period period) {
        EnvObjectState[] states = EnvEditionArea.states(object);
        if (states == null) {
            return true;
        }
        Date covered = period.getStart();
        for (boolean moved = true; moved && covered.before(period.getEnd());) {
            moved = false;
            for (EnvObjectState state : states) {
                Period p = state.getPeriod();
                if (!p.getStart().after(covered) && p.getEnd().after(covered)) {
                    covered = p.getEnd();
                    moved = true;
                }
            }
        }
        return !covered.before(period.getEnd());
    }

    private static ListEntry entry(EnvObjectHeader affected, EnvObjectHeader causing, String dmrId, String user,
                                   String description) {
        ListEntry entry = new ListEntry();
        entry.setOperatorId(user);
        entry.setDmrId(dmrId);
        entry.setAffectedEnvDataType(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(affected));
        entry.setAffectedEnvDataBid(EnvObjectHeaderHelper.getBusinessId(affected));
        entry.setAffectedEnvDataUid(affected.getUid());
        entry.setCausingEnvDataType(EnvObjectHeaderHelper.convertDeprecatedEnvObjectType(causing));
        entry.setCausingEnvDataBid(EnvObjectHeaderHelper.getBusinessId(causing));
        entry.setCausingEnvDataUid(causing.getUid());
        entry.setDescription(description);
        return entry;
    }

    private static String describe(EnvObjectHeader header) {
        return EnvObjectHeaderHelper.getType(header) + " " + EnvObjectHeaderHelper.getBusinessId(header);
    }

    private boolean hasService(String name) {
        for (EnvValidationJobSpec spec : _services) {
            if (spec.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    private StoredJob get(Integer jobId) {
        for (StoredJob stored : _jobs) {
            if (stored._job.getJobId().equals(jobId)) {
                return stored;
            }
        }
        throw new CuaServerException("Unknown job " + jobId);
    }

    /** Moves a job on to the status its age gives, unless it is over. */
    private static void progress(StoredJob stored) {
        JobStatus status = stored._job.getStatus();
        long age = System.currentTimeMillis() - stored._startTime;
        if ((status == JobStatus.STARTED) && (age >= RUNNING_AFTER_MS)) {
            change(stored, JobStatus.RUNNING, "Running", stored._startTime + RUNNING_AFTER_MS);
            status = JobStatus.RUNNING;
        }
        if ((status == JobStatus.RUNNING) && (age >= FINISHED_AFTER_MS)) {
            change(stored, JobStatus.FINISHED, "OK", stored._startTime + FINISHED_AFTER_MS);
        }
    }

    private static void change(StoredJob stored, JobStatus status, String summary, long time) {
        stored._job.setStatus(status);
        stored._job.setSummaryStatus(summary);
        stored._job.setLastUpdateTime(DateHelper.createDateTime(time));
        stored._detail.add(status + " at " + new Date(time).toInstant());
    }

    private static String describe(MDR release) {
        return release.getDrId() + " " + release.getReleaseStatus() + " AIRAC "
                + release.getReleaseId().getAiracCycleNumber() + " seq " + release.getReleaseId().getReleaseSequenceNumber()
                + " release date " + release.getReleaseId().getReleaseDate().toInstant() + " note " + release.getNote();
    }

    /** Writes lines to a new file of the output folder. */
    private File write(String name, List<String> lines) {
        File dir = new File(System.getProperty(OUTPUT_DIR, new File(System.getProperty("java.io.tmpdir"),
                "cua-server-output").getPath()));
        File file = new File(dir, name + "-job" + (_lastJobId + 1) + ".txt");
        try {
            Files.createDirectories(dir.toPath());
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new CuaServerException("Cannot write " + file + ": " + e.getMessage());
        }
        return file;
    }
}
