/*
 * Checks the prayer time calculator at one fixed place and day, across several methods and both
 * Asr rules, in 24-hour and 12-hour output. Times are compared in minutes with a three-minute
 * tolerance, because the expected values were worked out by hand.
 */
package app.prayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.prayer.calc.PrayerTimeCalculator;

public class PrayerTimeCalculatorTest {

    static ArrayList<String> islamabad(String method, String asr, boolean time24) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Karachi"));
        day.set(2026, Calendar.JUNE, 21, 12, 0, 0);
        // Arguments in order: latitude, longitude, the day at noon in the Asia/Karachi zone, the
        // zone offset of 5 hours, then the method, the Asr rule and the 24-hour flag.
        return new PrayerTimeCalculator().calculate(33.6844, 73.0479, day, 5, method, asr, time24);
    }

    static int minutes(String hhmm) {
        // Reads hours and minutes from the first five characters, so it also works on 12-hour
        // strings with a trailing marker; "03:14 AM" gives 3 * 60 + 14 = 194.
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    static void near(String expected, String actual) {
        // Passes when the two times are within three minutes either way; on failure the message
        // shows both values.
        assertTrue(expected + " ~ " + actual, Math.abs(minutes(expected) - minutes(actual)) <= 3);
    }

    @Test
    public void sevenTimesFromTheSunForKarachiShafii() {
        // Islamabad at the June solstice, worked out by hand from the declination (23.4),
        // the equation of time (-1.7 min) and the zone meridian (75 E)
        ArrayList<String> times = islamabad("Karachi", "Shafii", true);
        // Seven times in day order; under Karachi the fifth and sixth are the same time.
        assertEquals(7, times.size());
        near("03:14", times.get(0));
        near("04:58", times.get(1));
        near("12:10", times.get(2));
        near("15:56", times.get(3));
        near("19:21", times.get(4));
        assertEquals(times.get(4), times.get(5));
        near("21:05", times.get(6));
    }

    @Test
    public void methodAndAsrRuleChooseTheAngles() {
        ArrayList<String> karachi = islamabad("Karachi", "Shafii", true);
        ArrayList<String> isna = islamabad("ISNA", "Shafii", true);
        // ISNA uses a smaller sun depression angle than Karachi, so its first time comes later and
        // its last time earlier.
        assertTrue(minutes(isna.get(0)) > minutes(karachi.get(0)));
        assertTrue(minutes(isna.get(6)) < minutes(karachi.get(6)));
        ArrayList<String> makkah = islamabad("Makkah", "Shafii", true);
        // Makkah puts the last time a fixed 90 minutes after the sixth.
        assertEquals(90, minutes(makkah.get(6)) - minutes(makkah.get(5)));
        ArrayList<String> tehran = islamabad("Tehran", "Shafii", true);
        // Tehran places the sixth time after the fifth, whereas under Karachi they are equal.
        assertTrue(minutes(tehran.get(5)) > minutes(tehran.get(4)));
        ArrayList<String> hanafi = islamabad("Karachi", "Hanafi", true);
        // The Hanafi Asr waits for a longer shadow, so here it comes more than 30 minutes later,
        // while the midday time is unchanged.
        assertTrue(minutes(hanafi.get(3)) - minutes(karachi.get(3)) > 30);
        assertEquals(karachi.get(2), hanafi.get(2));
    }

    @Test
    public void twelveHourFormatCarriesTheMarker() {
        ArrayList<String> times = islamabad("Karachi", "Shafii", false);
        // The 12-hour form is zero-padded and followed by a space and AM or PM; the last minute
        // digit is left open to allow for the tolerance.
        assertTrue(times.get(0), times.get(0).matches("03:1\\d AM"));
        assertTrue(times.get(4), times.get(4).matches("07:2\\d PM"));
    }
}
