/*
 * An RxJava Function that takes a mail-sending response and passes it, together with the captured
 * screen and request, to CeilingIncreaseViewModel.Companion.storeMailResponse. It then emits the
 * same request, so the stream moves from the mail reply back to the ceiling increase request.
 */
package com.cysanex.bank.ceilingincrease;

import com.cysanex.bank.business.dto.common.SendMailResponseDto;
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseRequest;

import io.reactivex.functions.Function;

public final class CeilingIncreaseSendMailFunction implements Function {
    public final CeilingIncreaseViewModel screen;
    public final CeilingIncreaseRequest request;

    public CeilingIncreaseSendMailFunction(CeilingIncreaseViewModel screen,
                                    CeilingIncreaseRequest request
    ) {
        this.screen = screen;
        this.request = request;
    }

    @Override
    public Object apply(Object o) {
        // The cast assumes the upstream emits a SendMailResponseDto; any other type throws
        // ClassCastException.
        SendMailResponseDto sendMailResponseDto = (SendMailResponseDto) o;
        CeilingIncreaseViewModel.Companion.storeMailResponse(screen, request, sendMailResponseDto);

        return request;
    }
}
