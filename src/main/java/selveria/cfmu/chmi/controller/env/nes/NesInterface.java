/*
 * Gives JavaScript in an embedded JxBrowser page two entry points, display and plot, each taking
 * an entity type code, a backend identifier and a data release id. Each call is deferred to the
 * Swing event dispatch thread. There, createHeader turns the code and identifier into an
 * environment object header, and the id is looked up among the controller's existing data
 * releases. If the release is found, display asks the ENV application to show the object's
 * details, and plot asks the map application to draw it over a period starting at the release
 * date. Otherwise both show an error message naming the missing release.
 */
package selveria.cfmu.chmi.controller.env.nes;

import com.teamdev.jxbrowser.js.JsAccessible;

import selveria.cfmu.airspace.iem.AerodromeHeader;
import selveria.cfmu.airspace.iem.AerodromeSetHeader;
import selveria.cfmu.airspace.iem.AirblockHeader;
import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.FlowHeader;
import selveria.cfmu.airspace.iem.ReferenceLocationHeader;
import selveria.cfmu.airspace.iem.RestrictionGroupHeader;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.airspace.iem.RouteHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeHeader;
import selveria.cfmu.airspace.iem.TrafficVolumeSetHeader;
import selveria.cfmu.airspace.iem.UnitHeader;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.model.MessageLevel;
import selveria.cfmu.chmi.model.PromptOptions;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.PeriodHelper;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * External access to the ENV application.
 *
 */
public class NesInterface
{
    /**
     * Callable from page scripts; all UI work is posted to the event dispatch thread, so the
     * method returns before the detail view appears.
     */
    @JsAccessible
    public void display(String entityType, String backendId, String dataReleaseId)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                UsageContext context = new UsageContext(EnvContext.Env).append(EnvContext.Display);

                // An unrecognised entity type code yields a null header, which is passed on
                // unchanged to showDetail.
                EnvObjectHeader header = createHeader(entityType, backendId);

                List<ChmiDataRelease> drList = ChmiControllerAccess.getChmiControllerImplInstance().getExistingDataReleaseList();

                // The match is on the master data release id; if several releases share it,
                // findAny may return any of them, and a null id matches none.
                ChmiDataRelease dataRelease = drList.stream().filter(dr -> dr.getMdr().getDrId().equals(dataReleaseId)).findAny().orElse(null);

                if (dataRelease != null)
                {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().showDetail(context, dataRelease, header);
                }
                else
                {
                    // Reached when no existing release has the requested id; the user sees an
                    // error prompt with only an OK option.
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().notifyMessage(MessageLevel.ERROR, "Error", "", "Data release \"" + dataReleaseId + "\" not found",
                            PromptOptions.OK);
                }
            }
        });
    }

    /**
     * Same lookup flow as display, but the result goes to the map application instead of the ENV
     * detail view.
     */
    @JsAccessible
    public void plot(String entityType, String backendId, String dataReleaseId)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                UsageContext context = new UsageContext(EnvContext.Env).append(EnvContext.Display);
                EnvObjectHeader header = createHeader(entityType, backendId);

                List<ChmiDataRelease> drList = ChmiControllerAccess.getChmiControllerImplInstance().getExistingDataReleaseList();

                ChmiDataRelease dataRelease = drList.stream().filter(dr -> dr.getMdr().getDrId().equals(dataReleaseId)).findAny().orElse(null);

                if (dataRelease != null)
                {
                    // The plot period runs from the release date of the matched data release up to
                    // DateHelper.ETERNITY, so it has no end date.
                    Period period = PeriodHelper.createPeriod(DateHelper.createDateTime(dataRelease.getMdr().getReleaseId().getReleaseDate().getTime()), DateHelper.ETERNITY);
                    ChmiControllerAccess.getChmiControllerImplInstance().getMapApplication().plot(context, header, dataRelease, period);
                }
                else
                {
                    ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication().notifyMessage(MessageLevel.ERROR, "Error", "", "Data release \"" + dataReleaseId + "\" not found",
                            PromptOptions.OK);
                }
            }
        });
    }

    /**
     * Maps a two-letter type code to a new empty header of the matching class and stamps it with
     * the backend identifier as its uid; the codes are compared case-sensitively.
     */
    private static EnvObjectHeader createHeader(String entityType, String backendId)
    {
        EnvObjectHeader header = null;
        switch (entityType)
        {
            case "ab":
                header = new AirblockHeader();
                break;
            case "ac":
                header = new AircraftHeader();
                break;
            case "ad":
                header = new AerodromeHeader();
                break;
            case "as":
                header = new AirspaceHeader();
                break;
            case "az":
                header = new AerodromeSetHeader();
                break;
            case "fw":
                header = new FlowHeader();
                break;
            case "pt":
                header = new BasicPointHeader();
                break;
            case "rl":
                header = new ReferenceLocationHeader();
                break;
            case "rs":
                header = new RestrictionHeader();
                break;
            case "rg":
                header = new RestrictionGroupHeader();
                break;
            case "rt":
                header = new RouteHeader();
                break;
            case "tv":
                header = new TrafficVolumeHeader();
                break;
            case "ut":
                header = new UnitHeader();
                break;
            case "vs":
                header = new TrafficVolumeSetHeader();
                break;
        }

        // With no matching case the header stays null, so the uid is only set on a real header and
        // null is returned otherwise.
        if (header != null)
        {
            header.setUid(backendId);
        }

        return header;
    }
}
