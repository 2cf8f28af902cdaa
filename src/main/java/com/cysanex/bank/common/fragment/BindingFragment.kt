/*
 * Adds view binding to BehaviorFragment. onCreateView inflates the binding through the subclass's
 * inflater function and returns its root, and onDestroyView clears it. The binding getter is valid
 * only between those two calls and throws outside them.
 */
package com.cysanex.bank.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cysanex.bank.common.exception.LocalizedException

/**
 * the main aim of this class is to provide a safe binding through
 * behavior fragment.
 * */
abstract class BindingFragment<T : ViewBinding> : BehaviorFragment() {

    /**
     * Nullable so that the binding, and the view tree it references, can be dropped when the view
     * is destroyed while the fragment itself lives on.
     */
    private var _binding: T? = null

    @Suppress("DEPRECATION")
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super.onDestroyView, so base-class teardown can still use the binding.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        _binding = getBindingInflater().invoke(inflater, container, false)
        return _binding?.root!!
    }

    /**
     * Reading this before onCreateView or after onDestroyView throws LocalizedException instead of
     * returning a stale or null binding.
     */
    val binding: T
        get() = _binding
            ?: throw LocalizedException("Do not use binding before onCreateView or after onDestroyView")

    abstract fun getBindingInflater(): (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> T

}
