/*
 * Renders one airspace model to an IPrintService as labelled fields and tables, with a page break
 * between its states. The constructor captures the model, its header and an access manager. print
 * walks the model's states, writes each state's validity period, and hands the state to
 * printState. printState writes fields common to most types, then a block chosen by the header's
 * airspace type. Tables are passed to the print service as column-major Object[columns][rows]
 * arrays, together with matching arrays of column names, Formats and widths kept in fields.
 * Several table builders catch NullPointerException, log it and return null instead of a table.
 */
package selveria.cfmu.chmi.controller.env.as;

import selveria.cfmu.airspace.iem.AirspaceHeader;
import selveria.cfmu.airspace.iem.AirspaceType;
import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.ChmiControllerAccess;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.controller.EnvContext;
import selveria.cfmu.chmi.controller.env.common.SpecialDaysAvailabilityTabHelper;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekArrayFormat;
import selveria.cfmu.chmi.format.CuaDayOfWeekFormat;
import selveria.cfmu.chmi.format.CuaTimeOfDayFormat;
import selveria.cfmu.chmi.log.LoggerAccess;
import selveria.cfmu.chmi.model.UsageContext;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.component.EnvSecSpinner;
import selveria.cfmu.chmi.view.env.EnumFormats;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormatter;
import selveria.cfmu.cua.domain.ConstrainedWeeklyDayPeriod;
import selveria.cfmu.cua.domain.ExtSpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.AupCategory;
import selveria.cfmu.cua.domain.env.as.Airspace;
import selveria.cfmu.cua.domain.env.as.AirspaceState;
import selveria.cfmu.cua.domain.env.as.AoiState;
import selveria.cfmu.cua.domain.env.as.AopState;
import selveria.cfmu.cua.domain.env.as.AreaState;
import selveria.cfmu.cua.domain.env.as.AuaState;
import selveria.cfmu.cua.domain.env.as.AuagState;
import selveria.cfmu.cua.domain.env.as.CdrInfo;
import selveria.cfmu.cua.domain.env.as.ClusterState;
import selveria.cfmu.cua.domain.env.as.ComposedAirspace;
import selveria.cfmu.cua.domain.env.as.CrasState;
import selveria.cfmu.cua.domain.env.as.CsState;
import selveria.cfmu.cua.domain.env.as.ElementaryAirspace;
import selveria.cfmu.cua.domain.env.as.ErasState;
import selveria.cfmu.cua.domain.env.as.EsState;
import selveria.cfmu.cua.domain.env.as.FirPState;
import selveria.cfmu.cua.domain.env.as.FirState;
import selveria.cfmu.cua.domain.env.as.FuaRestrictionForRsa;
import selveria.cfmu.cua.domain.env.as.NasState;
import selveria.cfmu.cua.domain.env.as.PirState;
import selveria.cfmu.cua.domain.env.as.RegionState;
import selveria.cfmu.cua.domain.env.as.RsaActivation;
import selveria.cfmu.cua.domain.env.as.RsaState;
import selveria.cfmu.cua.domain.env.as.RsagState;
import selveria.cfmu.cua.domain.env.as.SectorConfiguration;
import selveria.cfmu.cua.domain.env.as.SpaceBlock;
import selveria.cfmu.cua.domain.env.as.UirPState;
import selveria.cfmu.cua.domain.env.as.UirState;
import selveria.cfmu.cua.domain.env.common.CapacityBody;
import selveria.cfmu.cua.domain.env.common.PermanentCapacity;
import selveria.cfmu.cua.domain.env.common.TemporaryCapacity;

import java.text.Format;
import java.text.ParseException;

/**
 * Convenience class to help printing Airspace data.
 */
public class AsPrintingHelper {

    /**
     * Five headers for the RSA activation table. They line up with rows 0-4 of
     * getRsaActivationData and with rsaActivationTabFormat and rsaActivationTabWidth. All four are
     * passed together to printService.print, so adding or removing a column means changing the
     * builder and the three arrays in step.
     */
    private static String[] rsaActivationColumnNames = {
        "Low FL", "Upp Fl", "Start Date", "End Date", "FUA RS - Activated"
    };
    /**
     * Headers for the offload and nearby CDR tables: three identifier columns, then the lower and
     * upper flight levels. getRsaCdrData formats those two levels into strings in advance.
     */
    private static String[] rsaCdrColumnNames = {"Route", "From PT", "To PT", "Low FL",
        "Upp FL"};
    /**
     * Headers for the excluded CDR table. It has no flight-level columns, matching the three rows
     * filled by getRsaCdrExcludedData.
     */
    private static String[] rsaCdrExcludedColumnNames = {"Route", "From PT", "To PT"};
    /**
     * Six headers for the flattened sector activation table. The last column holds the
     * configuration id that getSectorActivationData copies into every activation row of that
     * configuration.
     */
    private static String[] sectorConfigActivColumnNames = {"Start Date", "End Date", "Days",
        "StartTime", "EndTime", "Config Id"};
    private static String[] sectorCompoColumnNames = {"Airspace Id"};
    /**
     * Headers used when getSpaceBlockData output describes airblocks (ES, AOI, AOP, ERSA, FIR,
     * UIR, the partial IR types and ERAS).
     */
    private static String[] spaceBlockTabColumnNames = {"Airblock Id", "Min. Fl", "Max. Fl"};
    /**
     * Same three-column shape as the airblock headers, but the first column is labelled as an
     * airspace. REGION and CRAS use it for their airspace blocks, while still sharing
     * spaceBlockTabFormat and spaceBlockTabWidth.
     */
    private static String[] airspaceBlockTabColumnNames = {"Airspace Id", "Min. Fl", "Max. Fl"};
    private static String[] composedAsTabColumnNames = {"Airspace Id"};
    /**
     * Matches the three rows of getFuaRsData. The two flag columns are rendered through
     * yesnoformat by fuaRsTabFormat.
     */
    private static String[] fuaRsTabColumnNames = { "RS Id", "Enabled", "Default Active" };
    
    /**
     * The model being printed. It supplies the list of states and the business id shown in the
     * title and on each state.
     */
    private Airspace fAsModel;
    /**
     * Header of the printed airspace. Its airspace type picks the type-specific block in
     * printState and is the fallback type label when getEnvAirspaceType gives null.
     */
    private AirspaceHeader asRef;
    /**
     * Gates only the capacity section of printState. The ERSA, CRSA, ERAS and CRAS availability
     * sections instead ask ChmiControllerAccess for a Display-context access manager at print
     * time.
     */
    private EnvAccessManager accessMgr;
    /**
     * Java runs instance field initializers in textual order, so these formatters must stay above
     * the Format arrays that refer to them; moving one below its first use would not compile.
     */
    private BooleanFormat yesnoformat = new BooleanFormat();
    private AltitudeFormat altFormat = new AltitudeFormat();
    /**
     * Date-only pattern, used for the validity start and end of sector configuration activations.
     */
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
    /**
     * Date and time pattern, used for RSA activation applicability and for temporary capacity
     * periods.
     */
    private EnvDateTimeFormat dateTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");
    private CuaDayOfWeekArrayFormat dowFormat = new CuaDayOfWeekArrayFormat();
    private CuaDayOfWeekFormat dayFormat = new CuaDayOfWeekFormat();
    /**
     * Starts as null and is assigned in the constructor. print tests it before use and keeps empty
     * period strings when it is null.
     */
    private EnvDateTimeFormatter date_formatter = null;
    private CuaTimeOfDayFormat timeFormat = new CuaTimeOfDayFormat();
    /**
     * One column of business ids for composed-airspace tables. The null Format means the prebuilt
     * strings get no further formatting here.
     */
    private Format[] composedAsTabFormat = {null};
    private double[] composedAsTabWidth = {12.0};
    /**
     * One entry per row of getPermData: start day, start time, end day, end time, then hourly
     * capacity with no Format. Must keep the same length as permWidth and the five column names
     * built in printState.
     */
    private Format[] permFormat = {
        dayFormat, timeFormat, dayFormat, timeFormat, null
    };
    private double[] permWidth = {3.0, 3.0, 3.0, 3.0, 3.0};
    /**
     * Flight-level bounds go through altFormat and applicability bounds through dateTimeFormat.
     * The last column is the multi-line text built from FUA restriction activations, so it has no
     * Format.
     */
    private Format[] rsaActivationTabFormat = {altFormat, altFormat, dateTimeFormat,
        dateTimeFormat, null};
    private double[] rsaActivationTabWidth = {2.0, 2.0, 4.0, 4.0, 4.0};
    /**
     * Every CDR column is null-formatted because getRsaCdrData already turns ids into business ids
     * and altitudes into altFormat strings.
     */
    private Format[] rsaCdrTabFormat = {null, null, null, null, null};
    private Format[] rsaCdrExcludedTabFormat = {null, null, null};
    private double[] rsaCdrTabWidth = {4.0, 4.0, 4.0, 3.0, 3.0};
    private double[] rsaCdrExcludedTabWidth = {4.0, 4.0, 4.0};
    private Format[] sectorCompoTabFormat = {null};
    private double[] sectorCompoTabWidth = {6.0};
    /**
     * In order: validity start and end as dates, the day-of-week array through dowFormat, wef and
     * til times through timeFormat, and the raw configuration id.
     */
    private Format[] sectorConfigActivTabFormat = {dateFormat, dateFormat, dowFormat,
        timeFormat, timeFormat, null};
    private double[] sectorConfigActivTabWidth = {2.0, 2.0, 2.0, 1.0, 1.0, 2.0};
    /**
     * No Formats are needed: getSpaceBlockData already stores the business id and the altFormat
     * strings for the range bounds.
     */
    private Format[] spaceBlockTabFormat = {null, null, null};
    private double[] spaceBlockTabWidth = {4.0, 3.0, 3.0};
    /**
     * Matches getTempData: start and end of the validity period through dateTimeFormat, then the
     * raw hourly capacity.
     */
    private Format[] tempFormat = {dateTimeFormat, dateTimeFormat, null};
    private double[] tempWidth = {4.0, 4.0, 3.0};
    /**
     * The id column is already a business id string; the enabled and default-active values are
     * rendered by yesnoformat.
     */
    private Format[] fuaRsTabFormat = {null, yesnoformat, yesnoformat};
    private double[] fuaRsTabWidth = {4.0, 3.0, 3.0};

    /**
     * Creates a helper on the given data.
     * 
     * @param mgr
     *            Tha access manager to use to determine which subset of data
     *            can be printed.
     * @param model
     *            The model to print.
     * @param ref
     *            The airspace reference.
     */
    public AsPrintingHelper(EnvAccessManager mgr, Airspace model,
            AirspaceHeader ref) {
        // The model and header are kept as references and read again on every call to
        // getPrintTitle or print.
        fAsModel = model;
        asRef = ref;
        accessMgr = mgr;
        
        // EnvDateTimeFormatter declares ParseException. Wrapping it in a RuntimeException makes a
        // bad pattern fail construction at once, instead of leaving the helper with no date
        // formatter.
        try {
			date_formatter = new EnvDateTimeFormatter("yyyy/MM/dd");
		} 
        catch (ParseException e) {
			throw new RuntimeException(e);
		}
    }

    /**
     * Returns the title to be used for printing the Airspace.
     * 
     * @return The title to be used for printing the Airspace.
     */
    public String getPrintTitle() {
        // With no model the title stays "Airspace". Otherwise the header type and the model's
        // business id are appended; for example a header type ERSA and bid X give "Airspace : ERSA
        // : X".
        String title = "Airspace";
        if (fAsModel != null) {
            Airspace as = fAsModel;
            if (as != null) {
                title = "Airspace : " + asRef.getAirspaceType().toString()
                        + " : " + fAsModel.getBid();
            }
        }
        return title;
    }

    /**
     * Prints the Airspace.
     * 
     * @param printService
     *            Must be non-<code>null</code>.
     */
    public void print(IPrintService printService) {
    	// Passing null as the FUA table means that the ERSA and CRSA blocks print the "No FUA RS"
    	// message.
    	print(printService, null);
    }
  
    /**
     * Prints the Airspace, including FUA RS tab.
     * 
     * @param printService
     *            Must be non-<code>null</code>.
     * @param fuaRsTable
     * 			  Allowed to be <code>null</code>, in which case no FUA RS is listed.
     */   
    public void print(IPrintService printService, FuaRestrictionForRsa[] fuaRsTable) {

        // A null model produces no output at all: no tabs set, no pages.
        if (fAsModel != null) {

            // Initial tab layout for the page. The period header below temporarily replaces it,
            // and printState installs its own stops for the body.
            printService.setTabs(new int[]{0, 1}, new int[]{0, 0});

            // States print in array order. newPage is called before every state except the first,
            // so three states produce page breaks before states 1 and 2; the AUA and CLUSTER
            // blocks can add more breaks.
            for (int i = 0; i < fAsModel.getStates().length; i++) {

                if (i > 0) {
                    printService.newPage();
                }

                // Both strings stay empty when there is no formatter. A ParseException on either
                // bound sets both to "Error", so the period line is still printed.
                String startDate = new String();
                String endDate = new String();
                try {
                	if (date_formatter != null)
                	{
	                    startDate = date_formatter.valueToString(fAsModel.getStates()[i].getPeriod().getStart());
	                    endDate = date_formatter.valueToString(fAsModel.getStates()[i].getPeriod().getEnd());
                	}
                }
                catch (ParseException e) {
                    startDate = "Error";
                    endDate = "Error";
                } 

                // Eight stops are used only for the one-line period header, then resetTabs clears
                // them before printState sets its own layout.
                printService.setTabs(8);

                printService.newLine();
                printService.print("Period : Start : ", 1, 0);
                printService.print(startDate, 1, 1);
                printService.print("End : ", 1, 0);
                printService.print(endDate, 1, 1);

                printService.resetTabs();

                printService.newLine();
                printService.newLine();

                // The type comes from the header, not from the state. Every state of the model is
                // therefore printed with the same type-specific block and casts.
                printState(fAsModel.getStates()[i], asRef.getAirspaceType(), printService, fuaRsTable);
            }

        }
    }

    /**
     * Static method to handle the ComposedAirspace list.
     * 
     * @param composedAirspace
     *            the composedAirspace list to handled, allowed to be
     *            <code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         ComposedAir data, indicating data, possibly <code>null</code>.
     */
    private static Object[][] getComposedAirspaceData(
            EnvObjectHeader[] composedAirspace) {
        // Returns a one-column table: row 0, entry i holds the business id of header i, so two
        // headers give a 1x2 array. A null array fails on length; the catch logs it and returns
        // null, and printState passes that null on to the print service.
        Object[][] data = null;
        try {
            data = new Object[1][composedAirspace.length];
            for (int i = 0; i < composedAirspace.length; i++) {
                data[0][i] = EnvObjectHeaderHelper
                        .getBusinessId(composedAirspace[i]);
            }
        } catch (NullPointerException e) {
            LoggerAccess.getLogger().log(
                    "Impossible to print composed airspaces : ", e);
            data = null;
        }

        return data;
    }

    /**
     * Static method to handle the PermanentCapacityHourlyDetail list.
     * 
     * @param permCap
     *            the permCap list to handled, allowed to be
     *            <code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         PermanentCapacityHourlyDetail data, indicating data, possibly
     *         <code>null</code>.
     */
    private static Object[][] getPermData(PermanentCapacity[] permCap) {
        // Builds five rows per entry from the weekly period and hourly capacity. A null entry or
        // weekly period anywhere throws, and the catch turns the whole table into null rather than
        // a partial one.
        Object[][] data = null;
        try {
            data = new Object[5][permCap.length];
            for (int i = 0; i < permCap.length; i++) {
                data[0][i] = permCap[i].getWeeklyPeriod().getWefDay();
                data[1][i] = permCap[i].getWeeklyPeriod().getWefTime();
                data[2][i] = permCap[i].getWeeklyPeriod().getTilDay();
                data[3][i] = permCap[i].getWeeklyPeriod().getTilTime();
                data[4][i] = permCap[i].getHourlyCapacity();
            }
        } catch (NullPointerException e) {
            LoggerAccess.getLogger().log(
                    "Impossible to print the premanent capacity : ", e);
            data = null;
        }

        return data;
    }

    /**
     * Static method to handle the Activation list.
     * 
     * @param rsaActivation
     *            the activation list to handle, must be non-<code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         RsaActivation data.
     */
    private static Object[][] getRsaActivationData(
            RsaActivation[] rsaActivation) {   	        

        // Has no NullPointerException handling, unlike the other builders. A null array, or an
        // entry without a flight-level range or applicability, propagates to printState and stops
        // the rest of the printout.
        Object[][] data = new Object[5][rsaActivation.length];

        for (int i = 0; i < rsaActivation.length; i++) {
            data[0][i] = rsaActivation[i].getFlRange().getMin();
            data[1][i] = rsaActivation[i].getFlRange().getMax();
            data[2][i] = rsaActivation[i].getApplicability().getStart();
            data[3][i] = rsaActivation[i].getApplicability().getEnd();

            // Column 4 packs every FUA restriction activation of this RSA activation into one
            // cell, one line per item as "business id - active value". Two activations R1 (true)
            // and R2 (false) give "R1 - true\nR2 - false\n". With no activation list the cell is
            // an empty string.
            StringBuffer buffer = new StringBuffer();

            if (rsaActivation[i].getFuaRestrictionActivations() != null)
			{
				for (int j = 0; j < rsaActivation[i]
						.getFuaRestrictionActivations().length; j++) {
					buffer.append(EnvObjectHeaderHelper
							.getBusinessId(rsaActivation[i]
									.getFuaRestrictionActivations()[j]
									.getFuaRestrictionOrGroupId())
							+ " - "
							+ rsaActivation[i].getFuaRestrictionActivations()[j]
									.getActive() + "\n");
				}
			}

            data[4][i] = buffer.toString();
        }

        return data;
    }

    /**
     * Method to handle the CdrInfo list.
     * 
     * @param cdrs
     *            the CDR list to handle, must be non-<code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         CdrInfo data.
     */
    private Object[][] getRsaCdrData(CdrInfo[] cdrs) {

        // An instance method because it uses the altFormat field. When a CDR has no altitude
        // range, both level cells are null while the id cells are still filled.
        Object[][] data = new Object[5][cdrs.length];

        for (int i = 0; i < cdrs.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(cdrs[i]
                    .getRouteId());
            data[1][i] = EnvObjectHeaderHelper.getBusinessId(cdrs[i]
                    .getFromPointId());
            data[2][i] = EnvObjectHeaderHelper
                    .getBusinessId(cdrs[i].getToPointId());
            data[3][i] = cdrs[i].getAltitudeRange() == null ? null : altFormat
                    .format(cdrs[i].getAltitudeRange().getMin());
            data[4][i] = cdrs[i].getAltitudeRange() == null ? null : altFormat
                    .format(cdrs[i].getAltitudeRange().getMax());
        }

        return data;
    }

    /**
     * Static method to handle the CdrInfo list for excluded CDRs.
     * 
     * @param cdrs
     *            the CDR list to handle, must be non-<code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         CdrInfo data.
     */
    private static Object[][] getRsaCdrExcludedData(CdrInfo[] cdrs) {

        // Same identifier extraction as getRsaCdrData without the altitude rows. No catch, so a
        // null array or entry throws to the caller.
        Object[][] data = new Object[3][cdrs.length];

        for (int i = 0; i < cdrs.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(cdrs[i]
                    .getRouteId());
            data[1][i] = EnvObjectHeaderHelper.getBusinessId(cdrs[i]
                    .getFromPointId());
            data[2][i] = EnvObjectHeaderHelper
                    .getBusinessId(cdrs[i].getToPointId());
        }

        return data;
    }

    /**
     * Static method to handle the SectorConfiguration list.
     * 
     * @param sectorConfiguration
     *            the SectorConfiguration list to handled, allowed to be
     *            <code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         SectorConfiguration activation data, indicating data, possibly
     *         <code>null</code>.
     */
    private static Object[][] getSectorActivationData(
            SectorConfiguration[] sectorConfiguration) {

        // Flattens all activations of all configurations into one table, in two passes over the
        // same arrays. The first pass only counts rows so the array can be sized; the second pass
        // fills them through the same running index.
        Object[][] data = null;

        try {

            // Example: configurations with 2 and 3 activations give 5 rows. Rows 0-1 come from the
            // first configuration and rows 2-4 from the second, and row 5 of the table repeats the
            // owning configuration's id.
            int i_row_seq = 0;
            for (int i = 0; i < sectorConfiguration.length; i++) {
                ConstrainedWeeklyDayPeriod[] auaActivation = sectorConfiguration[i]
                        .getActivation();
                for (int i_activ = 0; i_activ < auaActivation.length; i_activ++) {
                    i_row_seq += 1;
                }
            }// for i

            // Six rows, one per entry of sectorConfigActivColumnNames. A null configuration,
            // activation array or validity period raises NullPointerException, which the catch
            // turns into a null table.
            data = new Object[6][i_row_seq];

            // The counter is reset so the fill pass writes from column 0. Both passes must visit
            // activations in the same order for the count to match the fill.
            i_row_seq = 0;
            for (int i = 0; i < sectorConfiguration.length; i++) {

                ConstrainedWeeklyDayPeriod[] auaActivation = sectorConfiguration[i]
                        .getActivation();

                for (int i_activ = 0; i_activ < auaActivation.length; i_activ++) {
                    data[0][i_row_seq] = auaActivation[i_activ]
                            .getValidityPeriod().getStart();
                    data[1][i_row_seq] = auaActivation[i_activ]
                            .getValidityPeriod().getEnd();
                    data[2][i_row_seq] = auaActivation[i_activ].getDaysOfWeek();
                    data[3][i_row_seq] = auaActivation[i_activ].getWef();
                    data[4][i_row_seq] = auaActivation[i_activ].getTil();
                    data[5][i_row_seq] = sectorConfiguration[i].getId();
                    i_row_seq += 1;
                }

            }// for i

        } catch (NullPointerException e) {
            LoggerAccess.getLogger().log(
                    "Impossible to print the configuration sector : ", e);
            data = null;
        }

        return data;
    }

    /**
     * Static method to handle the EnvObjectHeader list of the given
     * SectorConfiguration.
     * 
     * @param composition
     *            all the EnvObjectHeader of a specific SectorConfiguration to
     *            handled, allowed to be <code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         compositions data of the sector, possibly <code>null</code>.
     */
    private static Object[][] getSectorCompoData(EnvObjectHeader[] composition) {

        // One column of business ids for a configuration's compositions. A null composition array
        // makes the table null through the catch, and a message is logged.
        Object[][] data = null;

        try {

            data = new Object[1][composition.length];

            for (int i = 0; i < composition.length; i++) {
                data[0][i] = EnvObjectHeaderHelper.getBusinessId(composition[i]);
            }

        } catch (NullPointerException e) {
            LoggerAccess.getLogger().log(
                    "Impossible to print the sector composition : ", e);
            data = null;
        }

        return data;
    }

    /**
     * Method to handle the SpaceBlock list.
     * 
     * @param spaceBlock
     *            the spaceBlock list to handled, allowed to be
     *            <code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         SpaceBlock data, possibly <code>null</code>.
     */
    private Object[][] getSpaceBlockData(SpaceBlock[] spaceBlock) {
        // Min and max are formatted with altFormat here, so spaceBlockTabFormat can leave them
        // alone. A block without a range gets null level cells. A null array or block makes the
        // whole table null through the catch.
        Object[][] data = null;
        try {
            data = new Object[3][spaceBlock.length];

            for (int i = 0; i < spaceBlock.length; i++) {
                data[0][i] = EnvObjectHeaderHelper.getBusinessId(spaceBlock[i]
                        .getAirblock());
                data[1][i] = spaceBlock[i].getRange() != null ? altFormat
                        .format(spaceBlock[i].getRange().getMin()) : null;
                data[2][i] = spaceBlock[i].getRange() != null ? altFormat
                        .format(spaceBlock[i].getRange().getMax()) : null;
            }

        } catch (NullPointerException e) {
            LoggerAccess.getLogger().log("Impossible to print the space block : ",
                    e);
            data = null;
        }

        return data;
    }

    /**
     * Static method to handle the TemporaryCapacityHourlyDetail list.
     * 
     * @param tempCap
     *            the TemporaryCapacityHourlyDetail list to handle, must be
     *            non-<code>null</code>.
     * @return a 2D array indicating for each column the array indicating
     *         TemporaryCapacityHourlyDetail data.
     */
    private static Object[][] getTempData(TemporaryCapacity[] tempCap) {
        // Three rows: period start, period end, hourly capacity. There is no catch, so a null
        // entry or validity period propagates to printState.
        Object[][] data = new Object[3][tempCap.length];

        for (int i = 0; i < tempCap.length; i++) {
            data[0][i] = tempCap[i].getValidityPeriod().getStart();
            data[1][i] = tempCap[i].getValidityPeriod().getEnd();
            data[2][i] = tempCap[i].getHourlyCapacity();
        }

        return data;
    }


	/**
	 * Print method on specific AS elements
	 * 
	 * @param state
	 *            the <code>AirspaceState</code> to handled, allowed to be
	 *            <code>null</code>.
	 * @param asType
	 *            The Airspace type...
	 * @param printService
	 *            the printService to print the state, must be
	 *            non-<code>null</code>.
	 * @param fuaRsTable
	 *            the FUA RS listed for ERSA and CRSA, allowed to be
	 *            <code>null</code>.
	 */
	private void printState(AirspaceState state, AirspaceType asType, IPrintService printService, FuaRestrictionForRsa[] fuaRsTable) {

		// A null state prints nothing. The header, the FUA table and the model are read as needed.
		if ((state != null)) {

			// Tab stops for the label/value layout: printState prints labels in column 0 and
			// values in column 1 of this setting.
			printService.setTabs(new int[] { 30, 31 }, new int[] { 0, 0 });

			// The business id is taken from the model, so it is the same on every state's page.
			printService.print("Airspace CFMU Id : ", 0, 0);
			printService.print(fAsModel.getBid(), 0, 1);
			printService.newLine();

			// environment airspace type, falling back to the header type
			selveria.cfmu.cua.domain.env.AirspaceType envAirspaceType = getEnvAirspaceType(fAsModel);
			// The domain-level type is preferred. When getEnvAirspaceType gives null (for example
			// for a CDA, or any unmapped discriminator), the header's type name is printed
			// instead. An ES prints as SECTOR because of that mapping.
			String envAirspaceTypeStr = (envAirspaceType != null ? envAirspaceType
					.toString()
					: asRef.getAirspaceType().toString());
			printService.print("Airspace CFMU Type : ", 0, 0);
			printService.print(envAirspaceTypeStr, 0, 1);
			printService.newLine();

			// REGION, NAS, AUAG and CLUSTER get no subtype line. For other types the subtype comes
			// from AirspaceTypeHelper and is blank when that returns null.
			boolean isRegion = AirspaceType.REGION.equals(asType);
			boolean isNas = AirspaceType.NAS.equals(asType);
			boolean isAuag = AirspaceType.AUAG.equals(asType);
			boolean isCluster = AirspaceType.CLUSTER.equals(asType);

			if (!isRegion && !isNas && !isAuag && !isCluster) {
				// Partial FIR and UIR use the fixed "IR Type" label. Other types reuse the printed
				// type name, so an ES shows "SECTOR Type : ".
				if (AirspaceType.FIR_P.equals(asType)
						|| AirspaceType.UIR_P.equals(asType)) {
					printService.print("IR Type : ", 0, 0);
				} else {
					printService.print(envAirspaceTypeStr + " Type : ", 0, 0);
				}
				Enum type = AirspaceTypeHelper.getSubType(fAsModel);
				printService.print((type != null ? type.toString() : ""), 0, 1);
				printService.newLine();
			}

			printService.print("Name : ", 0, 0);
			printService.print(state.getName(), 0, 1);
			printService.newLine();

			// Only AUA states print a display name line. The value is skipped when null, but the
			// line break is still written.
			if (state instanceof AuaState) {
				printService.print("Display Name : ", 0, 0);
				if (state.getDisplayName() != null)
					printService.print(state.getDisplayName(), 0,
							1);
				printService.newLine();
			}

			// We will export the skip in/out times in a user-friendly format
			// (mm:ss) in the printout...
			EnvSecSpinner.TimeEditorFormatter timeEditorFormatter = new EnvSecSpinner.TimeEditorFormatter(
					null);
			printService.print("Skip In: ", 0, 0);
			if (!state.isSkipInNull()) {
				String skipIn = timeEditorFormatter.valueToString(state
						.getSkipIn());
				// The "(mm:ss)" suffix is added unless the raw value equals 99999, in which case
				// the formatted text is printed alone.
				if (state.getSkipIn() != 99999)
					skipIn += " (mm:ss)";
				printService.print(skipIn, 0, 1);
			}
			printService.newLine();
			printService.print("Skip Out: ", 0, 0);
			if (!state.isSkipOutNull()) {
				String skipOut = timeEditorFormatter.valueToString(state
						.getSkipOut());
				if (state.getSkipOut() != 99999)
					skipOut += " (mm:ss)";
				printService.print(skipOut, 0, 1);
			}
			printService.newLine();

			printService.print("Note : ", 0, 0);
			printService.print(state.getNote(), 0, 1);
			printService.newLine();

			// With no capacity permission the section is left out entirely, including the "No
			// Capacity Figures" message.
			if (accessMgr.hasAccessTo_env_live_as_auag_capacity()) {
				CapacityBody[] capacityBody = state.getCapacities();

				// A null or empty capacity list prints "No Capacity Figures". Otherwise each
				// non-null category gets its own block of label lines and up to two tables.
				if (capacityBody != null && capacityBody.length > 0) {
					printService.newLine();
					printService.print("Capacity Figures");

					for (int i = 0; i < capacityBody.length; i++) {

						CapacityBody cap = capacityBody[i];
						if (cap != null) {
							printService.newLine();
							printService.newLine();
							printService.print("Capacity Category : ", 0, 0);
							if (cap.getCategory() != null)
								printService.print(cap.getCategory().toString(),
										0, 1);

							printService.newLine();
							printService.print("Default Hourly : ", 0, 0);
							if (!cap.isHourlyCapacityNull())
								printService.print(Integer.toString(cap
										.getHourlyCapacity()), 0, 1);

							printService.newLine();
							printService.print("Note : ", 0, 0);
							printService.print(cap.getNote(), 0, 1);

							printService.newLine();
							printService.print("Permanent Capacity : ", 0, 0);
							// The permanent table is printed only when the list has entries; the
							// label is written either way. getPermData can return null, and that
							// null is passed straight to the print service.
							if (cap.getPermanentCapacity().length > 0) {
								PermanentCapacity[] permCap = cap
										.getPermanentCapacity();
								String[] columnNames = { "Start Day",
										"Start Time", "End Day", "End Time",
										"Capacity Hourly" };
								printService.print(getPermData(permCap),
										columnNames, permFormat, permWidth, 0);
							}

							printService.newLine();
							printService.print("Temporary Capacity : ", 0, 0);
							printService.newLine();
							// Mirrors the permanent part, but the label is followed by a line
							// break before the table. The column names are built locally, so they
							// must stay aligned with getTempData and tempFormat.
							if (cap.getTemporaryCapacity().length > 0) {
								TemporaryCapacity[] tempCap = cap
										.getTemporaryCapacity();
								String[] columnNames = {
										"Start (Date / Time)",
										"End (Date / Time)", "Capacity Hourly" };
								printService.print(getTempData(tempCap),
										columnNames, tempFormat, tempWidth, 0);
							}

						}
					}

				} else {
					printService.newLine();
					printService.print("No Capacity Figures");
					printService.newLine();
				}
			}

			// Each type block casts the state to the class that matches the header type. A state
			// whose runtime class does not match throws ClassCastException and ends printing of
			// that state.
			if (AirspaceType.ES.equals(asType)) {
				printService.newLine();
				printService.newLine();
				printService.print("Specific ES info");
				printService.newLine();
				EsState esDetail = (EsState) state;
				printService.print("Airspace \"role\" : ", 0, 1);
				// Role text: ignored in geometry and externally available gives "CDA"; ignored in
				// geometry but not externally available, or with that flag null, gives "Test
				// Airspace"; not ignored gives "N/A". The CS and AUA blocks repeat the same rule.
				if (esDetail.getIsIgnoredInGeometry()) {
					if (!esDetail.isExternallyAvailableNull()
							&& esDetail.getExternallyAvailable()) {
						printService.print("CDA", 0, 1);
					} else {
						printService.print("Test Airspace", 0, 1);
					}
				} else {
					printService.print("N/A");
				}
				printService.newLine();
				printService.print("Location Indicator : ", 0, 1);
				if (esDetail.getLocationIndicator() != null) {
					printService.print(esDetail.getLocationIndicator(), 0, 1);
					printService.newLine();
				}
				printService.print("Airspace Indicator : ", 0, 1);
				if (esDetail.getAirspaceIndicator() != null) {
					printService.print(esDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				if (esDetail.getOwnerAUA() != null) {
					printService.print("Owning AUA : ", 0, 1);
					printService.print(EnvObjectHeaderHelper
							.getBusinessId(esDetail.getOwnerAUA()), 0, 1);
					printService.newLine();
				}

				printService.newLine();

				// A null block list prints the "Airblocks" heading and then the message. An empty
				// list prints only the message after a blank line.
				if (esDetail.getSpaceBlocks() != null) {
					if (esDetail.getSpaceBlocks().length > 0) {
						printService.print("Airblocks", 0);
						printService.newLine();
						printService.newLine();

						SpaceBlock[] spaceBlock = esDetail.getSpaceBlocks();
						printService.print(getSpaceBlockData(spaceBlock),
								getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}
					// no space blocks
				} else {
					printService.print("Airblocks", 0);
					printService.newLine();
					printService.print("No Airblocks for this Airspace");
					printService.newLine();
				}
			}

			// AOI and AOP share one layout. The indicator and blocks are pulled from whichever
			// state class applies, and then printed by the common code below.
			if (AirspaceType.AOI.equals(asType)
					|| AirspaceType.AOP.equals(asType)) {
				printService.newLine();
				printService.newLine();
				printService.print("Specific " + asType.toString() + " info");
				printService.newLine();
				String airspaceIndicator = null;
				SpaceBlock[] spaceBlocks = null;

				if (AirspaceType.AOI.equals(asType)) {
					AoiState aoiDetail = (AoiState) state;
					airspaceIndicator = aoiDetail.getAirspaceIndicator();
					spaceBlocks = aoiDetail.getSpaceBlocks();
				} else if (AirspaceType.AOP.equals(asType)) {
					AopState aopDetail = (AopState) state;
					airspaceIndicator = aopDetail.getAirspaceIndicator();
					spaceBlocks = aopDetail.getSpaceBlocks();
				}

				printService.print("Airspace Indicator : ", 0, 1);
				if (airspaceIndicator != null) {
					printService.print(airspaceIndicator, 0, 1);
					printService.newLine();
				}

				printService.newLine();

				if (spaceBlocks != null) {
					if (spaceBlocks.length > 0) {
						printService.print("Airblocks", 0);
						printService.newLine();
						printService.newLine();

						printService.print(getSpaceBlockData(spaceBlocks),
								getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}

				} else {
					printService.print("Airblocks", 0);
					printService.newLine();
					printService.print("No Airblocks for this Airspace");
					printService.newLine();
				}
			}

			// ERSA block: general attributes, then activation, availability, the three CDR tables,
			// airblocks and the FUA RS table, in this order.
			if (AirspaceType.ERSA.equals(asType)) {
				printService.newLine();

				printService.print("Specific ERSA info");
				printService.newLine();

				RsaState rsaDetail = (RsaState) state;

				printService.print("AUP Category : ", 0, 0);
				// A null or UNSP category leaves the value blank. Other categories go through
				// EnumFormats.AUP_CATEGORY_FORMAT, whereas the CRSA block prints the enum's
				// toString.
				if (rsaDetail.getAupCategory() != null
						&& rsaDetail.getAupCategory() != AupCategory.UNSP)
					printService.print(
							EnumFormats.AUP_CATEGORY_FORMAT.format(rsaDetail
									.getAupCategory()), 0, 1);
				printService.newLine();

				printService.print("Location Indicator : ", 0, 0);
				if (rsaDetail.getLocationIndicator() != null) {
					printService.print(rsaDetail.getLocationIndicator(), 0, 1);
					printService.newLine();
				}

				printService.print("Airspace Indicator : ", 0, 0);
				if (rsaDetail.getAirspaceIndicator() != null) {
					printService.print(rsaDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				// Each flag line is printed only when the state does not report it as null, so an
				// unset flag is omitted, not shown as "no".
				if (!rsaDetail.isFlexibleUseNull()) {
					printService.print("Flexible Use : ", 0, 0);

					printService.print(yesnoformat.format(rsaDetail
							.getFlexibleUse()), 0, 1);
					printService.newLine();
				}

				if (!rsaDetail.isFuaLevel1Null()) {
					printService.print("FUA Level 1 : ", 0, 0);

					printService.print(yesnoformat.format(rsaDetail
							.getFuaLevel1()), 0, 1);
					printService.newLine();
				}

				if (!rsaDetail.isFuaLevel2Null()) {
					printService.print("FUA Level 2 : ", 0, 0);

					printService.print(yesnoformat.format(rsaDetail
							.getFuaLevel2()), 0, 1);
					printService.newLine();
				}

				if (!rsaDetail.isFuaLevel3Null()) {
					printService.print("FUA Level 3 : ", 0, 0);

					printService.print(yesnoformat.format(rsaDetail
							.getFuaLevel3()), 0, 1);
					printService.newLine();
				}

				if (!rsaDetail.isDefaultForActivationNull()) {
					printService.print("Default For Activation : ", 0, 0);

					printService.print(yesnoformat.format(rsaDetail
							.getDefaultForActivation()), 0, 1);
					printService.newLine();
				}

				if (!rsaDetail.isFbzNull()) {
					printService.print("FBZ : ", 0, 0);

					printService.print(yesnoformat.format(rsaDetail.getFbz()),
							0, 1);
					printService.newLine();
					
					// The owner RSA line appears only when FBZ is set and true and an owner id
					// exists.
					if (rsaDetail.getFbz() && rsaDetail.getOwnerRsaId() != null) {
						printService.print("Owner RSA Id : ", 0, 0);
						printService.print(EnvObjectHeaderHelper.getBusinessId(rsaDetail.getOwnerRsaId()), 0, 1);
	                    printService.newLine();
					}
				}
		
				// A null activation list prints nothing. An empty list prints "No ERSA Activation
				// data". Both non-null cases end with an extra blank line.
				if (rsaDetail.getActivation() != null) {
					if (rsaDetail.getActivation().length > 0) {
						printService.print("ERSA Activation : ");

						RsaActivation[] rsaActivation = rsaDetail
								.getActivation();
						printService.print(getRsaActivationData(rsaActivation),
								getRsaActivationColumnNames(),
								rsaActivationTabFormat, rsaActivationTabWidth,
								0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No ERSA Activation data");
						printService.newLine();
					}

					printService.newLine();
				}

				// Availability is shown only when the list is non-null and the Display-context
				// access manager grants ERSA applicability access. That manager is looked up at
				// print time, separately from the accessMgr field.
				// SpecialDaysAvailabilityTabHelper supplies data, names, formats and widths as one
				// matching set.
				if (rsaDetail.getAvailability() != null
						&& ChmiControllerAccess.getChmiControllerImplInstance()
								.getEnvApplication().getAccessManager(
										new UsageContext(EnvContext.Display)).hasAccessTo_env_live_as_ersa_applicability()) {
					if (rsaDetail.getAvailability().length > 0) {
						printService.print("ERSA Availability : ");

						ExtSpecialDayTimeTable[] rsaAvailability = rsaDetail
								.getAvailability();
						printService
								.print(
										SpecialDaysAvailabilityTabHelper
												.getSpecialDayTimeTableTabData(rsaAvailability),
										SpecialDaysAvailabilityTabHelper
												.getSpecialDayTimeTableColumnNames(),
										SpecialDaysAvailabilityTabHelper
												.getSpecialDayTimeTableFormats(),
										SpecialDaysAvailabilityTabHelper
												.getTabWidths(), 0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No ERSA Availability data");
						printService.newLine();
					}

					printService.newLine();
				}

                // Offload and nearby CDRs share getRsaCdrData and the five-column layout. A null
                // list skips the section without a message, and an empty list prints a "No ..."
                // line.
                if (rsaDetail.getOffloadCDRs() != null) {
                    if (rsaDetail.getOffloadCDRs().length > 0) {
                        printService.print("Offload CDRs : ");

                        CdrInfo[] cdrs = rsaDetail.getOffloadCDRs();
                        printService.print(getRsaCdrData(cdrs),
                                getRsaCdrColumnNames(), rsaCdrTabFormat,
                                rsaCdrTabWidth, 0);

                        printService.newLine();
                    } else {
                        printService.newLine();
                        printService.print("No offload CDRs");
                        printService.newLine();
                    }

                    printService.newLine();
                }
				
				if (rsaDetail.getNearbyCDRs() != null) {
					if (rsaDetail.getNearbyCDRs().length > 0) {
						printService.print("Nearby CDRs : ");

						CdrInfo[] cdrs = rsaDetail.getNearbyCDRs();
						printService.print(getRsaCdrData(cdrs),
								getRsaCdrColumnNames(), rsaCdrTabFormat,
								rsaCdrTabWidth, 0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No nearby CDRs");
						printService.newLine();
					}

					printService.newLine();
				}

				// Excluded CDRs use the three-column builder and headers, so no flight levels are
				// shown for them.
				if (rsaDetail.getNotAffectedCdrs() != null) {
					if (rsaDetail.getNotAffectedCdrs().length > 0) {
						printService.print("Excluded CDRs : ");

						CdrInfo[] cdrs = rsaDetail.getNotAffectedCdrs();
						printService.print(getRsaCdrExcludedData(cdrs),
								getRsaCdrExcludedColumnNames(),
								rsaCdrExcludedTabFormat, rsaCdrExcludedTabWidth,
								0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No excluded CDRs");
						printService.newLine();
					}

					printService.newLine();
				}
				
				// Unlike the ES block, a null list here prints nothing at all, and an empty list
				// prints only the message.
				if (rsaDetail.getSpaceBlocks() != null) {
					if (rsaDetail.getSpaceBlocks().length > 0) {
						printService.print("Airblocks : ");

						SpaceBlock[] spaceBlock = rsaDetail.getSpaceBlocks();
						printService.print(getSpaceBlockData(spaceBlock),
								getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}
				}
				
				/* FUA RS */
				printFuaRsTab(printService, fuaRsTable);
			}

			// Same layout as ERSA on an RsagState, with the CRSA labels and permission. The AUP
			// category is printed through toString, and a composed-airspace table follows the CDR
			// tables.
			if (AirspaceType.CRSA.equals(asType)) {
				printService.newLine();

				printService.print("Specific CRSA info");
				printService.newLine();

				RsagState crsaDetail = (RsagState) state;

				printService.print("AUP Category : ", 0, 0);
				if (crsaDetail.getAupCategory() != null
						&& crsaDetail.getAupCategory() != AupCategory.UNSP)
					printService.print(crsaDetail.getAupCategory().toString(),
							0, 1);
				printService.newLine();

				printService.print("Location Indicator : ", 0, 0);
				if (crsaDetail.getLocationIndicator() != null) {
					printService
							.print(crsaDetail.getLocationIndicator(), 0, 1);
					printService.newLine();
				}

				printService.print("Airspace Indicator : ", 0, 0);
				if (crsaDetail.getAirspaceIndicator() != null) {
					printService
							.print(crsaDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				if (!crsaDetail.isFlexibleUseNull()) {
					printService.print("Flexible Use : ", 0, 0);

					printService.print(yesnoformat.format(crsaDetail
							.getFlexibleUse()), 0, 1);
					printService.newLine();
				}

				if (!crsaDetail.isFuaLevel1Null()) {
					printService.print("FUA Level 1 : ", 0, 0);

					printService.print(yesnoformat.format(crsaDetail
							.getFuaLevel1()), 0, 1);
					printService.newLine();
				}

				if (!crsaDetail.isFuaLevel2Null()) {
					printService.print("FUA Level 2 : ", 0, 0);

					printService.print(yesnoformat.format(crsaDetail
							.getFuaLevel2()), 0, 1);
					printService.newLine();
				}

				if (!crsaDetail.isFuaLevel3Null()) {
					printService.print("FUA Level 3 : ", 0, 0);

					printService.print(yesnoformat.format(crsaDetail
							.getFuaLevel3()), 0, 1);
					printService.newLine();
				}

				if (!crsaDetail.isDefaultForActivationNull()) {
					printService.print("Default For Activation : ", 0, 0);

					printService.print(yesnoformat.format(crsaDetail
							.getDefaultForActivation()), 0, 1);
					printService.newLine();
				}

				if (!crsaDetail.isFbzNull()) {
					printService.print("FBZ : ", 0, 0);

					printService.print(yesnoformat.format(crsaDetail.getFbz()),
							0, 1);
					printService.newLine();
					
					if (crsaDetail.getFbz() && crsaDetail.getOwnerRsaId() != null) {
						printService.print("Owner RSA Id : ", 0, 0);
						printService.print(EnvObjectHeaderHelper.getBusinessId(crsaDetail.getOwnerRsaId()), 0, 1);
	                    printService.newLine();
					}
				}

				if (crsaDetail.getActivation() != null) {
					if (crsaDetail.getActivation().length > 0) {
						printService.print("CRSA Activation : ");

						RsaActivation[] rsaActivation = crsaDetail
								.getActivation();
						printService.print(getRsaActivationData(rsaActivation),
								getRsaActivationColumnNames(),
								rsaActivationTabFormat, rsaActivationTabWidth,
								0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No CRSA Activation data");
						printService.newLine();
					}

					printService.newLine();
				}

				if (crsaDetail.getAvailability() != null
						&& ChmiControllerAccess.getChmiControllerImplInstance()
								.getEnvApplication().getAccessManager(
										new UsageContext(EnvContext.Display)).hasAccessTo_env_live_as_crsa_applicability()) {
					if (crsaDetail.getAvailability().length > 0) {
						printService.print("CRSA Availability : ");

						ExtSpecialDayTimeTable[] rsaAvailability = crsaDetail
								.getAvailability();
						printService
								.print(
										SpecialDaysAvailabilityTabHelper
												.getSpecialDayTimeTableTabData(rsaAvailability),
										SpecialDaysAvailabilityTabHelper
												.getSpecialDayTimeTableColumnNames(),
										SpecialDaysAvailabilityTabHelper
												.getSpecialDayTimeTableFormats(),
										SpecialDaysAvailabilityTabHelper
												.getTabWidths(), 0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No CRSA Availability data");
						printService.newLine();
					}

					printService.newLine();
				}

                if (crsaDetail.getOffloadCDRs() != null) {
                    if (crsaDetail.getOffloadCDRs().length > 0) {
                        printService.print("Offload CDRs : ");

                        CdrInfo[] cdrs = crsaDetail.getOffloadCDRs();
                        printService.print(getRsaCdrData(cdrs),
                                getRsaCdrColumnNames(), rsaCdrTabFormat,
                                rsaCdrTabWidth, 0);

                        printService.newLine();
                    } else {
                        printService.newLine();
                        printService.print("No offload CDRs");
                        printService.newLine();
                    }

                    printService.newLine();
                }
				
				if (crsaDetail.getNearbyCDRs() != null) {
					if (crsaDetail.getNearbyCDRs().length > 0) {
						printService.print("Nearby CDRs : ");

						CdrInfo[] cdrs = crsaDetail.getNearbyCDRs();
						printService.print(getRsaCdrData(cdrs),
								getRsaCdrColumnNames(), rsaCdrTabFormat,
								rsaCdrTabWidth, 0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No nearby CDRs");
						printService.newLine();
					}

					printService.newLine();
				}

				if (crsaDetail.getNotAffectedCdrs() != null) {
					if (crsaDetail.getNotAffectedCdrs().length > 0) {
						printService.print("Excluded CDRs : ");

						CdrInfo[] cdrs = crsaDetail.getNotAffectedCdrs();
						printService.print(getRsaCdrExcludedData(cdrs),
								getRsaCdrExcludedColumnNames(),
								rsaCdrExcludedTabFormat, rsaCdrExcludedTabWidth,
								0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No excluded CDRs");
						printService.newLine();
					}

					printService.newLine();
				}
				
				// A null list skips the section; an empty list prints the CRSA-specific "no
				// composed airspaces" message.
				if (crsaDetail.getComposedAirspaces() != null) {
					if (crsaDetail.getComposedAirspaces().length > 0) {
						printService.print("Composed AS : ");

						EnvObjectHeader[] airspaces = crsaDetail.getComposedAirspaces();
						printService.print(getComposedAirspaceData(airspaces),
								getComposedAsTabColumnNames(), composedAsTabFormat,
								composedAsTabWidth, 0);

						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Composed Airspaces for this CRSA");
						printService.newLine();
					}
				}
				
				/* FUA RS */	
				printFuaRsTab(printService, fuaRsTable);
			}

			// FIR block: NAS id, maximum VFR level through altFormat, location indicator, and
			// airblocks. A null block list prints nothing for airblocks.
			if (AirspaceType.FIR.equals(asType)) {
				printService.newLine();
				printService.print("Specific FIR info");
				printService.newLine();
				FirState firDetail = (FirState) state;

				if (firDetail.getNasId() != null) {
					printService.print("Nas : ", 0, 1);
					if (firDetail.getNasId() != null) {
						printService
								.print(
										EnvObjectHeaderHelper
												.getBusinessId(firDetail
														.getNasId()), 0, 1);
						printService.newLine();
					}

				}

				if (firDetail.getMaxVFRFlightLevel() != null) {
					printService.print("Max VFR FL : ", 0, 1);
					printService.print(altFormat.format(firDetail
							.getMaxVFRFlightLevel()), 0, 1);
					printService.newLine();
				}

				printService.print("Location Indicator : ", 0, 1);
				printService.print(firDetail.getLocationIndicator(), 0, 1);
				printService.newLine();

				SpaceBlock[] spaceBlock = firDetail.getSpaceBlocks();
				if (spaceBlock != null) {
					if (spaceBlock.length > 0) {
						printService.print("Airblocks : ", 0, 0);

						printService.print(getSpaceBlockData(spaceBlock),
								getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}
				}

			}

			// Shared block for the partial and other IR-like types. FIR_P and UIR_P first print
			// their parent, then the state is cast to PirState for all four types, so each of
			// their states must be a PirState.
			if (AirspaceType.FIR_P.equals(asType)
					|| AirspaceType.UIR_P.equals(asType)
					|| AirspaceType.OTA.equals(asType)
					|| AirspaceType.FIR_N.equals(asType)) {

				printService.newLine();

				// The parent line uses the FirPState or UirPState view of the same state. OTA and
				// FIR_N have no parent line.
				if (AirspaceType.FIR_P.equals(asType)) {

					FirPState firpDetail = (FirPState) state;

					if (firpDetail.getPartOf() != null) {
						printService.newLine();

						printService.print("Part Of FIR : ", 0, 1);

						printService.print(
								EnvObjectHeaderHelper.getBusinessId(firpDetail
										.getPartOf()), 0, 1);
						printService.newLine();
					}

				} else if (AirspaceType.UIR_P.equals(asType)) {

					UirPState uirpDetail = (UirPState) state;

					if (uirpDetail.getPartOf() != null) {
						printService.newLine();

						printService.print("Part Of UIR : ", 0, 1);

						printService.print(
								EnvObjectHeaderHelper.getBusinessId(uirpDetail
										.getPartOf()), 0, 1);
						printService.newLine();

					}
				}

				PirState pirDetail = (PirState) state;

				printService.newLine();

				if (pirDetail.getNasId() != null) {
					printService.print("Nas : ", 0, 1);

					if (pirDetail.getNasId() != null) {
						printService.print(EnvObjectHeaderHelper
								.getBusinessId(pirDetail.getNasId()), 0, 1);
						printService.newLine();
					}

				}

				if (pirDetail.getMaxVFRFlightLevel() != null) {
					printService.print("Max VFR FL : ", 0, 1);
					printService.print(altFormat.format(pirDetail
							.getMaxVFRFlightLevel()), 0, 1);
					printService.newLine();
				}

				printService.print("Airspace Indicator : ", 0, 1);
				if (pirDetail.getAirspaceIndicator() != null) {
					printService
							.print(pirDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				SpaceBlock[] spaceBlock = pirDetail.getSpaceBlocks();

				printService.newLine();
				if (spaceBlock != null) {
					if (spaceBlock.length > 0) {
						printService.print("Airblocks : ");

						printService.print(getSpaceBlockData(spaceBlock),
								getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}

				}

			}

			// Same layout as the FIR block, read from a UirState.
			if (AirspaceType.UIR.equals(asType)) {
				printService.newLine();
				printService.print("Specific UIR info");
				printService.newLine();
				UirState uirDetail = (UirState) state;

				if (uirDetail.getNasId() != null) {
					printService.print("Nas : ", 0, 1);
					if (uirDetail.getNasId() != null) {
						printService
								.print(
										EnvObjectHeaderHelper
												.getBusinessId(uirDetail
														.getNasId()), 0, 1);
						printService.newLine();
					}

				}

				if (uirDetail.getMaxVFRFlightLevel() != null) {
					printService.print("Max VFR FL : ", 0, 1);
					printService.print(altFormat.format(uirDetail
							.getMaxVFRFlightLevel()), 0, 1);
					printService.newLine();
				}

				printService.print("Location Indicator : ", 0, 1);
				printService.print(uirDetail.getLocationIndicator(), 0, 1);
				printService.newLine();

				SpaceBlock[] spaceBlock = uirDetail.getSpaceBlocks();
				if (spaceBlock != null) {
					if (spaceBlock.length > 0) {
						printService.print("Airblocks : ", 0, 0);

						printService.print(getSpaceBlockData(spaceBlock),
								getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}
				}

			}

			// CS block: role, indicators and composed airspaces. A null composed list prints
			// nothing for that section.
			if (AirspaceType.CS.equals(asType)) {
				printService.newLine();
				printService.newLine();
				printService.print("Specific CS info");
				printService.newLine();
				CsState csDetail = (CsState) state;

				printService.newLine();
				printService.print("Airspace \"role\" : ", 0, 0);
				if (csDetail.getIsIgnoredInGeometry()) {
					if (!csDetail.isExternallyAvailableNull()
							&& csDetail.getExternallyAvailable()) {
						printService.print("CDA", 0, 1);
					} else {
						printService.print("Test Airspace", 0, 1);
					}
				} else {
					printService.print("N/A");
				}
				printService.newLine();

				printService.print("Location Indicator : ", 0, 0);
				if (csDetail.getLocationIndicator() != null) {
					printService.print(csDetail.getLocationIndicator(), 0, 1);
					printService.newLine();
				}

				printService.print("Airspace Indicator : ", 0, 0);
				if (csDetail.getAirspaceIndicator() != null) {
					printService.print(csDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				printService.newLine();
				printService.newLine();

				if (csDetail.getComposedAirspaces() != null) {
					if (csDetail.getComposedAirspaces().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

						EnvObjectHeader[] composedAirspace = csDetail
								.getComposedAirspaces();
						printService.print(
								getComposedAirspaceData(composedAirspace),
								getComposedAsTabColumnNames(),
								composedAsTabFormat, composedAsTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}
			}

			// AUA block: role, controlling ATC unit, indicators, composed airspaces and then
			// sector configurations.
			if (AirspaceType.AUA.equals(asType)) {
				printService.newLine();
				printService.newLine();
				printService.print("Specific AUA info");
				printService.newLine();
				AuaState auaDetail = (AuaState) state;

				printService.print("Airspace \"role\" : ", 0, 0);
				if (auaDetail.getIsIgnoredInGeometry()) {

					if (!auaDetail.isExternallyAvailableNull()
							&& auaDetail.getExternallyAvailable()) {
						printService.print("CDA", 0, 1);
					} else {
						printService.print("Test Airspace", 0, 1);
					}
				} else {
					printService.print("N/A");
				}
				printService.newLine();

				if (auaDetail.getAtcUnit() != null) {
					printService.print("Controlling ATC Unit : ", 0, 0);
					printService.print(EnvObjectHeaderHelper
							.getBusinessId(auaDetail.getAtcUnit()), 0, 1);
					printService.newLine();
				}

				printService.print("Location Indicator : ", 0, 0);
				if (auaDetail.getLocationIndicator() != null) {
					printService.print(auaDetail.getLocationIndicator(), 0, 1);
					printService.newLine();
				}

				printService.print("Airspace Indicator : ", 0, 0);
				if (auaDetail.getAirspaceIndicator() != null) {
					printService.print(auaDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				printService.newLine();
				printService.newLine();

				if (auaDetail.getComposedAirspaces() != null) {
					if (auaDetail.getComposedAirspaces().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

						EnvObjectHeader[] composedAirspace = auaDetail
								.getComposedAirspaces();
						printService.print(
								getComposedAirspaceData(composedAirspace),
								getComposedAsTabColumnNames(),
								composedAsTabFormat, composedAsTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}

				// Sector configurations start on a new page. First comes one flattened activation
				// table covering every configuration, then for each configuration its id, name,
				// note and a one-column composition table.
				if (auaDetail.getSectorConfigurations() != null) {
					if (auaDetail.getSectorConfigurations().length > 0) {
						printService.newPage();
						printService
								.print("Sector Configuration data : ", 0, 0);
						printService.newLine();
						SectorConfiguration[] sectorConfiguration = auaDetail
								.getSectorConfigurations();

						// activation data
						printService.print("Activation data");
						printService.newLine();

						printService.print(
								getSectorActivationData(sectorConfiguration),
								getSectorConfigActivColumnNames(),
								sectorConfigActivTabFormat,
								sectorConfigActivTabWidth, 0);
						printService.newLine();

						// configuration data
						printService.print("Configuration data");
						printService.newLine();

						// The list was already checked as non-null and non-empty above, so this
						// loop runs for every configuration fetched from the state.
						if (sectorConfiguration != null) {

							for (int i = 0; i < sectorConfiguration.length; i++) {
								printService.print("Config Id : ", 0, 0);
								printService.print(sectorConfiguration[i]
										.getId(), 0, 1);
								printService.newLine();
								printService.print("Name : ", 0, 0);
								printService.print(sectorConfiguration[i]
										.getName(), 0, 1);
								printService.newLine();
								printService.print("Note : ", 0, 0);
								printService.print(sectorConfiguration[i]
										.getNote(), 0, 1);
								printService.newLine();

								String text = "";
								text = "Composition for Config : "
										+ sectorConfiguration[i].getId();
								printService.print(text, 0, 0);
								printService.newLine();

								EnvObjectHeader[] composition = sectorConfiguration[i]
										.getCompositions();
								printService.print(getSectorCompoData(composition),
										getSectorCompoColumnNames(),
										sectorCompoTabFormat,
										sectorCompoTabWidth, 0);
								printService.newLine();
							}// for each sector configuration

						}// sectorconfiguration not null

					} else {
						printService.newLine();
						printService
								.print("No Sector Configuration info for this Airspace");
						printService.newLine();
					}

				}// if sector configuration list not null
			}

			// CLUSTER block: the same composed-airspace and sector-configuration printing as AUA,
			// with an owning AUA line in place of the role and ATC unit.
			if (AirspaceType.CLUSTER.equals(asType)) {
				printService.newLine();
				printService.newLine();
				printService.print("Specific CLUSTER info");
				printService.newLine();
				ClusterState clusterDetail = (ClusterState) state;

				if (clusterDetail.getOwnerAua() != null) {
					printService.print("Owning AUA : ", 0, 0);
					printService.print(
							EnvObjectHeaderHelper.getBusinessId(clusterDetail
									.getOwnerAua()), 0, 1);
					printService.newLine();
				}

				printService.print("Location Indicator : ", 0, 0);
				if (clusterDetail.getLocationIndicator() != null) {
					printService.print(clusterDetail.getLocationIndicator(), 0,
							1);
					printService.newLine();
				}

				printService.print("Airspace Indicator : ", 0, 0);
				if (clusterDetail.getAirspaceIndicator() != null) {
					printService.print(clusterDetail.getAirspaceIndicator(), 0,
							1);
					printService.newLine();
				}

				printService.newLine();
				printService.newLine();

				if (clusterDetail.getComposedAirspaces() != null) {
					if (clusterDetail.getComposedAirspaces().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

						EnvObjectHeader[] composedAirspace = clusterDetail
								.getComposedAirspaces();
						printService.print(
								getComposedAirspaceData(composedAirspace),
								getComposedAsTabColumnNames(),
								composedAsTabFormat, composedAsTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}

				if (clusterDetail.getSectorConfigurations() != null) {
					if (clusterDetail.getSectorConfigurations().length > 0) {
						printService.newPage();
						printService
								.print("Sector Configuration data : ", 0, 0);
						printService.newLine();
						SectorConfiguration[] sectorConfiguration = clusterDetail
								.getSectorConfigurations();

						// activation data
						printService.print("Activation data");
						printService.newLine();

						printService.print(
								getSectorActivationData(sectorConfiguration),
								getSectorConfigActivColumnNames(),
								sectorConfigActivTabFormat,
								sectorConfigActivTabWidth, 0);
						printService.newLine();

						// configuration data
						printService.print("Configuration data");
						printService.newLine();

						if (sectorConfiguration != null) {

							for (int i = 0; i < sectorConfiguration.length; i++) {
								printService.print("Config Id : ", 0, 0);
								printService.print(sectorConfiguration[i]
										.getId(), 0, 1);
								printService.newLine();
								printService.print("Name : ", 0, 0);
								printService.print(sectorConfiguration[i]
										.getName(), 0, 1);
								printService.newLine();
								printService.print("Note : ", 0, 0);
								printService.print(sectorConfiguration[i]
										.getNote(), 0, 1);
								printService.newLine();

								String text = "";
								text = "Composition for Config : "
										+ sectorConfiguration[i].getId();
								printService.print(text, 0, 0);
								printService.newLine();

								EnvObjectHeader[] composition = sectorConfiguration[i]
										.getCompositions();
								printService.print(getSectorCompoData(composition),
										getSectorCompoColumnNames(),
										sectorCompoTabFormat,
										sectorCompoTabWidth, 0);
								printService.newLine();
							}// for each sector configuration

						}// sectorconfiguration not null

					} else {
						printService.newLine();
						printService
								.print("No Sector Configuration info for this Airspace");
						printService.newLine();
					}

				}// if sector configuration list not null
			}

			// NAS block: AMC id, responsible country (both as business ids and only when present),
			// location indicator, and composed airspaces.
			if (AirspaceType.NAS.equals(asType)) {
				printService.newLine();
				printService.print("Specific NAS info");
				printService.newLine();
				NasState nasDetail = (NasState) state;

				if (nasDetail.getAmcId() != null) {
					printService.print("AMC Id : ", 0, 0);
					if (nasDetail.getAmcId() != null) {

						printService.print(
								EnvObjectHeaderHelper.getBusinessId(nasDetail
										.getAmcId()), 0, 1);
						printService.newLine();
					}
				}

				if (nasDetail.getRespCountry() != null) {
					printService.print("Resp. Country : ", 0, 0);

					printService.print(
							EnvObjectHeaderHelper.getBusinessId(nasDetail
									.getRespCountry()), 0, 1);
					printService.newLine();
				}

				printService.print("Location Indicator : ", 0, 0);
				if (nasDetail.getLocationIndicator() != null) {
					printService.print(nasDetail.getLocationIndicator(), 0, 1);
					printService.newLine();
				}

				printService.newLine();
				printService.newLine();

				if (nasDetail.getComposedAirspaces() != null) {
					if (nasDetail.getComposedAirspaces().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

						EnvObjectHeader[] composedAirspace = nasDetail
								.getComposedAirspaces();
						printService.print(
								getComposedAirspaceData(composedAirspace),
								getComposedAsTabColumnNames(),
								composedAsTabFormat, composedAsTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}
			}

			// REGION stores its parts as space blocks. They are printed with getSpaceBlockData
			// under the airspace-id headers, and still labelled as composed airspace.
			if (AirspaceType.REGION.equals(asType)) {

				printService.newLine();

				printService.print("Specific Region info");
				printService.newLine();
				RegionState regionDetail = (RegionState) state;

				printService.newLine();

				printService.print("Airspace Indicator : ", 0, 1);
				if (regionDetail.getAirspaceIndicator() != null) {
					printService.print(regionDetail.getAirspaceIndicator(), 0,
							1);
					printService.newLine();
				}

				printService.newLine();
				printService.newLine();

				if (regionDetail.getAirspaceBlocks() != null) {
					if (regionDetail.getAirspaceBlocks().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

						SpaceBlock[] spaceBlocks = regionDetail
								.getAirspaceBlocks();
						printService.print(getSpaceBlockData(spaceBlocks),
								getAirspaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}

			}

			// AREA block: airspace indicator and the composed-airspace table or message.
			if (AirspaceType.AREA.equals(asType)) {

				printService.newLine();

				printService.print("Specific Area info");
				printService.newLine();
				AreaState areaDetail = (AreaState) state;

				printService.newLine();

				printService.print("Airspace Indicator : ", 0, 1);
				if (areaDetail.getAirspaceIndicator() != null) {
					printService.print(areaDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				printService.newLine();
				printService.newLine();

				if (areaDetail.getComposedAirspaces() != null) {
					if (areaDetail.getComposedAirspaces().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

						EnvObjectHeader[] composedAirspace = areaDetail
								.getComposedAirspaces();
						printService.print(
								getComposedAirspaceData(composedAirspace),
								getComposedAsTabColumnNames(),
								composedAsTabFormat, composedAsTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}

			}

			// AUAG block: airspace indicator, up to two entry nodes and composed airspaces.
			if (AirspaceType.AUAG.equals(asType)) {

				printService.newLine();

				printService.print("Specific AUAG info");
				printService.newLine();
				AuagState auagDetail = (AuagState) state;

				printService.print("Airspace Indicator : ", 0, 1);
				if (auagDetail.getAirspaceIndicator() != null) {
					printService.print(auagDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}

				// Only indexes 0 and 1 are printed, each guarded by the array length, so any
				// further entry nodes are not shown. A null node keeps its label but prints no
				// value.
				if (auagDetail.getEntryNode() != null
						&& auagDetail.getEntryNode().length > 0) {
					printService.print("Entry Node 1 : ", 0, 0);
					if (auagDetail.getEntryNode()[0] != null) {
						printService
								.print(
										EnvObjectHeaderHelper
												.getBusinessId(auagDetail
														.getEntryNode()[0]), 0,
										1);
						printService.newLine();
					}
				}

				if (auagDetail.getEntryNode() != null
						&& auagDetail.getEntryNode().length > 1) {
					printService.print("Entry Node 2 : ", 0, 0);
					if (auagDetail.getEntryNode()[1] != null) {
						printService
								.print(
										EnvObjectHeaderHelper
												.getBusinessId(auagDetail
														.getEntryNode()[1]), 0,
										1);
						printService.newLine();
					}
				}

				printService.newLine();
				printService.newLine();

				// The composed list is read without a null test here. A non-empty list prints the
				// table; otherwise the "No Composed Airspaces" message is printed.
				if (auagDetail.getComposedAirspaces().length > 0) {
					printService.print("Composed Airspace : ");
					printService.newLine();
					printService.newLine();

					EnvObjectHeader[] composedAirspace = auagDetail
							.getComposedAirspaces();
					printService.print(
							getComposedAirspaceData(composedAirspace),
							getComposedAsTabColumnNames(), composedAsTabFormat,
							composedAsTabWidth, 0);
					printService.newLine();
				} else {
					printService.newLine();
					printService
							.print("No Composed Airspaces for this Airspace");
					printService.newLine();
				}

			}

			// ERAS block: indicator, category, airblocks, then availability through
			// printErasAvailability.
			if (AirspaceType.ERAS.equals(asType)) {
				printService.newLine();
				printService.newLine();
				printService.print("Specific ERAS info");
				printService.newLine();

				printService.newLine();

				ErasState erasDetail = (ErasState) state;

				printService.print("Airspace Indicator : ", 0, 1);
				if (erasDetail.getAirspaceIndicator() != null) {
					printService.print(erasDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}
				
				printService.print("Category : ", 0, 1);
				if (erasDetail.getCategory() != null) {
					printService.print(erasDetail.getCategory(), 0, 1);
					printService.newLine();
					
					// For category "FRA" the restriction-generation flag is printed as yes or no.
					// A flag reported as null is treated as false, so it prints as no instead of
					// being omitted.
					if ("FRA".equals(erasDetail.getCategory())) {
						printService.print("Enable FRA Restriction Generation : ", 0, 1);
						printService.print(
								yesnoformat.format(
										(!erasDetail.isEnableFraRestrictionGenerationNull() && erasDetail.getEnableFraRestrictionGeneration()))
										, 0, 1);
						printService.newLine();
					}
				}

				printService.newLine();
				printService.newLine();

				// Here a null and an empty airblock list print the same message, with no
				// "Airblocks" heading.
				if (erasDetail.getSpaceBlocks() != null) {
					if (erasDetail.getSpaceBlocks().length > 0) {
						printService.print("Airblocks", 0);
						printService.newLine();
						printService.newLine();

						printService.print(getSpaceBlockData(erasDetail
								.getSpaceBlocks()), getSpaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService.print("No Airblocks for this Airspace");
						printService.newLine();
					}
					// no space blocks
				} else {
					printService.newLine();
					printService.print("No Airblocks for this Airspace");
					printService.newLine();
				}

				printErasAvailability(printService, erasDetail);
				
				
			}

			// CRAS block: same category and FRA handling as ERAS. Its parts are airspace blocks
			// printed under airspace-id headers, and availability goes through
			// printCrasAvailability.
			if (AirspaceType.CRAS.equals(asType)) {
				printService.newLine();
				printService.print("Specific CRAS info");
				printService.newLine();

				printService.newLine();

				CrasState crasDetail = (CrasState) state;

				printService.print("Airspace Indicator : ", 0, 1);
				if (crasDetail.getAirspaceIndicator() != null) {
					printService.print(crasDetail.getAirspaceIndicator(), 0, 1);
					printService.newLine();
				}
				
				printService.print("Category : ", 0, 1);
				if (crasDetail.getCategory() != null) {
					printService.print(crasDetail.getCategory(), 0, 1);
					printService.newLine();
					if (crasDetail.getCategory() != null) {
						if ("FRA".equals(crasDetail.getCategory())) {
							printService.print("Enable FRA Restriction Generation : ", 0, 1);
							printService.print(
									yesnoformat.format(
											(!crasDetail.isEnableFraRestrictionGenerationNull() && crasDetail.getEnableFraRestrictionGeneration()))
											, 0, 1);
							printService.newLine();
						}
					}
				}

				printService.newLine();
				printService.newLine();

				// A null airspace-block list skips the section without a message.
				if (crasDetail.getAirspaceBlocks() != null) {
					if (crasDetail.getAirspaceBlocks().length > 0) {
						printService.print("Composed Airspace : ");
						printService.newLine();
						printService.newLine();

			
						printService.print(getSpaceBlockData(crasDetail
								.getAirspaceBlocks()), getAirspaceBlockTabColumnNames(),
								spaceBlockTabFormat, spaceBlockTabWidth, 0);
						printService.newLine();
					} else {
						printService.newLine();
						printService
								.print("No Composed Airspaces for this Airspace");
						printService.newLine();
					}
				}


				printCrasAvailability(printService, crasDetail);		
			}
		}

	}

    /**
     * Prints ERAS availability only when the Display-context access manager grants ERAS activation
     * access. Otherwise nothing is written, not even the "No ... data" message.
     */
    private void printErasAvailability(IPrintService printService, ErasState erasState) {
        if (ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                .getAccessManager(new UsageContext(EnvContext.Display)).hasAccessTo_env_live_as_eras_activation()) {

            printErasCrasAvailability(printService, erasState.getDuring(), 
            		erasState.getAvailability(), "ERAS");
        }
    }

    /**
     * Same as the ERAS variant, gated by the CRAS activation permission and using the "CRAS"
     * prefix.
     */
    private void printCrasAvailability(IPrintService printService, CrasState crasState) {
        if (ChmiControllerAccess.getChmiControllerImplInstance().getEnvApplication()
                .getAccessManager(new UsageContext(EnvContext.Display)).hasAccessTo_env_live_as_cras_activation()) {

            printErasCrasAvailability(printService, crasState.getDuring(), 
            		crasState.getAvailability(), "CRAS");
        }
    }

    /**
     * The prefix goes into the heading and the empty message; for example "CRAS" gives "CRAS
     * Availability : " or "No CRAS Availability data". A null array prints nothing. A non-empty
     * array prints the during flag as yes or no before the table.
     */
    private void printErasCrasAvailability(IPrintService printService, boolean during, 
    		ExtSpecialDayTimeTable[] activations, String prefix) {
    	if (activations != null) {
        if (activations.length > 0) {
            printService.print(prefix + " Availability : ");
            printService.newLine();

            printService.print("Applicable during Basic Applicability : ", 0, 0);
            printService.print(yesnoformat.format(during), 0, 1);
            printService.newLine();
           
            printService.print(SpecialDaysAvailabilityTabHelper
                    .getSpecialDayTimeTableTabData(activations),
                    SpecialDaysAvailabilityTabHelper
                            .getSpecialDayTimeTableColumnNames(),
                    SpecialDaysAvailabilityTabHelper
                            .getSpecialDayTimeTableFormats(),
                    SpecialDaysAvailabilityTabHelper
                            .getTabWidths(), 0);

            printService.newLine();
        } else {
            printService.newLine();
            printService.print("No " + prefix + " Availability data");
            printService.newLine();
        }

        printService.newLine();
        }
    }
   
    /**
     * Null and empty tables are handled the same way, printing the "FUA RS:" label and the
     * fallback message.
     */
    private void printFuaRsTab(IPrintService printService, FuaRestrictionForRsa[] fuaRsTable) {
        if ((fuaRsTable != null) && (fuaRsTable.length > 0)) {
        	printService.print("FUA RS:", 0);
        	printService.print(getFuaRsData(fuaRsTable), getFuaRsTabColumnNames(),
        			fuaRsTabFormat, fuaRsTabWidth, 0);
        	printService.newLine();
        }
        else {
			printService.print("FUA RS:", 0);
			printService.print("No FUA RS for this Airspace (or not loaded)");
            printService.newLine();
        }
    }

    /**
     * Three rows: the restriction or group business id, then the enabled and default-active
     * values, which fuaRsTabFormat renders with yesnoformat. A null array or entry makes the whole
     * table null through the catch.
     */
    private static Object[][] getFuaRsData(FuaRestrictionForRsa[] fuaRsTable) {
        Object[][] data = null;
        try {
            data = new Object[3][fuaRsTable.length];
            for (int i = 0; i < fuaRsTable.length; i++) {
                data[0][i] = EnvObjectHeaderHelper.getBusinessId(fuaRsTable[i].getFuaRestrictionOrGroup());
                data[1][i] = fuaRsTable[i].getEnabled();
                data[2][i] = fuaRsTable[i].getDefaultActive();
            }
        } catch (NullPointerException e) { 
        	LoggerAccess.getLogger().log("Impossible to print the FUA RS table : ", e);
        	data = null;
        }
  
        return data;
    }
    
    /**
     * These getters return the shared static arrays themselves, not copies, so a change made
     * through one would show in every later printout.
     */
    private static String[] getFuaRsTabColumnNames() {
        return fuaRsTabColumnNames;
    }

    private static String[] getRsaActivationColumnNames() {
        return rsaActivationColumnNames;
    }

    private static String[] getRsaCdrColumnNames() {
        return rsaCdrColumnNames;
    }

    private static String[] getRsaCdrExcludedColumnNames() {
        return rsaCdrExcludedColumnNames;
    }

    private static String[] getSectorConfigActivColumnNames() {
        return sectorConfigActivColumnNames;
    }

    private static String[] getSectorCompoColumnNames() {
        return sectorCompoColumnNames;
    }

    private static String[] getSpaceBlockTabColumnNames() {
        return spaceBlockTabColumnNames;
    }

    private static String[] getAirspaceBlockTabColumnNames() {
        return airspaceBlockTabColumnNames;
    }

    private static String[] getComposedAsTabColumnNames() {
        return composedAsTabColumnNames;
    }
    
	/**
	 * Two-level mapping from the model's runtime kind to the domain type enum. It first switches
	 * on elementary versus composed, then casts and switches on the concrete kind. Es and Cs both
	 * map to SECTOR. Cda and any unlisted discriminator give null, which makes printState fall
	 * back to the header's type.
	 */
	private static selveria.cfmu.cua.domain.env.AirspaceType getEnvAirspaceType(
			Airspace obj) {

		switch (Airspace.discriminator(obj)) {
		case _env_as_ElementaryAirspace:
			switch (ElementaryAirspace.discriminator((ElementaryAirspace) ElementaryAirspace.class
					.cast(obj))) {
			case _env_as_Aoi:
				return selveria.cfmu.cua.domain.env.AirspaceType.AOI;

			case _env_as_Aop:
				return selveria.cfmu.cua.domain.env.AirspaceType.AOP;

			case _env_as_Cda:
				return null; // not managed

			case _env_as_Es:
				return selveria.cfmu.cua.domain.env.AirspaceType.SECTOR;

			case _env_as_Ir:
				return selveria.cfmu.cua.domain.env.AirspaceType.IR;

			case _env_as_Rsa:
				return selveria.cfmu.cua.domain.env.AirspaceType.ERSA;
			default:
				return null;
			}

		case _env_as_ComposedAirspace:

			switch (ComposedAirspace.discriminator((ComposedAirspace) ComposedAirspace.class
					.cast(obj))) {
			case _env_as_Area:
				return selveria.cfmu.cua.domain.env.AirspaceType.AREA;

			case _env_as_Aua:
				return selveria.cfmu.cua.domain.env.AirspaceType.AUA;

			case _env_as_Cluster:
				return selveria.cfmu.cua.domain.env.AirspaceType.CLUSTER;

			case _env_as_Auag:
				return selveria.cfmu.cua.domain.env.AirspaceType.AUAG;

			case _env_as_Cs:
				return selveria.cfmu.cua.domain.env.AirspaceType.SECTOR;

			case _env_as_Nas:
				return selveria.cfmu.cua.domain.env.AirspaceType.NAS;

			case _env_as_Region:
				return selveria.cfmu.cua.domain.env.AirspaceType.REGION;

			case _env_as_Rsag:
				return selveria.cfmu.cua.domain.env.AirspaceType.CRSA;
			default:
				return null;
			}

		default:
			return null;
		}
	}
	
}
