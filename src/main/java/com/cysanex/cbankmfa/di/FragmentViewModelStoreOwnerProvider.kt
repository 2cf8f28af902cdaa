package com.cysanex.cbankmfa.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/** Shareable across all fragment of a given view model store owner */
internal class FragmentViewModelStoreOwnerProvider(private val fragment: Fragment) : () -> ViewModelStoreOwner {

    /**
     * Only call while the fragment is attached; a null activity makes this cast throw.
     */
    override fun invoke(): ViewModelStoreOwner =
        fragment.activity as ViewModelStoreOwner
}
