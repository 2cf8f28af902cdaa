package com.cysanex.bank.common.utils;

import android.text.TextUtils;

import kotlin.text.Regex;

/**
 * PhoneUtils offers minimal normalisation helpers for French mobile numbers
 * (a leading 33 prefix, or a missing leading 0, turned into the national format)
 * and for adding spaces every two characters for better readability.
 *
 * Normalisation is lenient: unexpected formats are returned unchanged except
 * for space grouping; null/empty input yields null.
 */
public class PhoneUtils {

    /**
     * Remove spaces and "(0)" parts from a phone number.
     * @param phone the phone number
     * @return the phone number without spaces and "(0)" parts
     */
    public static String stripPhoneFormatting(String phone) {
        //removing spaces and "(0)"
        return phone.replaceAll("\\(0\\)|\\s+","");
    }

    /**
     * Normalises a phone number by converting French mobile numbers written with
     * a 33 prefix or without the leading 0 to the national format, then groups
     * characters by pairs with single spaces (e.g. 0612345678 becomes 06 12 34 56 78).
     *
     * Rules:
     *  - If null or empty -> null
     *  - If length < 9 -> null (consider it unusable)
     *  - If 33 followed by 6/7 and then 8 digits -> 33 replaced by 0
     *  - If 6/7 followed by 8 digits -> prefixed with 0
     *  - Otherwise input is used as is, then grouped by 2
     *
     * @param phone raw phone number string (user input, may contain formatting)
     * @return normalised & spaced phone string or null if it cannot be recognised
     */
    public static String normalizePhone(String phone) {
        String res = null;

        if (TextUtils.isEmpty(phone)) {
            return null;
        } else {
            // The 9-character minimum matches the shortest handled form, a mobile number without
            // its leading 0.
            if (phone.length() < 9) {
                return null;
            } else {
                StringBuilder s = new StringBuilder();
                // Both patterns are anchored, so input containing spaces or a "+" falls through to
                // the raw branch. For example, "33612345678" becomes "0612345678" and "612345678"
                // becomes "0612345678".
                Regex frenchPatternMobileInt = new Regex("^33[67]{1}[0-9]{8}$");
                Regex frenchPatternMobile = new Regex("^[67]{1}[0-9]{8}$");

                if (frenchPatternMobileInt.matches(phone)) {
                    s.append("0");
                    // substring(2) drops the "33" prefix that the leading 0 replaces.
                    s.append(phone.substring(2));
                } else if (frenchPatternMobile.matches(phone)) {
                    s.append("0");
                    s.append(phone);
                } else {
                    s.append(phone);
                }
                // The result keeps a trailing space, as in "06 12 34 56 78 ".
                res = formatPairs(s.toString());
            }
        }

        return res;
    }

    /**
     * Insert space separators every 2 characters. Returns 'xx xx xx xx xx' if the input string has an odd length.
     * @param s the string to format
     * @return a space-separated String
     */
    public static String formatPairs(String s) {
        StringBuilder sBuilder = new StringBuilder();
        int i = 0;
        try {
            while (i < s.length()) {
                // On an odd length the last substring overruns, for example with "061234567", and
                // the placeholder below is returned instead.
                sBuilder.append(s.substring(i,i+2));
                sBuilder.append(" ");
                i += 2;
            }
        } catch (StringIndexOutOfBoundsException ex) {
            return "xx xx xx xx xx";
        }
        return sBuilder.toString();
    }
}
