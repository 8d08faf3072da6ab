package selveria.cfmu.chmi.controller.env.tv;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.domain.env.ReferenceLocationTypeHelper;
import selveria.cfmu.cua.domain.env.ReferenceLocationType;
import selveria.cfmu.cua.domain.env.tv.TrafficVolumeState;

/**
 * Decides from the reference location which traffic volume fields apply.
 */
public class TvUtils {
   
   private TvUtils(){
      //only static helpers methods, no need for instances
   }
   
   /**
    * check if skip in/out should be displayed on this tv state or not.
    * based on given parameters, method returns false if some is missing...
    * so be cautious.
    * @param tvState
    * @return true if the reference location of the state is an airspace
    */
   public static boolean skipInOutApplicable(TrafficVolumeState tvState){
      if(tvState!=null){
         EnvObjectHeader referenceLocation = tvState.getReferenceLocation();
         if(referenceLocation!=null){
            String businessId = EnvObjectHeaderHelper.getBusinessId(referenceLocation);
            // The first two characters of the business id are taken as the location type code; an
            // id shorter than two characters throws.
            String type = businessId.substring(0,  2);
            ReferenceLocationType referenceLocationType = ReferenceLocationTypeHelper.fromName(type);
            // Only an airspace reference location enables skip in and skip out; a null state, a
            // null location or any other type gives false.
            if(referenceLocationType==ReferenceLocationType.AS){
               return true;
            }
         }
      }
      return false;
   }

}
