/*
 * Builds a SimulateurResultat that joins two things: whether the contact hours are open right now
 * in Paris time, and the current user's identity and contact details. UserRetriever is resolved
 * from the current application-mode scope when the manager is constructed. buildResult sets
 * availability first and then reads the user. When no user is available, every user field stays
 * null and only availability is filled.
 */
package com.cysanex.bank.simulateurdepret.resultat.data;

import android.content.Context;

import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.PhoneUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Lazy;

public class ResultatManager extends BaseManager {

	public final Lazy<ApplicationModeManager> scopeLazy = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
    public final UserRetriever retriever = scopeLazy.getValue().getCurrentScope().get(UserRetriever.class);

    public ResultatManager(Context context) {
		super(context);
	}

    public final boolean isOpenNow() {
        // "Europe/Paris" follows summer time, so these hours stay in local time all year.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris"), Locale.getDefault());
        // Calendar numbers days from SUNDAY=1 to SATURDAY=7, so the weekday test below matches
        // MONDAY to FRIDAY, the values 2 to 6.
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        int minute = cal.get(Calendar.MINUTE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        boolean isOpen;

        // Monday to Friday
        if (dayOfWeek >= Calendar.MONDAY && dayOfWeek < Calendar.SATURDAY) {

            // Weekday hours run from 8:30 inclusive to 19:30 exclusive: 8:45 matches this branch,
            // 12:10 the next one, 19:29 the third, and 19:30 none of them.
            if (hour == 8 && minute >= 30) {    // Open at 8h30
                isOpen = true;
            } else if (hour >= 9 && hour < 19) {    // Open between 9h and 19h
                isOpen = true;
            } else if (hour == 19 && minute < 30) {    // Close at 19h30
                isOpen = true;
            } else {
                isOpen = false;
            }

        // Saturday
        } else if (dayOfWeek == Calendar.SATURDAY) {
            // Saturday is open from 9:00 to 16:59, and Sunday falls to the else branch and stays
            // closed.
            isOpen = hour >= 9 && hour < 17;
        } else {
            isOpen = false;
        }

        return isOpen;
    }

    public SimulateurResultat buildResult() {
        SimulateurResultat dto = new SimulateurResultat();
        dto.setAvailable(isOpenNow());

        User user = retriever.getUser();
        if (user != null) {
            dto.setLastName(user.getDefaultLastName());
            dto.setFirstName(user.getDefaultFirstName());
            dto.setEmail(user.getDefaultEmail());
            // The home phone is preferred, and the cell phone is used only when the normalized
            // home number is null or empty, so the phone can still end up null.
            String phone = PhoneUtils.normalizePhone(user.getDefaultHomePhone());
            if (phone == null || phone.isEmpty()) {
                phone = PhoneUtils.normalizePhone(user.getDefaultCellPhone());
            }
            dto.setPhone(phone);
            // The client reference comes from the retriever's card account number, not from the
            // user object.
            dto.setRefClient(retriever.getCardAccountNumber());
            dto.setTitle(user.getDefaultTitle());
        }
        return dto;
    }
}
