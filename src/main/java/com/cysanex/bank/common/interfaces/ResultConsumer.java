/*
 * Callback that receives one CreditPassOperationDTO result.
 */
package com.cysanex.bank.common.interfaces;

import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;

public interface ResultConsumer {

        public void onResult(CreditPassOperationDTO dto);
    }
