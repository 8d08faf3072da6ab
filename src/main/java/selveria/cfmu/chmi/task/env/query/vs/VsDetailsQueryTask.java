/*
 * Builds the traffic volume set report by finding the one set named by the subject criteria,
 * fetching the objects that set references over the report's reference period, keeping only the
 * traffic volume headers, and then showing and plotting them. Both parameter objects are fixed at
 * construction and are read only in execute.
 */
package selveria.cfmu.chmi.task.env.query.vs;

import java.util.ArrayList;
import java.util.List;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.ControllerStub;
import selveria.cfmu.chmi.controller.EnvApplicationControllerStub;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.task.env.query.AbstractEnvQueryTask;
import selveria.cfmu.cua.domain.env.vs.VsDetailsQueryParameters;
import selveria.cfmu.cua.domain.env.vs.VsQueryParameters;
import selveria.cfmu.stubs.cua.EnvQueryArea;
import selveria.cfmu.stubs.map.MapApplication;

/**
 * The traffic volume set report: the traffic volumes of a set (with their reference location and
 * flows, as their headers hold them) at the reference time, shown in a predefined query result
 * list.
 *
 * @param <S> the stub of the controller launching the task
 */
public class VsDetailsQueryTask<S extends ControllerStub> extends AbstractEnvQueryTask<S> {

    private final VsQueryParameters _subjectParams;
    private final VsDetailsQueryParameters _reportParams;

    public VsDetailsQueryTask(UsageContext context, EnvApplicationControllerStub envApp, MapApplication mapApp,
            VsQueryParameters subjectParams, VsDetailsQueryParameters reportParams, boolean showData, boolean plot) {
        super(context, envApp, mapApp, showData, plot);
        _subjectParams = subjectParams;
        _reportParams = reportParams;
    }

    @Override
    protected void execute() throws Exception {
        ChmiDataRelease dr = getDataRelease();
        // A null subject means no single set was found, so the task stops with nothing shown or
        // plotted.
        EnvObjectHeader subject = findSubject(EnvObjectType.TRAFFIC_VOLUME_SET, _subjectParams);
        if (subject == null) {
            return;
        }
        List<EnvObjectHeader> volumes = new ArrayList<EnvObjectHeader>();
        for (EnvObjectHeader header : getServer().area(EnvQueryArea.class).references(dr.getMdr().getDrId(), subject,
                _reportParams.getReferencePeriod())) {
            // References can be of other types, so only TRAFFIC_VOLUME headers are kept. An empty
            // list therefore means the set refers to no volume in that period.
            if (EnvObjectHeaderHelper.getType(header) == EnvObjectType.TRAFFIC_VOLUME) {
                volumes.add(header);
            }
        }
        if (volumes.isEmpty()) {
            setWarning(describe(subject) + " holds no traffic volume in that period.");
            return;
        }
        // The display uses the reference time, while the reference query and the plot use the
        // reference period. The display is skipped when showData is false, but plot is still
        // called.
        if (isShowData()) {
            getEnvApp().displayPredefinedQueryResults(getContext(), dr, _reportParams.getReferenceTime(), subject, volumes);
        }
        plot(volumes, dr, _reportParams.getReferencePeriod());
    }
}
