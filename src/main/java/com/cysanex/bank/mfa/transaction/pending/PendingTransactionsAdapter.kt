/*
 * Shows pending MFA transactions in a RecyclerView, followed by one refresh row, or by a no-items
 * row and a refresh row when the list is empty. setTransactions replaces the list and redraws it.
 * getItemCount and getItemViewType work out the row layout from the list size, then
 * onCreateViewHolder inflates the matching holder and onBindViewHolder fills it. Taps are not
 * handled here: the refresh button and each transaction row push into PublishProcessors, which are
 * exposed as refreshEvents and transactionClickEvents (carrying the transaction id) for the screen
 * to subscribe to.
 */
package com.cysanex.bank.mfa.transaction.pending

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.common.utils.DateUtils
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class PendingTransactionsAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val transactions: MutableList<MfaTransaction> = mutableListOf()

  /**
   * A PublishProcessor delivers only to current subscribers, so taps made before anyone subscribes
   * are dropped.
   */
  private val refreshSubject = PublishProcessor.create<Unit>()
  private val transactionClickSubject = PublishProcessor.create<String>()

  val refreshEvents: Flowable<Unit> = refreshSubject
  val transactionClickEvents: Flowable<String> = transactionClickSubject

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_REFRESH -> {
        createRefreshViewHolder(parent)
      }
      VIEW_TYPE_NO_ITEMS -> {
        createEmptyViewHolder(parent)
      }
      else -> {
        createTransactionViewHolder(parent)
      }
    }
  }

  /**
   * EmptyViewHolder needs no binding, so it matches neither branch. Position indexes transactions
   * directly because every transaction row comes before the refresh row.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is TransactionViewHolder -> {
        val transaction = transactions[position]
        bindTransactionItem(holder, transaction)
      }
      is RefreshViewHolder -> {
        bindRefreshButton(holder)
      }
    }
  }

  private fun bindRefreshButton(holder: RefreshViewHolder) {
    holder.refreshButton.setOnClickListener { refreshSubject.onNext(Unit) }
  }

  private fun bindTransactionItem(
    holder: TransactionViewHolder,
    transaction: MfaTransaction
  ) {
    holder.expirationDateView.text = context.getString(
      R.string.sca_transaction_item_expiration,
      transaction.timeExpiration.formatDate(PATTERN_DATE_TIME)
    )
    // For CUSTOM status the caption is the transaction's own label, which may be null and then
    // leaves the caption empty.
    holder.captionView.text = transaction.status.statusText(context, transaction.label)
    holder.titleView.text = context.getString(transaction.type.itemStringId)
    holder.footerView.text = context.getString(
      R.string.sca_transaction_item_date,
      DateUtils.formatDate(PATTERN_DATE_TIME, transaction.timeTransaction)
    )
    val price = transaction.price
    // Both branches set visibility because holders are recycled, and a row without a price must
    // hide views that an earlier row showed. INVISIBLE keeps the space the views take.
    if (price != null) {
      holder.priceAmountView.visibility = View.VISIBLE
      holder.priceAmountDecimalView.visibility = View.VISIBLE
      val pair = price.amountPrice
      holder.priceAmountView.text = pair.first
      holder.priceAmountDecimalView.text = pair.second
    } else {
      holder.priceAmountView.visibility = View.INVISIBLE
      holder.priceAmountDecimalView.visibility = View.INVISIBLE
    }

    // The listener is set again on every bind, so a recycled row reports the id of the transaction
    // it now shows.
    holder.itemView.setOnClickListener { transactionClickSubject.onNext(transaction.id) }
  }

  /**
   * Splits the amount into a whole part and a decimal part with the currency symbol, rounding the
   * fraction to hundredths. For example, 12.5 with symbol S gives "12" and ",50 S".
   */
  private val MfaTransaction.Price.amountPrice: Pair<String, String>
    get() {
      val amountInt = amount.toInt()
      val amountDecimal =
        Math.round((amount - amountInt) * 100).toInt()
      val symbol = currency.symbol
      val displayNormal = String.format("%d", amountInt)
      val displayDecimal = String.format(",%02d %s", amountDecimal, symbol)
      return Pair(displayNormal, displayDecimal)
    }

  private fun MfaTransaction.ConfirmationStatus.statusText(context: Context, label: String?): String? =
    when (this) {
      MfaTransaction.ConfirmationStatus.SUCCESS ->
        context.getString(R.string.sca_transaction_item_status_success)
      MfaTransaction.ConfirmationStatus.CUSTOM ->
        label
      MfaTransaction.ConfirmationStatus.WAITING_CONFIRMATION ->
        context.getString(R.string.sca_transaction_item_status_waiting_confirm)
    }

  private fun createRefreshViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.layout_mfa_transaction_pending_refresh, parent, false)
    return RefreshViewHolder(view)
  }

  private fun createEmptyViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.layout_mfa_transaction_pending_no_items, parent, false)
    return EmptyViewHolder(view)
  }

  private fun createTransactionViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.transaction_item, parent, false)
    return TransactionViewHolder(view)
  }

  /**
   * Copies the caller's list into the adapter's own list and redraws every row, so later changes
   * to the caller's list do not show until the next call.
   */
  fun setTransactions(data: List<MfaTransaction>) {
    transactions.clear()
    transactions.addAll(data)
    notifyDataSetChanged()
  }

  /**
   * Adds one row for the refresh button. An empty list gives 2 rows, with no-items at 0 and
   * refresh at 1. Three transactions give 4 rows, with refresh at position 3.
   */
  override fun getItemCount(): Int {
    return if (transactions.size == 0) 2 else {
      transactions.size + 1
    }
  }

  /**
   * Must agree with getItemCount: when there are items, position == size is the last row, which is
   * the refresh row.
   */
  override fun getItemViewType(position: Int): Int {
    return when {
      transactions.size == 0 -> {
        if (position == 0) VIEW_TYPE_NO_ITEMS else VIEW_TYPE_REFRESH
      }
      transactions.size == position -> {
        VIEW_TYPE_REFRESH
      }
      else -> {
        VIEW_TYPE_TRANSACTION
      }
    }
  }

  /**
   * View type ids must stay distinct, because onCreateViewHolder treats any other type as a
   * transaction row.
   */
  companion object {
    private const val VIEW_TYPE_TRANSACTION = 1
    private const val VIEW_TYPE_REFRESH = 2
    private const val VIEW_TYPE_NO_ITEMS = 3
    /**
     * The quoted 'h' is a literal, so times render like 14h05 after the date.
     */
    private const val PATTERN_DATE_TIME = "dd/MM/yyyy - HH'h'mm"
  }

  private inner class TransactionViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    val expirationDateView: TextView = rootView.findViewById(R.id.expirationDate)
    val titleView: TextView = rootView.findViewById(R.id.transactionTitle)
    val captionView: TextView = rootView.findViewById(R.id.transactionCaption)
    val priceAmountView: TextView = rootView.findViewById(R.id.transactionPriceAmount)
    val priceAmountDecimalView: TextView = rootView.findViewById(R.id.transactionPriceAmountDecimal)
    val footerView: TextView = rootView.findViewById(R.id.transactionFooter)
  }

  private inner class EmptyViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)

  private inner class RefreshViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    val refreshButton: TextView = rootView.findViewById(R.id.button_refresh)
  }
}
