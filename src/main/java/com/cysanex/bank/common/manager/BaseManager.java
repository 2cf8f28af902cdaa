/*
 * Base for managers that keep a Context and record failures on a DTO. Both handlers hand the
 * exception to DtoErrorMapper.INSTANCE, so that mapper alone decides how an error shows up on the
 * DTO.
 */
package com.cysanex.bank.common.manager;

import android.content.Context;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.exception.LocalizedException;

public abstract class BaseManager {

    public Context context;

    public BaseManager(Context context) {
        this.context = context;
    }

    public void handleError(LocalizedException e, AbstractDTO dto) {
        DtoErrorMapper.INSTANCE.applyException(e, dto);
    }

    public void handleException(Exception e, AbstractDTO dto) {
        // wraps foreign exceptions so they can be applied to the dto
        if (e instanceof LocalizedException) {
            DtoErrorMapper.INSTANCE.applyException((LocalizedException) e, dto);
        } else {
            // A non-localized exception is wrapped in a new LocalizedException so it follows the
            // same mapping path as handleError.
            DtoErrorMapper.INSTANCE.applyException(new LocalizedException(e), dto);
        }
    }
}
