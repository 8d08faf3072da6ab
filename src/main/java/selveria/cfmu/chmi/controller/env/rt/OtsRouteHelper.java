package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.ChmiDataRelease;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.Period;
import selveria.cfmu.cua.domain.env.OtsDirection;
import selveria.cfmu.cua.domain.env.rt.OtsRoute;
import selveria.cfmu.cua.domain.env.rt.OtsRouteInfo;
import selveria.cfmu.cua.domain.env.rt.OtsRouteState;
import selveria.cfmu.cua.domain.env.rt.RoutePointRef;

public class OtsRouteHelper {

    private OtsRouteHelper(){}
    
    /**
     * Joins the business ids with ", ", for example three points give "A, B, C". A null or empty
     * array gives "". A null element would fail.
     */
    public static String getVisualizableCompleteTrack(RoutePointRef[] completeRouteTrack){
        String track= "";
        for(int i=0; completeRouteTrack!= null && i<completeRouteTrack.length; i++){
            if(i != 0){
               track += ", ";
            }

            track += EnvObjectHeaderHelper.getBusinessId(completeRouteTrack[i].getUid());
        }
        return track;
    }
    /**
     * find the latest State of the OTS route.
     * The state whose period runs from the data release date (or epoch when there is no data release)
     * to eternity is returned if present; otherwise the last non-null state in the list.
     * @param dr the data release, may be null
     * @param object the OTS route
     * @return the latest state or null if the route has none
     */
    public static OtsRouteState getLatestOtsRouteState(ChmiDataRelease dr, OtsRoute object){
        OtsRouteState rtState = null;
        OtsRouteState nonEmptyState = null;
        // The route must not be null and its states array must not be null; null entries inside
        // the array are skipped.
        int stateCount=object.getStates().length;
        for(int i=0; i<stateCount; i++ ){
            OtsRouteState state = object.getStates()[i];
        
            // An exact match on the open-ended period from the release date wins at once, even
            // over later states.
            if( state!= null && state.getPeriod().equals(OtsRouteHelper.getFromNowOnPeriod(dr)) ){
                rtState = state;
                break;
            }
            if(state!= null){
                nonEmptyState = state;
            }
        }

        if(rtState == null && nonEmptyState!= null){
            rtState = nonEmptyState;
        }

        return rtState;
    }


    /**
     * A fresh Period on every call, so changes made by the caller never leak into other states.
     */
    private static Period getFromNowOnPeriod(ChmiDataRelease dr) {

        Period validity = new Period();

        if(dr==null){
            validity.setStart(DateHelper.EPOCH);
        }else{
            validity.setStart(dr.getMdr().getReleaseId().getReleaseDate());
        }

        validity.setEnd(DateHelper.ETERNITY);
        return validity;
    }

    /**
     * This changes the route. If it has no state, an eastbound state with a single route info for
     * the requested period is appended. Otherwise the existing info array of the latest state is
     * replaced.
     */
    public static OtsRouteState getOrAdaptLatestOtsRouteState(ChmiDataRelease dr, OtsRoute object, Period userRequestedNatSignalDate){
        OtsRouteState rtState = OtsRouteHelper.getLatestOtsRouteState(dr, object);

        if(rtState == null){
            // create a state
            rtState = new OtsRouteState();
            rtState.setPeriod(getFromNowOnPeriod(dr));

            OtsRouteInfo otsRouteInfo= new OtsRouteInfo();
            otsRouteInfo.setCdrApplicabilityPeriod(userRequestedNatSignalDate);
            rtState.setOtsRouteInfo(new OtsRouteInfo[] { otsRouteInfo });
            rtState.setOtsDirection(OtsDirection.EASTBOUND);

            //attach it to the list of states
            OtsRouteState[] states=new OtsRouteState[object.getStates().length+1];
            for (int i=0; i < object.getStates().length; i++ ) {
                states[i]=object.getStates()[i];
            }
            states[object.getStates().length]=rtState;
            object.setStates(states);
        }
        else{
            // a rt state exist
            // we replace its route info with one for the natSignalDate requested by the user
            OtsRouteInfo otsRouteInfo= new OtsRouteInfo();
            otsRouteInfo.setCdrApplicabilityPeriod(userRequestedNatSignalDate);

            rtState.setOtsRouteInfo(new OtsRouteInfo[] { otsRouteInfo });
        }

        return rtState;
    }

    /**
    * @param object
    * @param userRequestedNatSignalDate
    * @return corresponding OtsRouteInfo or null if none matched
    */
    public static OtsRouteInfo getOrAdaptMatchingOtsRouteInfoFromPeriod(ChmiDataRelease dr, OtsRoute object, Period userRequestedNatSignalDate) 
    {

        // That call always returns a state whose info list contains the requested period, either
        // found or adapted. So the loop below normally finds it.
        OtsRouteState state = getOrAdaptMatchingOrNewOtsRouteState(dr, object, userRequestedNatSignalDate);

        OtsRouteInfo[] routeInfos = state.getOtsRouteInfo();
        for (int j=0; j < routeInfos.length; j++ ) {
            OtsRouteInfo routeInfo = routeInfos[j];

            if (userRequestedNatSignalDate.equals(routeInfo.getCdrApplicabilityPeriod())) 
            {
                return routeInfo;
            }
        }

        return null;
    }

    /**
     * The route is not changed and nothing new is created here; the method returns null when no
     * info matches. If several states match, the last one wins, because break only leaves the
     * inner loop.
     */
    public static OtsRouteState getMatchingOrNewOtsRouteState(ChmiDataRelease dr, OtsRoute object, Period userRequestedNatSignalDate) 
    {
        OtsRouteState otsRouteState=null;
        int stateCount=object.getStates().length;
        for(int i=0; i<stateCount; i++ ){
            OtsRouteState state = object.getStates()[i];
            if(state != null){
                OtsRouteInfo[] routeInfos = state.getOtsRouteInfo();
                for (int j=0; routeInfos != null && j < routeInfos.length; j++ ) {
                    OtsRouteInfo routeInfo = routeInfos[j];

                    if (userRequestedNatSignalDate.equals(routeInfo.getCdrApplicabilityPeriod())) 
                    {
                        otsRouteState=state;
                        break;
                    }
                }
            }
        }

        return otsRouteState;
    }

    public static OtsRouteState getOrAdaptMatchingOrNewOtsRouteState(ChmiDataRelease dr, OtsRoute object, Period userRequestedNatSignalDate)
    {
        // Obtain the route state matching the userDate.
        OtsRouteState otsRouteState = OtsRouteHelper.getMatchingOrNewOtsRouteState(dr, object, userRequestedNatSignalDate);

        if(otsRouteState == null){
            otsRouteState = getOrAdaptLatestOtsRouteState(dr, object, userRequestedNatSignalDate);
        }
    
        return otsRouteState;
    }
}
