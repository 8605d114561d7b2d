/*
 * Computes the day's seven prayer times from the sun's declination and the equation of time.
 * calculate picks angles by method and turns the date into a julian day shifted by longitude. It
 * then asks sunAngleTime, midDay and asrTime for each time in hours, converts each to the place's
 * clock time and formats it. All helpers are static and keep no state; angles are in degrees
 * throughout, and sin and cos convert them at the call.
 */
package app.prayer.calc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Prayer times from the sun's position for a date and place. The method names are the values the
 * prayer settings store; the asr rule is "Shafii" (shadow once the object's length) or "Hanafi"
 * (twice).
 */
public final class PrayerTimeCalculator {

    /**
     * Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha, formatted "HH:mm" or, when time24 is
     * false, "hh:mm a". tzHours is the place's offset from UTC in hours.
     */
    public ArrayList<String> calculate(double latitude, double longitude, Calendar date, double tzHours,
                                       String method, String asr, boolean time24) {
        // fajr angle, isha angle (or minutes after maghrib when ishaMinutes), maghrib angle (0: at sunset)
        double fajrAngle = 18, ishaAngle = 18, maghribAngle = 0;
        // When set, ishaAngle holds minutes rather than degrees.
        boolean ishaMinutes = false;
        switch (method) {
            case "ISNA":
                fajrAngle = 15;
                ishaAngle = 15;
                break;
            case "MWL":
                ishaAngle = 17;
                break;
            case "Makkah":
                fajrAngle = 18.5;
                ishaAngle = 90;
                ishaMinutes = true;
                break;
            case "Egypt":
                fajrAngle = 19.5;
                ishaAngle = 17.5;
                break;
            case "Tehran":
                fajrAngle = 17.7;
                ishaAngle = 14;
                maghribAngle = 4.5;
                break;
            case "Qum":
                fajrAngle = 16;
                ishaAngle = 14;
                maghribAngle = 4;
                break;
            // Any unlisted name, Karachi included, keeps 18 degrees for both fajr and isha and
            // puts maghrib at sunset.
            default:
                // Karachi
                break;
        }
        // Any asr value other than "Hanafi" uses the factor 1.
        double asrFactor = "Hanafi".equals(asr) ? 2 : 1;

        // Subtracting longitude over 360 shifts the date by the place's offset in days. For
        // example, 15 degrees east moves it back 1/24 of a day, one hour.
        double julianDate = julianDay(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)) - longitude / (15 * 24);

        double sunset = sunAngleTime(julianDate, latitude, 0.833, 18 / 24.0, false);
        // Each entry samples the sun at a rough hour of the day (5, 6, 12, 13 and 18, as fractions
        // of a day). The array order is the order of the returned strings.
        double[] times = {
                sunAngleTime(julianDate, latitude, fajrAngle, 5 / 24.0, true),
                sunAngleTime(julianDate, latitude, 0.833, 6 / 24.0, true),
                midDay(julianDate, 12 / 24.0),
                asrTime(julianDate, latitude, asrFactor, 13 / 24.0),
                sunset,
                maghribAngle == 0 ? sunset : sunAngleTime(julianDate, latitude, maghribAngle, 18 / 24.0, false),
                0
        };
        // Makkah example: maghrib at 18.25 hours plus 90/60 gives isha at 19.75 hours, before the
        // clock conversion below.
        times[6] = ishaMinutes ? times[5] + ishaAngle / 60
                : sunAngleTime(julianDate, latitude, ishaAngle, 18 / 24.0, false);

        SimpleDateFormat format = new SimpleDateFormat(time24 ? "HH:mm" : "hh:mm a", Locale.US);
        // The Calendar copies share this zone, so the hour and minute set below print unchanged.
        format.setTimeZone(date.getTimeZone());
        ArrayList<String> result = new ArrayList<>();
        for (double time : times) {
            // Example: longitude 67.5 east gives 4.5 hours. With tzHours 5, a time of 18.25
            // becomes 18.75, printed as 18:45.
            double local = time + tzHours - longitude / 15;
            // The modulo catches rounding up to a full day. For example, 23.9999 hours rounds to
            // 1440 minutes, which becomes 0 and prints as 00:00.
            int minutes = (int) Math.round(fixHour(local) * 60) % (24 * 60);
            Calendar at = (Calendar) date.clone();
            at.set(Calendar.HOUR_OF_DAY, minutes / 60);
            at.set(Calendar.MINUTE, minutes % 60);
            at.set(Calendar.SECOND, 0);
            result.add(format.format(at.getTime()));
        }
        return result;
    }

    static double julianDay(int year, int month, int day) {
        // January and February count as months 13 and 14 of the previous year, which the 30.6001
        // month term relies on.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double a = Math.floor(year / 100.0);
        double b = 2 - a + Math.floor(a / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    /** The sun's declination (degrees) and the equation of time (hours) at julian date jd. */
    static double[] sunPosition(double jd) {
        double d = jd - 2451545.0;
        double g = fixAngle(357.529 + 0.98560028 * d);
        double q = fixAngle(280.459 + 0.98564736 * d);
        double l = fixAngle(q + 1.915 * sin(g) + 0.020 * sin(2 * g));
        double e = 23.439 - 0.00000036 * d;
        double rightAscension = fixHour(Math.toDegrees(Math.atan2(cos(e) * sin(l), cos(l))) / 15);
        double declination = Math.toDegrees(Math.asin(sin(e) * sin(l)));
        double equationOfTime = q / 15 - rightAscension;
        return new double[]{declination, equationOfTime};
    }

    /** Solar noon in hours of universal time at the place's meridian, for day fraction t. */
    static double midDay(double jd, double t) {
        return fixHour(12 - sunPosition(jd + t)[1]);
    }

    /** When the sun stands angle degrees below the horizon, before noon (ccw) or after. */
    static double sunAngleTime(double jd, double latitude, double angle, double t, boolean ccw) {
        double declination = sunPosition(jd + t)[0];
        double noon = midDay(jd, t);
        // If the sun never reaches the angle at this latitude and date, acos gets a value outside
        // -1..1 and returns NaN. Math.round of NaN is 0, so that time prints as 00:00.
        double hourAngle = Math.toDegrees(Math.acos((-sin(angle) - sin(declination) * sin(latitude))
                / (cos(declination) * cos(latitude)))) / 15;
        return noon + (ccw ? -hourAngle : hourAngle);
    }

    /** When a thing's shadow is factor times its length plus its noon shadow. */
    static double asrTime(double jd, double latitude, double factor, double t) {
        double declination = sunPosition(jd + t)[0];
        // The negative angle stands for an altitude above the horizon. Example: with latitude
        // equal to declination, factor 1 gives atan(1) = 45 degrees and factor 2 gives about 26.6
        // degrees.
        double angle = -Math.toDegrees(Math.atan(1 / (factor + Math.tan(Math.toRadians(Math.abs(latitude - declination))))));
        return sunAngleTime(jd, latitude, angle, t, false);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double fixAngle(double a) {
        // Example: 370 becomes 10, and -30 becomes 330.
        a = a - 360 * Math.floor(a / 360);
        return a < 0 ? a + 360 : a;
    }

    private static double fixHour(double h) {
        // Example: -1.5 becomes 22.5, and 25 becomes 1.
        h = h - 24 * Math.floor(h / 24);
        return h < 0 ? h + 24 : h;
    }
}
