/*
 * Shows a dialog whose only content is a title taken from a string resource and whose only button,
 * OK, dismisses it. The resource id goes from the secondary constructor into the arguments bundle,
 * is read back into titleId in onCreate and is set on the binding's titleText in onViewCreated, so
 * onCreate must have run before the view is built.
 */
package com.cysanex.bank.loan

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.CallAdvisorDialogBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The title string resource is kept in the arguments, so a dialog recreated by the system has it
 * too, and is applied once the view exists.
 */
class CallAdvisorDialogFragment() :
    ViewBindingDialogFragment<CallAdvisorDialogBinding>() {

    /**
     * Holds 0 until onCreate reads the argument, and getInt also yields 0 when the key is absent
     * from the bundle.
     */
    @StringRes private var titleId: Int = 0

    constructor(@StringRes titleId: Int) : this() {
        arguments = Bundle().apply { putInt("titleId", titleId) }
    }

    override fun getBindingInflater(): (LayoutInflater) -> CallAdvisorDialogBinding {
        return CallAdvisorDialogBinding::inflate
    }

    override fun createDialog(builder: AlertDialog.Builder): AlertDialog {
        return builder.setPositiveButton(R.string.OK) { _, _ -> dismiss() }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if no arguments were set, as when only the no-argument
        // constructor was used.
        titleId = requireArguments().getInt("titleId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().titleText.setText(titleId)
    }

    /**
     * There are no streams here, so nothing is added to the disposable set.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {}

    companion object {
        fun create(@StringRes titleId: Int): CallAdvisorDialogFragment {
            return CallAdvisorDialogFragment(titleId)
        }
    }
}
