/*
 * Runs a deposit confirmation screen in two network phases on RxJava processors. checkStepData
 * stores the step's DepositData and publishes whether the step is valid and its amount.
 * checkDeposit then picks a check call by the credit account's product type and relays the
 * resulting DepositCheckData. submitDeposit reads the latest values of those two processors, so
 * both earlier calls must have emitted first, and runs the matching validation call, which is
 * mapped into a DepositResult. Both phases share subscribeAndRelay's loading and error handling,
 * and a successful validation also sends an analytics event.
 */
package com.cysanex.bank.deposit.confirmation

import com.cysanex.bank.deposit.models.isPassbook
import com.cysanex.bank.deposit.models.isSecurities
import com.cysanex.bank.deposit.models.isLifeInsurance
import android.content.Context
import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.deposit.DepositPayment
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.services.FundsOriginPaymentService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.helper.ProductHelper
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.deposit.models.DepositCheckData
import com.cysanex.bank.deposit.models.DepositData
import com.cysanex.bank.deposit.models.DepositResult
import com.cysanex.bank.deposit.models.ctx.DepositContext

import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.Single

class DepositConfirmationViewModel(
    private val depositPaymentService: FundsOriginPaymentService,
    private val userRetriever : UserRetriever,
    private val adobeRepository: AdobeRepository
) :
    BaseViewModel() {

    /**
     * Keeps only the latest check result so submitDeposit can read it through value; a new check
     * replaces the old one.
     */
    private val checkDataSubject = BehaviorProcessor.create<DepositCheckData>()

    private val loadingSubject = BehaviorProcessor.create<Boolean>()
    /**
     * Null until checkStepData has run; submitDeposit reads it through value.
     */
    private val stepDataSubject = BehaviorProcessor.create<DepositData>()
    private val stepValidSubject = BehaviorProcessor.create<Boolean>()
    private val amountSubject = BehaviorProcessor.create<Int>()

    /**
     * A publish processor, so each validation result reaches only the subscribers present when it
     * is emitted and is not replayed to later ones.
     */
    private val validationResultSubject = PublishProcessor.create<DepositResult>()
    /**
     * A behavior processor, so a subscriber that attaches later still receives the most recent
     * failure.
     */
    private val errorsSubject = BehaviorProcessor.create<Throwable>()

    fun getLoading(): BehaviorProcessor<Boolean> {
        return loadingSubject
    }

    fun getStepData(): BehaviorProcessor<DepositData> {
        return stepDataSubject
    }

    fun getValidationResult(): PublishProcessor<DepositResult> {
        return validationResultSubject
    }

    fun getCheckData(): BehaviorProcessor<DepositCheckData> {
        return checkDataSubject
    }

    fun getErrors(): BehaviorProcessor<Throwable> {
        return errorsSubject
    }

    fun getStepValid(): BehaviorProcessor<Boolean> {
        return stepValidSubject
    }

    fun getAmount(): BehaviorProcessor<Int> {
        return amountSubject
    }

    /**
     * depositData.amount goes both to the service call and to fromDepositPayment, and isOnline is
     * always sent as true for this product.
     */
    fun checkLifeInsurance(depositData: DepositData): Single<DepositCheckData> {
        return depositPaymentService
            .invokeLifeInsurance(
                accountNumber = depositData.creditAccount.accountNumber,
                orderNumber = depositData.amount,
                fundsOrigin = depositData.fundsOriginBinary,
                isOnline = true,
                fundsOriginCode = depositData.libFundsOrigin
            )
            .map { DepositCheckData.fromDepositPayment(it, depositData.amount) }
    }

    /**
     * The only check whose response is converted through fromPassbookPayment rather than
     * fromDepositPayment.
     */
    fun checkPassbook(depositData: DepositData): Single<DepositCheckData> {
        return depositPaymentService.invokePassbook(
            accountNumber = depositData.creditAccount.accountNumber,
            folderPassNumber = depositData.amount,
            fundsOrigin = depositData.fundsOriginBinary
        ).map { DepositCheckData.fromPassbookPayment(it, depositData.amount) }
    }

    /**
     * libFundsOrigin is sent as joinPad, and the response is converted the same way as the
     * life-insurance one.
     */
    fun checkSecurities(depositData: DepositData): Single<DepositCheckData> {
        return depositPaymentService.invokeSecuries(
            accountNumber = depositData.creditAccount.accountNumber,
            folderPadNumber = depositData.amount,
            fundsOrigin = depositData.fundsOriginBinary,
            joinPad = depositData.libFundsOrigin

        ).map { DepositCheckData.fromDepositPayment(it, depositData.amount) }
    }

    fun checkDeposit(depositData: DepositData) {
        // fetchCheckData runs before anything subscribes, so an unsupported account type throws
        // here to the caller instead of reaching errorsSubject.
        subscribeAndRelay(fetchCheckData(depositData), checkDataSubject)
    }

    fun submitDeposit(context: Context) {
        // Both values stay null until checkStepData and a successful checkDeposit have emitted,
        // and in that case the LocalizedException below is thrown.
        val depositData = stepDataSubject.value
        val depositCheckData = checkDataSubject.value

        if (depositData == null || depositCheckData == null)  {
            throw LocalizedException("Step data : $depositData or checkData: $depositCheckData is null")
        }

        validateDeposit(depositCheckData = depositCheckData, depositData = depositData,context =  context)
    }

    fun validateDeposit(
        depositCheckData: DepositCheckData,
        depositData: DepositData,
        context: Context
    ) {
        // Loading is raised before the validation single is built; subscribeAndRelay raises it
        // again on subscribe and lowers it when the single finishes.
        loadingSubject.onNext(true)

        val single = getValidateSingle(depositCheckData, depositData)
            .doOnSuccess {
                submitAdobeEvent(depositCheckData, it, depositData, context)
            }

        subscribeAndRelay(single, validationResultSubject)
    }

    fun isSupportedProductType(productType: ProductHelper.ProductType?) =
        productType == ProductHelper.ProductType.CAV ||
                productType == ProductHelper.ProductType.CHO ||
                productType == ProductHelper.ProductType.DSK

    fun checkStepData(depositData: DepositData?) {
        // Each call emits on all three processors in order. For example, a CHO credit account with
        // amount 100 emits the data, then true, then 100.
        if (depositData == null) throw LocalizedException("Step data is null")
        stepDataSubject.onNext(depositData)
        stepValidSubject.onNext(isSupportedProductType(depositData.creditAccount.accountType))
        amountSubject.onNext(depositData.amount)
    }

    fun fetchCheckData(depositData: DepositData) = when {
        // isLifeInsurance returns Boolean?, so comparing with true turns a null account type into
        // false.
        isLifeInsurance(depositData) == true -> checkLifeInsurance(depositData).singleOnIo()
        // Branches are tried in order and the first match wins. A null accountType fails all three
        // and reaches the throwing else.
        depositData.creditAccount.accountType?.isPassbook() == true -> checkPassbook(depositData).singleOnIo()
        depositData.creditAccount.accountType?.isSecurities() == true -> checkSecurities(depositData).singleOnIo()
        else -> throw LocalizedException("ProductType ${depositData.creditAccount.accountType} null or can't be checkLifeInsurance")
    }

    fun createSecuritiesValidation(
        depositCheckData: DepositCheckData,
        depositData: DepositData
    ): Single<DepositResult> {
        // Check fields that are null are sent as empty strings.
        return depositPaymentService
            .invokeSecuritiesAccountDeposit(
                depositData.creditAccount.accountNumber,
                depositData.amount,
                depositData.fundsOriginBinary,
                depositCheckData.zeConsultation ?: "",
                depositCheckData.zePage1 ?: "",
                depositData.libFundsOrigin
            )
            .mapToDepositResult(depositCheckData, depositData)
    }

    fun createPassbookValidation(
        depositCheckData: DepositCheckData,
        depositData: DepositData
    ): Single<DepositResult> {
        // A debit account without an account type is sent as "0" in place of its account number.
        return depositPaymentService
            .invokePassbookPaymentInformation(
                depositData.creditAccount.accountNumber,
                depositData.amount,
                depositData.fundsOriginBinary,
                if (depositData.debitAccount.accountType == null) "0" else depositData.debitAccount.accountNumber,
                depositCheckData.zeIdOperation ?: "",
                depositData.libFundsOrigin
            )
            .mapToDepositResult(depositCheckData, depositData)
    }

    fun createLifeInsuranceValidation(
        depositCheckData: DepositCheckData,
        depositData: DepositData
    ): Single<DepositResult> {
        return depositPaymentService
            .invokeLifeInsurancePaymentInformation(
                depositData.creditAccount.accountNumber,
                depositData.amount,
                depositData.fundsOriginBinary,
                depositCheckData.zePage1 ?: "",
                depositCheckData.zePage2 ?: "",
                depositCheckData.zeTimeDeb ?: "",
                depositData.libFundsOrigin
            )
            .mapToDepositResult(depositCheckData, depositData)
    }

    /**
     * Returns null, not false, when the credit account has no account type.
     */
    fun isLifeInsurance(depositData: DepositData) =
        depositData.creditAccount.accountType?.isLifeInsurance()

    /**
     * Any relay of type FlowableProcessor<T> can be passed, so checkDataSubject and validationResultSubject share
     * the same loading and error handling.
     */
    fun <T> subscribeAndRelay(
        single: Single<T>,
        relay: FlowableProcessor<T>
    ) {
        // doFinally lowers loading on success, error or disposal. Failures are sent to
        // errorsSubject with onNext rather than onError, so the relay never terminates and can
        // emit again on later calls.
        disposables.add(
            single
                .doOnSubscribe { loadingSubject.onNext(true) }
                .doOnSuccess { relay.onNext(it) }
                .doOnError { errorsSubject.onNext(it) }
                .doFinally { loadingSubject.onNext(false) }
                .subscribeSingle()
        )
    }

    /**
     * The receiver is Single<out Any?> so that each service's response type can be mapped. Bank account
     * ID fields and transaction ID are filled only when the response is a DepositPayment and are
     * null otherwise. Amount, net amount, label and fees always come from the check data, with
     * null net amount and fees turned into 0f.
     */
    fun Single<out Any?>.mapToDepositResult(
        checkData: DepositCheckData,
        depositData: DepositData
    ): Single<DepositResult> {
        return this.map {
            // The arguments are positional, so their order must match DepositResult's constructor.
            // chargeRate is passed through unchanged, null included.
            DepositResult(
                checkData.paymentAmount,
                checkData.chargeAmount ?: 0f,
                depositData.libFundsOrigin,
                checkData.investedAmount ?: 0f,
                depositData.fundsOrigin,
                depositData.creditAccount,
                depositData.debitAccount,
                (it as? DepositPayment)?.bankAccountIDAccountNumber,
                (it as? DepositPayment)?.bankAccountIDBranchDomiciliation,
                (it as? DepositPayment)?.transactionId,
                checkData.chargeRate
            )
        }
    }

    fun getValidateSingle(
        depositCheckData: DepositCheckData,
        depositData: DepositData
    ): Single<DepositResult> = when {
        // Uses the same branch order as fetchCheckData. An unsupported type throws synchronously
        // out of validateDeposit instead of reaching errorsSubject.
        depositData.creditAccount.accountType?.isLifeInsurance() == true -> {
            createLifeInsuranceValidation(depositCheckData, depositData).singleOnIo()
        }
        depositData.creditAccount.accountType?.isPassbook() == true -> {
            createPassbookValidation(depositCheckData, depositData).singleOnIo()
        }
        depositData.creditAccount.accountType?.isSecurities() == true -> {
            createSecuritiesValidation(depositCheckData, depositData).singleOnIo()
        }
        else -> throw LocalizedException("ProductType ${depositData.creditAccount.accountType} null or can't be checkLifeInsurance")
    }

    /**
     * Method to send the Adobe event matching the deposited product type
     * @param depositCheckData
     * @param resultAmount
     */
    fun submitAdobeEvent(depositCheckData: DepositCheckData, resultAmount: DepositResult, depositData: DepositData, context: Context) {

        // The user data supplies the event's user id and email, and a null email is sent as an
        // empty string.
        val user= CarrefourBankApplication.instance.getUserData()
        val adobeEventName = getAdobeEventName(depositData.creditAccount.accountType)

        // Parameters are built only when getAdobeEventName finds a name. The event context is
        // built from userRetriever.user, the check data, the result, the step data and the Android
        // context.
        val adobeEventParams=if(adobeEventName!=null) AdobeEventParamsDto(adobeEventName,user.userId,user.email ?: "","0",null, DepositContext.create(userRetriever.user, depositCheckData, resultAmount, depositData, context)) else null
        adobeEventParams?.let { it ->
            adobeRepository.sendAdobeEvent(it)?.singleOnIo()?.singleOnMainThread()?.subscribeSingle()
        }
    }

    /**
     * Method to check product type and return adobe event accordingly
     * @param productType
     */
    fun getAdobeEventName(productType: ProductHelper.ProductType?): String? {
        // Securities is tested first here, unlike the other branchings. A type matching none of
        // the three yields null, and then submitAdobeEvent sends nothing.
        val adobeEventName  = when{
            productType?.isSecurities() == true -> {
                "DEMANDE_VERSEMENT_EPARGNE"
            }
            productType?.isPassbook() == true -> {
                "DEMANDE_VERSEMENT_EPARGNE_CSL"
            }
            productType?.isLifeInsurance() == true -> {
                "DEMANDE_VERSEMENT_ASSURANCE_VIE"
            }
            else -> {
                null
            }
        }
        return  adobeEventName
    }
}
