package selveria.cfmu.chmi.task.env.ots;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.chmi.controller.env.query.rt.RtEditionControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.AbstractTask;
import selveria.cfmu.stubs.cua.RsRtArea;

/**
 * Checks a whole typed OTS track: each word must be the id of a point of the data release. The
 * points found and the words not recognised go back to the window.
 */
public class OtsValidateAllTask extends AbstractTask<RtEditionControllerStub> {

    private final ChmiDataRelease _dr;

    private final String _text;

    /**
     * @param context the usage context
     * @param dr the data release
     * @param text the typed track
     */
    public OtsValidateAllTask(UsageContext context, ChmiDataRelease dr, String text) {
        super(context);
        _dr = dr;
        _text = text;
    }

    @Override
    protected void execute() throws Exception {
        // The server call is given both lists; whatever they hold afterwards goes to the window,
        // so the window also gets two empty lists when the call adds nothing.
        List<EnvObjectHeader> entries = new ArrayList<EnvObjectHeader>();
        List<String> notRecognised = new ArrayList<String>();
        getServer().area(RsRtArea.class).checkOtsTrack(_dr.getMdr().getDrId(), _text, entries, notRecognised);
        // Results reach the window only after the server call returns; if it throws, the window
        // gets nothing from this task.
        getControllerStub().handleValidateAllResults(entries, notRecognised);
    }
}
