/*
 * Decides whether the included-location condition group of an HSPT or SSR restriction state has a
 * reference-location crossing that names exactly one given airspace. The group's elements are
 * mapped onto six fixed visual slots: slot 0 is the departing terminal, slot 5 the arriving
 * terminal, and slots 1 to 4 the crossings in the order they appear. initCrossingTableData builds
 * that mapping, collects each crossing slot's location elements and records each slot's
 * reference-location flag. isApplicabilityAirspaceMatch then scans the flagged slots. The mapping,
 * flag and row arrays are instance state shared by these steps, so the mapping must be filled
 * before any crossing lookup.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.env.rs.CrossingLocationElementTypeForUI;
import selveria.cfmu.cua.domain.env.EnvObjectState;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.HSPTRestrictionState;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroup;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalArriving;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementTerminalDeparting;
import selveria.cfmu.cua.domain.env.rs.SsrRestrictionState;

import java.util.ArrayList;
import java.util.List;

public class FlowConditionUtil
{
    
   
    
    /**
     * Source of the condition group; a state of any type other than HSPT or SSR yields no group.
     */
    private EnvObjectState state;
    /**
     * Slot-to-element-position table with getConditionsNumber() entries; -1 marks an empty slot.
     */
    private int[] locationPositionMapping;
    /**
     * Reference-location flag per crossing, indexed by visual slot minus one.
     */
    private boolean[] refLocCheckBoxSelected;
    /**
     * Crossing location elements per crossing slot, appended in slot order; an empty slot gets an
     * empty array.
     */
    private List<CrossingLocationElement[]> crossingLocationsList;

    
    
    public FlowConditionUtil(EnvObjectState state)
    {
        this.state = state;

        // One fewer than the slot count, so six slots give five flag entries; the guard keeps the
        // size from going negative.
        int crossingLocationsCnt = getConditionsNumber() >= 1 ? (getConditionsNumber() - 1) : 0;

        this.locationPositionMapping = new int[getConditionsNumber()];
        crossingLocationsList = new ArrayList<CrossingLocationElement[]>();


        refLocCheckBoxSelected = new boolean[crossingLocationsCnt];
    }
    
    public boolean isApplicabilityAirspaceMatch(String airspace)
    {
        boolean airspaceMatch = false;
        
        // Rebuilds the mapping, rows and flags from the current state before they are read.
        initCrossingTableData();
        
        for (int i = 0; i < refLocCheckBoxSelected.length; i++)
        {
           
            // Only crossings marked as the reference location are tested.
            if (refLocCheckBoxSelected[i])
            {
                CrossingLocationElement[] crossingElements = crossingLocationsList.get(i);

                List<String> airspaceList = new ArrayList<String>();

                for (int j = 0; j < crossingElements.length; j++)
                {
                    CrossingLocationElementTypeForUI elementType = LocationElementHelper
                            .getLocationElementTypeFromElement(crossingElements[j]);
                    if (elementType == CrossingLocationElementTypeForUI.AIRSPACE)
                    {
                        CrossingLocationElementAirspace airspaceElement = (CrossingLocationElementAirspace) crossingElements[j];

                        airspaceList.add(EnvObjectHeaderHelper.getBusinessId(airspaceElement.getId()));

                    }
                }
                
                // Matches only when the crossing holds exactly one airspace element and that
                // element's business id equals the argument. Each flagged crossing overwrites the
                // result, so the last flagged one decides. For example, a flagged crossing with
                // airspaces X and Y gives false even for "X".
                airspaceMatch = airspaceList.size() == 1 && airspaceList.get(0).equals(airspace) ? true : false;

            }
        }
        
        return airspaceMatch;
        
    }
    
    
    private void initCrossingTableData()
    {
        mapModelIntoArray(getCurrentGroup());

        // index 0 is the departing terminal, the last index the arriving terminal
        for (int i = 1; i < getConditionsNumber() - 1; i++)
        {

            crossingLocationsList.add(getCrossingTableRows(i));

            // -1 means no crossing element fills this slot, so its flag is cleared.
            if (getCrossingCondition(getCurrentGroup(), i) != -1)
            {
                LocationConditionGroupElementCrossing element = 
                        (LocationConditionGroupElementCrossing)
                         getCurrentGroup().getElements()[getCrossingCondition(
 getCurrentGroup(), i)];
                if (element != null)
                {
                    // i is a visual slot starting at 1, hence the shift to index i - 1.
                    refLocCheckBoxSelected[i - 1] = element.getReferenceLocation();
                }
                else
                {
                    refLocCheckBoxSelected[i - 1] = false;
                }
            }
            else
            {
                refLocCheckBoxSelected[i - 1] = false;
            }
        }
    }
    
    /**
     * Fixed count of visual slots: one departing terminal, four crossings and one arriving
     * terminal.
     */
    private static int getConditionsNumber()
    {
        return 6;
    }
    
    protected LocationConditionGroup getCurrentGroup()
    {
        // Null is returned for a null state, a state of another type, or a state whose condition
        // is null. mapModelIntoArray accepts a null group and leaves every slot at -1.
        if (state == null
                || (!(state instanceof HSPTRestrictionState) && !(state instanceof SsrRestrictionState))
                || ((state instanceof HSPTRestrictionState && ((HSPTRestrictionState) state).getCondition() == null))
                || (state instanceof SsrRestrictionState && ((SsrRestrictionState) state).getCondition() == null))
        {
            return null;
        }
        else if (state instanceof HSPTRestrictionState)
        {
            return ((HSPTRestrictionState) state).getCondition().getIncludedLocation();           
        }
        else if (state instanceof SsrRestrictionState)
        {
            return ((SsrRestrictionState) state).getCondition().getIncludedLocation();
        }
        return null;
    }
    
    /**
     * Returns the position in the group of the crossing element shown at the given visual index.
     *  
     * @param visualIndex must be > 0 and < max condition - 1
     * @return the element position, or -1 if there is none
     */
    private int getCrossingCondition(LocationConditionGroup group, final int visualIndex)
    {
        // Terminal slots hold no crossing, so asking for them is rejected. The group argument is
        // not read; the lookup uses only locationPositionMapping.
        if (visualIndex == 0 || visualIndex == getConditionsNumber() - 1)
        {
            throw new IllegalArgumentException("Expecting a crossing index");
        }
        return this.locationPositionMapping[visualIndex];
    }
    
    private CrossingLocationElement[] getCrossingTableRows(int visualIndex)
    {
        // Same slot lookup as initCrossingTableData. The cast holds because mapModelIntoArray maps
        // slots 1 to 4 only to crossing elements.
        if (getCrossingCondition(getCurrentGroup(), visualIndex) != -1)
        {
            LocationConditionGroupElementCrossing element = 
                     (LocationConditionGroupElementCrossing)
                     getCurrentGroup().getElements()[getCrossingCondition(
 getCurrentGroup(), visualIndex)];
            return element.getCrossingLocation();
        }
        else
        {
            return new CrossingLocationElement[0];
        }
    }
    
    
    
    
    /**
     * Resets every slot to -1, then walks the group's elements once. A departing terminal goes to
     * slot 0, an arriving terminal to slot 5, and crossings fill slots 1, 2, ... in order of
     * appearance. For example, elements [departing, crossing, crossing, arriving] give [0, 1, 2,
     * -1, -1, 3]. If a terminal type appears twice, the later position wins.
     */
    private void mapModelIntoArray(LocationConditionGroup group)
    {
        int crossingsFound = 0;
        for (int i = 0; i < getConditionsNumber(); i++)
        {
            // The reset is needed because the array is reused on every rebuild.
            locationPositionMapping[i] = -1;
        }

        if (group != null && group.getElements() != null)
        {
            for (int i = 0; i < group.getElements().length; i++)
            {
                if (group.getElements()[i] instanceof LocationConditionGroupElementTerminalDeparting)
                {
                    locationPositionMapping[0] = i;
                }

                if (group.getElements()[i] instanceof LocationConditionGroupElementTerminalArriving)
                {
                    locationPositionMapping[getConditionsNumber() - 1] = i;
                }

                if (group.getElements()[i] instanceof LocationConditionGroupElementCrossing)
                {
                    locationPositionMapping[1 + crossingsFound] = i;
                    crossingsFound++;
                }
            }
        }
    }
    
}
