/*
 * Persists user profile fields, product flags and small feature settings in one private
 * SharedPreferences file, each behind a getter and setter keyed by the constants in the companion
 * object. Many setters first check the application singleton's isApplicationMode flag and drop the
 * write while it is set, and several matching getters then return a fixed value instead of reading
 * storage. Writes go through apply, so they update the in-memory map at once and reach disk later.
 * Biometric state is stored as JSON through the injected Gson, and parse failures are sent to the
 * crash reporter.
 */
package com.cysanex.bank.common.save

import android.content.Context
import android.content.SharedPreferences
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.biometrics.model.BiometricState
import com.galneria.monitoring.CrashReporter
import com.google.gson.Gson

/**
 * gson serialises and parses the biometric state; monitoring receives every exception raised while
 * reading it back.
 */
class SharedPrefsStore(context: Context,
                       private val gson: Gson,
                       private val monitoring: CrashReporter) {

    /**
     * Opened in private mode, so the file is readable only by this application.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Prefers the user id from the application's user data; an empty id counts as missing, so the
     * stored login is returned instead. For example, id "" with login "u42" gives "u42", and when
     * both are empty the result is the empty string.
     */
    val userId: String
        get() {
            val userId = CarrefourBankApplication.instance.getUserData().userId
                .let { if (it.isNotEmpty()) it else null }

            return userId ?: login
        }

    /**
     * Writes in any mode, unlike setCanAccessToERelev just below.
     */
    fun setERelevAvailable(available: Boolean) {
        preferences.edit().putBoolean(AVAILABLE_FEATURE_ERELEVE, available).apply()
    }

    /**
     * Skipped entirely in application mode, so any previously stored value stays in place.
     */
    fun setCanAccessToERelev(canAccess: Boolean) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putBoolean(CAN_ACCES_TO_E_RELEVE, canAccess).apply()
        }
    }

    /**
     * The getter returns null when nothing was stored; the setter does nothing in application
     * mode, so reads then keep returning the older value.
     */
    var storeLocatorSearchResult: String?
        get() = preferences.getString(STORE_LOCATOR_SEARCH_RESULT, null)
        set(value) {
            if (!CarrefourBankApplication.instance.isApplicationMode) preferences
                    .edit().putString(STORE_LOCATOR_SEARCH_RESULT, value)
                    .apply()
        }



    /**
     * In application mode reads return true and writes are dropped; otherwise the stored flag is
     * used, defaulting to false when absent.
     */
    var isFinancable: Boolean
        get() {
            if (CarrefourBankApplication.instance.isApplicationMode) return true

            return preferences.getBoolean(SUSCRIBER_IS_FINANCABLE, false)
        }
        set(value) {
            if (!CarrefourBankApplication.instance.isApplicationMode) {
                preferences.edit().putBoolean(SUSCRIBER_IS_FINANCABLE, value).apply()
            }
        }

    fun setEpargne(value: Boolean) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putBoolean(HAS_EPARGNE, value).apply()
        }
    }

    /**
     * A null type reaches putString, which SharedPreferences treats as removing the key.
     */
    fun setEpargneProductType(type: String?) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putString(EPARGNE_PRODUCT_TYPE, type).apply()
        }
    }

    /**
     * Written and read regardless of application mode, unlike most product flags here.
     */
    fun setCb7(has: Boolean) {
        preferences.edit().putBoolean(HAS_CB7, has).apply()
    }

    fun hasCb7(): Boolean {
        return preferences.getBoolean(HAS_CB7, false)
    }

    fun setCreditPass(has: Boolean) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putBoolean(HAS_CREDIT_PASS, has).apply()
        }
    }

    /**
     * Same pattern as hasEdts and hasEpargne: true in application mode, otherwise the stored flag,
     * defaulting to false.
     */
    fun hasCreditPass(): Boolean {
        return if (CarrefourBankApplication.instance.isApplicationMode) true else preferences.getBoolean(
            HAS_CREDIT_PASS, false)
    }

    fun setEdts(has: Boolean) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putBoolean(HAS_EDTS, has).apply()
        }
    }

    fun hasEdts(): Boolean {
        return if (CarrefourBankApplication.instance.isApplicationMode) true else preferences.getBoolean(
            HAS_EDTS, false)
    }

    fun setViv7(has: Boolean) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putBoolean(HAS_VIV7, has).apply()
        }
    }

    /**
     * Returns 0 both in application mode and when nothing has been stored, so callers cannot tell
     * these two cases apart.
     */
    fun getNinetyDays(): Long {
        return if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.getLong(NINETY_DAYS, 0)
        } else 0

    }

    fun setNinetyDays(ninetyDays: Long) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putLong(NINETY_DAYS, ninetyDays).apply()
        }
    }

    /**
     * The flags from here to isNetBillingSending ignore application mode and default to false.
     */
    var isSubscriptionInProgress: Boolean
        get() = preferences.getBoolean(SUSCRITPION_IN_PROGRESS, false)
        set(subscribedStarted) {
            preferences.edit().putBoolean(SUSCRITPION_IN_PROGRESS, subscribedStarted).apply()
        }

    var isPassWinActive: Boolean
        get() = preferences.getBoolean(PASS_WIN_ACTIVE, false)
        set(active) {
            preferences.edit().putBoolean(PASS_WIN_ACTIVE, active).apply()
        }

    var isNetBillingSending: Boolean
        get() = preferences.getBoolean(NET_BILLING_SENDING, false)
        set(sending) {
            preferences.edit().putBoolean(NET_BILLING_SENDING, sending).apply()
        }

    fun setFidelite(isFidelity: Boolean) {
        preferences.edit().putBoolean(HAS_FIDELITE, isFidelity).apply()
    }

     /**
      * The elvis turns a null from the platform-typed getString into an empty string. Writes are
      * ignored in application mode, so reads then return whatever was stored earlier.
      */
     var firstname: String
        get() = preferences.getString(FIRSTNAME, "") ?: ""
        set(firstanme) {
            if (!CarrefourBankApplication.instance.isApplicationMode) {
                preferences.edit().putString(FIRSTNAME, firstanme).apply()
            }
        }

    var name: String
        get() = preferences.getString(NAME, "") ?: ""
        set(name) {
            if (!CarrefourBankApplication.instance.isApplicationMode) {
                preferences.edit().putString(NAME, name).apply()
            }
        }

    /**
     * Also feeds userId whenever the application's user id is empty; because this setter does
     * nothing in application mode, userId can fall back to an older stored login.
     */
    var login: String
        get() = preferences.getString(LOGIN, "") ?: ""
        set (login) {
            if (!CarrefourBankApplication.instance.isApplicationMode) {
                preferences.edit().putString(LOGIN, login).apply()
            }
        }

    /**
     * Stored as an Int defaulting to 0; an increment is done by the caller reading the value and
     * writing it back.
     */
    var reviewConnectionCount: Int
        get() = preferences.getInt(ASK_FOR_REVIEW_CONNECTION_COUNT, 0)
        set(value) {
            preferences.edit().putInt(ASK_FOR_REVIEW_CONNECTION_COUNT, value).apply()
        }

    fun setReviewApplication(shown: Boolean) {
        preferences.edit().putBoolean(HAS_REVIEW_APPLICATION, shown).apply()
    }

    fun setShowBiometricEnrollment(shouldShow: Boolean) {
        preferences.edit().putBoolean(SHOULD_SHOW_BIOMETRIC_ENROLLMENT, shouldShow).apply()
    }

    /**
     * Parses the stored JSON with the injected Gson. If that throws, the error is recorded and a
     * default Gson instance parses it again, and a successful result is written back through the
     * setter. If the second parse also fails, that error is recorded too and the getter returns
     * null, just as it does when no JSON is stored.
     */
    var biometricState: BiometricState?
        get() = preferences.getString(PREF_BIOMETRIC_STATE, null)?.let {
            var state = runCatching { gson.fromJson(it, BiometricState::class.java) }
            state.exceptionOrNull()?.let { throwable ->
                state = runCatching {
                    monitoring.recordException(throwable)
                    val restored = Gson().fromJson(it, BiometricState::class.java)
                    // Re-saves through the setter, which serialises with the injected gson rather
                    // than the default instance used to read it.
                    biometricState = restored
                    restored
                }
            }
            state.exceptionOrNull()?.let { throwable ->
                monitoring.recordException(throwable)
            }
            return@let state.getOrNull()
        }
        set(value) {
            // A null value stores null, which removes the key, so the getter returns null
            // afterwards.
            val json = value?.let { gson.toJson(it) }
            preferences.edit().putString(PREF_BIOMETRIC_STATE, json).apply()
        }

    /**
     * Defaults to true, so enrollment is offered until setShowBiometricEnrollment(false) has been
     * stored.
     */
    fun shouldShowBiometricEnrollment(): Boolean {
        return preferences.getBoolean(SHOULD_SHOW_BIOMETRIC_ENROLLMENT, true)
    }

    fun setTitle(titre: String) {
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.edit().putString(TITRE, titre).apply()
        }
    }

    /**
     * Read counterpart of setFidelite; neither checks application mode.
     */
    fun hasFidelite(): Boolean {
        return preferences.getBoolean(HAS_FIDELITE, false)
    }

    fun hasCardPassTokenized(): Boolean {
        return preferences.getBoolean(CPAY_CARD_PASS_TOKENIZED, false)
    }

    /**
     * Unlike the other product checks here, application mode yields false rather than true.
     */
    fun hasViv7(): Boolean {
        return if (!CarrefourBankApplication.instance.isApplicationMode) {
            preferences.getBoolean(HAS_VIV7, false)
        } else false
    }

    fun hasReviewApplication(): Boolean {
        return preferences.getBoolean(HAS_REVIEW_APPLICATION, false)
    }

    fun hasEpargne(): Boolean {
        return if (CarrefourBankApplication.instance.isApplicationMode) true else preferences.getBoolean(
            HAS_EPARGNE, false)
    }

    var isSubscribed: Boolean
        get() = preferences.getBoolean(HAS_SUSCRIBED, false)
        set(subscribed) {
            preferences.edit().putBoolean(HAS_SUSCRIBED, subscribed).apply()
        }

    /**
     * Rebuilt only when all four keys are present, otherwise null. Fields map as stored: key holds
     * the store id, value the longitude, label the latitude and timestamp the name, and the setter
     * writes them back with the same mapping.
     */
    var favoriteAgency: SaveRecord?
        get() {
            val id = preferences.getString(PREF_FAVORITE_AGENCY_STORE_ID, null)
            val longitude = preferences.getString(PREF_FAVORITE_AGENCY_LONGITUDE, null)
            val latitude = preferences.getString(PREF_FAVORITE_AGENCY_LATITUDE, null)
            val name = preferences.getString(PREF_FAVORITE_AGENCY_NAME, null)

            return if (id != null && longitude != null && latitude != null && name != null) {
                SaveRecord().apply {
                    key = id
                    value = longitude
                    label = latitude
                    timestamp = name
                }
            } else {
                null
            }
        }
        set(value) {
            // Each key is applied in its own edit; the getter treats any partial set of keys as no
            // agency.
            if (value != null) {
                preferences.edit().putString(PREF_FAVORITE_AGENCY_STORE_ID, value.key).apply()
                preferences.edit().putString(PREF_FAVORITE_AGENCY_LONGITUDE, value.value).apply()
                preferences.edit().putString(PREF_FAVORITE_AGENCY_LATITUDE, value.label).apply()
                preferences.edit().putString(PREF_FAVORITE_AGENCY_NAME, value.timestamp).apply()
            } else {
                // Removing all four keys makes the getter return null.
                preferences.edit().remove(PREF_FAVORITE_AGENCY_STORE_ID).apply()
                preferences.edit().remove(PREF_FAVORITE_AGENCY_LONGITUDE).apply()
                preferences.edit().remove(PREF_FAVORITE_AGENCY_LATITUDE).apply()
                preferences.edit().remove(PREF_FAVORITE_AGENCY_NAME).apply()
            }
        }

    /**
     * Defaults to false and is written in any mode.
     */
    var isCeilingIncreaseAvailable: Boolean
        get() = preferences.getBoolean(AVAILABLE_FEATURE_CEILING_INCREASE, false)
        set(isCeilingIncreaseAvailable) {
            preferences.edit()
                             .putBoolean(AVAILABLE_FEATURE_CEILING_INCREASE, isCeilingIncreaseAvailable)
                             .apply() }

    /**
     * These strings are the keys on disk; renaming one leaves values already stored under the old
     * key unreachable. SHARED_PREFERENCES, LOGIN, HAS_VIV7 and HAS_CB7 are internal, so other code
     * in the module can reach the same entries directly.
     */
    companion object {
        internal const val SHARED_PREFERENCES = "com.cysanex.sharedPreferences"
        private const val FIRSTNAME = "firstname"
        private const val NAME = "name"
        internal const val LOGIN = "login"
        private const val HAS_SUSCRIBED = "hassuscribed"
        private const val SUSCRITPION_IN_PROGRESS = "suscription_in_progress"
        private const val NET_BILLING_SENDING = "net_billing_sending"
        private const val PASS_WIN_ACTIVE = "pass_win_active"
        private const val HAS_FIDELITE = "hasfidelite"
        private const val HAS_CREDIT_PASS = "hascreditpass"
        private const val HAS_EPARGNE = "hasepargne"
        private const val HAS_EDTS = "hasedts"
        internal const val HAS_VIV7 = "hasviv7"
        internal const val HAS_CB7 = "hascb7"
        private const val SUSCRIBER_IS_FINANCABLE = "isfinancable"
        private const val HAS_REVIEW_APPLICATION = "HAS_REVIEW_APPLICATION"
        private const val NINETY_DAYS = "isninety_day"
        private const val TITRE = "title"
        private const val CAN_ACCES_TO_E_RELEVE = "CAN_ACCES_TO_E_RELEVE"
        private const val AVAILABLE_FEATURE_ERELEVE = "AVAILABLE_FEATURE_ERELEVE"
        private const val AVAILABLE_FEATURE_CEILING_INCREASE = "AVAILABLE_FEATURE_CEILING_INCREASE"
        private const val CPAY_CARD_PASS_TOKENIZED = "cpay_card_pass_tokenized"
        private const val SHOULD_SHOW_BIOMETRIC_ENROLLMENT = "SHOULD_SHOW_BIOMETRIC_ENROLLEMNT"
        private const val PREF_BIOMETRIC_STATE = "BIOMETRIC_STATE"
        private const val PREF_FAVORITE_AGENCY_STORE_ID = "PREF_FAVORITE_AGENCY_STORE_ID"
        private const val PREF_FAVORITE_AGENCY_LONGITUDE = "PREF_FAVORITE_AGENCY_LONGITUDE"
        private const val PREF_FAVORITE_AGENCY_LATITUDE = "PREF_FAVORITE_AGENCY_LATITUDE"
        private const val PREF_FAVORITE_AGENCY_NAME = "PREF_FAVORITE_AGENCY_NAME"
        private const val ASK_FOR_REVIEW_CONNECTION_COUNT = "ASK_FOR_REVIEW_CONNECTION_COUNT"
        private const val EPARGNE_PRODUCT_TYPE = "epargne_product_type"
        private const val STORE_LOCATOR_SEARCH_RESULT = "STORE_LOCATOR_SEARCH_RESULT"
    }

}
