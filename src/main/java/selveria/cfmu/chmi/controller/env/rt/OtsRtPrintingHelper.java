/*
 * Prints an OTS route to a print service: a title, the period of the route's last state, then that
 * state's route infos. In read-only mode, each route info whose NAT signal period starts at or
 * after the query controller's NAT signal period is printed from its own data. In edit mode, the
 * direction, track and dates come from the state and info matched to the query period. Finding
 * that match can add a state to the model or replace route infos in it.
 */
package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.chmi.controller.env.query.RtQueryControllerImpl;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.chmi.printing.IPrintService;
import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;

public class OtsRtPrintingHelper {

    private EnvDateTimeFormat dateFormat = new EnvDateTimeFormat("yyyy/MM/dd");
    /**
     * Dates with minutes, used for NAT signal and activation periods; the state period above uses
     * date only.
     */
    private EnvDateTimeFormat dateAndTimeFormat = new EnvDateTimeFormat("yyyy/MM/dd HH:mm");

    public static final String[] cdrUpdateColumnNames = { "First PT",
                                                            "Last PT",
                                                            "LFL",
                                                            "UFL",
                                                            "Source",
                                                            "Type",
                                                            "Start Date-Time",
                                                            "End Date-Time" };
    private OtsRoute model;
    private boolean editMode;
    /**
     * May be null; the route helper then uses the epoch as the start of any state it creates.
     */
    private ChmiDataRelease dr;

    public OtsRtPrintingHelper(OtsRoute model, boolean editMode, ChmiDataRelease dr){
        this.model = model;
        this.editMode = editMode;
        this.dr = dr;
    }

    public String getPrintTitle() {
        String title = "Route";

        if(model != null) {
            OtsRoute rt = (OtsRoute) model;
            if(rt != null) {
                // For example, a route with ICAO id "ABC" gives the title "Route : ABC"; without a
                // model the title is just "Route".
                title = "Route : " + model.getIcaoId();
            }
        }

        return title;
    }


    public void print(IPrintService printService) {
        OtsRouteState[] states = model.getStates();
        // Takes the last state, e.g. index 3 when there are 4 states; the model needs at least one
        // state.
        int i = model.getStates().length-1;
        String startDate = new String();
        String endDate = new String();
        
        if(dateFormat!=null) {
            startDate = dateFormat.format(states[i].getPeriod().getStart());
            endDate = dateFormat.format(states[i].getPeriod().getEnd());
        }
        printService.setTabs(8);
        // Display Period
        printService.print("Period : Start : ", 1, 0);
        printService.print(startDate, 1, 1);
        printService.print("End : ", 1, 0);
        printService.print(endDate, 1, 1);
        printService.resetTabs();
        printService.newLine();
        printService.newLine();

        // Both branches print the same last state's route infos, filtered the same way; they
        // differ only in where the printed values come from.
        if(!editMode) {
            // In non-edit mode, we display the route infos stored in the latest state
            printStateNonEditMode(states[i], printService);
        }
        else {
            // In edit mode, we display the route info matching the query NAT signal period
            printStateEditMode(states[i], printService);
        }
    }

    private void printStateNonEditMode(OtsRouteState state, IPrintService printService) {
        printService.setTabs(4);
        printService.print("Direction : ", 0, 0);
        printService.print(state.getOtsDirection().toString(), 0, 1);
        printService.newLine();

        for(int i=0; state.getOtsRouteInfo()!= null && i<state.getOtsRouteInfo().length; i++){
            // only route infos whose NAT signal period starts at or after the query period start are printed
            if(state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getStart().getTime()>= RtQueryControllerImpl.getQueryNatSignalPeriod().getStart().getTime()){
                // Display Complete Route
                printService.print("Complete Route Track : ", 0, 0);
                printService.print(OtsRouteHelper.getVisualizableCompleteTrack(state.getOtsRouteInfo()[i].getCompleteRouteTrack()), 0, 1);
                printService.newLine();

                //Display NATSignal Period
                String natSignalStartDate = "";
                String natSignalEndDate = "";
                if(dateAndTimeFormat!=null) {
                    natSignalStartDate = dateAndTimeFormat.format(state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getStart());
                    natSignalEndDate = dateAndTimeFormat.format(state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getEnd());
                }
                printService.setTabs(4);
                printService.print("NAT Signal Period : Start : ", 0, 0);
                printService.print(natSignalStartDate, 0, 1);
                printService.print("End : ", 0, 0);
                printService.print(natSignalEndDate, 0, 1);
                printService.newLine();

                // display activation period
                if(dateAndTimeFormat!=null && state.getOtsRouteInfo()[i].getActivationPeriod() != null) {
                    String activationStartDate="";
                    String activationEndDate="";
                    activationStartDate = dateAndTimeFormat.format(state.getOtsRouteInfo()[i].getActivationPeriod().getStart());
                    activationEndDate = dateAndTimeFormat.format(state.getOtsRouteInfo()[i].getActivationPeriod().getEnd());
                    printService.setTabs(4);
                    printService.print("Activation Period : Start : ", 0, 0);
                    printService.print(activationStartDate, 0, 1);
                    printService.print("End : ", 0, 0);
                    printService.print(activationEndDate, 0, 1);
                }
                printService.newLine();
                printService.newLine();
            }
        }
    }

    private void printStateEditMode(OtsRouteState state, IPrintService printService) {
        // Use the helper to find the route state
        printService.setTabs(4);
        printService.print("Direction : ", 0, 0);
        // If no state has an info whose period equals the query period, the helper either appends
        // a new eastbound state or replaces the latest state's infos with a single new one.
        // Printing in edit mode can therefore change the model.
        OtsRouteState st = OtsRouteHelper.getOrAdaptMatchingOrNewOtsRouteState(getDataRelease(), model, RtQueryControllerImpl.getQueryNatSignalPeriod());
        printService.print(st.getOtsDirection().toString(), 0, 1);
        printService.newLine();
        
        // The loop and filter use the passed-in last state, but each pass prints the info matched
        // to the query period rather than the info at index i.
        for(int i=0; state.getOtsRouteInfo()!= null && i<state.getOtsRouteInfo().length; i++){
            // only route infos whose NAT signal period starts at or after the query period start are printed
            if(state.getOtsRouteInfo()[i].getCdrApplicabilityPeriod().getStart().getTime()>= RtQueryControllerImpl.getQueryNatSignalPeriod().getStart().getTime()){
                // Display Complete Route
                printService.print("Complete Route Track : ", 0, 0);
                // This info comes from the state chosen above, whose NAT signal period equals the
                // query period.
                OtsRouteInfo info = OtsRouteHelper.getOrAdaptMatchingOtsRouteInfoFromPeriod(getDataRelease(), model, RtQueryControllerImpl.getQueryNatSignalPeriod());
                printService.print(OtsRouteHelper.getVisualizableCompleteTrack(info.getCompleteRouteTrack()), 0, 1);

                printService.newLine();

                //Display NATSIgnal Period
                String natSignalStartDate = "";
                String natSignalEndDate = "";
                if(dateAndTimeFormat!=null) {
                    // Prints the query period itself, which equals the matched info's NAT signal
                    // period.
                    natSignalStartDate = dateAndTimeFormat.format(RtQueryControllerImpl.getQueryNatSignalPeriod().getStart());
                    natSignalEndDate = dateAndTimeFormat.format(RtQueryControllerImpl.getQueryNatSignalPeriod().getEnd());
                }
                printService.setTabs(4);
                printService.print("NAT Signal Period : Start : ", 0, 0);                
                printService.print(natSignalStartDate, 0, 1);
                printService.print("End : ", 0, 0);
                printService.print(natSignalEndDate, 0, 1);
                printService.newLine();
                printService.newLine();
            }
        }
    }

    private ChmiDataRelease getDataRelease() {
        return dr;
    }

}
