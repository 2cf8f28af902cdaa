/*
 * Result of one credit-pass, savings or life-insurance operation: which kind of operation it was
 * and the reference the server returned, on top of what the AbstractDTO base records.
 */
package com.cysanex.bank.hub.carteetcreditpass.common.data;

import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.hub.common.dto.ListPageDTO;

public class CreditPassOperationDTO extends AbstractDTO {

    public OperationType operationType;
    /**
     * Null when the server returned none or the call failed.
     */
    public String operationReference;

    public CreditPassOperationDTO() {

    }

    /**
     * Each CreditPassOperationService method chooses one of these values; planDeposit sets none,
     * so its type stays null.
     */
    public enum OperationType {
        VIREMENT_CREDIT_PASS,
        TRANSFERT_ACHATS_CASH,
        TRANSFERT_ACHATS_CREDIT,
        MONTHLY_PAYMENT,
        PASSBOOK_PAYMENT,
        RETRAIT_D_EPARGNE_CLS,
        VERSEMENT_ELC,
        VERSEMENT_CER,
        PLAN_VERSEMENT
    }
    
    public void attachDto(ListPageDTO listDTO) {
        
    }
    public String getOperationReference() {
        return operationReference;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationReference(String operationReference) {
        this.operationReference = operationReference;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }
}
