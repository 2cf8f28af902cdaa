/*
 * Date helpers for formatting, parsing and validating day/month/year strings, for month names and
 * quarters, for French ordinal suffixes, and for turning compact opening-hours strings into
 * readable multi-line text. Most methods are static and build a new SimpleDateFormat on each call,
 * so no formatter is shared. The shared state is limited to a static Calendar used by getYear,
 * which is guarded by synchronizing on it, and a lazily created singleton holding two patterns
 * read from string resources. The parsing methods swallow ParseException and return null;
 * isValidSlashDate returns false instead.
 */
package com.cysanex.bank.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cysanex.bank.R;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    /**
     * Monitor for the double-checked creation in getInstance; the volatile instance field makes
     * the fully built object visible to other threads.
     */
    public static final Object lock = new Object();
    public static volatile DateUtils instance = null;
    /**
     * Single Calendar shared by every caller of getYear; it is mutable, so each use must
     * synchronize on it.
     */
    public static final Calendar calendar = Calendar.getInstance();
    public String longYearFrDateFormat;
    public String shortYearDateFormat;

    /**
     * Pattern strings are resolved once from the given context's resources, so an existing
     * instance does not follow later configuration changes.
     */
    public DateUtils(Context context) {
        final Resources res = context.getResources();
        res.getString(R.string.long_year_date_slash_format);
        this.longYearFrDateFormat = res.getString(R.string.long_year_date_slash_fr_format);
        this.shortYearDateFormat = res.getString(R.string.short_year_date_slash_format);
        res.getString(R.string.no_year_date_slash_format);
        res.getString(R.string.short_year_hours_date_slash_format);
    }

    /**
     * Builds the yyyy-MM-dd text by substituting into the pattern rather than formatting a Date,
     * so no calendar check is done. Day 5, month 3 and year 2021 give "2021-03-05". A null year,
     * or a year of 1 or less, leaves the literal "yyyy", as in "yyyy-03-05".
     */
    public static String formatIsoDate(Integer day, Integer month, Integer year) {
        String pattern;
        if (year != null && year > 1) {
            pattern = "yyyy-MM-dd".replace("yyyy", String.valueOf(year));
        } else {
            pattern = "yyyy-MM-dd";
        }
        // Zero-padding to two digits makes each value fill its two-letter placeholder, e.g. 3
        // becomes "03".
        final String formattedDay = String.format(Locale.getDefault(), "%1$02d", day);
        final String formattedMonth = String.format(Locale.getDefault(), "%1$02d", month);
        return pattern.replace("dd", formattedDay).replace("MM", formattedMonth);
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    public static String formatDate(final String format, final Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Same null handling as formatDate with the fixed dd/MM/yyyy pattern; 5 March 2021 becomes
     * "05/03/2021".
     */
    public static String formatSlashDate(final Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Two-letter day codes as used in opening-hours strings, each tied to a string resource for
     * the displayed day name.
     */
    public static enum DayOfWeek {
        MON("Mo", R.string.Lundi),
        TUESDAY("Tu", R.string.Mardi),
        WED("We", R.string.Mercredi),
        THU("Th", R.string.Jeudi),
        FRI("Fr", R.string.Vendredi),
        SAT("Sa", R.string.Samedi),
        SUN("Su", R.string.Dimanche);

        private final int dayReference;
        private final String code;

        DayOfWeek(String dayCode, int dayReference) {
            this.code = dayCode;
            this.dayReference = dayReference;
        }

        public static int getDayReference(DayOfWeek day) {
            return day.dayReference;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Linear scan over all seven constants; an unknown or null code yields null, which
         * formatOpeningHours handles differently in its range and single-day branches.
         */
        public static DayOfWeek fromCode(String code) {
            DayOfWeek result = null;
            for (DayOfWeek day : DayOfWeek.values()) {
                if (day.getCode().equals(code)) {
                    result = day;
                }
            }
            return result;
        }
    }

    /**
     * Turns a string such as "Mo-Fr:09H00-18H00;Sa:09H00-12H00" into one line per ";"-separated
     * segment. Each segment is split on ":" and only parts 0 and 1 are used. Any empty segment or
     * segment without ":" makes the whole result null. The day part must have at least two
     * characters.
     */
    public static String formatOpeningHours(Context context, String isoOpeningHours) {
        StringBuilder formattedOpeningHoursText = new StringBuilder();
        final List<String> splittedOpeningHours = new ArrayList<>(Arrays.asList(isoOpeningHours.split(";")));
        for (int i = 0; i < splittedOpeningHours.size(); i++) {
            if (splittedOpeningHours.get(i) == null || splittedOpeningHours.get(i).isEmpty() || !splittedOpeningHours.get(i).contains(":")) {
                return null;
            }
            List<String> openingHoursByDay = new ArrayList<>(Arrays.asList(splittedOpeningHours.get(i).split(":")));
            // Removing spaces makes "Mo - Fr" and "Mo-Fr" both yield first code "Mo" and last code
            // "Fr". A single day such as "Sa" has equal first and last codes and takes the else
            // branch.
            String startDay = openingHoursByDay.get(0).replaceAll(" ", "");
            String isoFirstDay = Character.toString(startDay.charAt(0)).concat(Character.toString(startDay.charAt(1)));
            String isoLastDay = Character.toString(startDay.charAt(startDay.length() - 2)).concat(Character.toString(startDay.charAt(startDay.length() - 1)));
            // Range case: an unknown first code is skipped along with the " - " separator, but an
            // unknown last code aborts the whole call with null.
            if (!isoFirstDay.equals(isoLastDay)) {
                Boolean isFirstDay = false;
                DayOfWeek firstDay = DayOfWeek.fromCode(isoFirstDay);
                if (firstDay != null) {
                    isFirstDay = true;
                    String day = context.getResources().getString(DayOfWeek.getDayReference(firstDay));
                    // Only the leading day name is capitalized; the range end is appended exactly
                    // as the resource gives it.
                    formattedOpeningHoursText.append(day.substring(0, 1).toUpperCase() + day.substring(1));
                }
                DayOfWeek lastDay = DayOfWeek.fromCode(isoLastDay);
                if (lastDay != null) {
                    if (isFirstDay) {
                        formattedOpeningHoursText.append(" - ");
                    }
                    formattedOpeningHoursText.append(context.getResources().getString(DayOfWeek.getDayReference(lastDay)));
                } else {
                    return null;
                }
            } else {
                // Single-day case: an unknown code appends nothing, and the hours are still added
                // after it.
                DayOfWeek days = DayOfWeek.fromCode(isoFirstDay);
                if (days != null) {
                    String day = context.getResources().getString(DayOfWeek.getDayReference(days));
                    formattedOpeningHoursText.append(day.substring(0, 1).toUpperCase() + day.substring(1));
                }

            }
            formattedOpeningHoursText.append(" ");
            // Normalizes the hours: "09H00-18H00" becomes "09H00/18H00", then "09h00/18h00", and
            // removing every "00" leaves "09h/18h".
            formattedOpeningHoursText.append(openingHoursByDay.get(1).replaceAll("hH", "h").replaceAll("-", "/").replaceAll("H", "h").replaceAll("00", ""));
            // Segments are separated by a newline, with none after the last one.
            if (i != splittedOpeningHours.size() - 1) {
                formattedOpeningHoursText.append("\n");
            }
        }
        return formattedOpeningHoursText.toString();
    }

    /**
     * Strict check: non-lenient parsing rejects "31/02/2020". The round-trip comparison rejects
     * text that parses but is not in canonical form, such as "1/2/2020", which formats back as
     * "01/02/2020". It also rejects "01/02/2020x", whose trailing text parse ignores.
     */
    public static boolean isValidSlashDate(final String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return false;
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(dateStr);
            if (!dateStr.equals(sdf.format(date))) {
                date = null;
            }
            return date != null;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns null for a null or empty date, a null pattern, or text the pattern cannot parse.
     */
    public Date parseWithPattern(String dateFormat, String date) {
        if (date == null || date.isEmpty() || dateFormat == null) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        Date result = null;
        try {
            result = simpleDateFormat.parse(date);
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Unlike isValidSlashDate, the formatter stays lenient, so "31/02/2020" rolls over to 2 March
     * 2020 instead of failing; check with isValidSlashDate first when strict input matters.
     */
    public static Date parseSlashDate(final String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date result = null;
        try {
            result = simpleDateFormat.parse(date);
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Uses its own Calendar per call rather than the shared static one, so no locking is needed; a
     * ParseException yields null.
     */
    public static Calendar parseCalendar(final String date, final SimpleDateFormat format) {
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return null;
        }
        return calendar;
    }

    public static Date parseIsoDate(String date) {
        // Expects a time-zone designator directly after the day, with no separator; no locale is
        // passed, so the default locale applies.
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-ddzzzzz");
        Date result = null;
        try {
            result = isoDateFormat.parse(date);
        } catch (ParseException ignored) {
        }
        return result;
    }

    @SuppressWarnings("SameParameterValue")
    public static Date parseDateWith(String date, SimpleDateFormat dateFormat) {
        Date result = null;
        try {
            result = dateFormat.parse(date);
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Position is zero-based as in DateFormatSymbols, with 0 being January; everything after the
     * first letter is lower-cased, so "janvier" becomes "Janvier".
     */
    public static String getCapitalizedMonthName(int position) {
        final String name = getMonthName(position);
        return name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
    }

    public static String getMonthName(int position) {
        final DateFormatSymbols symbol = new DateFormatSymbols(Locale.getDefault());
        // For the Gregorian calendar, getMonths returns 13 entries with the last one empty, so
        // positions 0 to 11 give real names.
        final String months[] = symbol.getMonths();
        return months[position];
    }

    /**
     * Maps a zero-based month to quarter 1 to 4, e.g. 7 (August) gives 3; any value outside 0 to
     * 11 gives -1.
     */
    public static int getQuarter(int position) {
        int quarter;
        switch (position) {
            case 0:
            case 1:
            case 2:
                quarter = 1;
                break;
            case 3:
            case 4:
            case 5:
                quarter = 2;
                break;
            case 6:
            case 7:
            case 8:
                quarter = 3;
                break;
            case 9:
            case 10:
            case 11:
                quarter = 4;
                break;
            default:
                quarter = -1;
                break;
        }
        return quarter;
    }

    @SuppressWarnings("WeakerAccess")
    public static String ordinalSuffix(int source) {
        // The suffix depends only on the last digit: 1 and 21 give "er" and 2 gives "ème"; a
        // negative number such as -1 gives "ème" because -1 % 10 is -1.
        return ((source % 10 != 1) ? "ème" : "er");
    }

    /**
     * Double-checked locking: the unsynchronized first test skips the lock once the instance
     * exists. Only the first caller's context is used; contexts passed later are ignored.
     */
    public static DateUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DateUtils(context);
                }
            }
        }
        return instance;
    }

    public static Integer getYear(Date date) {
        // Locks the shared calendar so that setTime and get cannot interleave with another
        // thread's call.
        synchronized (calendar) {
            calendar.setTime(date);
            return calendar.get(Calendar.YEAR);
        }
    }

}
