package selveria.cfmu.chmi.controller.env.process.minor;

import selveria.cfmu.chmi.task.env.process.minor.RichMiDRDetails;
import selveria.cfmu.cua.domain.env.process.MiDRDetails;

/**
 * Static helpers that copy only the name and live updates between the server type MiDRDetails and
 * the client type RichMiDRDetails.
 */
public class MiDRHelper
{
    // Prevent instantiation
    private MiDRHelper()
    {
    }

    /**
     * Converts a MiDRDetails object into the RichMiDRDetails one.
     */
    protected static RichMiDRDetails convert(MiDRDetails details)
    {
        RichMiDRDetails richDetails = new RichMiDRDetails();
        // Only these two fields are copied; any other data on the source is lost in the
        // conversion.
        richDetails.setLiveUpdates(details.getLiveUpdates());
        richDetails.setName(details.getName());
        return richDetails;
    }

    /**
     * Converts a RichMiDRDetails object into the MiDRDetails one.
     */
    protected static MiDRDetails convert(RichMiDRDetails richDetails)
    {
        MiDRDetails details = new MiDRDetails();
        details.setLiveUpdates(richDetails.getLiveUpdates());
        details.setName(richDetails.getName());
        return details;
    }

    /**
     * Array to array method used to convert server objects into client ones.
     */
    protected static RichMiDRDetails[] convert(MiDRDetails[] details)
    {
        // The result has the same length and order as the input; an empty array gives an empty
        // array.
        RichMiDRDetails[] detailsArray = new RichMiDRDetails[details.length];
        for (int i = 0; i < details.length; i++)
        {
            detailsArray[i] = convert(details[i]);
        }
        return detailsArray;
    }

    /**
     * Array to array method used to convert client objects into server ones.
     */
    protected static MiDRDetails[] convert(RichMiDRDetails[] richDetails)
    {
        // The result has the same length and order as the input, each element converted by the
        // single-object method.
        MiDRDetails[] detailsArray = new MiDRDetails[richDetails.length];
        for (int i = 0; i < richDetails.length; i++)
        {
            detailsArray[i] = convert(richDetails[i]);
        }
        return detailsArray;
    }

}
