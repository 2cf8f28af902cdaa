/*
 * Turns reward web-service models into PassWin DTOs. createSummary fills the subscription flag,
 * the available points and the names. createPassWinDTO takes bonus-type entries from the current
 * and previous details and drops any without a date. It sorts them newest first, then rebuilds the
 * list with a header DTO before each month's entries and stores that month's point total on the
 * header. createEnrolmentStatusDTO carries only the status code, as the message.
 */
package com.cysanex.bank.hub.passwin.carte;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.offers.EnrolmentMarketPlaceStatus;
import com.cysanex.bank.business.models.offers.RewardAccumulationAccountDetails;
import com.cysanex.bank.business.models.offers.RewardAccumulationDetails;
import com.cysanex.bank.business.models.offers.RewardSummaryDetails;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.exception.LocalizedException;
import com.cysanex.bank.common.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Builds the PassWin DTOs from the web service models.
 *
 */
public class PassWinDTOFactory {

    /**
     * Create a summary DTO.
     *
     * @param summaryDetails summary details
     * @param nom last name
     * @param prenom first name
     * @return summary DTO
     */
    public static PassWinDTO createSummary(RewardSummaryDetails summaryDetails, String nom, String prenom) {

        // If summaryDetails is null, hasSuscribed keeps its default of false and availablePoints
        // stays null.
        PassWinDTO passWinDTO = new PassWinDTO();
        if (summaryDetails != null) {
            if (summaryDetails.getHasSubscribe()) {
                passWinDTO.setHasSuscribed(true);
                // Only for subscribed users does a missing points value become an empty string;
                // unsubscribed users keep null.
                String availablePoints = summaryDetails.getAvailablePoints() != null ? summaryDetails.getAvailablePoints().toString() : "";
                passWinDTO.setAvailablePoints(availablePoints);
            } else {
                passWinDTO.setHasSuscribed(false);
            }
        }
        // The names are set whether or not summaryDetails is present.
        passWinDTO.setNom(nom);
        passWinDTO.setPrenom(prenom);
        return passWinDTO;

    }

    /**
     * Create a PassWinDTO model from the received details.
     *
     * @param context the context
     * @param summaryDetails summary details
     * @param previousDetails previous month's details
     * @param details details
     * @param nom last name
     * @param prenom first name
     * @return a PassWinDTO model containing all the received details
     * @throws LocalizedException the localized exception
     */
    public static PassWinDTO createPassWinDTO(Context context, RewardSummaryDetails summaryDetails, RewardSummaryDetails previousDetails,
            RewardSummaryDetails details, String nom, String prenom) throws LocalizedException {
        PassWinDTO passWinDTO = new PassWinDTO();
        // Holds one DTO per bonus entry from both periods until it is sorted and grouped below.
        List<AccumulationDetailsDTO> accumulationDetailsDTOs = new ArrayList<AccumulationDetailsDTO>();
        // A null summaryDetails, details, previousDetails, nested list or point type inside this
        // block raises NullPointerException. That exception is caught below and rethrown as
        // LocalizedException.
        try {
            // pointsEarned on the result holds the summary's overall total, not a per-month
            // figure.
            if (summaryDetails.getPointEarns() != null) {
                passWinDTO.setPointsEarned(summaryDetails.getPointEarns().toString());
            }
            // The available amount, as createSummary gives it (the rewards page shows it).
            if (summaryDetails.getAvailablePoints() != null) {
                passWinDTO.setAvailablePoints(summaryDetails.getAvailablePoints().toString());
            }

            // Current details are read first and previous details second. Because the sort below
            // is stable, entries with the same timestamp keep that order.
            for (RewardAccumulationAccountDetails accountDetails : details.getAccumulationAccountDetails()) {
                for (RewardAccumulationDetails detailsObj : accountDetails.getAccumulationDetails()) {

                    // Retrieve only bonus points.
                    if (context.getResources().getString(R.string.ws_market_place_point_type_bonus).equalsIgnoreCase(detailsObj.getPointType())) {
                        AccumulationDetailsDTO intermediateDTO = new AccumulationDetailsDTO();

                        intermediateDTO.setPointsEarned(detailsObj.getPointsEarned());
                        intermediateDTO.setMerchantDbaName(detailsObj.getMerchantDbaName());
                        intermediateDTO.setTransactionAmount(detailsObj.getTransactionAmount());
                        String dateStr = detailsObj.getTransactionDate();

                        if (dateStr != null) {
                            // Everything from the first dot onward is removed, so fractional
                            // seconds are dropped and the text fits the pattern used below, which
                            // has no fraction.
                            int index = dateStr.indexOf('.');
                            if (index > -1) {
                                dateStr = dateStr.substring(0, index);
                            }

                            // All three strings derive from this one Date: day as dd/MM/yyyy, time
                            // as hours and minutes joined by a literal h (for example 09h30), and
                            // the month key.
                            Date date = DateUtils.getInstance(context).parseWithPattern("yyyy-MM-dd'T'HH:mm:ss", dateStr);
                            String stringDate = DateUtils.formatDate("dd/MM/yyyy", date);
                            String stringHour = DateUtils.formatDate("HH'h'mm", date);
                            intermediateDTO.setTransactionDate(stringDate);
                            intermediateDTO.setTransactionHour(stringHour);
                            // The MM/yyyy month key is what the grouping loop compares to decide
                            // where a new month starts.
                            String month = DateUtils.formatDate("MM/yyyy", date);
                            intermediateDTO.setDateString(month);
                            intermediateDTO.setDate(date);
                        }

                        // An entry whose date is missing or unreadable cannot be sorted or put
                        // under a month, so it is left out.
                        if (intermediateDTO.getDate() != null) {
                            accumulationDetailsDTOs.add(intermediateDTO);
                        }
                    }
                }
            }
            // This repeats the conversion for previousDetails, so both periods land in the same
            // list, and one month can contain entries from both.
            for (RewardAccumulationAccountDetails accountDetails : previousDetails.getAccumulationAccountDetails()) {
                for (RewardAccumulationDetails detailsObj : accountDetails.getAccumulationDetails()) {

                    // Retrieve only bonus points.
                    if (context.getResources().getString(R.string.ws_market_place_point_type_bonus).equalsIgnoreCase(detailsObj.getPointType())) {
                        AccumulationDetailsDTO intermediateDTO = new AccumulationDetailsDTO();

                        intermediateDTO.setPointsEarned(detailsObj.getPointsEarned());
                        intermediateDTO.setMerchantDbaName(detailsObj.getMerchantDbaName());
                        intermediateDTO.setTransactionAmount(detailsObj.getTransactionAmount());
                        String dateStr = detailsObj.getTransactionDate();

                        if (dateStr != null) {
                            int index = dateStr.indexOf('.');
                            if (index > -1) {
                                dateStr = dateStr.substring(0, index);
                            }

                            Date date = DateUtils.getInstance(context).parseWithPattern("yyyy-MM-dd'T'HH:mm:ss", dateStr);
                            String moisCourrant = DateUtils.formatDate("dd/MM/yyyy", date);
                            String stringHour = DateUtils.formatDate("HH'h'mm", date);
                            intermediateDTO.setTransactionDate(moisCourrant);
                            intermediateDTO.setTransactionHour(stringHour);
                            String month = DateUtils.formatDate("MM/yyyy", date);
                            intermediateDTO.setDateString(month);
                            intermediateDTO.setDate(date);
                        }

                        if (intermediateDTO.getDate() != null) {
                            accumulationDetailsDTOs.add(intermediateDTO);
                        }
                    }
                }
            }

        } catch (NullPointerException e) {
            // The message is e.toString(), which is the exception class name plus any detail.
            throw new LocalizedException(e.toString());
        }

        // sort list by date
        Collections.sort(accumulationDetailsDTOs, new Comparator<AccumulationDetailsDTO>() {

                // Comparing o2 to o1 reverses the natural Date order, which puts the newest entry
                // first.
                @Override
                public int compare(AccumulationDetailsDTO o1, AccumulationDetailsDTO o2) {
                    // The sort is newest first. Every entry has a date here.
                    return o2.getDate().compareTo(o1.getDate());
                }
            });
        // rebuild the list grouped by month
        List<AccumulationDetailsDTO> intermediateList = new ArrayList<AccumulationDetailsDTO>();
        // finalList mixes header DTOs, which have only titleMonth and titleMonthCumul set, with
        // the entry DTOs themselves, each header placed before its month's entries.
        List<AccumulationDetailsDTO> finalList = new ArrayList<AccumulationDetailsDTO>();

        // This starts as today's month in the default locale and time zone. After any month change
        // it holds the month of the latest entry. From then on, the equals test means "same month
        // as the previous entry".
        String currentMonth = new SimpleDateFormat("MM/yyyy").format(new Date());
        float totalMois = 0;
        // Every iteration sets this to true, so the current-month header branch runs only when the
        // very first, newest entry falls in today's month.
        boolean isCurrentMonthFlag = false;
        // While true, entries are marked as current month. It is reset at the first change of
        // month, so older months stay unmarked.
        boolean isFirstTimeCurrentMonth = false;
        // Index in finalList of the header whose total is still being accumulated.
        int position = 0;
        for (int i = 0; i < accumulationDetailsDTOs.size(); i++) {
            // Every entry has a dateString, as it has a date.
            if (accumulationDetailsDTOs.get(i).getDateString().equals(currentMonth)) {
                // in case of current month
                if (!isCurrentMonthFlag) {
                    AccumulationDetailsDTO accumulationDetailsDTO = new AccumulationDetailsDTO();
                    accumulationDetailsDTO.setTitleMonth(context.getString(R.string.pass_win_details_current_month));
                    finalList.add(accumulationDetailsDTO);
                    position = finalList.size() - 1;
                    accumulationDetailsDTO = accumulationDetailsDTOs.get(i);
                    accumulationDetailsDTO.setCurrentMonth(true);
                    finalList.add(accumulationDetailsDTO);
                    // Commas become dots before parsing; for example, "12,5" adds 12.5. This parse
                    // is outside the try, so a null or non-numeric value propagates its runtime
                    // exception rather than a LocalizedException.
                    totalMois += Float.parseFloat(accumulationDetailsDTOs.get(i).getPointsEarned().replace(",", "."));
                    isFirstTimeCurrentMonth = true;
                } else {
                    if (isFirstTimeCurrentMonth) {
                        AccumulationDetailsDTO accumulationDetailsDTO = accumulationDetailsDTOs.get(i);
                        accumulationDetailsDTO.setCurrentMonth(true);
                        finalList.add(accumulationDetailsDTO);
                    } else {
                        // This path covers later entries of an older month, which are added
                        // without the current-month mark.
                        finalList.add(accumulationDetailsDTOs.get(i));
                    }
                    totalMois += Float.parseFloat(accumulationDetailsDTOs.get(i).getPointsEarned().replace(",", "."));
                }
                isCurrentMonthFlag = true;
            } else {
                // in case of title month
                if (!finalList.isEmpty()) {
                    // This closes the previous month by writing its total to that header as
                    // Float.toString. For example, 12.5 plus 3 gives "15.5", and a whole total
                    // such as 15 gives "15.0".
                    finalList.get(position).setTitleMonthCumul(Float.toString(totalMois));
                }
                totalMois = 0;
                isFirstTimeCurrentMonth = false;
                currentMonth = accumulationDetailsDTOs.get(i).getDateString();
                AccumulationDetailsDTO accumulationDetailsDTO = new AccumulationDetailsDTO();
                // transactionDate is already dd/MM/yyyy, so the dot trim finds nothing to cut
                // here. The value is parsed back to a Date and formatted as the month name and
                // year for the header title.
                String dateStr = accumulationDetailsDTOs.get(i).getTransactionDate();
                if (dateStr != null) {
                    int index = dateStr.indexOf('.');
                    if (index > -1) {
                        dateStr = dateStr.substring(0, index);
                    }
                    String month = DateUtils.formatDate("MMMM yyyy", DateUtils.getInstance(context)
                                .parseWithPattern("dd/MM/yyyy", dateStr));
                    accumulationDetailsDTO.setTitleMonth(month);
                }
                finalList.add(accumulationDetailsDTO);
                position = finalList.size() - 1;
                finalList.add(accumulationDetailsDTOs.get(i));
                totalMois += Float.parseFloat(accumulationDetailsDTOs.get(i).getPointsEarned().replace(",", "."));
                isCurrentMonthFlag = true;
            }
        }
        // This writes the total of the last month, whose header no later change of month closes.
        if (!finalList.isEmpty()) {
            finalList.get(position).setTitleMonthCumul(Float.toString(totalMois));
        }
        passWinDTO.setPrenom(prenom);
        passWinDTO.setNom(nom);

        // The grouped list is stored, not the sorted one. dailyPointsEarned and
        // numberOfItemsBySection are not set here.
        passWinDTO.setAccumulationDetailsDTOs(finalList);
        return passWinDTO;
    }

    /**
     * Creates an enrolment status DTO model, indicating whether the enrolment for pass win was successful.
     *
     * @param enrolmentMarketPlaceStatus The enrolment entity enrolment status.
     * @return a DTO prepared for the status feedback
     */
    public static AbstractDTO createEnrolmentStatusDTO(EnrolmentMarketPlaceStatus enrolmentMarketPlaceStatus) {
        // An AccumulationDetailsDTO serves only as a concrete AbstractDTO to carry the message;
        // none of its own fields are filled.
        AbstractDTO retrieveEnrolmentDTO = new AccumulationDetailsDTO();
        // When the status or its code is null, the message is left unset.
        if (enrolmentMarketPlaceStatus != null && enrolmentMarketPlaceStatus.getCode() != null) {
            retrieveEnrolmentDTO.setMessage(enrolmentMarketPlaceStatus.getCode());
        }

        return retrieveEnrolmentDTO;
    }
}
