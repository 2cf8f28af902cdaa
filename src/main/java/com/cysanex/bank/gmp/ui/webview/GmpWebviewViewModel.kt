/*
 * Runs WebviewParamsFactory.createParams on the IO dispatcher and posts its dn and nd values as a
 * WebviewState to the LiveData that observeData returns, while url holds a path the host activity
 * keeps for a later download.
 */
package com.cysanex.bank.gmp.ui.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cysanex.bank.gmp.businesslogic.webview.WebviewParamsFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GmpWebviewViewModel : ViewModel() {

    var liveData: MutableLiveData<WebviewState> = MutableLiveData()
    private val useCase = WebviewParamsFactory()
    var url: String = ""

    fun observeData(): LiveData<WebviewState> {

        viewModelScope.launch(Dispatchers.IO) {
            val value = useCase.createParams()
            // A null result posts nothing, so observers get no update from this call.
            if (value != null) {
                val state = WebviewState(value.dn, value.nd)
                liveData.postValue(state)
            }
        }
        return liveData
    }
}
