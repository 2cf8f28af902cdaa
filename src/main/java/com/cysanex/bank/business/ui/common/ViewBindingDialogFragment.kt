/*
 * Base for dialog fragments whose content is an AlertDialog built around a ViewBinding layout. A
 * subclass supplies only the inflating function. onCreateDialog inflates the binding and passes
 * createDialog a builder that already holds its root, and onCreateView hands that same root back
 * to the fragment. The binding lives from onCreateDialog until onDestroyView, which nulls it and
 * clears the subscriptions collected for the view.
 */
package com.cysanex.bank.business.ui.common

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.exception.LocalizedException
import io.reactivex.disposables.CompositeDisposable

/**
 * Base class for creating a DialogFragment with ViewBinding.
 */
abstract class ViewBindingDialogFragment<T : ViewBinding> : DialogFragment(),
        ReactiveBehavior {

    private val disposables: CompositeDisposable = CompositeDisposable()

    private var binding : T? = null
    /**
     * Throws instead of returning null, so an access after onDestroyView fails loudly rather than
     * touching a released view.
     */
    protected fun getBinding() = binding ?: throw LocalizedException("Do not use binding before onCreateView or after onDestroyView")

    private var viewCache : MutableMap<Int, View> = mutableMapOf()

    private var transparent: Boolean = true

    /**
     * When true (the default) the dialog window gets a transparent background, so only the
     * bound layout's own background shows.
     */
    protected fun setTransparent(transparent: Boolean) {
        this.transparent = transparent
    }

    override fun onStart() {
        super.onStart()
        // Replaces the window background on each start while the flag is set; turning the flag off
        // after a start does not restore the old background.
        if (transparent) dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    protected abstract fun getBindingInflater(): (LayoutInflater) -> T

    override fun onDestroy() {
        super.onDestroy()
        this.attachDisposable(disposables)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflate = getBindingInflater()
        val inflater = LayoutInflater.from(requireContext())
        binding = inflate(inflater)
        // The binding is created here rather than in onCreateView because the dialog needs its
        // root while it is built; the `!!` holds because the binding was assigned on the line
        // above.
        return createDialog(AlertDialog.Builder(requireContext()).setView(binding!!.root))
    }

    override fun release() {
        super.release()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = getBinding().root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // clear disposes the current subscriptions but leaves the composite usable, so a recreated
        // view can add new ones.
        disposables.clear()
        release()
    }

    protected open fun createDialog(builder: AlertDialog.Builder): Dialog {
        return builder.create()
    }

    override fun onDetach() {
        super.onDetach()
        clearViewCache()
    }

    protected open fun clearViewCache() {
        viewCache.clear()
    }
}
