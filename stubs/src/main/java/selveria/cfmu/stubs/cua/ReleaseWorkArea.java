package selveria.cfmu.stubs.cua;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.PeriodHelper;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.RestrictionEnabledType;
import selveria.cfmu.cua.domain.env.RestrictionType;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.as.Region;
import selveria.cfmu.cua.domain.env.as.RegionState;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.common.ValidationReport;
import selveria.cfmu.cua.domain.env.process.DMRSignature;
import selveria.cfmu.cua.domain.env.process.DMRStatus;
import selveria.cfmu.cua.domain.env.process.DRId;
import selveria.cfmu.cua.domain.env.process.JobType;
import selveria.cfmu.cua.domain.env.process.LockSignature;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.MiDRDetails;
import selveria.cfmu.cua.domain.env.process.MiDRLiveUpdate;
import selveria.cfmu.cua.domain.env.process.PRV;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocation;
import selveria.cfmu.cua.domain.env.rl.ReferenceLocationState;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.HSRestriction;
import selveria.cfmu.cua.domain.env.rs.HSRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElement;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.RestrictionHSPTFlowCondition;
import selveria.cfmu.cua.domain.env.tv.TrafficVolume;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;

/**
 * STAND-IN part of the CUA server (see CuaServer): the work on the data releases kept by
 * DataReleaseArea. Major releases are created (status VALIDATION), updated, deleted and upgraded
 * (VALIDATION, CFMU_VALIDATION, PREOPS, then OPS; the former OPS release is ARCHIVED);
 * prevalidation releases are made from the preparation release or from a major release, updated,
 * reset to their source and deleted. A new major or prevalidation release starts with a copy of
 * the objects of the release it is made from (EnvObjectArea, same uids); an upgrade keeps them.
 * Minor data releases (live update sessions) are opened on a data release under an OPEN DMR; the
 * edition records its changes in them (recordLiveUpdate);
 * commit moves those changes to the queue of the release and frees the locks of the DMR, rollback
 * drops them and gives the objects changed back their state from before the minor release (kept by
 * keepBefore), clean-up rolls back the minor releases whose DMR is no longer open. Every change is
 * recorded in the logging area and creations run as a job of JobArea, in the release they are
 * made from. Closing a crisis region creates its objects in the release (EnvEditionArea.create):
 * an airblock, a region airspace whose own air blocks are the airblocks given, an HS restriction
 * forbidding the crossing of that airspace, not enabled, and for a crisis a reference location
 * (the airspace) and a traffic volume on it; enabling the region saves its restriction enabled.
 */
public class ReleaseWorkArea extends CuaServerArea {

    /** A minor data release: where, under which DMR, who opened it and when, and its changes. */
    private static final class MinorRelease {
        private final String _name;
        private final String _drId;
        private final String _dmrId;
        private final String _user;
        private final DateTime _timestamp;
        private final List<MiDRLiveUpdate> _liveUpdates = new ArrayList<MiDRLiveUpdate>();
        /** uid -> the object as it was before its first change in the minor release (null: created in it). */
        private final Map<String, EnvObjectArea.Entry> _before = new LinkedHashMap<String, EnvObjectArea.Entry>();

        MinorRelease(String name, String drId, String dmrId, String user, DateTime timestamp) {
            _name = name;
            _drId = drId;
            _dmrId = dmrId;
            _user = user;
            _timestamp = timestamp;
        }
    }

    private final List<MinorRelease> _minorReleases = new ArrayList<MinorRelease>();
    private final Map<String, List<MiDRLiveUpdate>> _queues = new HashMap<String, List<MiDRLiveUpdate>>();
    private final Map<String, String> _prevalSources = new HashMap<String, String>();
    private int _lastMinorNumber;
    private int _lastCrisisNumber;

    /**
     * @param server the server
     */
    public ReleaseWorkArea(CuaServer server) {
        super(server);
    }

    /**
     * Creates a major data release (status VALIDATION) from a preparation release, as an MDR_DRM job.
     *
     * @param fromDrId the release it is made from
     * @param airacCycle its AIRAC (CFMU) cycle number
     * @param releaseDate its release date
     * @param user the user asking
     * @return the id of the new release
     */
    public String createMajor(String fromDrId, Integer airacCycle, DateTime releaseDate, String user) {
        if (airacCycle == null) {
            throw new CuaServerException("The CFMU cycle number is mandatory");
        }
        if ((releaseDate == null) || releaseDate.isTimeNull()) {
            throw new CuaServerException("The release date is mandatory");
        }
        DataReleaseArea releases = releases();
        String drId;
        synchronized (releases) {
            MDR from = releases.find(fromDrId);
            if (from.getReleaseStatus() != DataReleaseType.PREPARATION) {
                throw new CuaServerException("A major data release is created from a preparation release only");
            }
            MDR created = new MDR();
            created.setReleaseId(newId(airacCycle, releaseDate, nextSequence("MDR-", airacCycle)));
            created.setDrId("MDR-" + airacCycle + "-" + created.getReleaseId().getReleaseSequenceNumber());
            created.setReleaseStatus(DataReleaseType.VALIDATION);
            created.setNote("Created from " + fromDrId);
            releases.getStoredReleases().add(created);
            drId = created.getDrId();
        }
        copyObjects(fromDrId, drId);
        log("ENV.DataRelease.Create", user, drId, DataReleaseType.VALIDATION, airacCycle);
        jobs().startJob(JobType.MDR_DRM, fromDrId, "Creation of major data release " + drId + " from " + fromDrId, user);
        return drId;
    }

    /**
     * Changes the AIRAC cycle, sequence number and release date of a data release.
     *
     * @param drId the release
     * @param releaseId its new identification
     * @param note its new note, or null to keep it
     * @param user the user asking
     */
    public void updateRelease(String drId, DRId releaseId, String note, String user) {
        if (releaseId.getAiracCycleNumber() == null) {
            throw new CuaServerException("The CFMU cycle number is mandatory");
        }
        if ((releaseId.getReleaseDate() == null) || releaseId.getReleaseDate().isTimeNull()) {
            throw new CuaServerException("The release date is mandatory");
        }
        DataReleaseArea releases = releases();
        MDR release;
        synchronized (releases) {
            release = releases.find(drId);
            release.setReleaseId((DRId) releaseId.copy());
            if (note != null) {
                release.setNote(note);
            }
        }
        log("ENV.DataRelease.Update", user, drId, release.getReleaseStatus(), releaseId.getAiracCycleNumber());
    }

    /**
     * Deletes a major or prevalidation data release, unless it is the release clients start in or
     * a minor data release is open on it.
     *
     * @param drId the release
     * @param user the user asking
     */
    public void deleteRelease(String drId, String user) {
        DataReleaseArea releases = releases();
        MDR release;
        synchronized (this) {
            for (MinorRelease minor : _minorReleases) {
                if (minor._drId.equals(drId)) {
                    throw new CuaServerException("Minor data release " + minor._name + " is open on " + drId);
                }
            }
        }
        synchronized (releases) {
            release = releases.find(drId);
            if (drId.equals(releases.getCurrentDataReleaseId())) {
                throw new CuaServerException(drId + " is the reference data release and cannot be deleted");
            }
            releases.getStoredReleases().remove(release);
        }
        log("ENV.DataRelease.Delete", user, drId, release.getReleaseStatus(),
                release.getReleaseId().getAiracCycleNumber());
    }

    /**
     * Moves a major data release to its next status: VALIDATION, CFMU_VALIDATION, PREOPS, OPS.
     * The release that was OPS before becomes ARCHIVED.
     *
     * @param drId the release
     * @param user the user asking
     * @return its new status
     */
    public DataReleaseType upgrade(String drId, String user) {
        DataReleaseArea releases = releases();
        MDR release;
        DataReleaseType next;
        synchronized (releases) {
            release = releases.find(drId);
            if (release instanceof PRV) {
                throw new CuaServerException(drId + " is a prevalidation release: it cannot be upgraded");
            }
            switch (release.getReleaseStatus()) {
                case VALIDATION:
                    next = DataReleaseType.CFMU_VALIDATION;
                    break;
                case CFMU_VALIDATION:
                    next = DataReleaseType.PREOPS;
                    break;
                case PREOPS:
                    next = DataReleaseType.OPS;
                    break;
                default:
                    throw new CuaServerException(drId + " is " + release.getReleaseStatus() + ": it cannot be upgraded");
            }
            if (next == DataReleaseType.OPS) {
                for (MDR other : releases.getStoredReleases()) {
                    if (!(other instanceof PRV) && (other.getReleaseStatus() == DataReleaseType.OPS)) {
                        other.setReleaseStatus(DataReleaseType.ARCHIVED);
                    }
                }
            }
            release.setReleaseStatus(next);
        }
        log("ENV.DataRelease.Upgrade", user, drId, next, release.getReleaseId().getAiracCycleNumber());
        return next;
    }

    /**
     * Creates a prevalidation release (status VALIDATION) from a release, as a PRV_DRM job.
     *
     * @param fromDrId the release it is made from
     * @param fromPreparation true when the source must be a preparation release, false when it
     *        must be a major release in validation or later
     * @param note its note
     * @param user the user asking
     * @return the id of the new release
     */
    public String createPreval(String fromDrId, boolean fromPreparation, String note, String user) {
        DataReleaseArea releases = releases();
        String drId;
        Integer cycle;
        synchronized (releases) {
            MDR from = releases.find(fromDrId);
            if ((from instanceof PRV) || (fromPreparation != (from.getReleaseStatus() == DataReleaseType.PREPARATION))) {
                throw new CuaServerException(fromDrId + " is not a " + (fromPreparation ? "preparation" : "major")
                        + " data release");
            }
            cycle = from.getReleaseId().getAiracCycleNumber();
            PRV created = new PRV();
            created.setReleaseId(newId(cycle, from.getReleaseId().getReleaseDate(), nextSequence("PRV-", cycle)));
            created.setDrId("PRV-" + cycle + "-" + created.getReleaseId().getReleaseSequenceNumber());
            created.setReleaseStatus(DataReleaseType.VALIDATION);
            created.setNote(note);
            releases.getStoredReleases().add(created);
            drId = created.getDrId();
        }
        synchronized (this) {
            _prevalSources.put(drId, fromDrId);
        }
        copyObjects(fromDrId, drId);
        log("ENV.DataRelease.Create", user, drId, DataReleaseType.VALIDATION, cycle);
        jobs().startJob(JobType.PRV_DRM, fromDrId, "Creation of prevalidation release " + drId + " from " + fromDrId, user,
                "Note: " + note);
        return drId;
    }

    /**
     * Gives a prevalidation release again the identification of the release it was made from, as
     * a PRV_DRM job.
     *
     * @param drId the prevalidation release
     * @param user the user asking
     */
    public void resetPreval(String drId, String user) {
        String sourceId;
        synchronized (this) {
            sourceId = _prevalSources.get(drId);
        }
        DataReleaseArea releases = releases();
        MDR release;
        synchronized (releases) {
            release = releases.find(drId);
            if (!(release instanceof PRV)) {
                throw new CuaServerException(drId + " is not a prevalidation release");
            }
            if (sourceId == null) {
                throw new CuaServerException("The release " + drId + " was made from is not known");
            }
            MDR source = releases.find(sourceId);
            DRId id = newId(source.getReleaseId().getAiracCycleNumber(), source.getReleaseId().getReleaseDate(),
                    release.getReleaseId().getReleaseSequenceNumber());
            release.setReleaseId(id);
        }
        log("ENV.DataRelease.Update", user, drId, release.getReleaseStatus(), release.getReleaseId().getAiracCycleNumber());
        jobs().startJob(JobType.PRV_DRM, drId, "Reset of prevalidation release " + drId + " to " + sourceId, user);
    }

    /**
     * @return copies of the prevalidation releases
     */
    public List<MDR> getPrevals() {
        List<MDR> found = new ArrayList<MDR>();
        for (MDR release : releases().getDataReleases()) {
            if (release instanceof PRV) {
                found.add(release);
            }
        }
        return found;
    }

    /**
     * Opens a minor data release on a release under an OPEN DMR.
     *
     * @param drId the release
     * @param dmrId the DMR
     * @param user the user asking
     * @return the name of the new minor release
     */
    public synchronized String createMinor(String drId, String dmrId, String user) {
        releases().find(drId);
        checkOpen(dmrId);
        DateTime now = DateHelper.createDateTime();
        MinorRelease minor = new MinorRelease("MiDR-" + (++_lastMinorNumber), drId, dmrId, user, now);
        _minorReleases.add(minor);
        getServer().area(LoggingArea.class).record("ENV.MinorDataRelease.Create", user, "MinorDataRelease",
                minor._name, "DMR", dmrId, "DataRelease", drId);
        return minor._name;
    }

    /**
     * @param drId a release
     * @param name the name of a minor release open on it
     * @return the DMR of that minor release
     */
    public synchronized String connectMinor(String drId, String name) {
        MinorRelease minor = get(drId, name);
        checkOpen(minor._dmrId);
        return minor._dmrId;
    }

    /**
     * @param drId a release
     * @return copies of the minor releases open on it (name and changes), in opening order
     */
    public synchronized List<MiDRDetails> getOpenMinors(String drId) {
        List<MiDRDetails> found = new ArrayList<MiDRDetails>();
        for (MinorRelease minor : _minorReleases) {
            if (minor._drId.equals(drId)) {
                MiDRDetails details = new MiDRDetails();
                details.setName(minor._name);
                details.setLiveUpdates(copies(minor._liveUpdates).toArray(new MiDRLiveUpdate[0]));
                found.add(details);
            }
        }
        return found;
    }

    /**
     * @param drId a release
     * @return the users who opened the minor releases open on it, in the order of getOpenMinors
     */
    public synchronized List<String> getOpenMinorUsers(String drId) {
        List<String> found = new ArrayList<String>();
        for (MinorRelease minor : _minorReleases) {
            if (minor._drId.equals(drId)) {
                found.add(minor._user);
            }
        }
        return found;
    }

    /**
     * @param drId a release
     * @return when the minor releases open on it were opened, in the order of getOpenMinors
     */
    public synchronized List<DateTime> getOpenMinorTimestamps(String drId) {
        List<DateTime> found = new ArrayList<DateTime>();
        for (MinorRelease minor : _minorReleases) {
            if (minor._drId.equals(drId)) {
                found.add((DateTime) minor._timestamp.clone());
            }
        }
        return found;
    }

    /**
     * Records a change made in a minor release, for the edition of objects.
     *
     * @param drId the release
     * @param name the minor release
     * @param liveUpdate the change
     */
    public synchronized void recordLiveUpdate(String drId, String name, MiDRLiveUpdate liveUpdate) {
        get(drId, name)._liveUpdates.add(liveUpdate.copy());
    }

    /**
     * Keeps an object as it is before a change made under a DMR, when a minor release is open on the
     * release under that DMR and the object has not changed in it yet: its rollback restores it.
     *
     * @param drId the release
     * @param dmrId the DMR of the change
     * @param uid the uid of the object
     * @param before the stored object and its header, null for an object being created
     */
    public synchronized void keepBefore(String drId, String dmrId, String uid, EnvObjectArea.Entry before) {
        for (MinorRelease minor : _minorReleases) {
            if (minor._drId.equals(drId) && minor._dmrId.equals(dmrId) && !minor._before.containsKey(uid)) {
                minor._before.put(uid, before);
            }
        }
    }

    /**
     * @param drId a release
     * @param name a minor release open on it
     * @return copies of its changes
     */
    public synchronized List<MiDRLiveUpdate> getContent(String drId, String name) {
        return copies(get(drId, name)._liveUpdates);
    }

    /**
     * @param drId a release
     * @return copies of the committed changes of its minor releases, in commit order
     */
    public synchronized List<MiDRLiveUpdate> getQueue(String drId) {
        List<MiDRLiveUpdate> queue = _queues.get(drId);
        return (queue == null) ? new ArrayList<MiDRLiveUpdate>() : copies(queue);
    }

    /**
     * @param drId a release
     * @param name a minor release open on it
     * @return copies of the locks held under its DMR
     */
    public synchronized List<LockSignature> getLocks(String drId, String name) {
        List<String> dmrIds = new ArrayList<String>();
        dmrIds.add(get(drId, name)._dmrId);
        return getServer().area(DmrArea.class).getLocks(dmrIds);
    }

    /**
     * Commits a minor release: its changes join the queue of the release, the locks of its DMR are
     * freed and it is closed.
     *
     * @param drId the release
     * @param name the minor release
     * @param user the user asking
     */
    public synchronized void commit(String drId, String name, String user) {
        MinorRelease minor = get(drId, name);
        List<MiDRLiveUpdate> queue = _queues.get(drId);
        if (queue == null) {
            queue = new ArrayList<MiDRLiveUpdate>();
            _queues.put(drId, queue);
        }
        queue.addAll(minor._liveUpdates);
        unlockAll(minor, user);
        _minorReleases.remove(minor);
        getServer().area(LoggingArea.class).record("ENV.MinorDataRelease.Commit", user, "MinorDataRelease", name,
                "DMR", minor._dmrId, "DataRelease", drId);
    }

    /**
     * Rolls a minor release back: its changes are dropped, the objects it changed restored, the
     * locks of its DMR freed, and it is closed.
     *
     * @param drId the release
     * @param name the minor release
     * @param user the user asking
     */
    public synchronized void rollback(String drId, String name, String user) {
        MinorRelease minor = get(drId, name);
        restore(minor);
        unlockAll(minor, user);
        _minorReleases.remove(minor);
        getServer().area(LoggingArea.class).record("ENV.MinorDataRelease.Rollback", user, "MinorDataRelease", name,
                "DMR", minor._dmrId, "DataRelease", drId);
    }

    /**
     * Drops the minor releases open on a release whose DMR is closed or deleted.
     *
     * @param drId the release
     * @param user the user asking
     * @return the names of the minor releases dropped
     */
    public synchronized List<String> cleanup(String drId, String user) {
        List<String> dropped = new ArrayList<String>();
        DmrArea dmrs = getServer().area(DmrArea.class);
        for (Iterator<MinorRelease> it = _minorReleases.iterator(); it.hasNext();) {
            MinorRelease minor = it.next();
            DMRSignature dmr = dmrs.getDmr(minor._dmrId);
            if (minor._drId.equals(drId) && ((dmr == null) || (dmr.getData().getStatus() != DMRStatus.OPEN))) {
                restore(minor);
                it.remove();
                dropped.add(minor._name);
                getServer().area(LoggingArea.class).record("ENV.MinorDataRelease.Rollback", user, "MinorDataRelease",
                        minor._name, "DMR", minor._dmrId, "DataRelease", drId);
            }
        }
        return dropped;
    }

    /**
     * @param drId a release
     * @return the ids proposed for the objects of the next crisis region: airblock, airspace,
     *         restriction, reference location, traffic volume
     */
    public synchronized String[] getCrisisRegionIds(String drId) {
        releases().find(drId);
        int number = _lastCrisisNumber + 1;
        return new String[] {"CRAB" + number, "CRAS" + number, "CRRS" + number, "CRRL" + number, "CRTV" + number };
    }

    /**
     * Closes a crisis region under an OPEN DMR: creates in the release, as EnvEditionArea.create
     * does, its airblock, its airspace (a region whose own air blocks are the stored airblocks
     * given), its restriction (an HS restriction forbidding the crossing of that airspace, not yet
     * enabled) and, for a crisis, its reference location (the airspace) and the traffic volume on
     * it. Each is valid from the release date of the release to ETERNITY; the airblock, airspace
     * and traffic volume are named after the crisis reference. Nothing is made when one of them is
     * not valid.
     *
     * @param drId the release
     * @param dmrId the DMR
     * @param crisisReference the reference of the crisis
     * @param ids the business ids of the airblock, airspace, restriction, reference location and
     *        traffic volume to make
     * @param crisis true to make the reference location and traffic volume too
     * @param airblockBids the business ids of the airblocks the region covers
     * @param user the user asking
     * @return the stored headers of the objects made, in the order of ids
     */
    public synchronized List<EnvObjectHeader> closeCrisisRegion(String drId, String dmrId, String crisisReference,
                                                                String[] ids, boolean crisis,
                                                                List<String> airblockBids, String user) {
        MDR release = releases().find(drId);
        checkOpen(dmrId);
        if ((crisisReference == null) || crisisReference.trim().isEmpty()) {
            throw new CuaServerException("The crisis reference is mandatory");
        }
        if (airblockBids.isEmpty()) {
            throw new CuaServerException("The crisis region needs at least one airblock");
        }
        EnvObjectArea store = getServer().area(EnvObjectArea.class);
        SpaceBlock[] blocks = new SpaceBlock[airblockBids.size()];
        for (int i = 0; i < blocks.length; i++) {
            EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.AIRBLOCK);
            ref.setBusinessId(airblockBids.get(i));
            blocks[i] = new SpaceBlock();
            blocks[i].setAirblock(store.getHeader(drId, ref));
            if (blocks[i].getAirblock() == null) {
                throw new CuaServerException("Airblock " + airblockBids.get(i) + " does not exist in data release " + drId);
            }
        }
        Period period = PeriodHelper.createPeriod(
                DateHelper.createDateTime(release.getReleaseId().getReleaseDate().getTime()), DateHelper.ETERNITY);
        AirblockState abState = new AirblockState();
        abState.setPeriod(period);
        abState.setName(crisisReference);
        Airblock airblock = new Airblock();
        airblock.setStates(new AirblockState[] {abState });
        RegionState asState = new RegionState();
        asState.setPeriod(period);
        asState.setName(crisisReference);
        asState.setAirspaceBlocks(blocks);
        Region airspace = new Region();
        airspace.setStates(new RegionState[] {asState });
        CrossingLocationElementAirspace crossing = new CrossingLocationElementAirspace();
        LocationConditionGroupElementCrossing element = new LocationConditionGroupElementCrossing();
        element.setCrossingLocation(new CrossingLocationElement[] {crossing });
        LocationConditionGroup location = new LocationConditionGroup();
        location.setElements(new LocationConditionGroupElement[] {element });
        RestrictionHSPTFlowCondition condition = new RestrictionHSPTFlowCondition();
        condition.setIncludedLocation(location);
        HSRestrictionState rsState = new HSRestrictionState();
        rsState.setPeriod(period);
        rsState.setEnabled(RestrictionEnabledType.ENABLED_FALSE);
        rsState.setRestrictionType(RestrictionType.F);
        rsState.setCondition(condition);
        HSRestriction restriction = new HSRestriction();
        restriction.setStates(new HSRestrictionState[] {rsState });
        ReferenceLocationState rlState = new ReferenceLocationState();
        rlState.setPeriod(period);
        ReferenceLocation referenceLocation = new ReferenceLocation();
        referenceLocation.setRLType(ReferenceLocationType.AS);
        referenceLocation.setStates(new ReferenceLocationState[] {rlState });
        TrafficVolumeState tvState = new TrafficVolumeState();
        tvState.setPeriod(period);
        tvState.setName(crisisReference);
        TrafficVolume trafficVolume = new TrafficVolume();
        trafficVolume.setStates(new TrafficVolumeState[] {tvState });

        EnvObject[] objects = {airblock, airspace, restriction, crisis ? referenceLocation : null,
            crisis ? trafficVolume : null };
        EnvObjectType[] types = {EnvObjectType.AIRBLOCK, EnvObjectType.AIRSPACE, EnvObjectType.RESTRICTION,
            EnvObjectType.REFERENCE_LOCATION, EnvObjectType.TRAFFIC_VOLUME };
        EnvObjectHeader[] refs = new EnvObjectHeader[objects.length];
        EnvEditionArea edition = getServer().area(EnvEditionArea.class);
        // the traffic volume refers to the reference location made with it: a header of that type until it is stored
        tvState.setReferenceLocation(ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.REFERENCE_LOCATION));
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] != null) {
                if ((ids[i] == null) || ids[i].trim().isEmpty()) {
                    throw new CuaServerException("The ids of the crisis region objects are mandatory");
                }
                objects[i].setBid(ids[i]);
                refs[i] = ComplexModelObjectFactory.createEnvObjectRef(types[i]);
                ValidationReport report = edition.validate(drId, objects[i], refs[i], true);
                if (EnvEditionArea.hasErrors(report)) {
                    throw new CuaServerException(report.getErrors()[0].getErrorMessage());
                }
            }
        }
        ((AirspaceHeader) refs[1]).setAirspaceType(AirspaceType.REGION);
        List<EnvObjectHeader> made = new ArrayList<EnvObjectHeader>();
        made.add(createCrisisObject(drId, dmrId, refs[0], airblock, user));
        EnvObjectHeader airspaceHeader = createCrisisObject(drId, dmrId, refs[1], airspace, user);
        made.add(airspaceHeader);
        crossing.setId(airspaceHeader);
        made.add(createCrisisObject(drId, dmrId, refs[2], restriction, user));
        if (crisis) {
            referenceLocation.setId(airspaceHeader);
            EnvObjectHeader referenceLocationHeader = createCrisisObject(drId, dmrId, refs[3], referenceLocation, user);
            made.add(referenceLocationHeader);
            tvState.setReferenceLocation(referenceLocationHeader);
            made.add(createCrisisObject(drId, dmrId, refs[4], trafficVolume, user));
        }
        _lastCrisisNumber++;
        getServer().area(LoggingArea.class).record("ENV.CrisisRegion.Close", user, "CrisisReference", crisisReference,
                "Crisis", crisis, "Airblocks", String.join(" ", airblockBids), "DMR", dmrId, "DataRelease", drId);
        return made;
    }

    /** Creates a valid object of a crisis region and gives back its stored header. */
    private EnvObjectHeader createCrisisObject(String drId, String dmrId, EnvObjectHeader ref, EnvObject object,
                                               String user) {
        EnvObjectHeader created = ref.copy();
        created.setUid(getServer().area(EnvEditionArea.class).create(drId, dmrId, ref, object, user).getUid());
        return getServer().area(EnvObjectArea.class).getHeader(drId, created);
    }

    /**
     * Enables a closed crisis region: its restriction, not enabled yet, is saved enabled.
     *
     * @param drId the release
     * @param dmrId the DMR it was closed under
     * @param restrictionUid the uid of its restriction
     * @param user the user asking
     */
    public synchronized void enableCrisisRegion(String drId, String dmrId, String restrictionUid, String user) {
        EnvObjectHeader ref = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.RESTRICTION);
        ref.setUid(restrictionUid);
        EnvEditionArea edition = getServer().area(EnvEditionArea.class);
        AbstractRestriction restriction = (AbstractRestriction) edition.load(drId, ref);
        for (AbstractRestrictionState state : restriction.getStates()) {
            if (state.getEnabled() == RestrictionEnabledType.ENABLED_TRUE) {
                throw new CuaServerException("Restriction " + restriction.getBid() + " is already enabled");
            }
            state.setEnabled(RestrictionEnabledType.ENABLED_TRUE);
        }
        checkOpen(dmrId);
        edition.save(drId, ref, restriction, null, user);
        getServer().area(LoggingArea.class).record("ENV.CrisisRegion.Enable", user, "ObjectId", restriction.getBid(),
                "DMR", dmrId, "DataRelease", drId);
    }

    /** Gives a new release a copy of the objects of the release it is made from, their uids kept. */
    private void copyObjects(String fromDrId, String drId) {
        EnvObjectArea store = getServer().area(EnvObjectArea.class);
        for (EnvObjectArea.Entry entry : store.entries(fromDrId)) {
            store.put(drId, entry.getHeader(), entry.getObject());
        }
    }

    /** Gives the objects a minor release changed back their state from before it. */
    private void restore(MinorRelease minor) {
        EnvObjectArea store = getServer().area(EnvObjectArea.class);
        for (Map.Entry<String, EnvObjectArea.Entry> before : minor._before.entrySet()) {
            if (before.getValue() == null) {
                store.remove(minor._drId, before.getKey());
            } else {
                store.put(minor._drId, before.getValue().getHeader(), before.getValue().getObject());
            }
        }
    }

    private void unlockAll(MinorRelease minor, String user) {
        List<String> dmrIds = new ArrayList<String>();
        dmrIds.add(minor._dmrId);
        DmrArea dmrs = getServer().area(DmrArea.class);
        List<String> uids = new ArrayList<String>();
        for (LockSignature lock : dmrs.getLocks(dmrIds)) {
            uids.add(lock.getUid());
        }
        dmrs.unlock(dmrIds, uids, user);
    }

    private MinorRelease get(String drId, String name) {
        for (MinorRelease minor : _minorReleases) {
            if (minor._drId.equals(drId) && minor._name.equals(name)) {
                return minor;
            }
        }
        throw new CuaServerException("No minor data release " + name + " is open on " + drId);
    }

    private void checkOpen(String dmrId) {
        DMRSignature dmr = getServer().area(DmrArea.class).getDmr(dmrId);
        if ((dmr == null) || (dmr.getData().getStatus() != DMRStatus.OPEN)) {
            throw new CuaServerException("DMR " + dmrId + " is not open");
        }
    }

    private static List<MiDRLiveUpdate> copies(List<MiDRLiveUpdate> updates) {
        List<MiDRLiveUpdate> copies = new ArrayList<MiDRLiveUpdate>();
        for (MiDRLiveUpdate update : updates) {
            copies.add(update.copy());
        }
        return copies;
    }

    /** The next sequence number of the releases with this id prefix in this cycle. */
    private int nextSequence(String prefix, Integer cycle) {
        int sequence = 0;
        for (MDR release : releases().getStoredReleases()) {
            if (release.getDrId().startsWith(prefix) && cycle.equals(release.getReleaseId().getAiracCycleNumber())) {
                sequence = Math.max(sequence, release.getReleaseId().getReleaseSequenceNumber());
            }
        }
        return sequence + 1;
    }

    private static DRId newId(Integer cycle, DateTime date, int sequence) {
        DRId id = new DRId();
        id.setAiracCycleNumber(cycle);
        id.setReleaseSequenceNumber(sequence);
        id.setReleaseDate((DateTime) date.clone());
        return id;
    }

    private void log(String classification, String user, String drId, DataReleaseType level, Integer cycle) {
        getServer().area(LoggingArea.class).record(classification, user, "DataRelease", drId, "Level", level,
                "AiracCycle", cycle);
    }

    private DataReleaseArea releases() {
        return getServer().area(DataReleaseArea.class);
    }

    private JobArea jobs() {
        return getServer().area(JobArea.class);
    }
}
