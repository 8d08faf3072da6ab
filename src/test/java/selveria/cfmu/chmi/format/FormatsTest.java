/*
 * Checks the formats built on the patterns the forms use. Most tests parse a text, format the
 * result and expect the same text back. The others expect a ParseException for text outside the
 * accepted range. The two period tests go through the formatter's stringToValue and valueToString
 * after setting its mask to the format's own pattern.
 */
package selveria.cfmu.chmi.format;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;

import org.junit.Test;

import selveria.cfmu.chmi.view.format.EnvDateTimeFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormat;
import selveria.cfmu.chmi.view.format.EnvPeriodFormatter;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormat;
import selveria.cfmu.chmi.view.format.ExtendedPeriodFormatter;
import selveria.cfmu.cua.domain.Altitude;
import selveria.cfmu.cua.domain.Coordinate;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.TimeOfDay;

/**
 * The formats on the patterns the forms use: a value formatted parses back to the same value, and a
 * text that is not a value is refused.
 */
public class FormatsTest {

    @Test
    public void altitudeWithKeywordsParsesBack() throws ParseException {
        // With both flags set, the keyword GND parses to an altitude of value 0 and formats back
        // as GND rather than a number. Numeric text such as 050 keeps its leading zero.
        AltitudeFormat format = new AltitudeFormat(true, true);
        Altitude ground = (Altitude) format.parseObject("GND");
        assertEquals(0, ground.getValue());
        assertEquals("GND", format.format(ground));
        assertEquals("050", format.format(format.parseObject("050")));
    }

    @Test(expected = ParseException.class)
    public void altitudeKeywordRefusedWithoutKeywords() throws ParseException {
        // Built with the single flag, the format refuses the keyword UNL, so this parse must
        // throw.
        new AltitudeFormat(true).parseObject("UNL");
    }

    @Test
    public void coordinateParsesBack() throws ParseException {
        CfmuCoordinateRangeFormat format = new CfmuCoordinateRangeFormat(" - ");
        Coordinate coordinate = (Coordinate) format.parseObject("503012S - 0012030W");
        // 50° 30' 12" is 50*3600 + 30*60 + 12 = 181812 seconds, negative because the hemisphere is
        // S.
        assertEquals(-(50 * 3600 + 30 * 60 + 12), coordinate.getLat().getSeconds());
        assertEquals("503012S - 0012030W", format.format(coordinate));
    }

    @Test(expected = ParseException.class)
    public void latitudeWithSixtyMinutesRefused() throws ParseException {
        // The minutes field reads 60, outside the range the ddmmssC pattern accepts.
        new CfmuLatitudeFormat("ddmmssC").parseObject("506012N");
    }

    @Test
    public void timeOfDayRangeParsesBack() throws ParseException {
        CuaTimeOfDayRangeFormat format = new CuaTimeOfDayRangeFormat("->");
        // 24:00 is accepted as the end of the range, unlike 24:30 in the next test.
        assertEquals("06:05->24:00", format.format(format.parseObject("06:05->24:00")));
    }

    @Test(expected = ParseException.class)
    public void timeOfDayAfterMidnightRefused() throws ParseException {
        TimeOfDay time = (TimeOfDay) new CuaTimeOfDayFormat().parseObject("24:30");
        // Never reached when the parse throws as the test expects.
        assertEquals(null, time);
    }

    @Test
    public void dateParsesBackInUtc() throws ParseException {
        DateTimeFormat format = new DateTimeFormat("yyyy/MM/dd HH:mm");
        DateTime date = format.parseDate("2024/01/25 00:00");
        // 1706140800000 ms is 2024-01-25 00:00 in UTC, so the pattern is parsed in UTC, not the
        // local zone.
        assertEquals(1706140800000L, date.getTime());
        assertEquals("2024/01/25 00:00", format.format(date));
    }

    @Test
    public void seasonShownForADateParsesBack() throws ParseException {
        EnvDateTimeFormat format = new EnvDateTimeFormat("yyyy/MM/dd");
        // This far date is shown as the keyword SUMMER, and parsing SUMMER must give back the same
        // instant.
        DateTime summer = format.parseDate("2999/12/29");
        assertEquals("SUMMER", format.format(summer));
        assertEquals(summer.getTime(), format.parseDate("SUMMER").getTime());
    }

    @Test
    public void periodParsesBackAfterItsMaskIsSetAgain() throws ParseException {
        EnvPeriodFormat format = new EnvPeriodFormat("yyyy/MM/dd");
        EnvPeriodFormatter formatter = new EnvPeriodFormatter(format);
        // The mask is set again from the format's pattern before the start -> end text is parsed
        // and formatted.
        formatter.setMask(format.getPattern());
        assertEquals("2024/01/25 -> 2024/02/01",
                formatter.valueToString(formatter.stringToValue("2024/01/25 -> 2024/02/01")));
    }

    @Test
    public void extendedPeriodParsesBackAfterItsMaskIsSetAgain() throws ParseException {
        ExtendedPeriodFormat format = new ExtendedPeriodFormat();
        ExtendedPeriodFormatter formatter = new ExtendedPeriodFormatter(format);
        formatter.setMask(format.getPattern());
        assertEquals("2024/01/25 -> 2024/02/01",
                formatter.valueToString(formatter.stringToValue("2024/01/25 -> 2024/02/01")));
    }

    @Test(expected = ParseException.class)
    public void dateWithMonthThirteenRefused() throws ParseException {
        // Month 13 is out of range, so parseDate must throw.
        new DateTimeFormat("yyyy/MM/dd").parseDate("2024/13/01");
    }

    @Test
    public void daysOfWeekParseBack() throws ParseException {
        CuaDayOfWeekArrayFormat format = new CuaDayOfWeekArrayFormat();
        // The seven-character text, with dashes in some positions, must come back unchanged.
        assertEquals("1-3--67", format.format(format.parseObject("1-3--67")));
    }
}
