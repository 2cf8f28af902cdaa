package com.cysanex.bank.dashboard.data

import android.content.Context

import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.retriever.UserRetriever

/**
 * Label of the CER savings account (Compte Épargne Pass) held by the connected user, shown on the
 * dashboard as the account label.
 */
class CerTransferDataProvider(private val context: Context) {

    private val userRetriever: UserRetriever = UserRetriever.getInstance()

    /**
     * Null when [userId] is null (nobody logged in), when no user data is loaded, or when the user
     * holds no CER saving.
     */
    fun getCerTransferData(userId: String?): String? {
        if (userId == null) return null
        val user = userRetriever.user ?: return null
        return user.savings
            .firstOrNull { it.productType == ProductHelper.ProductType.CER }
            ?.let { ProductHelper.ProductType.CER.label }
    }
}
