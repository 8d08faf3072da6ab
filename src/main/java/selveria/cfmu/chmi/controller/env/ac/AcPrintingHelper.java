/*
 * Prints an aircraft type through an IPrintService, one page per state. print writes each state's
 * period header with dates formatted yyyy/MM/dd. printState writes the scalar attributes as label
 * and value pairs, the manufacturer names and IATA ids as one-row tables, and the performance
 * bands as a fourteen-row table built by getPerformances. Formatters are created once per helper
 * and reused for every state; getPrintTitle builds the title from the header's business id apart
 * from the page content.
 */
package selveria.cfmu.chmi.controller.env.ac;

import selveria.cfmu.airspace.iem.AircraftHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.access.EnvAccessManager;
import selveria.cfmu.chmi.format.AltitudeFormat;
import selveria.cfmu.chmi.format.BooleanFormat;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.ClimbRateFormat;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.FuelConsumptionFormat;
import selveria.cfmu.chmi.view.format.SpeedFormat;
import selveria.cfmu.cua.domain.env.ac.AircraftType;
import selveria.cfmu.cua.domain.env.ac.AircraftTypeState;

import java.text.Format;

public class AcPrintingHelper {
    /**
     * Single header shared by all helpers for the manufacturer model table.
     */
    private static String[] nameColumnNames = new String[]{"Name(s) "};
    private AircraftType model;
    private AircraftHeader ref;
    /**
     * One formatter of each kind per helper, reused for every state printed.
     */
    private BooleanFormat yesnoformat = new BooleanFormat();
    private AltitudeFormat altFormat = new AltitudeFormat();
    private ClimbRateFormat rateFormat = new ClimbRateFormat();
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
    private SpeedFormat speedFormat = new SpeedFormat();
    private FuelConsumptionFormat fuelConsumptionFormat = new FuelConsumptionFormat(true);
    /**
     * Width factors passed with the name and IATA tables.
     */
    private double[] nameWidth = new double[]{10};
    private double[] iataWidth = new double[]{10};


    public AcPrintingHelper(EnvAccessManager mgr, AircraftType model, AircraftHeader ref) {
        this.model = model;
        this.ref = ref;
    }


    /**
     * Falls back to the plain title when no header was given; otherwise appends the business id
     * taken from the header.
     */
    public String getPrintTitle() {
        String title = "Aircraft Type";
        if (ref != null) {
            title = "Aircraft Type : " + EnvObjectHeaderHelper.getBusinessId(ref);
        }
        return title;
    }


    public void print(IPrintService printService) {
        // States print in the order of the object's state array.
        for (int i = 0; i < model.getStates().length; i++) {
            // A page break precedes every state except the first, so each state begins on its own
            // page.
            if (i > 0)
                printService.newPage();
            String startDate = new String();
            String endDate = new String();
            if (dateFormat != null) {
                startDate = dateFormat.format(model.getStates()[i].getPeriod().getStart());
                endDate = dateFormat.format(model.getStates()[i].getPeriod().getEnd());
            }
            // These tab stops apply only to the period line and are reset before printState sets
            // its own.
            printService.setTabs(8);
            printService.print("Period : Start : ", 1, 0);
            printService.print(startDate, 1, 1);
            printService.print("End : ", 1, 0);
            printService.print(endDate, 1, 1);
            printService.resetTabs();
            printService.newLine();
            printService.newLine();

            if (model != null) {
                printState(model.getStates()[i], printService);
            }
        }
    }


    /**
     * Turns the names into one row with a column per name, so two names give a 1 by 2 array; null
     * names give null rather than an empty table.
     */
    private static Object[][] getName(AircraftTypeState state) {
        Object[][] data = null;
        String[] name = state.getNames();
        if (name != null) {
            data = new Object[1][name.length];
            for (int i = 0; i < name.length; i++) {
                data[0][i] = name[i];
            }
        }
        return data;
    }


    private void printState(AircraftTypeState state, IPrintService printService) {
        // Labels are printed with last argument 0 and values with 1 against these two tab stops.
        printService.setTabs(new int[]{30, 31}, new int[]{0, 0});
        printService.print("MTOW (kg) : ", 0, 0);
        if (state.getMaxTow() != null) {
            printService.print(new Integer(state.getMaxTow().getValue()).toString(), 0, 1);
            printService.newLine();
        }

        printService.print("PAX : ", 0, 0);
        if (state.getPaxQuantity() != null) {
            printService.print(new Integer(state.getPaxQuantity().getValue()).toString(), 0, 1);
            printService.newLine();
        }

        printService.print("Aircraft Type Classification : ", 0, 0);
        printService.print(state.getClassification(), 0, 1);
        printService.newLine();

        // A null cargo flag prints the same as an explicit false.
        String cargoYesNo = yesnoformat.format(new Boolean((!state.isCargoNull()) && state.getCargo()));
        printService.print("Cargo : ", 0, 0);
        printService.print(cargoYesNo, 0, 1);
        printService.newLine();

        printService.print("WTC : ", 0, 0);
        if (state.getWakeTurbulenceCategory() != null) {
            printService.print(state.getWakeTurbulenceCategory().toString(), 0, 1);
            printService.newLine();
        }

        printService.print("Note : ", 0, 0);
        printService.newLine();
        // The note text goes on its own line under its label.
        printService.print(state.getNote(), 0, 0);

        printService.newLine();
        printService.newLine();
        printService.newLine();
        printService.print("Manufacturer Model(s) : ", 0, 0);
        printService.newLine();

        printService.print(getName(state), getNameColumnNames(), null, nameWidth, 0);
        printService.newLine();

        printService.print("Aircraft Type IATA Id(s) : ", 0, 0);
        printService.newLine();
        printService.print(getIataIds(state), new String[]{"Aircraft Type IATA Id's"}, null, iataWidth, 0);
        printService.newLine();

        printService.print("Performances : ", 0, 0);
        printService.newLine();

        printService.print("Maximum Endurance (Minutes) : ", 0, 0);
        // Performance values print only when the state has a performance block; the maximum flight
        // level is null-checked on its own as well.
        if (state.getPerformance() != null) {
            printService.print(new Integer(state.getPerformance().getMaxEndurance()).toString(), 0, 1);
            printService.newLine();
        }
        printService.print("Maximum Flight Level : ", 0, 0);
        if (state.getPerformance() != null) {
            if (state.getPerformance().getMaxFL() != null) {
                printService.print(altFormat.format(state.getPerformance().getMaxFL()), 0, 1);
                printService.newLine();
            }
        }
        printService.print("Optimum Flight Level : ", 0, 0);
        if (state.getPerformance() != null) {
            printService.print(altFormat.format(state.getPerformance().getOptimumFL()), 0, 1);
        }
        printService.newLine();


        printService.print("Mass Levels (kg) : ", 0, 0);
        if (state.getPerformance() != null) {
            // Builds one line from the mass levels present, each tagged with its level; low 50000,
            // no nominal and high 70000 give "50000 (Low)   70000 (High)".
            String massLevels = "";
            if (state.getPerformance().getMassLevelLow() != null) {
                massLevels += state.getPerformance().getMassLevelLow().getValue() + " (Low)" + "   ";
            }
            if (state.getPerformance().getMassLevelNominal() != null) {
                massLevels += state.getPerformance().getMassLevelNominal().getValue() + " (Nominal)" + "   ";
            }
            if (state.getPerformance().getMassLevelHigh() != null) {
                massLevels += state.getPerformance().getMassLevelHigh().getValue() + " (High)";
            }

            printService.print(massLevels, 0, 1);
            printService.newLine();
        }


        printService.newLine();

        // The fourteen headers, formats and widths line up by position with the fourteen rows of
        // getPerformances, so a new performance value needs an entry in all four places.
        // Multi-line headers are padded with blank lines to five lines so the unit sits on the
        // last line, as in Cruise, Speed, two blanks, Kts.
        printService.print(getPerformances(state), new String[]{"LFL", "UFL",  //
                        "Cruise\nSpeed\n\n\nKts", //
                        "Low\nCruise\nFuel\n\nKg/min", //
                        "Nominal\nCruise\nFuel\n\nKg/min", //
                        "High\nCruise\nFuel\n\nKg/min",  //
                        "Climb\nSpeed\n\n\nKts",  //
                        "Low\nClimb\nRate\n\nFt/min",  //
                        "Nominal\nClimb\nRate\n\nFt/min",  //
                        "High\nClimb\nRate\n\nFt/min",  //
                        "Climb\nFuel\n\n\nKg/min",  //
                        "Descent\nSpeed\n\n\nKts",  //
                        "Descent\nRate\n\n\nFt/min",  //
                        "Descent\nFuel\n\n\nKg/min"},  //
                new Format[]{altFormat, altFormat, speedFormat, fuelConsumptionFormat, fuelConsumptionFormat, //
                        fuelConsumptionFormat, speedFormat, rateFormat, rateFormat,  //
                        rateFormat, fuelConsumptionFormat, speedFormat, rateFormat,  //
                        fuelConsumptionFormat},  //
                new double[]{1.0, 1.0, 1.0, 1.0, 1.3, //
                        1.0, 1.0, 1.0, 1.3, //
                        1.0, 1.0, 1.1, 1.1, //
                        1.1});

        printService.newLine();
    }


    private static String[] getNameColumnNames() {
        return AcPrintingHelper.nameColumnNames;
    }


    private static Object[][] getIataIds(AircraftTypeState state) {
        // One row with a column per IATA id, built the same way as the names table.
        Object[][] data = new Object[1][state.getIataId().length];
        for (int i = 0; i < state.getIataId().length; i++) {
            data[0][i] = state.getIataId()[i];
        }
        return data;
    }


    /**
     * First row is LFL, Second is UFL, Third is the Cruise Speed, fourth is
     * Low Cruise Fuel, fifth is Nominal Cruise Fuel, sixth is High Cruise Fuel,
     * seventh is Climb Speed, eighth is Low Climb Rate, ninth is the Nominal
     * Climb Rate, tenth is the High Climb Rate, eleventh is the Climb Fuel,
     * twelfth is Descent Speed, thirteenth is Descent Rate, finally the last is
     * Descent Fuel.
     */
    private static Object[][] getPerformances(AircraftTypeState state) {
        // With no performance block there is no table data, and the null goes straight to the
        // print service.
        if (state.getPerformance() == null) {
            return null;
        }
        // Fourteen rows, one per value, with a column per flight-level band; a state with three
        // bands yields a 14 by 3 array.
        Object[][] data = new Object[14][state.getPerformance().getPerformance().length];
        for (int i = 0; i < state.getPerformance().getPerformance().length; i++) {
            // The band's minimum and maximum flight levels become the LFL and UFL rows.
            data[0][i] = state.getPerformance().getPerformance()[i].getFlightLevelRange().getMin();
            data[1][i] = state.getPerformance().getPerformance()[i].getFlightLevelRange().getMax();
            data[2][i] = state.getPerformance().getPerformance()[i].getCruiseSpeed();
            data[3][i] = state.getPerformance().getPerformance()[i].getLowCruiseFuel();
            data[4][i] = state.getPerformance().getPerformance()[i].getNormalCruiseFuel();
            data[5][i] = state.getPerformance().getPerformance()[i].getUpperCruiseFuel();
            data[6][i] = state.getPerformance().getPerformance()[i].getClimbSpeed();
            data[7][i] = state.getPerformance().getPerformance()[i].getLowClimbRate();
            data[8][i] = state.getPerformance().getPerformance()[i].getClimbRate();
            data[9][i] = state.getPerformance().getPerformance()[i].getHighClimbRate();
            data[10][i] = state.getPerformance().getPerformance()[i].getClimbFuel();
            data[11][i] = state.getPerformance().getPerformance()[i].getDescentSpeed();
            data[12][i] = state.getPerformance().getPerformance()[i].getDescentRate();
            data[13][i] = state.getPerformance().getPerformance()[i].getDescentFuel();
        }
        return data;
    }
}
