/*
 * Builds the Pass Win summary on the calling thread with three blocking reward-summary requests
 * for the user's card account: from the first day of the current month one year back up to today,
 * over the five whole months before the current one, and over the current month so far.
 * PassWinDTOFactory combines the three results with the user's last and first names into a
 * PassWinDTO. The date helpers format their bounds as yyyy-MM-dd from the device clock, and the
 * two caught exception types end up as a DTO with a message instead of being thrown.
 */
package com.cysanex.bank.passwin.transactions;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.offers.RewardSummaryDetails;
import com.cysanex.bank.business.repositories.OfferRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.exception.LocalizedException;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.passwin.carte.PassWinDTO;
import com.cysanex.bank.hub.passwin.carte.PassWinDTOFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class TransactionsDataFetcher extends BaseManager {

    /**
     * The retriever and repository are resolved from the current application-mode scope while the
     * fetcher is constructed, which forces the lazy manager at that point.
     */
    public final Lazy<ApplicationModeManager> koinScope = KoinJavaComponent.inject(ApplicationModeManager.class);
    public final UserRetriever retriever = (UserRetriever) koinScope.getValue()
            .getCurrentScope()
            .get(UserRetriever.class);
    public final OfferRepository rewardsRepository = (OfferRepository) koinScope.getValue()
            .getCurrentScope()
            .get(OfferRepository.class);
    
    /**
     * Fixed to Locale.US so the request dates don't depend on the device locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    
    public PassWinDTO loadRewardsSummary() {
        PassWinDTO reward = new PassWinDTO();
        try {
            // The three calls run one after another and each blocks until its result arrives; the
            // last boolean argument is false for the yearly call and true for the two monthly
            // ones.
            RewardSummaryDetails yearlySummary = SingleExtKt.blockingGetUnwrap(rewardsRepository.getRewardSummary(
                    retriever.getCardAccountNumber(), getStartOfLastYear(), getToday(), false, false));
            RewardSummaryDetails previousMonthsSummary = SingleExtKt.blockingGetUnwrap(rewardsRepository.getRewardSummary(
                    retriever.getCardAccountNumber(), getStartOfFiveMonthsAgo(), getEndOfPreviousMonth(), false, true));
            RewardSummaryDetails currentMonthSummary = SingleExtKt.blockingGetUnwrap(rewardsRepository.getRewardSummary(
                    retriever.getCardAccountNumber(), getFirstDayOfMonth(),
                    getToday(), false, true));

            reward = PassWinDTOFactory.createPassWinDTO(context, yearlySummary,
                    previousMonthsSummary, currentMonthSummary, getLastName(), getFirstName());
        } catch(IllegalArgumentException e) {
            reward.setMessage(e.getMessage());
        } catch(LocalizedException e) {
            handleError(e, reward);
        }

        return reward;
    }

    public TransactionsDataFetcher(Context context) {
        super(context);
    }

    public final String getToday() {
        Date today = new Date();
        return dateFormat.format(today);
    }

    public final String getFirstDayOfMonth() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DAY_OF_MONTH, 1);
        return dateFormat.format(date.getTime());
    }

    /**
     * Any day of a month gives day 1 of that same month one year earlier.
     */
    public final String getStartOfLastYear() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -1);
        date.set(Calendar.DAY_OF_MONTH, date.getActualMinimum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(date.getTime());
    }

    /**
     * A call made in month 6 gives day 1 of month 1, crossing into the previous year when needed.
     */
    public final String getStartOfFiveMonthsAgo() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -5);
        date.set(Calendar.DAY_OF_MONTH, date.getActualMinimum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(date.getTime());
    }

    /**
     * add clamps the day when the previous month is shorter, then the day is set to that month's
     * last day, e.g. 28 for a 28-day February.
     */
    public final String getEndOfPreviousMonth() {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, -1);
        date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(date.getTime());
    }

    /**
     * Any NullPointerException raised while reading the user, not only a missing user, leaves the
     * initial value; the activity later joins first and last name with a space.
     */
    public final String getFirstName() {
        String firstName = "";
        try {
            firstName = retriever.getUser().getDefaultFirstName();
        } catch (NullPointerException e) {
            // no user: keep the empty default
        }
        return firstName;
    }

    public final String getLastName() {
        String lastName = "";
        try {
            lastName = retriever.getUser().getDefaultLastName();
        } catch (NullPointerException e) {
            // no user: keep the empty default
        }
        return lastName;
    }

}
