/*
 * Prints a restriction group through an IPrintService, one page per state. print walks the model's
 * states in order and writes each state's period dates as a header. It then hands the state to
 * printState, which prints the general fields and then either a two-column restrictions table
 * built by getRestrictionsData or a "No Restrictions" line. getPrintTitle works on its own and
 * reads only the business ID.
 */
package selveria.cfmu.chmi.controller.env.rg;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.FlightPlanProcessing;
import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroup;
import selveria.cfmu.cua.domain.env.rg.RestrictionGroupState;

import java.text.Format;

/**
 * Print helper for the restriction group view.
 */
public class RgPrintingHelper {
    /**
     * Column headers for the restrictions table; their count must match the outer length of the
     * getRestrictionsData array and the two format and width entries below.
     */
    private static String[] restrictionColumnNames = {"ID", "Flight Plan Processing"};

    private RestrictionGroup model;
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    private Format[] restrictionsTabFormat = {null, null};
    private double[] restrictionsTabWidth = {8.0, 8.0};

    private BooleanFormat yesnoformat = new BooleanFormat();

    public RgPrintingHelper(RestrictionGroup model) {
        super();
        this.model = model;
    }

    public String getPrintTitle() {
        String title = "Restriction Group";
        // A null model gives the bare title; otherwise the business ID is appended after " : ".
        if (model != null && model != null) {
            title += " : " + model.getBid();
        }
        return title;
    }

    /**
     * Requires a non-null model with a states array, unlike getPrintTitle.
     */
    public void print(IPrintService printService) {

        printService.setTabs(new int[]{0, 1}, new int[]{0, 0});

        for (int i = 0; i < model.getStates().length; i++) {

            // A page break comes before every state but the first, so three states give two breaks
            // and no blank trailing page.
            if (i > 0) {
                printService.newPage();
            }
            // Dates

            String startDate = new String();
            String endDate = new String();
            if (dateFormat != null) {

                // Both ends of the period are formatted as year/month/day, with no time part.
                startDate = dateFormat.format(model.getStates()[i].getPeriod().getStart());
                endDate = dateFormat.format(model.getStates()[i].getPeriod().getEnd());

            }

            // Headers
            printService.setTabs(8);
            printService.newLine();
            // Labels are printed with last argument 0 and values with 1, matching the two-entry
            // tab arrays this helper passes to setTabs.
            printService.print("Period : Start : ", 1, 0);
            printService.print(startDate, 1, 1);
            printService.print("End : ", 1, 0);
            printService.print(endDate, 1, 1);
            printService.resetTabs();
            printService.newLine();
            printService.newLine();

            // state

            printState(model, model.getStates()[i], printService);

        }
    }

    /**
     * @param restrictions restrictions to export
     * @return Object restrictions data
     */
    private static Object[][] getRestrictionsData(EnvObjectHeader[] restrictions) {
        // Built column by column: data[0] holds the business IDs and data[1] the flight plan
        // processing names, so two restrictions give a 2 by 2 array. Every header must be a
        // RestrictionHeader, or the cast throws ClassCastException.
        Object[][] data = new Object[2][restrictions.length];
        for (int i = 0; i < restrictions.length; i++) {
            data[0][i] = selveria.cfmu.airspace.iem.EnvObjectHeaderHelper.getBusinessId(restrictions[i]);
            FlightPlanProcessing fpp = ((RestrictionHeader) restrictions[i]).getFlightPlanProcessing();
            // A missing processing value prints as an empty cell rather than null.
            data[1][i] = fpp == null ? "" : fpp.name();
        }
        return data;
    }

    private void printState(RestrictionGroup rg, RestrictionGroupState state, IPrintService printService) {

        // General

        printService.setTabs(new int[]{30, 31}, new int[]{0, 0});

        printService.print("Category : ", 0, 0);
        printService.print(state.getCategory(), 0, 1);

        printService.newLine();
        printService.print("Operational Goal : ", 0, 0);
        printService.print(state.getOperationalGoal(), 0, 1);

        printService.newLine();
        printService.print("Textual Description : ", 0, 0);
        printService.print(state.getTextualDescription(), 0, 1);

        printService.newLine();
        printService.print("Enabled : ", 0, 0);
        printService.print(yesnoformat.format(state.getEnabled()), 0, 1);

        // A null or empty restrictions array goes to the else branch and prints "No Restrictions"
        // instead of an empty table.
        if (state.getRestrictions() != null && state.getRestrictions().length > 0) {

            printService.print("Restrictions : ", 0, 0);
            printService.newLine();
            EnvObjectHeader[] restrictions = state.getRestrictions();
            printService.print(getRestrictionsData(restrictions), restrictionColumnNames, restrictionsTabFormat,
                    restrictionsTabWidth, 0);

            printService.newLine();

        } else {
            printService.newLine();
            printService.print("No Restrictions");
            printService.newLine();

        }
    }

}
