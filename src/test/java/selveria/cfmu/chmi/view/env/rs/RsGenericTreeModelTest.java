/*
 * Uses a tree model built with a null argument and no window. createCondition maps menu entry
 * labels to new condition objects, getText renders a flow condition, and doValidate returns
 * whether a condition passes. doValidate also sends each refusal message to a callback. The tests
 * collect these messages in one list within a test, so later assertions index messages by the
 * order of the failing calls.
 */
package selveria.cfmu.chmi.view.env.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.airspace.iem.EnvObjectHeaderHelper;
import selveria.cfmu.chmi.model.env.rs.FlowCondition;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.AltitudeRange;
import selveria.cfmu.cua.domain.env.EnvObjectType;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElement;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementAirspace;
import selveria.cfmu.cua.domain.env.rs.CrossingLocationElementPoint;
import selveria.cfmu.cua.domain.env.rs.LocationConditionGroupElementCrossing;
import selveria.cfmu.cua.domain.env.rs.trees.EMArgumentCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMArgumentWildcardCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMEobtPeriodCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMEobtWithinCondition;
import selveria.cfmu.cua.domain.env.rs.trees.EMNumberCondition;
import selveria.cfmu.cua.domain.env.rs.trees.FlightStatus;
import selveria.cfmu.cua.domain.env.rs.trees.FlightStatusCondition;

/**
 * The restriction condition tree model: the conditions its menu entries create and the checks a
 * condition must pass before the restriction is saved.
 */
public class RsGenericTreeModelTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own model and an empty
     * messages list.
     */
    private final RsGenericTreeModel model = new RsGenericTreeModel(null);
    private final List<String> messages = new ArrayList<String>();

    private static Altitude altitude(int value) {
        Altitude altitude = new Altitude();
        altitude.setValue(value);
        return altitude;
    }

    @Test
    public void menuEntriesCreateTheirConditions() {
        EMEobtPeriodCondition period = (EMEobtPeriodCondition) model.createCondition("EOBT Period");
        // A new EOBT period condition starts and ends within 1000 ms of each other.
        assertEquals(period.getPeriod().getStart().getTime(), period.getPeriod().getEnd().getTime(), 1000);
        assertEquals(FlightStatus.FFR, ((FlightStatusCondition) model.createCondition("Flight Status")).getValue());
        // A label with no matching entry gives null rather than a condition.
        assertNull(model.createCondition("Unknown entry"));
    }

    /** A location condition reads the location its index points to, and tells a reference location. */
    @Test
    public void flowConditionTextShowsItsLocation() {
        EnvObjectHeader point = new EnvObjectHeader();
        EnvObjectHeaderHelper.setBusinessId(point, "ABCDE");
        CrossingLocationElementPoint crossingPoint = new CrossingLocationElementPoint();
        crossingPoint.setId(point);
        LocationConditionGroupElementCrossing element = new LocationConditionGroupElementCrossing();
        element.setCrossingLocation(new CrossingLocationElement[] {new CrossingLocationElementAirspace(), crossingPoint});
        element.setReferenceLocation(true);

        // Index 1 selects the second crossing location, the point, not the airspace at index 0.
        // The reference flag set above adds the trailing marker.
        String text = model.getText(new FlowCondition(element, 1));

        assertTrue(text, text.startsWith("Crossing Point ABCDE"));
        assertTrue(text, text.endsWith(" (Reference Location)"));
    }

    @Test
    public void errorNumberMustBeBetween1And999() {
        EMNumberCondition condition = new EMNumberCondition();
        // An unset value and the value 0 each fail and add one message. 999 passes and adds none,
        // so two messages remain, and the second one, from 0, names the range.
        assertFalse(model.doValidate(condition, messages::add));
        condition.setValue(0);
        assertFalse(model.doValidate(condition, messages::add));
        condition.setValue(999);
        assertTrue(model.doValidate(condition, messages::add));
        assertEquals(2, messages.size());
        assertTrue(messages.get(1).contains("Error number should be between 1 and 999"));
    }

    /** The altitude check comes first, and only for an airspace argument. */
    @Test
    public void argumentConditionChecksAirspaceLimitsFirst() {
        EMArgumentCondition condition = new EMArgumentCondition();
        AltitudeRange range = new AltitudeRange();
        range.setMin(altitude(100));
        range.setMax(altitude(1000));
        condition.setVerticalLimit(range);
        condition.setType(EnvObjectType.AIRSPACE);

        // A maximum of 1000 is outside 0 to 999, which gives message 0.
        assertFalse(model.doValidate(condition, messages::add));
        assertTrue(messages.get(0).contains("Maximum altitude should be between 0 and 999"));

        range.setMax(altitude(999));
        // With the maximum at 999 the altitude check passes, and the next refusal, message 1, is
        // the missing error number.
        assertFalse(model.doValidate(condition, messages::add));
        assertTrue(messages.get(1).contains("Please specify error number"));

        // Error number, position, sub-position and reference together let the condition pass.
        condition.setErrorNumber(5);
        condition.setPosition(1);
        condition.setSubPosition(1);
        condition.setReference("EGLL");
        assertTrue(model.doValidate(condition, messages::add));
    }

    @Test
    public void wildcardTextIsAtMost39Characters() {
        EMArgumentWildcardCondition condition = new EMArgumentWildcardCondition();
        condition.setErrorNumber(5);
        condition.setPosition(1);
        condition.setSubPosition(2);
        // This text has 40 characters, one over the limit; "*ABC*" below passes.
        condition.setStringWithWildcards("0123456789012345678901234567890123456789");
        assertFalse(model.doValidate(condition, messages::add));
        condition.setStringWithWildcards("*ABC*");
        assertTrue(model.doValidate(condition, messages::add));
    }

    /** An EOBT condition left without its 'within' value or without the end of its period is refused. */
    @Test
    public void eobtConditionsWithoutTheirValuesAreRefused() {
        EMEobtWithinCondition within = (EMEobtWithinCondition) model.createCondition("EOBT Within");
        within.setWithinNull();
        assertFalse(model.doValidate(within, messages::add));
        EMEobtPeriodCondition period = (EMEobtPeriodCondition) model.createCondition("EOBT Period");
        period.getPeriod().setEnd(null);
        assertFalse(model.doValidate(period, messages::add));
        // Each refused EOBT condition added exactly one message.
        assertEquals(2, messages.size());
    }
}
