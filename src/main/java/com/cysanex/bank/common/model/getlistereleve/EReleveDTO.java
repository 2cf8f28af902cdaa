/*
 * Models one electronic statement bound from JSON by Jackson, with periode as the source for every
 * date-derived value. getDate, getMonth and getYear each parse periode as yyyy-MM-dd through
 * DateUtils. Ordering, equality and hashing use the parsed date's millisecond value. getMonth
 * feeds getMonthNumber and getTrimestreFromPeriod, which build the quarter label in
 * getTrimestreFormatFine, while periodeIsIfu switches that label to a yearly fiscal one when the
 * month part is 00.
 */
package com.cysanex.bank.common.model.getlistereleve;

import android.text.TextUtils;

import com.cysanex.bank.common.utils.DateUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EReleveDTO implements Comparable<EReleveDTO>, Serializable {
    @JsonProperty("numero_dossier")
    private String numero_dossier;
    @JsonProperty("periode")
    private String periode;
    @JsonProperty("Doc")
    private Doc doc;
    /**
     * Has no JSON annotation, and within this class only setActive assigns it.
     */
    private boolean active;
    private String dateFormatFine;
    @JsonProperty("reference_client_epargne")
    private String reference_client_epargne;
    @JsonProperty("annee")
    private String annee;
    @JsonProperty("trimestre")
    private String trimestre;
    /**
     * These two hold derived values: getTrimestreFromPeriod overwrites the first on each call, and
     * getTrimestreFormatFine fills the second once and then reuses it.
     */
    private int trimestreFromPeriod;
    private String trimestreFormatFine;

    /**
     * Allows us to order eRelevesReçus by date, descending
     */
    public static final Comparator<EReleveDTO> DESCENDING_COMPARATOR = new Comparator<EReleveDTO>() {
        // Example: a with periode 2021-01-01 and b with 2021-04-01 give dateB > dateA, so the
        // method returns 1 and b sorts ahead of a, the reverse of compareTo.
        public int compare(EReleveDTO a, EReleveDTO b) {
            // eReleve with largest date should go first
            long dateA = a.getDate().getTime();
            long dateB = b.getDate().getTime();
            if (dateB > dateA)
                return 1;
            if (dateA > dateB)
                return -1;
            else
                return 0;
        }
    };

    public String getNumero_dossier() {
        return numero_dossier;
    }

    public String getReference_client_epargne() {
        return reference_client_epargne;
    }

    public String getDateFormatFine() {
        // When periode is set, the label is rebuilt on each call and replaces any value given to
        // setDateFormatFine; the stored value is returned only when periode is null.
        if (this.periode != null) {
            Calendar cal = DateUtils.parseCalendar(this.periode, new SimpleDateFormat("yyyy-MM-dd"));
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            // For periode 2021-03-01 the zero-based month is 2, so the label is DateUtils'
            // capitalized name for month 2, a space, then 2021.
            this.dateFormatFine = DateUtils.getCapitalizedMonthName(month) + " " + year;
        }

        return dateFormatFine;
    }

    public String getAnnee() {
        return annee;
    }

    public int getTrimestre() {
        int result = 0;

        // TextUtils.isEmpty covers both null and the empty string, which give 0; a non-numeric
        // value makes Integer.parseInt throw NumberFormatException, and getYearFromAnnee follows
        // the same rule.
        if (!TextUtils.isEmpty(trimestre)) {
            result = Integer.parseInt(trimestre);
        }

        return result;
    }

    public void setTrimestre(String trimestre){
        this.trimestre = trimestre;
    }
    public void setAnnee(String yearValue) {
        this.annee = yearValue;
    }

    public String getPeriode() {
        return periode;
    }

    public int getYearFromAnnee() {
        int result = 0;
        if (!TextUtils.isEmpty(annee)) {
            result = Integer.parseInt(annee);
        }

        return result;
    }

    public void setDoc(Doc doc) {
        this.doc = doc;
    }

    public Doc getDoc() {
        return doc;
    }

    /**
     * Gets the statement from eReleve period
     *
     * @return Date
     */
    public Date getDate() {
        return DateUtils.parseDateWith(periode, new SimpleDateFormat("yyyy-MM-dd"));
    }

    /**
     * Get the month nummber for this statement, where 1 is January
     *
     * @return Month number in a year
     */
    public int getMonthNumber() {
        // Shifts the zero-based Calendar month to the range 1..12; because getMonth returns 0 for
        // a null periode, this then yields 1.
        return getMonth() + 1;
    }

    /**
     * Get the month for this statement, where 0 is January
     *
     * @return Month number in a year
     */
    public int getMonth() {
        // Note: months are 0-indexed so 0 is actually January
        if (null != periode) {
            Calendar cal = DateUtils.parseCalendar(periode, new SimpleDateFormat("yyyy-MM-dd"));
            return cal.get(Calendar.MONTH);
        }
        return 0;
    }

    /**
     * Get the year for this statement as an integer.
     *
     * @return Year number
     */
    public int getYear() {
        if (null != periode) {
            Calendar cal = DateUtils.parseCalendar(periode, new SimpleDateFormat("yyyy-MM-dd"));
            return cal.get(Calendar.YEAR);
        }
        return 0;
    }

    @Override
    public int compareTo(EReleveDTO o) {
        // Sorts in ascending date order, the opposite of DESCENDING_COMPARATOR; Long.compare
        // avoids casting a long millisecond difference to int.
        return Long.compare(this.getDate().getTime(), o.getDate().getTime());
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Override for EReleveDTO object equality
     *
     * @param o Object to test
     * @return {@code true} if this and {@code o} are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EReleveDTO)) return false;
        EReleveDTO other = (EReleveDTO) o;
        // Only the parsed periode date counts, so two statements for different dossiers with the
        // same periode are equal, which matches compareTo returning 0.
        return this.getDate().getTime() == other.getDate().getTime();
    }

    @Override
    public int hashCode() {
        int result = 17;

        // Based on the period date only, consistent with equals
        long beginDate = this.getDate().getTime();
        // Example: for a date value d the result is 31 * 17 + Long.hashCode(d), that is 527 +
        // (int)(d ^ (d >>> 32)).
        result = 31 * result + Long.valueOf(beginDate).hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EReleveDTO{" +
                "numero_dossier='" + numero_dossier + '\'' +
                ", periode='" + periode + '\'' +
                ", doc=" + doc +
                ", active=" + active +
                ", dateFormatFine='" + dateFormatFine + '\'' +
                ", reference_client_epargne='" + reference_client_epargne + '\'' +
                ", annee='" + annee + '\'' +
                ", trimestre='" + trimestre + '\'' +
                '}';
    }

    public void setReference_client_epargne(String reference_client_epargne) {
        this.reference_client_epargne = reference_client_epargne;
    }

    public void setPeriode(String periode) {
        this.periode = periode;
    }

    public void setTrimestreFromPeriod(int trimestreFromPeriod) {
        this.trimestreFromPeriod = trimestreFromPeriod;
    }

    public int getTrimestreFromPeriod() {
        // Recomputed from getMonth on each call, so the first read replaces any value given
        // through setTrimestreFromPeriod.
        this.trimestreFromPeriod = DateUtils.getQuarter(this.getMonth());
        return trimestreFromPeriod;
    }

    public String getTrimestreFormatFine() {
        // The fiscal branch is checked first and its text is never cached, so it always follows
        // the first four characters of the current periode.
        if (periodeIsIfu()) {
            return "Relevé fiscal unique " + this.getYearFromPeriod();
        } else {
            // The quarter label is built only while the cache is empty, so later changes to
            // periode do not refresh it.
            if (TextUtils.isEmpty(trimestreFormatFine)) {
                // For periode 2021-05-01 this takes the quarter number from
                // DateUtils.getQuarter(4) and adds its ordinal suffix; the next line appends "
                // trimestre 2021".
                this.trimestreFormatFine = this.getTrimestreFromPeriod() + DateUtils.ordinalSuffix(this.getTrimestreFromPeriod());
                this.trimestreFormatFine = trimestreFormatFine + " trimestre " + this.getYear();
            }
        }
        return trimestreFormatFine;
    }

    public void setNumero_dossier(String numero_dossier) {
        this.numero_dossier = numero_dossier;
    }

    public void setDateFormatFine(String dateFormatFine) {
        this.dateFormatFine = dateFormatFine;
    }

    public String getYearFromPeriod() {
        // Needs a non-null periode of at least four characters, or String.substring throws.
        return this.periode.substring(0, 4);
    }

    public boolean periodeIsIfu() {
        // matches() requires the whole string to fit, so only an exact four-digit year followed by
        // -00-01 passes, such as 2021-00-01; a null periode makes Pattern.matcher throw
        // NullPointerException.
        Pattern pattern = Pattern.compile("^\\d{4}-00-01");
        Matcher matcher = pattern.matcher(this.periode);

        return matcher.matches();

    }
}
