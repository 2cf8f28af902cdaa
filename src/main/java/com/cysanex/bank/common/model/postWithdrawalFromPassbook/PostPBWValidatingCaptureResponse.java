package com.cysanex.bank.common.model.postWithdrawalFromPassbook;

/**
 * Result of the validating step of a passbook withdrawal. The validating step answers the same
 * keys as the checking step (amount error flag, amount, account number and branch, operation id,
 * functional error), so it reads them through PostPBWCheckingCaptureResponse. equals compares
 * classes exactly, so a validating result never equals a checking one.
 */
public class PostPBWValidatingCaptureResponse extends PostPBWCheckingCaptureResponse {

    public PostPBWValidatingCaptureResponse() {
    }
}
