package com.cysanex.bank.common.model.postpassbookpayment;

import com.cysanex.bank.common.model.FonctionnalError;

/**
 * "erreurFonctionnelle" block of a passbook-payment reply, under the name its callers use.
 */
public class ErreurFonctionnelle extends FonctionnalError {
}
