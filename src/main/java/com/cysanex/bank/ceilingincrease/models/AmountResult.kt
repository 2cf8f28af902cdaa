package com.cysanex.bank.ceilingincrease.models

/**
 * Représente le résultat d'une demande de hausse d'encours.
 *
 * @property ceiling Le nouveau plafond.
 * @property currentCeiling Le plafond actuel (avant son augmentation).
 * @property availableAmount Le montant disponible sur la carte à l'affichage du résultat.
 */
data class AmountResult(
    val ceiling: Int,
    val currentCeiling: Float,
    val availableAmount: Float
)
