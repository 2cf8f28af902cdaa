/*
 * Loads the GMP data off the main thread and exposes it as LiveData, turning the provider's result
 * into view data.
 */
package com.cysanex.bank.gmp.ui.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanex.bank.gmp.businesslogic.main.GmpDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GmpViewModel(context: Context) : ViewModel() {

    private val _gmpLiveData = MutableLiveData<GmpViewModelData>()
    private val gmpDataSource = GmpDataProvider(context)

    fun getGmpData(): LiveData<GmpViewModelData> {
        // Each call starts another load; postValue is used because this runs on an IO thread, and
        // a null result posts nothing.
        viewModelScope.launch(Dispatchers.IO) {

            gmpDataSource.createUseCaseData()?.let {
                _gmpLiveData.postValue(
                    GmpViewModelData(gmpStatus = it.status, clientNumber = it.clientNumber)
                )
            }
        }

        return _gmpLiveData
    }
}
