package com.cysanex.bank.review

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.DialogFragment

import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.ReviewDialogBinding

import io.reactivex.disposables.CompositeDisposable

/**
 * In-app review prompt shown on the dashboard. "Like" hands the dialog to [onLike] (which asks the
 * store for the review flow and dismisses it); "unlike" and the close button only dismiss it.
 */
class ReviewDialogFragment : ViewBindingDialogFragment<ReviewDialogBinding>() {

    private var onLike: ((DialogFragment) -> Unit)? = null

    override fun getBindingInflater(): (LayoutInflater) -> ReviewDialogBinding =
        { inflater -> ReviewDialogBinding.inflate(inflater, null, false) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().likeButton.setOnClickListener {
            onLike?.invoke(this) ?: dismiss()
        }
        getBinding().unlikeButton.setOnClickListener { dismiss() }
        getBinding().closeButton.setOnClickListener { dismiss() }
    }

    /**
     * The dialog observes no streams, so nothing is added.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }

    companion object {
        @JvmStatic
        fun newInstance(onLike: (DialogFragment) -> Unit): ReviewDialogFragment =
            ReviewDialogFragment().apply { this.onLike = onLike }
    }
}
