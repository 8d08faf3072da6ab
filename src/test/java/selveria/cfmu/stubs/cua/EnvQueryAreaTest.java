package selveria.cfmu.stubs.cua;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.BasicEnvObjectHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.WakeTurbulenceCategory;
import selveria.cfmu.cua.domain.env.ab.AbQueryParameters;
import selveria.cfmu.cua.domain.env.ab.Airblock;
import selveria.cfmu.cua.domain.env.ab.AirblockState;
import selveria.cfmu.cua.domain.env.ac.AcQueryParameters;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AsQueryParameters;
import selveria.cfmu.cua.domain.env.as.Fir;
import selveria.cfmu.cua.domain.env.as.FirState;

/**
 * The criteria rules of the server's queries: "*" wildcards, the spellings of "no filter", and
 * the states valid in the reference period.
 */
public class EnvQueryAreaTest {

    private static final String DR = "MDR-2601-1";

    private EnvQueryArea queries;

    @Before
    public void setUp() {
        CuaServer.reset();
        EnvObjectArea store = CuaServer.getInstance().area(EnvObjectArea.class);
        queries = CuaServer.getInstance().area(EnvQueryArea.class);
        store.put(DR, header(new AirblockHeader(), "1", "ABLOND"), airblock("ABLOND", "LONDON", 1000, 2000));
        store.put(DR, header(new AirblockHeader(), "2", "ABPAR"), airblock("ABPAR", "PARIS", 1000, 2000));
        store.put(DR, header(new AirblockHeader(), "3", "ABOLD"), airblock("ABOLD", "LONDON OLD", 0, 500));
        AircraftType a320 = new AircraftType();
        a320.setUid("4");
        a320.setBid("A320");
        AircraftTypeState state = new AircraftTypeState();
        state.setClassification("L2J");
        state.setPeriod(period(1000, 2000));
        a320.setStates(new AircraftTypeState[] {state});
        store.put(DR, header(new AircraftHeader(), "4", "A320"), a320);
    }

    @Test
    public void wildcardsMatchAnyCharactersIgnoringCase() {
        assertEquals("[ABLOND, ABPAR]", bids(ab("AB*", null, period(1500, 3000))));
        assertEquals("[ABLOND]", bids(ab("*lon*", null, period(1500, 3000))));
        assertEquals("[ABLOND]", bids(ab(null, "LONDON", period(1500, 3000))));
        assertEquals("[]", bids(ab("ABL", null, period(1500, 3000))));
    }

    @Test
    public void noFilterValuesMatchEverything() {
        assertEquals("[ABLOND, ABPAR]", bids(ab("  ", "", period(1500, 3000))));
        AcQueryParameters ac = new AcQueryParameters();
        ac.setReferencePeriod(period(1500, 3000));
        ac.setClassificationPattern("???");
        ac.setWakeTurbulenceCategoryPattern(WakeTurbulenceCategory.values());
        assertEquals("[A320]", bids(queries.query(DR, EnvObjectType.AIRCRAFT, ac)));
        ac.setClassificationPattern("L2*");
        ac.setWakeTurbulenceCategoryPattern(new WakeTurbulenceCategory[0]);
        assertEquals("[A320]", bids(queries.query(DR, EnvObjectType.AIRCRAFT, ac)));
        ac.setClassificationPattern("H*");
        assertEquals("[]", bids(queries.query(DR, EnvObjectType.AIRCRAFT, ac)));
    }

    @Test
    public void onlyStatesValidInThePeriodCount() {
        assertEquals("[ABLOND, ABOLD]", bids(ab(null, "LONDON*", period(0, 3000))));
        assertEquals("[ABOLD]", bids(ab(null, "LONDON*", period(0, 1000))));
        assertEquals("[]", bids(ab(null, "LONDON*", period(2000, 3000))));
    }

    @Test
    public void aReferenceMatchesByTheIdOfTheObjectReferred() {
        BasicEnvObjectHeader nas = header(new BasicEnvObjectHeader(), "9", "EBBU");
        FirState state = new FirState();
        state.setNasId(nas);
        state.setPeriod(period(1000, 2000));
        Fir fir = new Fir();
        fir.setBid("EBBUFIR");
        fir.setStates(new AirspaceState[] {state});
        CuaServer.getInstance().area(EnvObjectArea.class).put(DR, header(new AirspaceHeader(), "8", "EBBUFIR"), fir);
        AsQueryParameters params = new AsQueryParameters();
        params.setReferencePeriod(period(1500, 3000));
        params.setNasId("eb*");
        assertEquals("[EBBUFIR]", bids(queries.query(DR, EnvObjectType.AIRSPACE, params)));
        params.setNasId("LF*");
        assertEquals("[]", bids(queries.query(DR, EnvObjectType.AIRSPACE, params)));
    }

    private List<EnvObjectHeader> ab(String bid, String name, Period period) {
        AbQueryParameters params = new AbQueryParameters();
        params.setReferencePeriod(period);
        params.setBidPattern(bid);
        params.setNamePattern(name);
        return queries.query(DR, EnvObjectType.AIRBLOCK, params);
    }

    private static String bids(List<EnvObjectHeader> headers) {
        List<String> bids = new ArrayList<String>();
        for (EnvObjectHeader header : headers) {
            bids.add(header.getBusinessId());
        }
        return bids.toString();
    }

    private static <H extends EnvObjectHeader> H header(H header, String uid, String bid) {
        header.setUid(uid);
        header.setBusinessId(bid);
        return header;
    }

    private static Airblock airblock(String bid, String name, long start, long end) {
        Airblock airblock = new Airblock();
        airblock.setBid(bid);
        AirblockState state = new AirblockState();
        state.setName(name);
        state.setPeriod(period(start, end));
        airblock.setStates(new AirblockState[] {state});
        return airblock;
    }

    private static Period period(long start, long end) {
        Period period = new Period();
        period.setStart(DateHelper.createDateTime(start * 86400000L));
        period.setEnd(DateHelper.createDateTime(end * 86400000L));
        return period;
    }
}
