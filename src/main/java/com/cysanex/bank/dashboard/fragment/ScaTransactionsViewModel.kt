/*
 * Builds the single SCA reminder shown to the user as a popin or banner, from the cloud card
 * status, the notification setting and the pending MFA transactions. Each value pushed into
 * transactionProcessor starts one load: the user status fetch and the notification check are
 * zipped, pending transactions are fetched only when the status allows SCA, and handleTransactions
 * turns the result into at most one InfoPopinData in items. Every change to items goes through
 * itemsProcessor to onItemsChanged, which hands one item to the SecureKeyPopinView delegate or
 * cancels the display when the list is empty. displayState is shared by both paths: it picks popin
 * or banner texts while items are built and decides how onItemsChanged shows them. Nothing is
 * shown until a delegate is set with setDelegate.
 */
package com.cysanex.bank.dashboard.fragment

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.ext.blockingGetUnwrap
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.reactive.flowableOnIo
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.toSingle
import com.cysanex.bank.mfa.cbank.CloudCardDataSource
import com.cysanex.bank.mfa.cbank.InfoPopinData
import com.cysanex.bank.mfa.cbank.SecureKeyPopinView
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentActivity
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingActivity
import com.cysanex.bank.mfa.transaction.pending.MfaTransactionPendingFragmentArgs
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.Singles
import kotlin.math.roundToInt
import kotlin.math.truncate

class ScaTransactionsViewModel(
	private val context: Context,
	private val repository: CloudCardDataSource
) : BaseViewModel() {

	/**
	 * Receives the popin or banner; every call on it is null-safe, so item changes while no
	 * delegate is set show nothing.
	 */
	private var display: SecureKeyPopinView? = null

	/**
	 * Starts at POPIN so the first non-empty list is shown as a popin, after which onItemsChanged
	 * moves it to NONE; it is public so the caller can switch to BANNER. Any state other than
	 * POPIN selects the banner texts when items are built.
	 */
	var displayState = DisplayState.POPIN

	/**
	 * Holds the current reminder; handleTransactions clears it before each load and adds at most
	 * one entry.
	 */
	private var items: ArrayList<InfoPopinData> = arrayListOf()

	/**
	 * Each Unit pushed here runs one full load through buildTransactionStream.
	 */
	val transactionProcessor: PublishProcessor<Unit> = PublishProcessor.create()

	private val itemsProcessor = PublishProcessor.create<ArrayList<InfoPopinData>>()

	init {
		// flatMapSingle subscribes to the stream of every trigger, so a new trigger starts a load
		// even while an earlier one is still running.
		disposables.add(
			transactionProcessor
				.flatMapSingle { loadTransactionsOnTrigger() }
				.subscribeFlowable()
		)

		// Item changes are handled on the main thread because onItemsChanged calls into the view.
		disposables.add(
			itemsProcessor
				.flowableOnMainThread()
				.doOnNext { onItemsChanged(it) }
				.subscribeFlowable()
		)
	}

	fun setDelegate(delegate: SecureKeyPopinView) {
		display = delegate
	}

	fun clearDelegate() {
		display = null
	}

	/**
	 * Emptying and notifying first makes onItemsChanged cancel any shown reminder before a new one
	 * is added.
	 */
	fun clearItems() {
		items.clear()
		notifyItemsChanged()
	}

	fun notifyItemsChanged() {
		// The list itself is emitted, not a copy, so onItemsChanged reads its contents as they are
		// when the emission is handled.
		itemsProcessor.onNext(items)
	}

	/**
	 * The Unit parameter is unused and only lets the method fit flatMapSingle; the user id comes
	 * from the application's current user data.
	 */
	private fun fetchTransactions(it: Unit) =
		repository.fetchUserStatus(CarrefourBankApplication.instance.getUserData().userId)

	private fun loadTransactionsOnTrigger() =
		buildTransactionStream()

	/**
	 * Pairs the status and notification flag from the zip with the pending transactions. When
	 * isScaAvailable rejects the status, no fetch happens and the list is empty, which sends
	 * handleTransactions to its status or notification branches.
	 */
	private fun mergeStatusData(it: Pair<CloudCardStatus, Boolean>) =
		Triple(
			if (isScaAvailable(it.first)) repository.fetchPendingTransactions().blockingGetUnwrap() else emptyList(),
			it.first,
			it.second
		)


	/**
	 * Picks one reminder by priority: pending transactions first, then a locked or required card
	 * status, then disabled notifications; when none applies the list stays empty and the display
	 * is cancelled.
	 */
	private fun handleTransactions(it: Triple<List<MfaTransaction>, CloudCardStatus, Boolean>) {
		val (transactions, scaStatus, scaNotificationStatus) = it

		clearItems()

		if (transactions.isNotEmpty()) {
			// Null entries from UNKNOWN types or unlabelled payments stay in this list and count
			// toward the size buildNotification checks: one UNKNOWN transaction gives [null] and
			// no item, while any two transactions give the multi-operation item.
			val items = transactions.map { buildTransactionItem(it) }

			buildNotification(items)?.let {
				this.items.add(it)
				notifyItemsChanged()
			}
		} else if (scaStatus == CloudCardStatus.CC_LOCKED || scaStatus == CloudCardStatus.CC_REQUIRED) {
			// Only CC_LOCKED and CC_REQUIRED reach here; CC_LOCKED gives the red blocked item,
			// CC_REQUIRED the enrollment item.
			buildNotification(listOf(buildCardStatusItem(scaStatus)))?.let {
				items.add(it)
				notifyItemsChanged()
			}
		} else if (!scaNotificationStatus) {
			addNotActivatedItem()
		}
	}

	/**
	 * flowableOnIo moves the user status fetch off the caller's thread, singleOnIo the notification
	 * check, so mergeStatusData, whose pending-transaction fetch blocks until the main thread runs
	 * it, never runs on the main thread. singleOnMainThread makes handleTransactions, which changes
	 * items and the view, run on the main thread.
	 */
	private fun buildTransactionStream() =
		Singles
			.zip(
				Flowable
					.just(Unit)
					.flowableOnIo()
					.flatMapSingle { fetchTransactions(it) }
					.toSingle(),
				repository.isNotificationsEnabled().singleOnIo()
			)
			.map { mergeStatusData(it) }
			.singleOnMainThread()
			.doOnSuccess { handleTransactions(it) }

	/**
	 * In POPIN state the item is shown once as an info popin and the state moves to NONE even if
	 * no item or delegate was there, so later changes show nothing until the state is set again.
	 * In BANNER state every change is shown again. An empty list cancels the current display.
	 */
	private fun onItemsChanged(it: ArrayList<InfoPopinData>) {
		val item = pickDisplayItem(items)

		if (it.isNotEmpty()) {
			if (displayState == DisplayState.POPIN) {
				item?.let { display?.showInfoPopin(it) }
				displayState = DisplayState.NONE
            } else if (displayState == DisplayState.BANNER) {
                item?.let { display?.showPopin(it, true) }
            }
		} else {
			display?.onCancel()
		}
	}

	// With several items, the first one that is not the notification reminder is shown
	private fun pickDisplayItem(list: ArrayList<InfoPopinData>): InfoPopinData? {
		if (list.size == 1) {
			return list.firstOrNull()
		}
		return list.filter { it.title != "Notifications non activées" }.firstOrNull()
	}

	/**
	 * SCA counts as available only for statuses outside this list and only while
	 * CarrefourBankApplication.instance.isApplicationMode is false.
	 */
	private fun isScaAvailable(status: CloudCardStatus) =
		status != CloudCardStatus.NOT_PROVISIONNED &&
			status != CloudCardStatus.CC_LOCKED &&
			status != CloudCardStatus.CC_REQUIRED &&
			status != CloudCardStatus.ERROR &&
			!CarrefourBankApplication.instance.isApplicationMode

	/**
	 * Maps one transaction to popin or banner texts chosen by displayState; returns null for
	 * UNKNOWN types and for online payments without a label. Types not listed share the generic
	 * operations texts.
	 */
	private fun buildTransactionItem(data: MfaTransaction): SCATransactions? {
		var toHtml: Spanned
        var title: String
        var text: String

		val isPopin = displayState == DisplayState.POPIN

		return when (data.type) {
			MfaTransaction.TransactionType.AUTHENTICATION -> {

				title =
					context.getString(R.string.cbank_sca_securekey_authent_title_popin)

				toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							if (isPopin)
								R.string.cbank_sca_securekey_authent_description_popin
							else R.string.cbank_sca_securekey_authent_description_banner
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				text = context.getString(R.string.cbank_sca_securekey_authent_btn)

				SCATransactions(title, toHtml, text)
			}
			MfaTransaction.TransactionType.CONNECTION_CLIENT_SPACE -> {

				title =
					context.getString(R.string.cbank_sca_securekey_espaceclient_title_popin)

				toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							if (isPopin)
								R.string.cbank_sca_securekey_espaceclient_description_popin
							else R.string.cbank_sca_securekey_espaceclient_description_banner
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				text = context.getString(R.string.cbank_sca_securekey_espaceclient_btn)

				SCATransactions(title, toHtml, text)
			}
			MfaTransaction.TransactionType.ONLINE_PAYMENT -> data.label?.let {
				title =
					context.getString(R.string.cbank_sca_securekey_payment_title_popin)

				// With a price the string argument reads like "12,50&nbsp;<symbol> chez <label>";
				// without one it is the label alone.
				val amount = data.price?.let { formatAmount(it) }

				toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							if (isPopin)
								R.string.cbank_sca_securekey_payment_description_popin
							else R.string.cbank_sca_securekey_payment_description_banner,
							if (amount != null) "$amount chez $it" else it
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				text = context.getString(R.string.cbank_sca_securekey_payment_btn)

				SCATransactions(title, toHtml, text)
			}
			MfaTransaction.TransactionType.UNKNOWN -> null
			else -> {
				title =
					context.getString(R.string.cbank_sca_securekey_operations_title_popin)

				toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							if (isPopin)
								R.string.cbank_sca_securekey_operations_description_popin
							else R.string.cbank_sca_securekey_operations_description_banner
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				text = context.getString(R.string.cbank_sca_securekey_operations_btn)

				SCATransactions(title, toHtml, text)
			}
		}
	}

	/**
	 * Turns the built items into one InfoPopinData: a single item keeps its texts and gets the
	 * action for its type, several items become one generic multi-operation notice, and an empty
	 * list or a single null gives null.
	 */
	private fun buildNotification(items: List<SCATransactions?>): InfoPopinData? {
        var title: String
        var text: String
        var toHtml: Spanned

        return when {
			items.size == 1 -> {
				val ctx = items.firstOrNull() ?: return null
				when (ctx.type) {
					ItemType.CLASSIC -> InfoPopinData(
						ctx.title,
						ctx.description,
						ctx.descriptionButton,
						ctx.isRed,
						OpenPendingTransactionsAction
					)
					ItemType.BLOCKED -> InfoPopinData(
						ctx.title,
						ctx.description,
						ctx.descriptionButton,
						ctx.isRed,
						{
							// The status cache is read when the button is pressed, not when the
							// item is built, so the target screen follows the status at that
							// moment.
							val intent = if (repository.getStatusCache().value == CloudCardStatus.BLOCKED){
								Intent(
									it
										.baseContext,
									MfaEnrollmentBlockedActivity::class.java
								)
							} else {
								Intent(
									it
										.baseContext,
									MfaEnrollmentSimplifiedActivity::class.java
								).apply { putExtra("isPopinNotActive",true) }
							}
							it
								.startActivity(intent)
						}
					)
					ItemType.NOT_ENROLLED -> InfoPopinData(
						ctx.title,
						ctx.description,
						ctx.descriptionButton,
						ctx.isRed,
						OpenEnrollmentAction
					)
				}
			}
			items.size > 1 -> {
				// The title and button label of the multi-operation notice are fixed strings, not
				// resources, and it is never red.
				title = "Opérations en attente de validation"

				text = context.getString(
					if (displayState == DisplayState.POPIN)
						R.string.cbank_sca_securekey_multi_operation_popin
					else R.string.cbank_sca_securekey_multi_operation_banner
				)

				toHtml = HtmlCompat.fromHtml(
					text,
					HtmlCompat.FROM_HTML_MODE_LEGACY
				)

				// text is reused: its resource value has already gone into toHtml, so from here it
				// only holds the button label.
				text = "valider mes opérations"

				InfoPopinData(
					title,
					toHtml,
					text,
					false,
					OpenPendingOperationsAction
				)
			}
			else -> null
		}
	}

	/**
	 * Only POPIN picks the popin texts; NONE and BANNER both take the banner texts. CC_LOCKED
	 * gives a red BLOCKED item, every other status a NOT_ENROLLED item.
	 */
	private fun buildCardStatusItem(status: CloudCardStatus) = when (displayState) {
		DisplayState.POPIN -> {
			if (status == CloudCardStatus.CC_LOCKED) {
				val title =
					context.getString(R.string.cbank_sca_securekey_locked__title_popin)

				val toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							R.string.cbank_sca__securekey_locked_description_popin
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				val text = context.getString(R.string.cbank_sca__securekey_locked_btn)

				SCATransactions(
					title,
					toHtml,
					text,
					true,
					type = ItemType.BLOCKED
				)
			} else {
				val title =
					context.getString(R.string.cbank_sca_activate_unactivate_securekey_title_popin)

				val toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							R.string.cbank_sca_activate_unactivate_securekey_description_popin
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				val text =
					context.getString(R.string.cbank_sca_activate_unactivate_securekey_btn)

				SCATransactions(title, toHtml, text, type = ItemType.NOT_ENROLLED)
			}
		}

		else -> {
			if (status == CloudCardStatus.CC_LOCKED) {
				val title =
					context.getString(R.string.cbank_sca_securekey_locked__title_banner)

				val toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							R.string.cbank_sca__securekey_locked_description_banner
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				val text = context.getString(R.string.cbank_sca__securekey_locked_btn)

				SCATransactions(title, toHtml, text, true, type = ItemType.BLOCKED)
			} else {
				val title =
					context.getString(R.string.cbank_sca_activate_unactivate_securekey_title_banner)

				val toHtml =
					HtmlCompat.fromHtml(
						context.getString(
							R.string.cbank_sca_activate_unactivate_securekey_description_banner
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)

				val text =
					context.getString(R.string.cbank_sca_activate_unactivate_securekey_btn)

				SCATransactions(title, toHtml, text, type = ItemType.NOT_ENROLLED)
			}
		}
	}

	private fun addNotActivatedItem() {
		// This title must stay equal to the literal that pickDisplayItem filters out, or the
		// notification reminder is no longer skipped when other items exist.
		val title = "Notifications non activées"

        val text: String
        val flags: Int

        // The popin text is parsed in legacy HTML mode and the banner text in compact mode, so
        // block elements are separated differently.
        if (displayState == DisplayState.POPIN) {
			text = context.getString(R.string.cbank_sca_activate_notification_popin)
			flags = HtmlCompat.FROM_HTML_MODE_LEGACY
		} else {
			text = context.getString(R.string.cbank_sca_activate_notification_banner)
			flags = HtmlCompat.FROM_HTML_MODE_COMPACT
		}

		val toHtml =
			HtmlCompat.fromHtml(text, flags)

		val btn = context.getString(R.string.cbank_sca_activate_notification_btn)

		this
			.items
			.add(
				InfoPopinData(
					title,
					toHtml,
					btn,
					false,
					OpenSettingsAction
				)
			)

		notifyItemsChanged()
	}

	/**
	 * With the delegate dropped first, any later item change finds no view and shows nothing.
	 */
	override fun onCleared() {
		clearDelegate()
		super.onCleared()
	}

	private fun formatAmount(amount: MfaTransaction.Price): String {
		val units = truncate(amount.amount).toInt()
		// Units are truncated and the cents rounded from the remainder: 12.5 gives units 12 and
		// cents 50, so the result is "12,50&nbsp;" followed by the currency symbol. The
		// non-breaking space is an HTML entity, so the string is meant to go through
		// HtmlCompat.fromHtml.
		val cents = ((amount.amount - units) * 100).roundToInt()
		return String.format("%d", units) + String.format(",%02d&nbsp;%s", cents, amount.currency.symbol)
	}

	/**
	 * Intermediate texts for one reminder; type defaults to CLASSIC, which buildNotification links
	 * to the pending transactions screen, and isRed defaults to false.
	 */
	data class SCATransactions(
		val title: String,
		val description: Spanned,
		val descriptionButton: String,
		var isRed: Boolean = false,
		var type: ItemType = ItemType.CLASSIC
	)

	enum class DisplayState {
		NONE, POPIN, BANNER
	}

	enum class ItemType {
		CLASSIC, BLOCKED, NOT_ENROLLED
	}

	/**
	 * Opens the system settings screen for result with request code 0 so the user can turn
	 * notifications on.
	 */
	object OpenSettingsAction : (FragmentActivity) -> Unit {
		override fun invoke(activity: FragmentActivity) {
			with(activity) {
				startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
			}
		}
	}

	/**
	 * Opens the pending transactions screen with fromProfile set to true;
	 * OpenPendingOperationsAction builds the same intent for the multi-operation notice.
	 */
	object OpenPendingTransactionsAction : (FragmentActivity) -> Unit {
		override fun invoke(context: FragmentActivity) {
			with(context) {
				startActivity(
					Intent(baseContext, MfaTransactionPendingActivity::class.java)
						.putExtras(MfaTransactionPendingFragmentArgs.MfaTransactionPendingFragmentArgsBuilder().setFromProfile(true).build().toBundle())
				)
			}
		}
	}

	object OpenPendingOperationsAction : (FragmentActivity) -> Unit {
		override fun invoke(context: FragmentActivity) {
			with(context) {
				startActivity(
					Intent(baseContext, MfaTransactionPendingActivity::class.java)
						.putExtras(MfaTransactionPendingFragmentArgs.MfaTransactionPendingFragmentArgsBuilder().setFromProfile(true).build().toBundle())
				)
			}
		}
	}

	/**
	 * Starts the full enrollment screen for result with request code 0, while the blocked item's
	 * action starts the simplified or blocked screen instead.
	 */
	object OpenEnrollmentAction : (FragmentActivity) -> Unit {
		override fun invoke(context: FragmentActivity) {
			with(context) {
				startActivityForResult(Intent(baseContext, MfaEnrollmentActivity::class.java), 0)
			}
		}
	}

	companion object
}
