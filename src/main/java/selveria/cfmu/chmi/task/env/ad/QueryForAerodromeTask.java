package selveria.cfmu.chmi.task.env.ad;

import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.chmi.controller.env.EnvObjectEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.common.QueryCompleteTask;
import selveria.cfmu.cua.domain.env.EnvObject;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;
import selveria.cfmu.stubs.cua.EnvEditionArea;

/** Completes an aerodrome reference typed as its ICAO id or as its IATA id. */
public class QueryForAerodromeTask<R extends EnvObjectHeader, O extends EnvObject, L extends EnvObjectUpdate, S extends EnvObjectState>
        extends QueryCompleteTask<EnvObjectEditionControllerStub<R, O, L, S>> {

    private final String _text;

    private final boolean _icao;

    /**
     * @param context the usage context
     * @param dr the data release looked in
     * @param modelId the table or field the text was typed in
     * @param row its row (-1 for a field)
     * @param col its column (-1 for a field)
     * @param text the id typed
     * @param icao true for an ICAO id, false for an IATA id
     */
    public QueryForAerodromeTask(UsageContext context, ChmiDataRelease dr, String modelId, int row, int col, String text,
            boolean icao) {
        // The superclass takes the cua.domain EnvObjectType, while the server call below needs the
        // airspace.iem type of the same name, which is why that one is written out in full.
        super(context, dr, modelId, row, col, text, EnvObjectType.AERODROME);
        _text = text;
        _icao = icao;
    }

    @Override
    protected List<EnvObjectHeader> find(EnvEditionArea area, String drId) {
        // The typed text must not be null; it is trimmed before the search. No attribute name
        // searches by ICAO id, while "iataId" searches by IATA id.
        return area.complete(drId, selveria.cfmu.airspace.iem.EnvObjectType.AERODROME, _text.trim(), _icao ? null : "iataId", null, null);
    }
}
