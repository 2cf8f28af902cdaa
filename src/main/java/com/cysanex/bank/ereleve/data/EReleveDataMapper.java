/*
 * Turns statement repository results into DTOs for display. calendarFromBundle finds the starting
 * month from the last publication year and month in the Bundle. buildListForType picks either a
 * twelve-month layout or a four-quarter layout. Each builder walks back from the start month,
 * emits an inactive placeholder per slot, replaces it with a matching statement when one exists,
 * and sorts the result in descending order. Exceptions inside the builders are swallowed, so a
 * partial list is returned instead of an error.
 */
package com.cysanex.bank.ereleve.data;

import android.os.Bundle;
import android.text.TextUtils;

import com.cysanex.bank.business.models.ereleves.EReleve;
import com.cysanex.bank.business.models.ereleves.EReleveDoc;
import com.cysanex.bank.business.models.ereleves.EReleveList;
import com.cysanex.bank.common.model.getlistereleve.DateLastPubResDTO;
import com.cysanex.bank.common.model.getlistereleve.DocsResDTO;
import com.cysanex.bank.common.model.getlistereleve.EReleveDTO;
import com.cysanex.bank.common.model.getlistereleve.EReleveListDTO;
import com.cysanex.bank.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EReleveDataMapper {
    /**
     * Parses the year-month-first-day strings that calendarFromBundle assembles.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

    /**
     * Starts from the current time. Only when both strings are non-empty is the calendar moved to
     * day 1 of that year and month. A ParseException leaves it at the current time, and a null
     * Bundle gives the current time too.
     */
    public static Calendar calendarFromBundle(Bundle bundle) {
        Calendar instance = Calendar.getInstance();
        String year = null;
        String month = bundle != null ? bundle.getString("LAST_DATE_PUB_MONTH") : null;
        if (bundle != null) {
            year = bundle.getString("LAST_DATE_PUB_YEAR");
        }
        if (!(TextUtils.isEmpty(month) || TextUtils.isEmpty(year))) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(year);
                sb.append("-");
                sb.append(month);
                sb.append("-01");
                instance.setTime(dateFormat.parse(sb.toString()));
            } catch (ParseException e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("getCalFrom: ");
                sb2.append(e.getMessage());
                String sb3 = sb2.toString();
            }
        }
        return instance;
    }

    /**
     * A null date yields a DTO with its publication field left unset.
     */
    public static DateLastPubResDTO createDateLastPub(String date) {
        DateLastPubResDTO dateLastPubResDTO = new DateLastPubResDTO();
        if (date != null) {
            try {
                dateLastPubResDTO.dateDernierePublication = date;
            } catch (Exception e) {
            }
        }
        return dateLastPubResDTO;
    }

    /**
     * A null document yields an empty DTO with no data or digest.
     */
    public static DocsResDTO createDocsResDTO(EReleveDoc eReleveDoc) {
        DocsResDTO docsResDTO = new DocsResDTO();
        if (eReleveDoc != null) {
            try {
                docsResDTO.data = eReleveDoc.getData();
                docsResDTO.digest = eReleveDoc.getDigest();
            } catch (Exception e) {
            }
        }
        return docsResDTO;
    }

    /**
     * Produces 12 slots, one per month, going backwards. A null list gives an empty item list and
     * a null token.
     */
    public static EReleveListDTO buildMonthlyList(EReleveList eReleveList, Bundle bundle) {
        EReleveListDTO eReleveListDTO = new EReleveListDTO();
        ArrayList arrayList = new ArrayList();
        String token = null;
        if (eReleveList != null) {
            try {
                List<EReleve> appMonth = eReleveList.getEreleves();
                token = eReleveList.getToken();
                Calendar calendarFromBundle = calendarFromBundle(bundle);
                // Calendar months are 0-based, hence month + 1 when the period is formatted.
                int month = calendarFromBundle.get(Calendar.MONTH);
                // One entry per month over the last 12 months, active when a statement exists
                for (int entry = 0; entry < 12; entry++) {
                    EReleveDTO eReleveDTO = new EReleveDTO();
                    // The month is captured before stepping back so the next slot can be set
                    // relative to it.
                    int calendarMonth = calendarFromBundle.get(Calendar.MONTH);
                    int year = calendarFromBundle.get(Calendar.YEAR);
                    eReleveDTO.setActive(false);
                    Integer firstDay = Integer.valueOf(1);
                    int periodMonth = month + 1;
                    eReleveDTO.setPeriode(DateUtils.formatIsoDate(firstDay, periodMonth, year));
                    if (appMonth.size() > 0) {
                        for (int index = 0; index < appMonth.size(); index++) {
                            EReleve eReleve = appMonth.get(index);
                            // The month and year compared here come from the placeholder period
                            // just set, so a statement matches only the slot for its own month.
                            if (eReleve.getMonthFromPeriod() == eReleveDTO.getMonth() && eReleve.getYearFromPeriod() == eReleveDTO.getYear()) {
                                // The matched statement replaces the placeholder, and its period
                                // is reset to day 1 of the slot month.
                                eReleveDTO = eReleve.toEreleveDto();
                                eReleveDTO.setActive(true);
                                eReleveDTO.setPeriode(DateUtils.formatIsoDate(firstDay, periodMonth, year));
                                break;
                            }
                        }
                    }
                    // Unmatched slots are kept as inactive entries, so a full run always adds 12
                    // items.
                    arrayList.add(eReleveDTO);
                    // Calendar is lenient by default, so month 0 minus 1 rolls to December of the
                    // previous year. For example, a January start gives slots for January, then
                    // December and November of the year before.
                    calendarFromBundle.set(Calendar.MONTH, calendarMonth - 1);
                    month = calendarFromBundle.get(Calendar.MONTH);
                }
            } catch (Exception e) {
            }
            // Sorting runs even when an exception cut the loop short, so a partial list is still
            // ordered.
            Collections.sort(arrayList, EReleveDTO.DESCENDING_COMPARATOR);
        }
        eReleveListDTO.token = token;
        eReleveListDTO.item.addAll(arrayList);
        return eReleveListDTO;
    }

    public static EReleveListDTO buildListForType(EReleveList eReleveList, Bundle bundle) {
        // The Bundle must be non-null here, unlike in calendarFromBundle. Only the exact value
        // "epargne" selects the quarterly layout; a missing or other value falls back to monthly.
        String type = bundle.getString("TYPE_RELEVE");
        if (TextUtils.isEmpty(type) || !TextUtils.equals(type, "epargne")) {
            return buildMonthlyList(eReleveList, bundle);
        }
        return buildQuarterlyList(eReleveList, bundle);
    }

    /**
     * Same placeholder scheme as the monthly builder, but with 4 slots three months apart. A start
     * at month index 5 gives slots at indexes 5, 2, 11 and 8, and the last two roll into the
     * previous year.
     */
    public static EReleveListDTO buildQuarterlyList(EReleveList eReleveList, Bundle bundle) {
        EReleveListDTO eReleveListDTO = new EReleveListDTO();
        ArrayList arrayList = new ArrayList();
        String token = null;
        if (eReleveList != null) {
            try {
                List<EReleve> eReleves = eReleveList.getEreleves();
                token = eReleveList.getToken();
                Calendar calendarFromBundle = calendarFromBundle(bundle);
                int month = calendarFromBundle.get(Calendar.MONTH);
                // One entry per quarter over the last 4 quarters, active when a statement exists
                for (int entry = 0; entry < 4; entry++) {
                    EReleveDTO eReleveDTO = new EReleveDTO();
                    int calendarMonth = calendarFromBundle.get(Calendar.MONTH);
                    int year = calendarFromBundle.get(Calendar.YEAR);
                    eReleveDTO.setActive(false);
                    Integer firstDay = Integer.valueOf(1);
                    int periodMonth = month + 1;
                    eReleveDTO.setPeriode(DateUtils.formatIsoDate(firstDay, periodMonth, year));
                    for (int index = 0; index < eReleves.size(); index++) {
                        EReleve eReleve = eReleves.get(index);
                        // The match uses the quarter taken from the slot period together with the
                        // year.
                        if (eReleve.getTrimester() == eReleveDTO.getTrimestreFromPeriod() && eReleve.getYear() == eReleveDTO.getYear()) {
                            eReleveDTO = eReleve.toEreleveDto();
                            eReleveDTO.setActive(true);
                            eReleveDTO.setPeriode(DateUtils.formatIsoDate(firstDay, periodMonth, year));
                            break;
                        }
                    }
                    arrayList.add(eReleveDTO);
                    calendarFromBundle.set(Calendar.MONTH, calendarMonth - 3);
                    month = calendarFromBundle.get(Calendar.MONTH);
                }
                // Statements without a trimester are added as yearly entries
                for (EReleve eReleve : eReleves) {
                    // A trimester of 0 marks a statement that is added as an extra active entry
                    // with month argument 0. The list can therefore hold more than 4 items.
                    if (eReleve.getTrimester() == 0) {
                        EReleveDTO yearlyDTO = eReleve.toEreleveDto();
                        yearlyDTO.setPeriode(DateUtils.formatIsoDate(Integer.valueOf(1), 0, eReleve.getYear()));
                        yearlyDTO.setActive(true);
                        arrayList.add(yearlyDTO);
                    }
                }
            } catch (Exception e) {
            }
            // The yearly entries are placed among the quarterly ones by the descending comparator.
            Collections.sort(arrayList, EReleveDTO.DESCENDING_COMPARATOR);
        }
        eReleveListDTO.token = token;
        eReleveListDTO.item.addAll(arrayList);
        return eReleveListDTO;
    }
}
