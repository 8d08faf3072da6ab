package selveria.cfmu.stubs.cua;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.env.DataReleaseType;
import selveria.cfmu.cua.domain.env.process.DRId;
import selveria.cfmu.cua.domain.env.process.MDR;
import selveria.cfmu.cua.domain.env.process.PRV;

/**
 * STAND-IN part of the CUA server (see CuaServer): the data releases. It starts with the
 * [dataRelease] records of the data file (keys drId, kind MAJOR|PREVALIDATION, level (a
 * DataReleaseType), airacCycle, sequence, releaseDate yyyy-MM-dd[ HH:mm] UTC, note, current=true
 * for the release the clients start in; without it the first release is current).
 */
public class DataReleaseArea extends CuaServerArea {

    private final List<MDR> _releases = new ArrayList<MDR>();
    private String _currentDrId;

    /**
     * @param server the server
     */
    public DataReleaseArea(CuaServer server) {
        super(server);
        for (Map<String, String> record : server.getData().getRecords("dataRelease")) {
            MDR release = "PREVALIDATION".equals(record.get("kind")) ? new PRV() : new MDR();
            release.setDrId(record.get("drId"));
            release.setReleaseStatus(DataReleaseType.valueOf(record.get("level")));
            DRId id = new DRId();
            id.setAiracCycleNumber(Integer.valueOf(record.get("airacCycle")));
            id.setReleaseSequenceNumber(Integer.valueOf(record.get("sequence")));
            id.setReleaseDate(parseDate(record.get("releaseDate")));
            release.setReleaseId(id);
            release.setNote(record.get("note"));
            _releases.add(release);
            if ("true".equals(record.get("current")) || (_currentDrId == null)) {
                _currentDrId = release.getDrId();
            }
        }
    }

    /**
     * @return copies of all data releases (major and prevalidation), in creation order
     */
    public synchronized List<MDR> getDataReleases() {
        List<MDR> copies = new ArrayList<MDR>();
        for (MDR release : _releases) {
            copies.add((MDR) release.copy());
        }
        return copies;
    }

    /**
     * @return the id of the data release clients start in, or null when there is none
     */
    public synchronized String getCurrentDataReleaseId() {
        return _currentDrId;
    }

    /**
     * @param drId a data release id
     * @return the stored release (not a copy), for the other areas of the server
     * @throws CuaServerException when there is no such release
     */
    public synchronized MDR find(String drId) {
        for (MDR release : _releases) {
            if (release.getDrId().equals(drId)) {
                return release;
            }
        }
        throw new CuaServerException("Unknown data release " + drId);
    }

    /**
     * @return the stored releases (not copies), for the subclasses and other areas of the server
     */
    protected List<MDR> getStoredReleases() {
        return _releases;
    }

    /**
     * @param text "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", UTC
     * @return the date
     */
    public static DateTime parseDate(String text) {
        DateTime date = new DateTime();
        LocalDateTime time = (text.length() > 10) ? LocalDateTime.parse(text.replace(' ', 'T'))
                : LocalDate.parse(text).atStartOfDay();
        date.setTime(time.toInstant(ZoneOffset.UTC).toEpochMilli());
        return date;
    }
}
