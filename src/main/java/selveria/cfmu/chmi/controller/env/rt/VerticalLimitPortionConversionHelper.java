package selveria.cfmu.chmi.controller.env.rt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.env.rt.ChmiTrackPortionWithVerticalLimits;
import selveria.cfmu.chmi.model.env.rt.ChmiVerticalLimitPortion;
import selveria.cfmu.chmi.task.env.util.EnvUtilities;
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the conversion between {@link VerticalLimitPortion} in CUA model classes and {@link ChmiTrackPortionWithVerticalLimits} holding
 * {@link ChmiVerticalLimitPortion} in CHMI local model classes.
 */
public class VerticalLimitPortionConversionHelper {

    /**
     * Private default constructor (static class)
     */
    private VerticalLimitPortionConversionHelper() {
    }

    /**
     * Transforms an array of track portion with vertical limits from CUA business model to its
     * CHMI local extension with a set of
     * {@link ChmiVerticalLimitPortion} linked to it.
     *
     * @see VerticalLimitPortionConversionHelper#toCua(List)
     *
     * @param cua
     *            data to translate
     *
     * @return {@link ChmiTrackPortionWithVerticalLimits} data
     */
    public static ChmiTrackPortionWithVerticalLimits[] toChmi(VerticalLimitPortion[] cua) {

        // Placeholder points that start the grouping; the first element starts a new group unless
        // its points equal these placeholder references.
        EnvObjectHeader firstPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT);
        EnvObjectHeader lastPoint = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT);

        List<ChmiTrackPortionWithVerticalLimits> resultOfConversion = new ArrayList<ChmiTrackPortionWithVerticalLimits>();

        if(cua != null) {

            for(int i = 0; i < cua.length; i++) {

                boolean isNew = true;

                ChmiTrackPortionWithVerticalLimits current;

                // same track portion (first and last points) as the previous
                // element: just add the vertical limits data to the last
                // created object
                if(cua[i].getFirstPoint().equals(firstPoint) && cua[i].getLastPoint().equals(lastPoint)) {

                    current = resultOfConversion.get(resultOfConversion.size() - 1);
                    isNew = false;

                } else { // else, create the track portion object with its
                         // first data
                    current = ComplexModelObjectFactory.createEmptyChmiTrackPortionWithVerticalLimits(cua[i].getApplicability().getTimeFrame());
                    current.setFirstPoint(cua[i].getFirstPoint());
                    current.setLastPoint(cua[i].getLastPoint());
                }

                // The portion's array is copied into a list, the new entry is appended, and the
                // array is set again, so each element grows the array by one.
                List<ChmiVerticalLimitPortion> containedVerticalLimitPortion = EnvUtilities.toList(current.getChmiVerticalLimitPortion());
                // Each CUA element becomes one ChmiVerticalLimitPortion holding its applicability
                // and FL range.
                ChmiVerticalLimitPortion currentFlAndApplicability = ComplexModelObjectFactory.createChmiVerticalLimitPortion(null);
                currentFlAndApplicability.setApplicability(cua[i].getApplicability());
                currentFlAndApplicability.setFlRange(cua[i].getFlRange());
                containedVerticalLimitPortion.add(currentFlAndApplicability);

                ChmiVerticalLimitPortion[] vlPortions = new ChmiVerticalLimitPortion[containedVerticalLimitPortion.size()];
                current.setChmiVerticalLimitPortion(containedVerticalLimitPortion.toArray(vlPortions));

                // the list of found items needs also to be updated (if the
                // current item was found just now)
                if(isNew) {
                    // Only newly created portions are added; a merged element changes the object
                    // that was added before.
                    resultOfConversion.add(current);
                }

                // keep the current points to be able to group portions
                firstPoint = cua[i].getFirstPoint();
                lastPoint = cua[i].getLastPoint();

            }

        }

        // A null or empty input gives an empty array, not null.
        ChmiTrackPortionWithVerticalLimits[] portions = new ChmiTrackPortionWithVerticalLimits[resultOfConversion.size()];
        return resultOfConversion.toArray(portions);
    }

    /**
     * Transforms a list of track portion with vertical limits from their CHMI local extension with a set of
     * {@link ChmiVerticalLimitPortion} linked to it to the basic CUA business model
     * 
     * It is supposed that the ordering of data is like:
     * 
     * <pre>
     *   Portion1: Applicability1 VL1
     *   Portion1: Applicability2 VL2
     *   Portion1: Applicability3 VL3
     *   Portion2: Applicability1 VL1
     *   ...
     * </pre>
     * 
     * ( it is the one produced by {@link VerticalLimitPortionConversionHelper#toChmi(VerticalLimitPortion[])})
     * 
     * 
     * @param chmi
     *            data to translate
     * 
     * @return {@link VerticalLimitPortion} data
     */
    public static VerticalLimitPortion[] toCua(List<ChmiTrackPortionWithVerticalLimits> chmi) {

        // Inverse of toChmi: each contained vertical limit portion becomes one CUA element
        // carrying the points of its parent portion, so a portion with 3 entries gives 3 elements
        // in a row. A null list throws.
        List<VerticalLimitPortion> resultOfConversion = new ArrayList<VerticalLimitPortion>();

        // for each element of the list, create the number of VL entities that
        // exist as "vlportion"

        for(ChmiTrackPortionWithVerticalLimits chmiElement : chmi) {

            for(ChmiVerticalLimitPortion vl : chmiElement.getChmiVerticalLimitPortion()) {

                VerticalLimitPortion limitPortion = new VerticalLimitPortion();
                limitPortion.setFirstPoint(chmiElement.getFirstPoint());
                limitPortion.setLastPoint(chmiElement.getLastPoint());
                limitPortion.setFlRange(vl.getFlRange());
                limitPortion.setApplicability(vl.getApplicability());
                resultOfConversion.add(limitPortion);

            }

        }

        VerticalLimitPortion[] portions = new VerticalLimitPortion[resultOfConversion.size()];
        return resultOfConversion.toArray(portions);
    }

}
