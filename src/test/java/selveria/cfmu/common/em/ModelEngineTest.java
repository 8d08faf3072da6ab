/*
 * Builds one track portion with a first point header and two vertical limit portions that share a
 * single AltitudeRange instance. It then checks copy, equals, delta and validate on that portion.
 * copy must keep the sharing inside the copy while detaching the copy from the original. delta
 * returns null when nothing differs, and validate returns null when the portion is valid. The
 * tests change nested values after copying to show which objects are separate.
 */
package selveria.cfmu.common.em;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.airspace.iem.PointHeader;
import selveria.cfmu.airspace.iem.BasicPointHeader;
import selveria.cfmu.chmi.model.env.rt.ChmiTrackPortionWithVerticalLimits;
import selveria.cfmu.chmi.model.env.rt.ChmiVerticalLimitPortion;
import selveria.cfmu.common.iem.delta.ArrayTypeDelta;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.ArrayTypeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.DateHelper;
import selveria.cfmu.cua.domain.PeriodHelper;
import selveria.cfmu.cua.domain.SpecialDayTimeTable;

/**
 * Copy, equality, delta and validation of a first-commit model class (a route track portion with
 * its vertical limits) through the model engine.
 */
public class ModelEngineTest {

    private static AltitudeRange range(final int min, final int max) {
        final AltitudeRange range = new AltitudeRange();
        range.setMin(new Altitude());
        range.getMin().setValue(min);
        range.setMax(new Altitude());
        range.getMax().setValue(max);
        return range;
    }

    private static ChmiTrackPortionWithVerticalLimits portion() {
        final PointHeader first = new BasicPointHeader();
        EnvObjectHeaderHelper.setBusinessId(first, "ABC");
        // Both portions hold this one range instance, and the copy test relies on that sharing.
        final AltitudeRange shared = range(100, 245);
        final SpecialDayTimeTable applicability = new SpecialDayTimeTable();
        // The applicability runs from EPOCH to ETERNITY and is set only on the low portion; the
        // high one has none.
        applicability.setTimeFrame(PeriodHelper.createPeriod(DateHelper.EPOCH, DateHelper.ETERNITY));
        final ChmiVerticalLimitPortion low = new ChmiVerticalLimitPortion();
        low.setFlRange(shared);
        low.setApplicability(applicability);
        final ChmiVerticalLimitPortion high = new ChmiVerticalLimitPortion();
        high.setFlRange(shared);
        final ChmiTrackPortionWithVerticalLimits portion = new ChmiTrackPortionWithVerticalLimits();
        portion.setFirstPoint(first);
        portion.setChmiVerticalLimitPortion(new ChmiVerticalLimitPortion[] {low, high});
        return portion;
    }

    @Test
    public void copyIsDeepAndKeepsSharedPartsShared() {
        final ChmiTrackPortionWithVerticalLimits original = portion();
        final ChmiTrackPortionWithVerticalLimits copy = original.copy();
        assertEquals(original, copy);

        final ChmiVerticalLimitPortion[] copied = copy.getChmiVerticalLimitPortion();
        // The portions and the point are new instances, yet the two copied portions still share
        // one range.
        assertNotSame(original.getChmiVerticalLimitPortion()[0], copied[0]);
        assertNotSame(original.getFirstPoint(), copy.getFirstPoint());
        assertSame(copied[0].getFlRange(), copied[1].getFlRange());

        // Setting max to 300 through copied[1] also changes copied[0], because they share the
        // range. The copy then differs from the original, which keeps 245.
        copied[1].getFlRange().getMax().setValue(300);
        assertFalse(original.equals(copy));
        assertEquals(245, original.getChmiVerticalLimitPortion()[1].getFlRange().getMax().getValue());
    }

    @Test
    public void deltaNamesTheChangedAttributeDownToTheElement() {
        final ChmiTrackPortionWithVerticalLimits original = portion();
        final ChmiTrackPortionWithVerticalLimits changed = original.copy();
        // An unchanged copy gives a null delta.
        assertNull(original.delta(changed));

        // Clearing the applicability of element 0 leaves the array size unchanged, so there is no
        // size delta, and element 1 has a null delta. The single attribute delta is named
        // verticalLimitPortions, not after the getter.
        changed.getChmiVerticalLimitPortion()[0].setApplicability(null);
        final ClassTypeDelta delta = original.delta(changed);
        assertNotNull(delta);
        assertEquals(1, delta.getAttributeDeltas().length);
        assertEquals("verticalLimitPortions", delta.getAttributeDeltas()[0].getAttribute());

        final ArrayTypeDelta arrayDelta = (ArrayTypeDelta) delta.getAttributeDeltas()[0].getDelta();
        assertNull(arrayDelta.getSizeDelta());
        assertNull(arrayDelta.getElementDeltas()[1]);
        final AttributeDelta element = ((ClassTypeDelta) arrayDelta.getElementDeltas()[0]).getAttributeDeltas()[0];
        assertEquals("applicability", element.getAttribute());
        // The right side TRUE of the null delta marks the new applicability as null.
        assertEquals(Boolean.TRUE, ((ClassTypeDelta) element.getDelta()).getNullDelta().getRight());
    }

    @Test
    public void validationReportsNullElementsOfTheVerticalLimits() {
        final ChmiTrackPortionWithVerticalLimits portion = portion();
        // A valid portion gives null.
        assertNull(portion.validate("route"));

        // Only the null element at index 1 is reported; the empty portion at index 0 raises no
        // error at this level.
        portion.setChmiVerticalLimitPortion(new ChmiVerticalLimitPortion[] {new ChmiVerticalLimitPortion(), null});
        final ClassTypeValidationError error = portion.validate("route");
        assertNotNull(error);
        assertEquals(1, error.getAttributeErrors().length);
        assertEquals("verticalLimitPortions", error.getAttributeErrors()[0].getAttribute());
        assertEquals("null element at 1", ((ArrayTypeValidationError) error.getAttributeErrors()[0].getValueError()).getMessage());
    }
}
