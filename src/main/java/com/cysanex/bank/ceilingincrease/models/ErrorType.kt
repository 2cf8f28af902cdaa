package com.cysanex.bank.ceilingincrease.models

import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.business.dto.common.SendMailResponseDto
import com.cysanex.bank.business.models.ceilingincrease.CeilingIncreaseCard

/**
 * Représente les types d'erreurs possibles pour une demande de hausse d'encours.
 */
enum class ErrorType {
    /** Erreur technique */
    TECHNICAL {
        override val titleRes = R.string.ceiling_increase_error_technical_title
        override val subtitleRes = R.string.ceiling_increase_error_technical_message
    },
    /** Erreur d'envoi de mail */
    TECHNICAL_MAIL {
        // The title is the same as TECHNICAL's. Only the subtitle tells a mail failure apart.
        override val titleRes = R.string.ceiling_increase_error_technical_title
        override val subtitleRes = R.string.ceiling_increase_error_technical_mail_message
    },
    /** Erreur de demande d'appel du conseiller */
    REQUEST_ADVISOR {
        override val titleRes = R.string.ceiling_increase_error_request_advisor_title
        override val subtitleRes = R.string.ceiling_increase_error_request_advisor_message
    },
    /** Erreur de plafond maximum */
    MAX_CEILING {
        override val titleRes = R.string.ceiling_increase_error_max_ceiling_title
        override val subtitleRes = R.string.ceiling_increase_error_max_ceiling_message
    },
    /** Erreur de dernière demande de hausse contre proposition */
    AGAINST_PROPOSAL {
        override val titleRes = R.string.ceiling_increase_error_against_proposal_title
        override val subtitleRes = R.string.ceiling_increase_error_against_proposal_message
    },
    /** Erreur de dernière demande de hausse en attente de complétion du métier */
    REQUEST_SUPPLEMENTS {
        override val titleRes = R.string.ceiling_increase_error_request_supplements_title
        override val subtitleRes = R.string.ceiling_increase_error_request_supplements_message
    };

    /** Titre de l'erreur. */
    @get:StringRes
    abstract val titleRes: Int

    /** Sous-titre de l'erreur. */
    @get:StringRes
    abstract val subtitleRes: Int

    /** Indique si la demande peut être ré-effectuée après une erreur. */
    val canRetry: Boolean
        get() = when (this) {
            // Only MAX_CEILING and REQUEST_ADVISOR allow a retry.
            TECHNICAL, TECHNICAL_MAIL, AGAINST_PROPOSAL, REQUEST_SUPPLEMENTS -> false
            else -> true
        }

    /** Icône de l'erreur. */
    val iconRes: Int
        get() = when (this) {
            // Only TECHNICAL uses the error icon. TECHNICAL_MAIL shares its title but shows the
            // info icon.
            TECHNICAL -> R.drawable.ic_error
            else -> R.drawable.ic_info
        }

    /** Indique si l'erreur peut être/nécessite une action pour être résolue. */
    val isResolvable: Boolean
        get() = this != AGAINST_PROPOSAL && this != REQUEST_SUPPLEMENTS

    /** Factory pour [ErrorType]. */
    companion object factory {

        /**
         * Détermine le type d'erreur en fonction de la carte de hausse d'encours et du statut de l'email.
         */
        fun resolve(card: CeilingIncreaseCard?, dto: SendMailResponseDto?): ErrorType = when {
            // Branches are checked in order and the first match wins. A null card gives TECHNICAL
            // even if the mail failed. After this branch, card is non-null.
            card == null -> TECHNICAL
            // Only an explicit failure counts here. A null dto is not treated as a mail error.
            dto?.isSuccess() == false -> TECHNICAL_MAIL
            card.request?.isAgainstProposal() == true -> AGAINST_PROPOSAL
            card.request?.isRequestSupplements() == true -> REQUEST_SUPPLEMENTS
            card.isMaxCeilingReached -> MAX_CEILING
            // "!= false" is also true when type is null, so a card without a type is sent to
            // REQUEST_ADVISOR.
            card.gamme.isNotEligible || card.type?.isNotEligible != false -> REQUEST_ADVISOR
            else -> TECHNICAL
        }
    }
}
