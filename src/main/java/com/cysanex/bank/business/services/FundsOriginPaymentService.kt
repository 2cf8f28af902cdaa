/*
 * Routes funds-origin questions and deposit checks for life insurance, passbook and securities
 * accounts to their repositories. Each product has a check call and a validate call that takes
 * extra fields, and getFundsOrigins lists the origins for an account and access type. The service
 * holds no state of its own, and nothing in it enforces calling check before validate, so any
 * required order between these calls has to come from the callers. Every method returns the
 * repository's result directly, without wrapping it, catching its errors or transforming the value
 * it produces.
 */
package com.cysanex.bank.business.services

import com.cysanex.bank.business.models.enums.FundsOriginTypeAccess
import com.cysanex.bank.business.repositories.FundsOriginRepository
import com.cysanex.bank.business.repositories.LifeInsuranceDepositRepository
import com.cysanex.bank.business.repositories.PassbookRepository
import com.cysanex.bank.business.repositories.SecuritiesAccountPaymentRepository

/**
 * Each method calls exactly one of these four repositories, and no method combines them; passbook
 * checks may omit the funds origin and the identity-card join, which then take their defaults.
 */
class FundsOriginPaymentService(
    private val fundsOriginRepository: FundsOriginRepository,
    private val lifeInsurancePaymentRepository: LifeInsuranceDepositRepository,
    private val passbookPaymentRepository: PassbookRepository,
    private val securitiesAccountPaymentRepository: SecuritiesAccountPaymentRepository
) {

    /** Check life insurance payment */
    fun invokeLifeInsurance(
        accountNumber: String,
        orderNumber: Int,
        fundsOrigin: String,
        isOnline: Boolean,
        fundsOriginCode: String?
    ) = lifeInsurancePaymentRepository.checkLifeInsurancePayment(
            accountNumber,
            orderNumber,
            fundsOrigin,
            isOnline,
            fundsOriginCode
        )

    /** Check passbook payment */
    fun invokePassbook(
        accountNumber: String,
        folderPassNumber: Int,
        fundsOrigin: String = "",
        joinPadidentityCard: String? = null
    ) = passbookPaymentRepository.checkPassbookPayment(
            accountNumber,
            folderPassNumber,
            fundsOrigin,
            joinPadidentityCard
        )

    /** Check securities account payment */
    fun invokeSecuries(
        accountNumber: String,
        folderPadNumber: Int,
        fundsOrigin: String,
        joinPad: String?
    ) = securitiesAccountPaymentRepository.checkDeposit(
            accountNumber,
            folderPadNumber,
            fundsOrigin,
            joinPad
        )

    /** Get funds origins */
    fun getFundsOrigins(accountNumber: String, typeAccess: FundsOriginTypeAccess) = fundsOriginRepository.getFundsOrigins(accountNumber, typeAccess)

    /** Check life insurance payment information */
    fun invokeLifeInsurancePaymentInformation(
        accountNumber: String,
        orderNumber: Int,
        fundsOrigin: String,
        zePage1: String,
        zePage2: String,
        zeTimeDeb: String,
        joinPad: String?
    ) = lifeInsurancePaymentRepository.validateLifeInsurancePayment(
            accountNumber,
            orderNumber,
            fundsOrigin,
            zePage1,
            zePage2,
            zeTimeDeb,
            joinPad
        )

    /** Check passbook payment information */
    fun invokePassbookPaymentInformation(
        accountNumber: String,
        folderPassNumber: Int,
        fundsOrigin: String,
        c4bqAccount: String,
        zeIdOperation: String,
        pad: String?
    ) = passbookPaymentRepository.validatePassbookPayment(
            accountNumber,
            folderPassNumber,
            fundsOrigin,
            c4bqAccount,
            zeIdOperation,
            pad
        )

    /** Check securities account payment information */
    fun invokeSecuritiesAccountDeposit(
        accountNumber: String,
        folderPadNumber: Int,
        fundsOrigin: String,
        zeConsultation: String,
        zePage1: String,
        joinPad: String?
    ) = securitiesAccountPaymentRepository.validateDeposit(
            accountNumber,
            folderPadNumber,
            fundsOrigin,
            zeConsultation,
            zePage1,
            joinPad
        )
}
