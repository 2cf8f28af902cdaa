package com.cysanex.bank.ceilingincrease.models

import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.common.SendMailResponseDto
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard
import com.cysanex.bank.business.models.enums.CeilingIncreaseStatus
import com.galneria.ui.enums.AlertType

/**
 * Statut des alertes du résultat de la demande de hausse d'encours.
 *
 * @property level Niveau de l'alerte (erreur, info...).
 * @property message Message de l'alerte.
 * @property messageArgs Arguments passés avec le message de l'alerte.
 */
data class AmountAlertStatus(
    val level: AlertType,
    @StringRes val message: Int,
    val messageArgs: List<Any?> = emptyList(),
) {
    /**
     * Factory pour [AmountAlertStatus].
     */
    companion object Factory {

        /**
         * Créé un statut pour les alertes en fonction de la demande.
         *
         * @param card La carte des demandes de hausse d'encours.
         * @param dto Le résultat de la requête d'email
         * @return L'alerte correspondant au statut de la demande, sinon rien.
         */
        fun createStatus(card: CeilingIncreaseCard?, dto: SendMailResponseDto? = null): AmountAlertStatus? {
            // On regarde d'abord l'alerte de l'envoi de mail pour avoir l'alerte la plus importante possible.
            return if (dto != null && !dto.isSuccess()) {
                // A failed mail send takes priority, and the card is not looked at. A null dto or
                // a successful send falls through to the request status.
                AmountAlertStatus(
                    level = AlertType.ERROR,
                    message = R.string.ceiling_increase_amount_alert_email,
                )
            } else {
                // On regarde ensuite le statut de la demande de hasuse d'encours.
                card?.request?.let { request ->
                    when (request.status?.status) {
                        // Only VALIDE and REFUSE pass the request date, so those two strings must
                        // accept one format argument. An unlisted or null status, a null card or a
                        // null request gives no alert.
                        CeilingIncreaseStatus.VALIDE -> {
                            AmountAlertStatus(
                                level = AlertType.SUCCESS,
                                message = R.string.ceiling_increase_amount_alert_validate,
                                messageArgs = listOf(request.formattedRequestDate),
                            )
                        }
                        CeilingIncreaseStatus.REFUSE -> {
                            AmountAlertStatus(
                                level = AlertType.ERROR,
                                message = R.string.ceiling_increase_amount_alert_not_validate,
                                messageArgs = listOf(request.formattedRequestDate),
                            )
                        }
                        // An abandoned request is shown as a warning with the "waiting for answer"
                        // message, not as an error.
                        CeilingIncreaseStatus.ABANDONNE -> {
                            AmountAlertStatus(
                                level = AlertType.WARNING,
                                message = R.string.ceiling_increase_amount_alert_answer_waiting,
                            )
                        }
                        // NON_TRAITE is reported as a technical error, at the same ERROR level as
                        // a failed mail send.
                        CeilingIncreaseStatus.NON_TRAITE -> {
                            AmountAlertStatus(
                                level = AlertType.ERROR,
                                message = R.string.ceiling_increase_amount_alert_technical_error,
                            )
                        }
                        else -> null
                    }
                }
            }
        }
    }
}
