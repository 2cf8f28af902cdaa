package com.cysanex.bank.cardmanagement

import android.os.Bundle
import androidx.navigation.NavDirections
import com.cysanex.bank.R
import com.cysanex.bank.business.models.enums.EditingProfilStrategy

/** Actions leaving the card settings screen. */
class CardManagementFragmentDirections private constructor() {

    /** Opens the profile editing graph on the field given by state, prefilled with textToEdit. */
    data class ToEditingProfilGraph(
        val state: EditingProfilStrategy,
        val textToEdit: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_cardManagementFragment_to_editing_profil_graph

        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("state", state)
                putString("textToEdit", textToEdit)
            }
    }

    companion object {
        @JvmStatic
        fun toEditingProfilGraph(state: EditingProfilStrategy, textToEdit: String): NavDirections =
            ToEditingProfilGraph(state, textToEdit)
    }
}
