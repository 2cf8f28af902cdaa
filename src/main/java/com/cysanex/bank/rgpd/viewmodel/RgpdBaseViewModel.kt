/*
 * Holds a loading flag stream and a stream of edit results paired with their status, for screens
 * to observe.
 */
package com.cysanex.bank.rgpd.viewmodel

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.rgpd.model.PersonalDataEditType
import com.cysanex.bank.rgpd.model.ResultStatus

import io.reactivex.processors.PublishProcessor

class RgpdBaseViewModel : BaseViewModel() {

    val loading = PublishProcessor.create<Boolean>()
    val result = PublishProcessor.create<Pair<PersonalDataEditType, ResultStatus>>()

}
