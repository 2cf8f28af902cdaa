/*
 * Builds the view model by reflection through a public constructor that takes a single Context.
 */
package com.cysanex.bank.gmp.ui.main

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GmpViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws if the requested class has no such constructor.
        @Suppress("UNCHECKED_CAST")
        return modelClass.getConstructor(Context::class.java).newInstance(context) as T
    }
}
