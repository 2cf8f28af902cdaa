/*
 * Describes one entry of the profile menu: icon, title and description resource ids, plus a
 * selected flag that switches between normal and highlighted drawables. The section is derived
 * from the title resource id on each read, and both the enabled flag and sectionIcon depend on it.
 * createItems builds the default menu and adds a biometric entry only when biometricCapability is
 * true. Equality and hashing use only the three resource ids.
 */
package com.cysanex.bank.profile.data

import com.cysanex.bank.R
import kotlin.jvm.JvmStatic

/**
 * Profile item model.
 */
class ProfileItem(var icon: Int, var title: Int, var desc: Int) {

    /**
     * Callers toggle this to switch sectionIcon and arrowIcon to their selected variants; it plays
     * no part in equals or hashCode.
     */
    var selected: Boolean = false

    /**
     * Is the parameter enabled or not.
     */
    var enabled: Boolean = section != ProfileSection.CODE_SECRET && section != ProfileSection.SECURE_KEY

    /**
     * Current item section. Can be null.
     */
    val section: ProfileSection?
        get() {
            // Recomputed from title on every read, so reassigning title changes the section, while
            // enabled keeps the value computed at construction. Items whose title is the
            // secure-key or code-secret string therefore start disabled.
            return when(title) {
                R.string.profil_item_postal_address_title ->
                    ProfileSection.POSTAL_ADDRESS
                R.string.profil_item_personnal_info_title ->
                    ProfileSection.PERSONNAL_INFO
                R.string.profil_item_communication_pref_title ->
                    ProfileSection.COMMUNICATION_PREF
                R.string.profil_my_consent ->
                    ProfileSection.CONSENT
                R.string.profil_item_data_rights_title ->
                    ProfileSection.DATA_RIGHTS
                R.string.profil_item_secure_key_title ->
                    ProfileSection.SECURE_KEY
                R.string.profil_item_collected_data_title ->
                    ProfileSection.COLLECTED_DATA
                R.string.profil_item_code_secret_title ->
                    ProfileSection.CODE_SECRET
                R.string.profil_item_biometric_title ->
                    ProfileSection.BIOMETRICS
                else-> null
            }
        }

    /**
     * Name of app functions.
     */
    enum class ProfileSection {
        /**
         * Each constant needs its own branch in sectionIcon, because that when covers this enum
         * plus null with no else; adding a constant without a branch stops it compiling.
         */
        POSTAL_ADDRESS, PERSONNAL_INFO, COMMUNICATION_PREF, DATA_RIGHTS, SECURE_KEY, COLLECTED_DATA, CONSENT, CODE_SECRET, BIOMETRICS
    }

    /**
     * @return icon of each section.
     */
    val sectionIcon: Int
        get() {
            return when (section) {
                // Titles outside the mapping have no section and get 0, which is not a valid
                // Android resource id.
                null -> 0
                ProfileItem.ProfileSection.POSTAL_ADDRESS ->
                    if (selected) {
                        R.drawable.profil_address_selected
                    } else {
                    R.drawable.profil_address
                }
                ProfileItem.ProfileSection.PERSONNAL_INFO ->
                    if (selected) {
                    R.drawable.profil_personnal_info_selected
                } else {
                    R.drawable.profil_personnal_info
                }
                ProfileItem.ProfileSection.COMMUNICATION_PREF ->
                    if (selected) {
                    R.drawable.profil_pref_com_selected
                } else {
                    R.drawable.profil_pref_com
                }
                ProfileItem.ProfileSection.DATA_RIGHTS ->
                    if (selected) {
                    R.drawable.profil_data_rights_selected
                } else {
                    R.drawable.profil_data_rights
                }
                ProfileItem.ProfileSection.SECURE_KEY ->
                    if (selected) {
                    R.drawable.profil_secure_key_selected
                } else {
                    R.drawable.profil_secure_key
                }
                ProfileItem.ProfileSection.COLLECTED_DATA ->
                        if (selected) {
                            R.drawable.picto_cookies
                        } else {
                            R.drawable.picto_cookies_noir
                        }
                ProfileItem.ProfileSection.CONSENT ->
                    if (selected) {
                        R.drawable.profil_consent_white
                    } else {
                        R.drawable.profil_consent
                    }
                ProfileItem.ProfileSection.CODE_SECRET ->
                    if (selected) {
                        R.drawable.profil_code_secret_foreground_white
                    } else {
                        R.drawable.profil_code_secret_foreground
                    }
                ProfileItem.ProfileSection.BIOMETRICS ->
                    if (selected) {
                        R.drawable.profil_biometrics_foreground_white
                    } else {
                        R.drawable.profil_biometrics_foreground
                    }
            }
        }

    /**
     * @return profile item arrow's icon.
     */
    val arrowIcon: Int
        get() {
            if (!selected) {
                return R.drawable.profil_arrow
            }
            return R.drawable.profil_arrow_selected
        }

    /**
     * Only the three resource ids are compared, so items that differ only in selected or enabled
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileItem) return false

        if (icon != other.icon) return false
        if (title != other.title) return false
        if (desc != other.desc) return false

        return true
    }

    /**
     * Folds the same three ids with a 31 multiplier, which keeps hashing consistent with equals.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + title
        result = 31 * result + desc
        return result
    }

    override fun toString(): String {
        return "ProfileViewAdapterData(icon=$icon, title=$title, desc=$desc)"
    }


    companion object {

        /**
         * Create a list of parameter items.
         */
        @JvmStatic
        fun createItems(biometricCapability: Boolean): ArrayList<ProfileItem> {
            // These five entries are always present. The communication-preference, data-rights and
            // collected-data sections are mapped above but not created here.
            val list = arrayListOf(
                    ProfileItem(R.drawable.profil_address, R.string.profil_item_postal_address_title, R.string.profil_item_postal_address_desc),
                    ProfileItem(R.drawable.profil_personnal_info, R.string.profil_item_personnal_info_title, R.string.profil_item_personnal_info_desc),
                    ProfileItem(R.drawable.profil_consent, R.string.profil_my_consent, R.string.profil_my_consent_desc),
                    ProfileItem(R.drawable.profil_secure_key, R.string.profil_item_secure_key_title, R.string.profil_item_secure_key_desc),
                    ProfileItem(R.drawable.profil_code_secret_foreground, R.string.profil_item_code_secret_title, R.string.profil_item_code_secret_desc))
            if (biometricCapability) {
                // The biometric entry reuses the code-secret drawable for its icon field, while
                // sectionIcon still resolves the biometrics drawables from its title.
                list.add(ProfileItem(R.drawable.profil_code_secret_foreground,
                        R.string.profil_item_biometric_title,
                        R.string.profil_item_biometric_desc))
            }

            // A new list with new items is built on each call, so changing it or its items does
            // not affect later calls.
            return list
        }
    }
}
