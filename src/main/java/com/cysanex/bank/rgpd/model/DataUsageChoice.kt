/*
 * Lists four data-usage choices, each holding the string resource for its label. The declaration
 * order is the order the adapter shows them in.
 */
package com.cysanex.bank.rgpd.model

import androidx.annotation.StringRes
import com.cysanex.bank.R

enum class DataUsageChoice(@StringRes val choice: Int) {
    STOP_USE_DATA(R.string.profil_personnal_menu_1),
    DENIED_USE_DATA(R.string.profil_personnal_menu_2),
    UNQUESTIONABLY_DATA(R.string.profil_personnal_menu_3),
    UNLAWFUL_DATA(R.string.profil_personnal_menu_4);
}
