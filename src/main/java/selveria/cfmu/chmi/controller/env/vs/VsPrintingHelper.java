/*
 * Prints a traffic volume set through an IPrintService. print puts each state on its own page,
 * starting with the state's period as yyyy/MM/dd dates. printState then writes the state's name
 * and its traffic volumes as a one-column table of business ids. getPrintTitle builds a title from
 * the set's bid. The table's names, formats and widths are parallel arrays with one entry per
 * column.
 */
package selveria.cfmu.chmi.controller.env.vs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSet;
import selveria.cfmu.cua.domain.env.vs.TrafficVolumeSetState;

import java.text.Format;

public class VsPrintingHelper {

    /*
    * INSTANCE VARIABLES
    * ==================
    */

    // who we are printing
    private TrafficVolumeSet model;

    // table Model information
    private static String[] trafficVolumeColumnNames = {"Traffic Volume Id"};
    /**
     * The format and width arrays are indexed by column like the names, so all three must change
     * together if a column is added.
     */
    private Format[] trafficVolumeTabFormat = {null};
    private double[] trafficVolumeTabWidth = {12};

    // Date format (for start and end states)
    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    public VsPrintingHelper(TrafficVolumeSet model) {
        this.model = model;
    }

    public String getPrintTitle() {
        String title = "Traffic Volume Set";
        // Without a model, the title falls back to the plain label.
        if (model != null) {
            TrafficVolumeSet vs = model;
            if (vs != null) {
                title = "Traffic Volume Set : " + vs.getBid();
            }
        }
        return title;
    }

    public void print(IPrintService printService) {
        printService.setTabs(new int[]{20, 21},
            new int[]{0, 0});

        for (int i = 0; i < model.getStates().length; i++) {
            // Page breaks come between states, never before the first one.
            if (i > 0) {
                printService.newPage();
            }
            // display period
            String startDate = new String();
            String endDate = new String();

            if (dateFormat != null) {
                startDate = dateFormat.format(model.getStates()[i].getPeriod().getStart());
                endDate = dateFormat.format(model.getStates()[i].getPeriod().getEnd());
            }

            printService.setTabs(8);
            printService.print("Period : Start : ", 1, 0);
            printService.print(startDate, 1, 1);
            printService.print("End : ", 1, 0);
            printService.print(endDate, 1, 1);
            // The tab set for the period line is reset before printState sets its own tabs.
            printService.resetTabs();
            printService.newLine();
            printService.newLine();

            printState(model.getStates()[i], printService);
        }
    }


    private void printState(TrafficVolumeSetState state, IPrintService printService) {
        printService.setTabs(new int[]{30, 31},
            new int[]{0, 0});

        printService.print("Name : ", 0, 0);
        printService.print(state.getName(), 0, 1);
        printService.newLine();

        // display info
        if (state.getTrafficVolumes() != null) {
            printService.print("Collection Of Traffic Volume(s) : ", 0, 0);

            EnvObjectHeader[] trafficVolume = state.getTrafficVolumes();
            printService.print(getTrafficVolumeData(trafficVolume), getTrafficVolumeColumnNames(), trafficVolumeTabFormat, trafficVolumeTabWidth, 0);

            printService.newLine();
        } else {
            printService.newLine();
            printService.print("no Traffic Volume(s)");
            printService.newLine();
        }
    }


    private static Object[][] getTrafficVolumeData(EnvObjectHeader[] trafficVolume) {
        // The print service reads data[column][row]: one column, one row per traffic volume.
        Object[][] data = new Object[1][trafficVolume.length];
        // For example, three headers fill data[0][0] through data[0][2] with their business ids.
        for (int i = 0; i < trafficVolume.length; i++) {
            data[0][i] = EnvObjectHeaderHelper.getBusinessId(trafficVolume[i]);
        }
        return data;
    }

    private static String[] getTrafficVolumeColumnNames() {
        return trafficVolumeColumnNames;
    }

}
