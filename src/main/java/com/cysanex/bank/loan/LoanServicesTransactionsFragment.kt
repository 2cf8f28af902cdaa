/*
 * Shows the loan services contact screen, where tapping the contact image places a phone call. The
 * tap runs checkPermissionAndCall. If CALL_PHONE is already granted, it calls at once; otherwise
 * it asks for the permission, and onRequestPermissionsResult calls only when the first result is
 * granted. The views map is cleared when the view is destroyed.
 */
package com.cysanex.bank.loan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.cysanex.bank.R
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.LoanServicesTransactionsBinding

class LoanServicesTransactionsFragment :
    BindingFragment<LoanServicesTransactionsBinding>() {
    override val layoutId = R.layout.fragment_loan_services_transactions

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> LoanServicesTransactionsBinding =
        LoanServicesTransactionsBinding::inflate

    override val menuId:  Int?  = null

    private fun onCallButtonClicked(view: View) {
        checkPermissionAndCall()
    }


     fun callHotline() {
        val callIntent = Intent(Intent.ACTION_CALL).apply {
            // The number comes from a string resource and is wrapped in a tel: URI; ACTION_CALL
            // dials without user confirmation, which is why CALL_PHONE is checked first.
            data = Uri.parse("tel:${resources.getString(R.string.carrefour_hotline)}")
        }
        startActivity(callIntent)
    }
    fun checkPermissionAndCall() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            // The fragment's own requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult, where it is matched by request code.
            requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                CALL_PERMISSION_REQUEST_CODE
            )
        } else {

            callHotline()
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == CALL_PERMISSION_REQUEST_CODE) {
            // The results array can be empty when the request is interrupted; a denial simply does
            // nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callHotline()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    companion object {
        /**
         * Identifies this fragment's call request; results carrying any other code only reach
         * super.
         */
        private const val CALL_PERMISSION_REQUEST_CODE = 100
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The method reference fits the click listener's (View) -> Unit shape, and the view
        // argument is ignored.
        binding.loanContactImage.setOnClickListener(::onCallButtonClicked)

    }

    private val views = mutableMapOf<Int, View?>()
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        views.clear()
    }

}
