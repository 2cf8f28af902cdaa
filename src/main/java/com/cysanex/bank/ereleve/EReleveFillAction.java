/*
 * An RxJava mapping function that takes each EReleveListDTO from upstream and passes it, along
 * with the captured interactor and EReleveInfo, to EReleveInteractor.applyAndReturn. It then emits
 * the captured EReleveInfo instead of the list.
 */
package com.cysanex.bank.ereleve;

import com.cysanex.bank.common.model.getlistereleve.EReleveListDTO;
import com.cysanex.bank.ereleve.model.EReleveInfo;

import io.reactivex.functions.Function;

public final class EReleveFillAction implements Function {
    public final EReleveInteractor interactor;
    public final EReleveInfo info;

    public EReleveFillAction(EReleveInteractor eReleveInteractor, EReleveInfo eReleveInfo) {
        this.interactor = eReleveInteractor;
        this.info = eReleveInfo;
    }

    @Override
    public final Object apply(Object obj) {
        EReleveInteractor eReleveInteractor = this.interactor;
        EReleveInfo eReleveInfo = this.info;
        EReleveInteractor.applyAndReturn(eReleveInteractor, eReleveInfo, (EReleveListDTO) obj);
        // Downstream receives the same EReleveInfo object on every emission.
        return eReleveInfo;
    }
}
