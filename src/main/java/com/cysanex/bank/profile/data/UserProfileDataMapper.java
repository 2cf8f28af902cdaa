/*
 * Builds the ProfileInfo display model from the user returned by UserRetriever, resolved from the
 * current Koin application-mode scope. Names, countries, towns and addresses are reshaped by the
 * case helpers. Phone numbers equal to the fixed placeholder values are replaced by masked text
 * instead of being normalised. A missing user yields an empty ProfileInfo.
 */
package com.cysanex.bank.profile.data;

import android.content.Context;

import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.PhoneUtils;

import java.util.Locale;
import java.util.Objects;

import kotlin.Lazy;

public class UserProfileDataMapper extends BaseManager {

    public final Lazy<ApplicationModeManager> applicationScope = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
    public final UserRetriever userRetriever
            = (UserRetriever) applicationScope.getValue().getCurrentScope().get(UserRetriever.class);

    public UserProfileDataMapper(Context context) {
        super(context);
    }

    /**
     * Met la premiere lettre en majuscule pour tous les mots
     *
     * @param value String
     * @return String
     */
    public final String capitalizeWords(String value) {
        // The value is split on single spaces and each piece is trimmed, with its first char
        // uppercased. A space follows every piece, so "rue de paris" becomes "Rue De Paris " with
        // a trailing space. Doubled spaces leave empty pieces that add extra spaces.
        if (value == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (String s : value.split(" ")) {
            char[] chars = s.trim().toCharArray();
            if (chars.length > 0) {
                chars[0] = Character.toUpperCase(chars[0]);
            }
            buffer.append(new String(chars)).append(" ");
        }
        return buffer.toString();
    }

    public final String capitalizeFirst(String value) {
        if (value == null) {
            return null;
        }
        // The whole value is lowercased with French rules before the first char is raised, so
        // "FRANCE" becomes "France". An empty value returns null, not "".
        StringBuilder buffer = new StringBuilder(value.toLowerCase(Locale.FRANCE));
        if (buffer.length() > 0) {
            char ch = buffer.charAt(0);
            buffer.setCharAt(0, Character.toUpperCase(ch));
            return buffer.toString();
        }
        return null;
    }

    public final String toUpperCase( String value ){
        if (value == null) {
            return null;
        }
        return value.toUpperCase(Locale.FRANCE);
    }

    public ProfileInfo buildProfileData() {
        ProfileInfo profileInfo = new ProfileInfo();

        User user = userRetriever.getUser();

        if (null != user) {
            profileInfo.setTitle(user.getDefaultTitle());
            profileInfo.setName(user.getDefaultLastName());
            profileInfo.setFirstname(user.getDefaultFirstName());
            profileInfo.setBirthcountry(capitalizeFirst(user.getDefaultBirthCountry()));
            profileInfo.setBirthdate(user.getDefaultBirthdateString());
            profileInfo.setEmail(user.getDefaultEmail());

            // Numeros factices : affichage masque
            if( Objects.equals(user.getComp1().getCellPhone(), "600000000")){
                profileInfo.setCellphone("06 xx xx xx xx");
            }
            else {
                profileInfo.setCellphone(PhoneUtils.normalizePhone(user.getDefaultCellPhone()));
            }

            if( Objects.equals(user.getComp1().getHomePhone(), "100000000")  ) {
                profileInfo.setHomephone("01 xx xx xx xx");
            }else{
                profileInfo.setHomephone(PhoneUtils.normalizePhone(user.getDefaultHomePhone()));
            }

            if( Objects.equals(user.getDefaultWorkPhone(), "100000000")  ) {
                profileInfo.setWorkphone("01 xx xx xx xx");
            }
            else {
                profileInfo.setWorkphone(PhoneUtils.normalizePhone(user.getDefaultWorkPhone()));
            }

            profileInfo.setFamilysituation(user.getFamilySituation());


            // capitalizeFirst lowercases first, so "12 RUE DES LILAS" becomes "12 rue des lilas"
            // and then "12 Rue Des Lilas " through capitalizeWords.
            profileInfo.setAdressstreet(capitalizeWords(capitalizeFirst(user.getAddress().getStreet())));
            profileInfo.setAdresscomplement(capitalizeWords(capitalizeFirst(user.getAddress().getComplement())));

            // Produces "zip TOWN / Country", e.g. "75001 PARIS / France".
            profileInfo.setAdresscountry(
                    user.getAddress().getZipCode()
                        + " "
                        + toUpperCase(user.getAddress().getTown())
                        + " / " + capitalizeFirst(user.getAddress().getCountry()));

            // The card number is filled only when the user holds at least one card, and is left
            // unset otherwise.
            if (!user.getCards().isEmpty()) {
                profileInfo.setCardnumber(userRetriever.getCardAccountNumber());
            }
        }

        return profileInfo;
    }
}
