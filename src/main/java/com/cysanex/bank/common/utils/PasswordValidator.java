package com.cysanex.bank.common.utils;

import android.text.TextUtils;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PasswordValidator evaluates a proposed password against several business
 * rules and returns a PasswordError enumeration describing the first violation.
 *
 * The validator checks birth date formats, personal id / email digit sequences,
 * repeated digits and forbidden digit suites.
 */
public class PasswordValidator {

    /**
     * Possible validation outcomes.
     *
     * A CORRECT status means no business rule was violated.
     * Each error carries a localized human readable label obtained from application resources.
    */
    public enum PasswordError {
        /**
         * The labels are resolved once, when the enum is first loaded, from the application
         * context. That context must exist by then, and later locale changes are not picked up.
         */
        CORRECT(""),

        BASED_ON_ID(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_based_on_id_error)),

        BASED_ON_EMAIL(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_based_on_mail_error)),

        BASED_ON_BIRTH_DATE(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_based_on_birth_date_error)),

        NUMBERS_SERIE_FORMAT(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_numbers_serie_format_error)),

        /**
         * RECURRENCE reuses the same label as NUMBERS_SERIE_FORMAT.
         */
        RECURRENCE(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_numbers_serie_format_error)),

        SAME_PASSWORD(""),

        WRONG(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_error_other)),

        WRONG_SECOND_TIME(CarrefourBankApplication.Companion.getAppContext().getString(R.string.enrollment_password_second_error)),

        DIFFERENT_PASSWORD(CarrefourBankApplication.Companion.getAppContext().getString(R.string.confirm_new_code_secret_error_label)),

        WRONG_CLE_SECURE(CarrefourBankApplication.Companion.getAppContext().getString(R.string.validate_new_code_secret_error_label));

        private final String label;

        PasswordError(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    };

    // Date formats in which the birth date is looked for in a password
    public static final String[] dateFormats = {"ddMMyy", "MMyyyy", "yyyyMM", "yyMMdd", "MMddyy"};

    /**
     * Generic regular expression helper.
     *
     * @param s   an input String
     * @param regExp a regular expression String
     * @return true if the String input matches the regular expression
     */
    public static boolean matchesRegex(String s, String regExp)
    {
        if (s == null || s.isEmpty() || regExp == null)
        {
            return false;
        }

        // The pattern is compiled on every call.
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(s);

        // matches() requires the whole string to match, not just a substring.
        return matcher.matches();
    }

    /**
     * Validate password and returns a PasswordError indicating if the password is correct or in wrong
     * and a label depending on the type of error.
     *
     * A password is wrong in the following cases:
     * - It contains a sequence which is relative to the personal information of the user:
     *      - personal identity
     *      - email
     *      - birth date
     * - It contains repeated digits (the same digit 4 or more times in a row)
     * - It contains a sequence which is not accepted
     *
     * @param password is the password to validate
     * @param birthDate is the birth date of the user
     * @param identity is the personal identity of the user
     * @param email is the email of the user
     */
    public static PasswordError validate(String password, Date birthDate, String identity, String email) {
        // The first matching rule wins. A password that both repeats a digit and contains a
        // forbidden sequence is reported as NUMBERS_SERIE_FORMAT.
        if (TextUtils.isEmpty(password)) {
            return PasswordError.WRONG;
        } else if (containsForbiddenSequence(password)) {
            return PasswordError.NUMBERS_SERIE_FORMAT;
        }
        else if (containsDigitTriple(password, identity)) {
            return PasswordError.BASED_ON_ID;
        } else if (containsDigitTriple(password, email)) {
            return PasswordError.BASED_ON_EMAIL;
        }
        else if (matchesBirthDate(password, birthDate)) {
            return PasswordError.BASED_ON_BIRTH_DATE;
        }
        else if (isRepeatedDigits(password)) {
            return PasswordError.RECURRENCE;
        }
        else {
            return PasswordError.CORRECT;
        }
    }

    /**
     * @return true if the password contains at least one occurrence of a forbiddenSequence
     */
    public static boolean containsForbiddenSequence(String password) {
        if (password == null) {
            return false;
        }

        // The list is fetched on each call, and any occurrence as a substring counts, not only the
        // whole password.
        List<String> forbiddenSequences = FileUtils.RawResourceReader.readAssetLines("digits_suite.txt");
        for (String sequence : forbiddenSequences) {
            if (password.contains(sequence)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return true if the password equals the birth date written in one of
     * the supported formats
     */
    public static boolean matchesBirthDate(String password, Date birthDate) {
        boolean passwordMatchesDate = false;
        // password must be non-null once birthDate is set; validate guarantees this through its
        // isEmpty check.
        if (birthDate != null) {
            for(String format : dateFormats) {
                // |= keeps true once any format matches. For a birth date of 5 March 1990 the
                // candidates are "050390", "031990", "199003", "900305" and "030590".
                passwordMatchesDate |= password.equals(new SimpleDateFormat(format, Locale.FRANCE).format(birthDate));
            }
        }

        return passwordMatchesDate;
    }

    /**
     * Looks for runs of 3 consecutive digits in s, then checks if one of
     * these runs is part of the password.
     *
     * @param password a first String
     * @param s comparison String
     * @return true if password contains at least one run of 3 digits taken from s
     */
    public static boolean containsDigitTriple(String password, String s) {
        if (password == null) {
            return false;
        }
        if (s != null && s.length() >= 3) {
            int i = 0;
            //we check each group of 3 consecutive characters of s if they are digits
            while (i < s.length() - 2) {
                char first = s.charAt(i);
                // ++i moves i to the second character, so substring(i-1, i+2) is exactly
                // first..third. The next pass starts one further, so "ab1234" tests "123" and
                // "234".
                char second = s.charAt(++i);
                char third = s.charAt(i+1);
                if (Character.isDigit(first) && Character.isDigit(second) && Character.isDigit(third)) {
                    String test = s.substring(i-1,i+2);
                    if (password.contains(test)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * @param password a String
     * @return true if password is made of digits and contains the same digit 4 or more times in a row
     */
    public static boolean isRepeatedDigits(String password) {
        // The surrounding \d* forces the whole password to be digits: "11112" matches, while
        // "a1111" does not.
        String PATTERN_MULTIPLE_DIGITS = "\\d*(\\d)\\1{3,}\\d*";
        return matchesRegex(password, PATTERN_MULTIPLE_DIGITS);
    }
}
