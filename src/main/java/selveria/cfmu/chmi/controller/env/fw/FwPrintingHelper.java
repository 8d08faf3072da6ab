/*
 * Prints a flow through IPrintService, one page per state in array order. Each page has the period
 * with yyyy/MM/dd dates, then category, name and note, then upstream and downstream element tables
 * listing type and business id. An absent or empty list prints a placeholder line instead of a
 * table. The title is Flow followed by the bid, or just Flow when no model is set.
 */
package selveria.cfmu.chmi.controller.env.fw;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.fw.Flow;
import selveria.cfmu.cua.domain.env.fw.FlowLocationElement;
import selveria.cfmu.cua.domain.env.fw.FlowState;

import java.text.Format;

/**
 * Class used to generate Flow printing
 *
 */
public class FwPrintingHelper {

    /**
     * Headings for the element tables, in the same order as the inner arrays built by
     * getStreamElementData.
     */
    private static String[] streamElementTabColumnNames = { "Flow Element Type", "Flow Element Id" };

    private Flow model;

    private EnvDateTimeFormat dateFormat = null;

    /**
     * No format is set for either column, so cell values are printed as given.
     */
    private Format[] streamElementTabFormat = { null, null };

    /**
     * One width per column, passed with each element table to the print service.
     */
    private double streamElementTabWidth[] = {6d, 5d};

    public FwPrintingHelper(Flow model) {

        this.model = model;
        // init date formatter
        dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");

    }

    /**
     * @return the title of the page
     */
    public String getPrintTitle() {
        String title = "Flow";
        // A null model gives the plain title Flow.
        if (model != null) {

            Flow fw = (Flow) model;
            if (fw != null) {
                title = "Flow : " + fw.getBid();
            }

        }
        return title;
    }

    /**
     * Print the Flow model
     *
     * @param printService -
     *            the print service used for the printing
     */
    public void print(IPrintService printService) {
        printService.setTabs(new int[] { 20, 21 }, new int[] { 0, 0 });
        for (int i = 0; i < model.getStates().length; i++) {
            // In case there is an history, new Page for each state
            if (i > 0) {
                printService.newPage();
            }
            // Print the period of the state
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
            // Tabs are reset after the period line so printState can set its own.
            printService.resetTabs();
            printService.newLine();
            printService.newLine();
            printState(model.getStates()[i], printService);

        }
    }

    private static Object[][] getStreamElementData(FlowLocationElement[] streamElement) {
        // One inner array per column, indexed by element: two elements give data[0] with both type
        // names and data[1] with both business ids.
        Object[][] data = new Object[2][streamElement.length];
        for (int i = 0; i < streamElement.length; i++) {
            data[0][i] = streamElement[i].getFlowElementType().toString();
            data[1][i] = EnvObjectHeaderHelper.getBusinessId(streamElement[i].getFlowElemId());
        }
        return data;
    }

    private void printState(FlowState state, IPrintService printService) {
        // Label tab stops here are wider than for the period line, to fit labels such as Upstream
        // Elements.
        printService.setTabs(new int[] { 30, 31 }, new int[] { 0, 0 });
        printService.print("Flow Category : ", 0, 0);
        printService.print(state.getCategory(), 0, 1);
        printService.newLine();
        printService.print("Name : ", 0, 0);
        printService.print(state.getName(), 0, 1);
        printService.newLine();
        printService.print("Note : ", 0, 0);
        printService.print(state.getNote(), 0, 1);
        printService.newLine();
        // A null or empty upstream list prints No Upstream Elements instead of a table; downstream
        // below is handled the same way.
        if (state.getUpStream() != null && state.getUpStream().length > 0) {
            printService.newLine();
            printService.print("Upstream Elements : ", 0, 0);
            printService.newLine();
            printService.newLine();
            FlowLocationElement[] streamElement = state.getUpStream();
            printService.print(getStreamElementData(streamElement), getStreamElementTabColumnNames(),
                    streamElementTabFormat, streamElementTabWidth, 0);
            printService.newLine();
        } else {
            printService.newLine();
            printService.print("No Upstream Elements");
            printService.newLine();
        }
        if (state.getDownStream() != null && state.getDownStream().length > 0) {
            printService.newLine();
            printService.print("Downstream Elements : ", 0, 0);
            printService.newLine();
            printService.newLine();
            FlowLocationElement[] streamElement = state.getDownStream();
            printService.print(getStreamElementData(streamElement), getStreamElementTabColumnNames(),
                    streamElementTabFormat, streamElementTabWidth, 0);
            printService.newLine();
        } else {
            printService.newLine();
            printService.print("No Downstream Elements");
            printService.newLine();
        }

    }

    private static String[] getStreamElementTabColumnNames() {
        return streamElementTabColumnNames;
    }

}
