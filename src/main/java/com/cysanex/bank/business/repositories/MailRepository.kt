/*
 * Sends two kinds of templated mail through the SEND_MAIL endpoint of the inherited request
 * sender: a purchase-dispute mail and a ceiling-increase mail. Each public method uses the
 * injected Gson to serialize its inputs into JSON strings and numbers the attachments into indexed
 * form keys. It then hands everything to sendMail, which builds the form parameters and fails the
 * resulting Single when the response does not report success.
 */
package com.cysanex.bank.business.repositories

import com.cysanex.bank.business.dto.common.SendMailResponseDto
import com.cysanex.bank.business.dto.laravel.AugmentationMailBodyDto
import com.cysanex.bank.business.dto.laravel.ComplementaryDataDto
import com.cysanex.bank.business.dto.laravel.ContestationMailBodyDto
import com.cysanex.bank.business.laravel.LaravelRequestExecutor
import com.cysanex.bank.business.laravel.enums.ApiEndpoint
import com.cysanex.bank.business.laravel.models.Attachment
import com.cysanex.bank.business.models.enums.CeilingIncreaseGamme
import com.cysanex.bank.business.models.exceptions.CBQLaravelResponseException
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.cysanex.bank.purchasedispute.enums.CapFraudType
import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeReason
import com.google.gson.Gson
import io.reactivex.Single
import java.util.Date

class MailRepository(
    laravelApi: LaravelRequestExecutor,
    private val mapper: Gson
) : WebApiRepository(laravelClient = laravelApi) {

    /**
     * Turns a response that arrived but reports failure into an error: a successful DTO is
     * re-emitted unchanged, otherwise the Single fails with CBQLaravelResponseException carrying
     * the response status and message; errors from the request itself pass through flatMap
     * untouched.
     */
    private fun checkSendMailResponse(single: Single<SendMailResponseDto>): Single<SendMailResponseDto> =
        single.flatMap {
            if (it.isSuccess()) {
                Single.just(it)
            } else {
                Single.error(CBQLaravelResponseException(it.status, it.message))
            }
        }

    /**
     * The complementary data carries every dispute detail, including the operation list and a
     * nullable transaction date, while the body holds only identity and contact fields. sendMail
     * already applies checkSendMailResponse, so the outer call here only sees responses that have
     * already passed and re-emits them unchanged.
     */
    fun sendContestationMail(
        email: String,
        lastName: String,
        firstName: String,
        accountNumber: String,
        operationType: DisputeNature,
        capFraudType: CapFraudType?,
        disputeReason: DisputeReason?,
        otherMotif: String,
        cardId: String,
        cardExpirationDate: String,
        transactionDate: Date?,
        internetId: String,
        operations: ArrayList<LastOpDTO>,
        files: List<Attachment>
    ): Single<SendMailResponseDto> =
        checkSendMailResponse(
            sendMail(
                template = "c4bq_contestation",
                destinataire = "disputes@bank.example",
                dataComplementaire = mapper.toJson(
                    ComplementaryDataDto(
                        internetId,
                        operationType,
                        capFraudType,
                        disputeReason,
                        otherMotif,
                        accountNumber,
                        lastName,
                        firstName,
                        cardId,
                        cardExpirationDate,
                        transactionDate,
                        operations
                    )
                ),
                corpsDuMail = mapper.toJson(
                    ContestationMailBodyDto(
                        lastName,
                        firstName,
                        accountNumber,
                        email
                    )
                ),
                attachments = files.asSequence().withIndex().associate { (index, file) ->
                    AttachmentKeys.attachmentKey(index) to file
                }
            )
        )

    /**
     * Sends no complementary data, so sendMail drops that parameter. Nullable inputs become empty
     * strings: a null gamme gives "", and each amount goes through MoneyUtils.formatAmount, with
     * "" used when that returns null. The recommended ceilings are joined with commas, so [1000,
     * 2000] becomes "1000,2000".
     */
    fun sendAugmentationMail(
        email: String,
        lastName: String,
        firstName: String,
        phoneNumber: String,
        folderNumber: String,
        requestDate: String,
        gamme: CeilingIncreaseGamme?,
        plafondAutorisePE_brut: Float?,
        plafondAutorisePE_net: Float?,
        ceilingRecommended: List<Int>,
        amount: Int,
        files: List<Attachment>
    ): Single<SendMailResponseDto> =
        sendMail(
            template = "c4bq_augmentation",
            destinataire = "ceiling-increase@bank.example",
            dataComplementaire = null,
            corpsDuMail = mapper.toJson(
                AugmentationMailBodyDto(
                    lastName,
                    firstName,
                    phoneNumber,
                    folderNumber,
                    requestDate,
                    gamme?.name.orEmpty(),
                    MoneyUtils.formatAmount(plafondAutorisePE_brut?.toString())
                        .orEmpty(),
                    MoneyUtils.formatAmount(plafondAutorisePE_net?.toString())
                        .orEmpty(),
                    ceilingRecommended.joinToString(","),
                    MoneyUtils.formatAmount(amount.toString())
                        .orEmpty(),
                    email
                )
            ),
            attachments = files.asSequence().withIndex().associate { (index, file) ->
                AttachmentKeys.attachmentKey(index) to file
            }
        )

    /**
     * Null values are filtered out first, so requireNotNull in mapValues can never throw and only
     * narrows the map to non-null strings. With dataComplementaire null, only template,
     * destinataire and corps_du_mail are sent.
     */
    private fun sendMail(
        template: String,
        destinataire: String,
        dataComplementaire: String?,
        corpsDuMail: String,
        attachments: Map<String, Attachment>
    ): Single<SendMailResponseDto> = checkSendMailResponse(
        sendRequest(
            endpoint = ApiEndpoint.SEND_MAIL,
            returnType = SendMailResponseDto::class.java,
            params = mapOf(
                "template" to template,
                "destinataire" to destinataire,
                "data_complementaire" to dataComplementaire,
                "corps_du_mail" to corpsDuMail
            ).filterValues { it != null }.mapValues { requireNotNull(it.value) },
            files = attachments
        )
    )

    companion object AttachmentKeys {

        // Index 0 gives piece_jointe[0] and index 1 gives piece_jointe[1]; indices from withIndex
        // are distinct, so no attachment overwrites another in the map, and an empty file list
        // yields an empty map.
        private fun attachmentKey(index: Int): String = "piece_jointe[$index]"
    }
}
