/*
 * Shows a two-button dialog for a deposit case, where DepositDialogType supplies the title and
 * body string resources. Cancel dismisses the dialog, and continue opens a fixed web address in an
 * external app through an ACTION_VIEW intent. The type travels through the fragment arguments: the
 * type constructor writes it, onCreate reads it into a field, and onViewCreated, which runs
 * afterward, uses it to fill the texts.
 */
package com.cysanex.bank.deposit.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.R
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DepositDialogFragmentBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The dialog type is kept in the arguments, so a dialog recreated by the system has it too, and
 * decides which title and body strings onViewCreated shows.
 */
class DepositDialogFragment() :
    ViewBindingDialogFragment<DepositDialogFragmentBinding>() {

    /**
     * Set only in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var type: DepositDialogType

    /**
     * Writes the type under the key "type" that onCreate reads back; the no-argument constructor
     * serves recreation by the system, when the saved arguments are restored instead.
     */
    constructor(type: DepositDialogType) : this() {
        arguments = Bundle().apply { putSerializable("type", type) }
    }

    companion object {
        fun createFragment(type: DepositDialogType): DepositDialogFragment = DepositDialogFragment(type)
    }

    override fun getBindingInflater(): (LayoutInflater) -> DepositDialogFragmentBinding =
        DepositDialogFragmentBinding::inflate

    private fun onCloseClicked(view: View) = dismiss()

    private fun onSiteLinkClicked(view: View) {
        val browserIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse("https://www.client-portal.example/espace-client/choix-espace")
        )
        startActivity(browserIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment was built with the no-argument constructor and
        // never given arguments, so new dialogs should come from createFragment.
        type = requireArguments().getSerializable("type") as DepositDialogType
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().descriptionText.text = getString(type.getTextId())
        getBinding().titleText.text = getString(type.getTitleId())

        getBinding().cancelText.setOnClickListener { onCloseClicked(it) }
        getBinding().continueText.setOnClickListener { onSiteLinkClicked(it) }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }

    /**
     * Each constant keeps its own pair of string resource ids, which only onViewCreated reads.
     */
    enum class DepositDialogType {
        PLAN_VERSEMENT_MODIFICATION {
            private val titleId = R.string.deposit_dialog_plan_versement_fragment_title
            private val textId = R.string.deposit_dialog_plan_versement_fragment_text

            override fun getTitleId() = titleId
            override fun getTextId() = textId
        },
        VERSEMENT {
            private val titleId = R.string.deposit_dialog_versement_fragment_title
            private val textId = R.string.deposit_dialog_versement_fragment_text

            override fun getTitleId() = titleId
            override fun getTextId() = textId
        };

        abstract fun getTitleId(): Int
        abstract fun getTextId(): Int
    }
}
