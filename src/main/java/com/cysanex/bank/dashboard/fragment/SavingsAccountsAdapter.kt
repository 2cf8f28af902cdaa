/*
 * Renders savings accounts as AccountInfoView rows, each showing a masked account number, a
 * product name, a colour square and a balance with a euro suffix. The colour for each row comes
 * from colorSquare at the same position as the account in listBankSavingsDTO. The click callback
 * is read when a row is bound, so it should be set before rows are displayed.
 */
package com.cysanex.bank.dashboard.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.bank.R
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.view.AccountInfoView
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO
import java.text.DecimalFormat

class SavingsAccountsAdapter(
    val listBankSavingsDTO: ArrayList<SavingsAccountDTO>,
    val colorSquare: ArrayList<Int>,
    val decimalFormat: DecimalFormat
) :
    RecyclerView.Adapter<SavingsAccountsAdapter.SavingsViewHolder>() {

    /**
     * The holder's item view is always the AccountInfoView created in onCreateViewHolder, which
     * makes the cast in bind hold.
     */
    class SavingsViewHolder(itemView: AccountInfoView) : RecyclerView.ViewHolder(itemView) {

        fun bind(bankSaving: SavingsAccountDTO, colorSquare: Int, decimalFormat: DecimalFormat) {
            (itemView as AccountInfoView).apply {
                setAccountNumber(formatAccountNumber(bankSaving.accountNumber))
                setProductName(productName(bankSaving))
                setColor(colorSquare)
                setBalanceAmount(formatBalance(bankSaving, decimalFormat) + context.resources.getString(R.string.txt_euro))
            }
        }

        // Keeps only the last four digits of the account number, behind the localized prefix
        fun formatAccountNumber(accountNumber: String?): String? {
            // A null number gives null. For example, "12345678" becomes the prefix followed by "
            // 5678", while "123" is kept whole.
            return accountNumber?.let {
                "${itemView.context.resources.getString(R.string.hub_multiepargne_number_prefix)} ${if (accountNumber.length > 4) accountNumber.substring(accountNumber.length - 4) else accountNumber}"
            }
        }

        private fun formatBalance(bankSaving: SavingsAccountDTO, decimalFormat: DecimalFormat): String {
            val formattedValue = bankSaving.balanceAmountStr.replace(",", ".")
            return decimalFormat.format(formattedValue.toDouble())
        }

        private fun productName(data: SavingsAccountDTO): String {
            // valueOf throws IllegalArgumentException when productType is not the exact name of a
            // ProductType2 constant. The shown text is that constant's toString().
            val enumValue = ProductHelper.ProductType2.valueOf(data.productType)
            return enumValue.toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavingsViewHolder {
        // The row view is built in code, with no layout inflation or layout params.
        val accountInfoView = AccountInfoView(parent.context)
        return SavingsViewHolder(accountInfoView)
    }

    override fun getItemCount(): Int {
        return listBankSavingsDTO.size
    }

    override fun onBindViewHolder(holder: SavingsViewHolder, position: Int) {
        // colorSquare must hold at least as many entries as listBankSavingsDTO, or this lookup
        // throws IndexOutOfBoundsException.
        val color = colorSquare[position]
        val bankSavingsDTO = listBankSavingsDTO[position]
        holder.bind(bankSavingsDTO, color, decimalFormat)
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are rebound.
        onItemClickListener?.let { callback -> holder.itemView.setOnClickListener { callback(bankSavingsDTO) } }
    }

    var onItemClickListener: ((SavingsAccountDTO) -> Unit)? = null

    /**
     * The JVM name avoids a clash with the setter generated for the onItemClickListener property,
     * which has the same signature; Java callers use listenItemClicks.
     */
    @JvmName("listenItemClicks")
    fun setOnItemClickListener(callBack: (SavingsAccountDTO) -> Unit) {
        onItemClickListener = callBack
    }
}
