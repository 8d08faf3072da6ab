/*
 * Checks that converting a flat array of vertical limit portions into track portions groups
 * consecutive entries that share the same first and last point, and that converting back gives the
 * flat array in its first order. The helpers point and portion build the inputs. The single test
 * traces three limits into two groups and then back into three limits.
 */
package selveria.cfmu.chmi.controller.env.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.EnvObjectType;
import selveria.cfmu.chmi.controller.env.common.ComplexModelObjectFactory;
import selveria.cfmu.chmi.model.env.rt.ChmiTrackPortionWithVerticalLimits;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;
import selveria.cfmu.cua.domain.env.rt.VerticalLimitPortion;

/**
 * The vertical limits of a route are kept per track portion: consecutive limits of the same
 * portion (same first and last point) are grouped, and ungrouped again in the same order.
 */
public class VerticalLimitPortionConversionHelperTest {

    /**
     * Builds a point reference whose only set value is its business id; the groups are recognised
     * by these ids.
     */
    private static EnvObjectHeader point(String id) {
        EnvObjectHeader header = ComplexModelObjectFactory.createEnvObjectRef(EnvObjectType.POINT);
        EnvObjectHeaderHelper.setBusinessId(header, id);
        return header;
    }

    private static VerticalLimitPortion portion(String from, String to, AltitudeRange range) {
        VerticalLimitPortion portion = new VerticalLimitPortion();
        portion.setFirstPoint(point(from));
        portion.setLastPoint(point(to));
        portion.setFlRange(range);
        // An empty timetable is given as applicability; the test never reads it back.
        portion.setApplicability(new SpecialDayTimeTable());
        return portion;
    }

    @Test
    public void limitsOfOnePortionAreGroupedAndUngroupedInOrder() {
        // The three ranges are separate instances and assertSame checks identity, so each range
        // can be followed through both conversions whatever its contents.
        AltitudeRange low = new AltitudeRange();
        AltitudeRange high = new AltitudeRange();
        AltitudeRange next = new AltitudeRange();
        // Example: ABC-DEF, ABC-DEF, DEF-GHI; the first two share both end points and form one
        // group of 2, and the third forms a group of 1, so 2 groups are expected.
        VerticalLimitPortion[] cua = {portion("ABC", "DEF", low), portion("ABC", "DEF", high), portion("DEF", "GHI", next)};

        ChmiTrackPortionWithVerticalLimits[] chmi = VerticalLimitPortionConversionHelper.toChmi(cua);

        assertEquals(2, chmi.length);
        assertEquals("ABC", EnvObjectHeaderHelper.getBusinessId(chmi[0].getFirstPoint()));
        assertEquals(2, chmi[0].getChmiVerticalLimitPortion().length);
        // The order inside a group is kept: high, given second, is the second limit of the first
        // group.
        assertSame(high, chmi[0].getChmiVerticalLimitPortion()[1].getFlRange());
        assertEquals("GHI", EnvObjectHeaderHelper.getBusinessId(chmi[1].getLastPoint()));
        assertEquals(1, chmi[1].getChmiVerticalLimitPortion().length);

        // Ungrouping yields 3 limits again, and back[1] keeps the end point DEF of its group.
        VerticalLimitPortion[] back = VerticalLimitPortionConversionHelper.toCua(Arrays.asList(chmi));

        assertEquals(3, back.length);
        assertSame(low, back[0].getFlRange());
        assertSame(high, back[1].getFlRange());
        assertEquals("DEF", EnvObjectHeaderHelper.getBusinessId(back[1].getLastPoint()));
        assertSame(next, back[2].getFlRange());
    }
}
