/*
 * Pairs two lists of string resource IDs, group entries and partner entries, for display.
 * defaultEntity supplies sixteen group strings and one partner string.
 */
package com.cysanex.bank.rgpd.model.dto

import com.cysanex.bank.R

/**
 * Both lists are mutable ArrayLists. Data-class equality and copy compare and share these list
 * references.
 */
data class CarrefourEntity(val group: ArrayList<Int>, val partenaires: ArrayList<Int>){

    companion object {
        /**
         * JvmStatic exposes defaultEntity as a static method to Java callers. Each call builds new
         * lists, so changes to one result never reach another.
         */
        @JvmStatic
        fun defaultEntity(): CarrefourEntity {
            return CarrefourEntity(
                arrayListOf(
                    R.string.carrefour_entity_group1,
                    R.string.carrefour_entity_group2,
                    R.string.carrefour_entity_group3,
                    R.string.carrefour_entity_group4,
                    R.string.carrefour_entity_group5,
                    R.string.carrefour_entity_group6,
                    R.string.carrefour_entity_group7,
                    R.string.carrefour_entity_group8,
                    R.string.carrefour_entity_group9,
                    R.string.carrefour_entity_group10,
                    R.string.carrefour_entity_group11,
                    R.string.carrefour_entity_group12,
                    R.string.carrefour_entity_group13,
                    R.string.carrefour_entity_group14,
                    R.string.carrefour_entity_group15,
                    R.string.carrefour_entity_group16
                ),
                arrayListOf(
                    R.string.carrefour_entity_partenaire1
                )
            )
        }
    }
}
