/*
 * Works out whether the current user has an unpaid situation, either from a funding check on the
 * account or from a blocked card on that account. It can show an indefinite snackbar whose button
 * opens a payment page. observeUnpaidStatus completes for an unpaid user and never ends otherwise,
 * so subscribers act only on the unpaid case.
 */
package com.cysanex.bank.business.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.business.repositories.CreditConsultationRepository
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.retriever.UserRetriever
import com.galneria.ui.components.snackbar.CBSnackBar
import com.galneria.ui.enums.AlertType
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single

class UnpaidNoticeService(
    private val userRetriever: UserRetriever,
    private val consultationClientRepository: CreditConsultationRepository,
) {

    /**
     * Opens the page in whatever app handles ACTION_VIEW for that URI.
     */
    fun createPaymentIntent(): Intent = Intent(Intent.ACTION_VIEW)
        .apply { data = Uri.parse("https://payments.example/") }

    /**
     * isUnpaidUser runs at once, on the calling thread, when this method is called rather than
     * when it is subscribed. That thread waits for the fundable request.
     */
    fun observeUnpaidStatus(): Completable = Single.just(isUnpaidUser())
        .flatMapCompletable(::completeOrNever)

    // A matching card counts when its lock code is 53 or its status is RET
    fun hasUnpaidCard(user: User, accountNumber: String): Boolean = user.cards
        .any {
            // The account number must match exactly; a null or non-numeric lock code never equals
            // 53.
            accountNumber == it.accountNumber &&
                (it.lockCode?.toIntOrNull() == 53 || it.statusCode == RET_STATUS_CODE)
        }

    /**
     * Short-circuits, so the repository is queried only for card pass or CRSC users; for others
     * this is false and no request is made.
     */
    fun isAccountUnpaid(accountNumber: String): Boolean =
        (userRetriever.isUserHasCardPass || userRetriever.isCrscCard) &&
            consultationClientRepository.fetchFundable(accountNumber).singleOnIo().blockingGetUnwrap()

    /**
     * Returns false with no user or no account number. For a card holder whose fundable check
     * returns false, the first clause is true. For anyone else, only hasUnpaidCard decides.
     */
    fun isUnpaidUser(): Boolean {
        val user = userRetriever.user ?: return false
        val accountNumber = user.accountNumber ?: return false

        // Either a negative account check for a card holder, or a blocked card for the account
        return (
            !isAccountUnpaid(accountNumber) &&
                (userRetriever.isUserHasCardPass || userRetriever.isCrscCard)
            ) ||
            hasUnpaidCard(
                user = user,
                accountNumber = accountNumber,
            )
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar shown until dismissed, and the action starts the intent
     * from the given context.
     */
    fun buildUnpaidSnackbar(view: View, context: Context): CBSnackBar = CBSnackBar.make(view, Snackbar.LENGTH_INDEFINITE)
        .apply {
            setTitle(context.getString(R.string.unpaid_snackbar_title))
            setIconType(AlertType.INFO)
            setMessage(context.getString(R.string.unpaid_snackbar_message))
            setAction(
                context.getString(R.string.unpaid_snackbar_paid_button),
                { context.startActivity(createPaymentIntent()) },
            )
        }

    companion object {
        private const val RET_STATUS_CODE = "RET"

        @JvmStatic
        internal fun completeOrNever(isRet: Boolean): CompletableSource =
            if (isRet) Completable.complete() else Completable.never()
    }
}
