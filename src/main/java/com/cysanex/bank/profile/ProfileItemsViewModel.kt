/*
 * Holds the two profile menu items, communication preferences and collected data, in a
 * BehaviorProcessor, so each subscriber gets the current list at once.
 */
package com.cysanex.bank.profile

import com.cysanex.bank.R
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.profile.data.ProfileItem
import io.reactivex.processors.BehaviorProcessor

class ProfileItemsViewModel : BaseViewModel() {

    /**
     * Each item is given only an icon, a title and a description; its other properties keep their
     * ProfileItem defaults.
     */
    val profileItemsSubject: BehaviorProcessor<ArrayList<ProfileItem>> = BehaviorProcessor.createDefault(
        arrayListOf(
            ProfileItem(
                R.drawable.profil_pref_com,
                R.string.profil_item_communication_pref_title,
                R.string.profil_item_communication_pref_desc
            ),
            ProfileItem(
                R.drawable.picto_cookies_noir,
                R.string.profil_item_collected_data_title,
                R.string.profil_item_collected_data_desc
            )
        )
    )

}
