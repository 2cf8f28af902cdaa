/*
 * Signs a bank user in and sets up their session. login runs the repository login, stores the JWE
 * token, passes the user to the retriever, then saves remembered names, copies identity fields
 * into the application's user data, fetches the phone and runs loadSessionData, which sets
 * savings, card and GMP flags and may deny access. Each outcome is reported in a ConnexionDTO
 * through isConnected, isUserValidated and message. The other public methods read the user held by
 * the retriever, so they do nothing, or return false, until a login has succeeded.
 */
package com.cysanex.bank.connexion.data

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.business.dto.GetUserLaravelResponseDto
import com.cysanex.bank.business.models.exceptions.CBQLaravelException
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.business.repositories.LoginRepository
import com.cysanex.bank.business.repositories.UserAccessRepository
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.manager.BaseManager
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.common.save.JweTokenStore
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.dashboard.LoanConsultationService
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import com.cysanex.bank.hub.common.manager.SavingsTransferFactory
import com.cysanex.bank.phonenumber.data.PhoneNumberManager
import com.galneria.monitoring.CrashReporter
import io.reactivex.Single
import org.koin.core.scope.Scope

class ConnectionDataStore(mContext: Context) : BaseManager(mContext) {

    val context2 = mContext
    private val scopeHolder = ScopeHolder()

    /**
     * Each dependency is resolved lazily from the Koin scope on first access. createScope only
     * returns scopeHolder.scope and does not build a new scope.
     */
    private val saveManager: SharedPrefsStore by createScope().inject()
    private val saveSettings: JweTokenStore by createScope().inject()
    private val dashboard: LoanConsultationService by createScope().inject()
    private val userRepository: LoginRepository by createScope().inject()
    private val cardRepository: UserAccessRepository by createScope().inject()
    private val phoneRepository: PhoneNumberManager by createScope().inject()
    private val monitoring: CrashReporter by createScope().inject()
    private val retriever: UserRetriever by createScope().inject()

    fun createScope(): Scope = scopeHolder.scope

    enum class YesNo(private val value: String) {
        OUI("oui"), NON("non")
    }

    /**
     * The JWE token is saved here, as soon as the login response is mapped, so it is already
     * stored even if a later login step fails.
     */
    private fun toUser(userResponseDto: GetUserLaravelResponseDto): User {
        saveSettings.jweToken = userResponseDto.jweToken
        return User.buildFrom(userResponseDto.userResponse)
    }

    private fun loadUser(login: String, password: String): Single<User> {
        return userRepository.login(login, password)
            .map { toUser(it) }
    }

    private fun loginUser(username: String, user: User): User {
        return retriever.setUser(user, username)
    }

    /**
     * Matches account numbers ignoring case and flags only the first matching savings account.
     * With no current user, no savings or no match, nothing changes.
     */
    fun markInstallmentExisting(accountNumber: String) {
        val user = retriever.getUser()
        user?.savings?.forEach {
            if (it.accountNumber.compareTo(accountNumber, true) == 0) {
                it.existingInstallment = true
                return
            }
        }
    }

    /**
     * Copies the login and identity fields into the application-wide user data, which
     * resetUserData clears on failure.
     */
    fun storeUserSession(userId: String, user: User) {
        CarrefourBankApplication.instance.getUserData().userId = userId
        CarrefourBankApplication.instance
            .getUserData().email = user.defaultEmail
        CarrefourBankApplication.instance
            .getUserData().civility = user.defaultTitle
        CarrefourBankApplication.instance
            .getUserData().accountNumber = user.accountNumber
    }

    /**
     * Reads the flag that markInstallmentExisting sets. It returns false when there is no user, no
     * savings or no case-insensitive match.
     */
    fun hasExistingInstallment(accountNumber: String): Boolean {
        val user = retriever.getUser()
        user?.savings?.forEach {
            if (it.accountNumber.compareTo(accountNumber, true) == 0) {
                return it.existingInstallment
            }
        }
        return false
    }

    /**
     * With an empty card list, all() is true, so this returns false. A card with a null
     * productCode counts as non-CRSC.
     */
    private fun hasCrscCard(user: User): Boolean {
        // true when at least one card is not a CRSC identification
        return !user.cards.all {
            (it.productCode?.contains(context.resources.getString(R.string.crsc_identification))) ?: false
        }
    }

    /**
     * Together with hasCrscCard: the first returns false only if every card is CRSC, and this one
     * only if none is, so both are false only when the user has no cards.
     */
    private fun hasCrscCardCheck(user: User): Boolean {
        return user.cards.any {
            (it.productCode?.contains(context.resources.getString(R.string.crsc_identification))) ?: false
        }
    }

    /**
     * The flags become true only when the retriever holds a user. A NullPointerException clears
     * both flags and resets the application user data.
     */
    fun getSessionState(): ConnexionDTO {
        val connexion = ConnexionDTO()
        try {
            if (retriever.getUser() != null) {
                connexion.isConnected = true
                connexion.isUserValidated = true
            }
        } catch (e: NullPointerException) {
            handleException(e, connexion)
            connexion.isUserValidated = false
            connexion.isConnected = false
            CarrefourBankApplication.instance.resetUserData()
        }
        return connexion
    }

    fun loadPhone() {
        val user = retriever.getUser() ?: return
        val foyer = user.foyerComponent
        // TextUtils.isEmpty is true for null, so the !! on the next line is reached only with a
        // non-empty foyer value.
        if (TextUtils.isEmpty(foyer).not()) {
            val phone = phoneRepository.findPhone(foyer!!)
            CarrefourBankApplication.instance.getUserData().phoneDto = phone
        }
    }

    private fun loadSessionData(user: User, connexion: ConnexionDTO, hasFidelity: Boolean) {

        //savings
        try {
            // The savings product type is stored only when there is exactly one account. With zero
            // or several accounts it is set to null. Any exception in this block is ignored, and
            // the steps below still run.
            val epargneTransferData = SavingsTransferFactory(context2).allTransferData
            if (epargneTransferData != null && epargneTransferData.accounts != null) {
                if (epargneTransferData.accounts.size == 1) {
                    val account = epargneTransferData.accounts[0]
                    if (account != null) {
                        saveManager.setEpargneProductType(account.productType)
                    }
                } else {
                    saveManager.setEpargneProductType(null)
                }
            }
        } catch (e: Exception) {

        }

        // This throw is not inside login's runCatching, so it reaches login's caller instead of
        // being turned into a ConnexionDTO message.
        val accountNumber = user.accountNumber
            ?: throw Exception("user.accountNumber from loadUserSessionData is null")

        // The fidelity flag is written only when the account has a card. Without a matching card,
        // or with a card whose product code is not "CB7" (ignoring case), isSubscribed and cb7 are
        // both set to false.
        when (retriever.hasCardForAccount()) {
            true -> {
                val card = user.cards.find {
                    it.accountNumber.equals(accountNumber, true)
                }
                val isCb7 = card != null && "CB7".equals(card.productCode, true)
                saveManager.setFidelite(hasFidelity)

                if (isCb7) saveManager.setCb7(true)
                else {
                    saveManager.isSubscribed = false
                    saveManager.setCb7(false)
                }
            }
            else -> {
                saveManager.isSubscribed = false
                saveManager.setCb7(false)
            }
        }

        try {
            val client = dashboard.getClientForAccount(accountNumber)
            val bundle = Bundle()
            // Only NOTCOVERED sends "NON". Any other type, including a null client, sends "OUI".
            // The enum constant's name is used, not its lowercase value. A LocalizedException
            // skips this analytics push.
            if (client?.type == CancellationStatus.NOTCOVERED) {
                bundle.putString("statutGMP", YesNo.NON.name)
                pushGmpStatus(bundle)
            } else {
                bundle.putString("statutGMP", YesNo.OUI.name)
                pushGmpStatus(bundle)
            }
        } catch (e: LocalizedException) {

        }

        // Access is denied when there are no cards, no savings and no credits. The error is
        // recorded and isUserValidated is cleared, but isConnected stays true.
        if (!hasCrscCard(user) && !user.savingExisting && !hasCrscCardCheck(user) && retriever.getPanoramaUserCredits().isEmpty()) {
            monitoring.recordException(Error("No data for user : No card pass, no savings, no viv7, no credit"))
            connexion.message = context.resources.getString(R.string.access_denied)
            connexion.isUserValidated = false
        }

    }

    fun login(login: String, password: String, rememberMe: Boolean): ConnexionDTO {
        val connexion = ConnexionDTO()

        // runCatching captures failures from the login request, mapping and retriever step only.
        // The session steps after a success are outside it.
        val result = runCatching {
            loadUser(login, password)
                .map { loginUser(login, it) }.blockingGetUnwrap()
        }

        if (result.isSuccess) {
            val user = result.getOrThrow()
            // On success, featureEnabled is cleared, both flags are set, and the session steps run
            // in order. loadPhone relies on the user already being set in the retriever.
            CarrefourBankApplication.featureEnabled = false
            connexion.isConnected = true
            connexion.isUserValidated = true
            saveUserNames(rememberMe, login, user)
            storeUserSession(login, user)
            loadPhone()
            loadSessionData(user, connexion, user.hasLoyaltyCard)
        }

        result.exceptionOrNull()?.let {
            it.message
            // A login refused by the server keeps isConnected at the DTO's value. Its HTML error
            // text is flattened to plain text, and an empty text falls back to access_denied. Any
            // other failure is recorded, clears both flags and resets the application user data.
            if (it is CBQLaravelException) {
                connexion.isUserValidated = false
                connexion.message =
                    it.errorMessage.takeIf { error -> error.isNotEmpty() }
                        ?.let { error -> HtmlCompat.fromHtml(error, HtmlCompat.FROM_HTML_MODE_COMPACT).toString() }
                        ?: context.resources.getString(R.string.access_denied)
            } else {
                monitoring.recordException(it)
                handleException(it as Exception, connexion)
                connexion.isUserValidated = false
                connexion.isConnected = false
                CarrefourBankApplication.instance.resetUserData()
            }
        }
        return connexion
    }

    fun pushGmpStatus(bundle: Bundle) {
        // Attributes are pushed to Airship only when the application is not in application mode.
        if (!CarrefourBankApplication.instance.isApplicationMode) {
            AirshipAnalytics.setAttributes(bundle)
        }
    }

    fun updatePhoneNumber(phoneNumber: String) {
        // Passes the number straight to phoneRepository.removePhone.
        phoneRepository.removePhone(phoneNumber)
    }

    /**
     * When remembering is off, all three stored values are overwritten with empty strings, which
     * erases any names remembered before. When it is on, null names are stored as empty strings.
     */
    private fun saveUserNames(saveNames: Boolean, login: String?, user: User) {
        saveManager.login = if(saveNames) login.orEmpty() else ""
        saveManager.firstname = if(saveNames) user.defaultFirstName.orEmpty() else ""
        saveManager.name = if(saveNames) user.defaultLastName.orEmpty() else ""
    }

    companion object
}
