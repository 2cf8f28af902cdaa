/*
 * Drives a card purchase dispute flow in several steps: the screen observes processors for cards,
 * the selected card, loading, errors and the current DisputeStep, and calls methods that store
 * each choice and push the next step. Cards come from loadCards and are picked with selectCard. A
 * reason is then chosen with onDisputeSelected, followed by operations and attachments, before
 * sendMail. The reason, opposition data, operations and files are shared mutable state: choosing a
 * new reason clears the operations and files, and both request builders read all of it. sendMail
 * zips the contestation mail with the event from buildAdobeRequest and moves to Validation only
 * when the mail reports success.
 */
package com.cysanex.bank.purchasedispute

import android.text.TextUtils
import com.cysanex.bank.business.dto.common.SendMailResponseDto
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.business.models.adobe.AdobeDto
import com.cysanex.bank.business.models.adobe.AdobeEventParamsDto
import com.cysanex.bank.business.models.cards.Card
import com.cysanex.bank.business.repositories.AdobeRepository
import com.cysanex.bank.business.repositories.MailRepository
import com.cysanex.bank.business.services.CardService
import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.exception.AutoLogoutException
import com.cysanex.bank.common.core.formatDate
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.reactive.singleOnIo
import com.cysanex.bank.common.reactive.singleOnMainThread
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.retriever.ConsultationClientHolder
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.deposit.models.ctx.appendListItem
import com.cysanex.bank.deposit.models.ctx.buildUnorderedList
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeStep
import com.cysanex.bank.purchasedispute.models.OppositionData
import com.cysanex.bank.purchasedispute.models.ReasonData
import com.galneria.ui.components.attachments.models.AttachmentFile
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class PurchaseDisputeViewModel(
    private val cardService: CardService,
    private val mailRepository: MailRepository,
    private val adobeRepository: AdobeRepository,
    private val userRetriever: UserRetriever
) : BaseViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

    /**
     * Read once at construction and empty when the user has none, in which case
     * buildSendMailRequest fails with AutoLogoutException.
     */
    val accountNumber: String = userRetriever.getUser().accountNumber.orEmpty()

    val progressSubject: PublishProcessor<Int> = PublishProcessor.create<Int>()
    /**
     * Both loadCards and sendMail set this to true on subscribe and back to false in doFinally.
     */
    val loadingSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)
    /**
     * Starts empty, so selectCard called before loadCards finds no card.
     */
    val cardsSubject: BehaviorProcessor<List<Card>> = BehaviorProcessor.createDefault<List<Card>>(emptyList())
    /**
     * Has no initial value, so onDisputeSelected emits nothing until a card has been selected.
     */
    val selectedCardSubject: BehaviorProcessor<Card> = BehaviorProcessor.create<Card>()
    val errorSubject: PublishProcessor<Throwable> = PublishProcessor.create<Throwable>()
    /**
     * Replays the last step to new subscribers; navigateTo compares against it, while the other
     * methods emit without checking.
     */
    val navigationSubject: BehaviorProcessor<DisputeStep> = BehaviorProcessor.create<DisputeStep>()
    private var currentDispute: ReasonData? = null
    var oppositionData: OppositionData? = null
        private set

    // Progression en pourcentage, rapportée au nombre de positions distinctes des étapes
    var progress: Flowable<Int> =
        navigationSubject.map {
            (it.position / DisputeStep.values().distinctBy { step -> step.position }.size.toFloat() * 100f).toInt()
        }
        private set
    /**
     * Mirrors flagBlockCard of the selected card and emits nothing before a card is selected.
     */
    val blockCardFlag: Flowable<Boolean> =
        selectedCardSubject.map { it.flagBlockCard }
    /**
     * Kept private and copied into Attachment objects only when the mail request is built.
     */
    private val attachmentFiles = ArrayList<AttachmentFile>()
    /**
     * Feeds both the mail's operations and the three lists of the event payload.
     */
    val selectedOperations = ArrayList<LastOpDTO>()

    /**
     * The stored stealDate later becomes transactionDate in the mail request.
     */
    fun onOppositionCompleted(oppositionData: OppositionData) {
        this.oppositionData = oppositionData
        navigationSubject.onNext(DisputeStep.OppositionSuccess)
    }

    fun navigateTo(nextStep: DisputeStep) {
        // Skips the emission when the processor already holds this step, so subscribers don't
        // receive the same step twice.
        if (navigationSubject.value != nextStep) {
            navigationSubject.onNext(nextStep)
        }
    }

    fun setSelectedOperations(selectedOperations: List<LastOpDTO>) {
        // An empty list is ignored: the previous selection is kept and the step does not change.
        if (selectedOperations.isNotEmpty()) {
            this.selectedOperations.clear()
            this.selectedOperations.addAll(selectedOperations)
            navigationSubject.onNext(DisputeStep.Attachment)
        }
    }

    fun goToSelectOperation() {
        navigationSubject.onNext(DisputeStep.SelectOperation)
    }

    fun onDisputeSelected(reasonData: ReasonData?) {
        this.currentDispute = reasonData
        // A new reason discards files and operations gathered for the previous one.
        attachmentFiles.clear()
        selectedOperations.clear()

        val card = selectedCardSubject.value
        val isActive = card?.isActive

        // Nothing is emitted when the reason is null or no card is selected.
        if (reasonData != null && isActive != null) {
            // For example, FRAUD with an active card opens OppositionDialog, FRAUD with an
            // inactive card goes to SelectOperation, and MISTAKEN always goes to SelectOperation;
            // any other type emits nothing.
            when {
                reasonData.type == DisputeNature.MISTAKEN -> navigationSubject.onNext(DisputeStep.SelectOperation)
                reasonData.type == DisputeNature.FRAUD && isActive == false -> navigationSubject.onNext(DisputeStep.SelectOperation)
                reasonData.type == DisputeNature.FRAUD && isActive == true -> navigationSubject.onNext(DisputeStep.OppositionDialog)
            }
        }
    }

    /**
     * Returns false only when the consultation client's type canBeCancelled and the current reason
     * is FRAUD; a missing client or reason gives true.
     */
    fun isNotFraudCase(): Boolean {
        val cancellationStatus = ConsultationClientHolder.getInstance().getConsultationClient()?.type
        return !((cancellationStatus?.canBeCancelled() == true) && (currentDispute?.type == DisputeNature.FRAUD))
    }

    fun selectCard(index: Int) {
        // An out-of-range index falls back to the first card, so index 5 with 3 cards selects card
        // 0.
        val card = cardsSubject.value?.getOrNull(index) ?: cardsSubject.value?.firstOrNull()
        // Emits only on a change, so selecting the same card again does not re-notify
        // blockCardFlag subscribers.
        if (selectedCardSubject.value != card) {
            selectedCardSubject.onNext(card)
        }
    }

    /**
     * Moves to Confirmation even when the list is empty.
     */
    fun setAttachmentFiles(attachmentFiles: List<AttachmentFile>) {
        this.attachmentFiles.clear()
        this.attachmentFiles.addAll(attachmentFiles)
        navigationSubject.onNext(DisputeStep.Confirmation)
    }

    fun sendMail() {
        val card = selectedCardSubject.value
        val oppositionData = oppositionData
        val reasonData = currentDispute

        // On valide que la carte sélectionnée et le motif ne sont pas nuls
        if (card != null && reasonData != null) {

            // The zip waits for both requests and keeps only the mail success flag; the event
            // response is discarded, but a failure of either request fails the whole chain and
            // reaches errorSubject.
            buildSendMailRequest(reasonData, card, oppositionData)
                .zipWith(buildAdobeRequest(), { sendMailResponse, _ -> sendMailResponse.isSuccess() })

                // On signale le début de la requête
                .doOnSubscribe { loadingSubject.offer(true) }

                // On bascule dans le thread d'I/O
                .singleOnIo()

                // On relaie les exceptions
                .doOnError { errorSubject.offer(it) }

                // On relaie l'évènement
                .doOnSuccess { isSuccess ->
                    when (isSuccess) {
                        // A false result leaves the step unchanged and emits no error.
                        true -> navigationSubject.onNext(DisputeStep.Validation)
                        else -> {}
                    }
                }

                // On réagit quoi qu'il arrive au résultat
                .doFinally { loadingSubject.offer(false) }

                // On subscribe pour envoyer ce message
                .subscribeSingle()
                .let(disposables::add)
        }
    }

    /**
     * Builds the request from the current state; transactionDate is null when no opposition was
     * completed, and files are copied to a snapshot list before mapping.
     */
    fun buildSendMailRequest(
        reasonData: ReasonData,
        card: Card,
        oppositionData: OppositionData?
    ): Single<SendMailResponseDto> {
        // An empty account number yields Single.error(AutoLogoutException), which sendMail
        // forwards to errorSubject.
        return accountNumber.takeIf { accountNumber.isNotEmpty() }?.let {
            mailRepository.sendContestationMail(
                email = userRetriever.getUser().defaultEmail.orEmpty(),
                lastName = userRetriever.getUser().defaultLastName.orEmpty(),
                firstName = userRetriever.getUser().defaultFirstName.orEmpty(),
                accountNumber = accountNumber,
                operationType = reasonData.type,
                capFraudType = reasonData.mistakenMotif,
                disputeReason = reasonData.mistakenMotifOption,
                otherMotif = reasonData.otherValue.orEmpty(),
                cardId = card.cardId,
                cardExpirationDate = card.formattedExpirationDate,
                transactionDate = oppositionData?.stealDate,
                internetId = userRetriever.internetId,
                operations = selectedOperations,
                files = attachmentFiles.toList().map { file ->
                    Attachment(
                        name = file.fileName,
                        uri = file.uri,
                        mediaType = file.mediaType
                    )
                }
            )
        } ?: Single.error(AutoLogoutException())
    }

    /**
     * The returned Boolean is the result of adding the subscription to disposables, not the
     * outcome of loading.
     */
    fun loadCards(): Boolean = cardService.getSortedCardList()
        // On bascule dans le thread d'I/O
        .singleOnIo()

        // Signale le chargement
        .doOnSubscribe { loadingSubject.offer(true) }

        // On sélectionne la même carte si elle existe après rechargement de la liste
        .doOnSuccess { cards ->
            cardsSubject.offer(cards)
            // Re-selects by cardId so the selected card is replaced with its reloaded object; if
            // the card is no longer present, the previous selection stays.
            cardsSubject.value?.firstOrNull { card ->
                selectedCardSubject.value?.cardId == card.cardId
            }?.let { card ->
                selectedCardSubject.offer(card)
            }
        }

        // On relaie l'erreur
        .doOnError { errorSubject.offer(it) }

        // On signale quoi qu'il arrive qu'on a fini de charger la liste des cartes
        .doFinally { loadingSubject.offer(false) }

        // On subscribe pour charger les cartes
        .subscribeSingle()
        .let(disposables::add)

    /**
     * Builds three lists in the same order from selectedOperations, so the nth date, title and
     * amount describe the same operation.
     */
    fun buildAdobeRequest(): Single<AdobeDto> {
        val internetId = userRetriever.internetId
        return singleOnMainThread(
            adobeRepository.sendAdobeEvent(
                AdobeEventParamsDto(
                    type = "SELFCARE_CONTESTATION_OPERATION",
                    userId = internetId,
                    email = userRetriever.getUser().defaultEmail.orEmpty(),
                    canal = "0",
                    numeroTelephone = null,
                    contenu = hashMapOf(
                        "civ" to userRetriever.getUser().formattedCiv,
                        "Nom" to userRetriever.getUser().defaultLastName.orEmpty(),
                        "Prenom" to userRetriever.getUser().defaultFirstName.orEmpty(),

                        "date_operation" to buildUnorderedList {
                            // Each date is formatted with the day/month/year pattern from the
                            // companion object.
                            selectedOperations.map { it.date }.forEach { date ->
                                appendListItem(date.formatDate(FORMAT_DD_MM_YYYY))
                            }
                        },

                        "libelle" to buildUnorderedList {
                            // Titles are HTML-encoded before being placed in the list markup.
                            selectedOperations.map { it.title }.forEach { title ->
                                appendListItem(TextUtils.htmlEncode(title))
                            }
                        },

                        "montant" to buildUnorderedList {
                            // Amounts go through formatAmount before being appended.
                            selectedOperations.map { it.amount }.forEach { amount ->
                                appendListItem(amount.formatAmount())
                            }
                        },
                    )
                )
            ).singleOnIo()
        )
    }

    companion object {
        /**
         * Used only for the operation dates in the event payload.
         */
        private const val FORMAT_DD_MM_YYYY = "dd/MM/yyyy"
    }
}
