/*
 * Converts a ProfileInfo into the four rows an editing list shows, one per contact type, and maps
 * each row's type to a title string resource. Absent values still produce a row with placeholder
 * text, so the list shape stays fixed.
 */
package com.cysanex.bank.rgpd.model.editing

import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.EditingProfilStrategy
import com.cysanex.bank.profile.data.ProfileInfo
import java.util.Locale

/**
 * Both fields are var, so a row's type and text can be changed after it is built.
 */
data class EditingProfileAdapterData(var type: EditingProfilStrategy, var desc: String) {

    /**
     * The exhaustive when gives one title resource per strategy value.
     */
    @StringRes
    fun getTypeTitle(): Int {
        return when (type) {
                EditingProfilStrategy.MOBILE -> R.string.editing_profil_item_mobile
                EditingProfilStrategy.EMAIL -> R.string.editing_profil_item_mail
                EditingProfilStrategy.TEL_FIX -> R.string.editing_profil_item_fix
                EditingProfilStrategy.TEL_PRO -> R.string.editing_profil_item_pro
            }
    }

    companion object {

        /**
         * Rows are added in the order mobile, email, home phone, work phone. A null mobile or work
         * phone gets a single space, while a null home phone gets an empty string. An email that
         * is null or empty also gets an empty string.
         */
        @JvmStatic
        fun buildAdapterData(profile: ProfileInfo) : ArrayList<EditingProfileAdapterData> {
            // Build Default List Data
            val _data = arrayListOf<EditingProfileAdapterData>()
            // Check mobile phone
            val mobile = profile.cellphone
            if (mobile != null)
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.MOBILE,
                    mobile
                ))
            else
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.MOBILE,
                    " "
                ))
            // Check Email
            val email = profile.email
            if (!email.isNullOrEmpty())
                // Lowercasing with Locale.ROOT keeps the result independent of device language;
                // for example "ABC" becomes "abc".
                profile.email?.lowercase(Locale.ROOT)?.let {
                    _data.add(EditingProfileAdapterData(
                        EditingProfilStrategy.EMAIL,
                        it
                    ))
                }
            else
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.EMAIL, ""))
            // check homephone
            val fix = profile.homephone
            if (fix != null)
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.TEL_FIX, fix
                ))
            else
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.TEL_FIX, ""))
            // check workphone
            val pro = profile.workphone
            if (pro != null)
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.TEL_PRO, pro
                ))
            else
                _data.add(EditingProfileAdapterData(EditingProfilStrategy.TEL_PRO, " "))
            // Callers receive a new list on each call.
            return _data
        }

    }
}
