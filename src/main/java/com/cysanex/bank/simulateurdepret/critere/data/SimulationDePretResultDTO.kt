/*
 * Holds the result of a loan simulation as display-ready strings and carries it between Android
 * components through Parcelable. buildFrom takes a LoanSimulation and a Context. Each format
 * helper either adds a unit from string resources (euro, months, percent) or returns null when its
 * source field is null or empty. formatTotalCost computes its value as monthly payment times
 * duration plus numeric fees, while the other helpers only append units. buildFrom does not set
 * the title and amount, which stay mutable for the caller.
 */
package com.cysanex.bank.simulateurdepret.critere.data

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.R
import com.cysanex.bank.business.models.loans.LoanSimulation
import com.cysanex.bank.common.dto.AbstractDTO
import com.cysanex.bank.common.utils.MoneyUtils

/**
 * All fields default to null, so SimulationDePretResultDTO() is the empty result that
 * SimulationLoader returns on failure.
 */
class SimulationDePretResultDTO(
        var titre: String? = null,
        var montant: String? = null,
        val mensualite: String? = null,
        val duree: String? = null,
        val taux: String? = null,
        val fraisdos: String? = null,
        val teg: String? = null,
        val mensualiteAssurance: String? = null,
        val coutAvecAssurance: String? = null,
        val montantTotalDu: String? = null) : AbstractDTO(), Parcelable {

    /**
     * Returns 0 because the object writes only strings and holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares all ten fields by value, matching the fields hashed in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimulationDePretResultDTO) return false

        if (titre != other.titre) return false
        if (montant != other.montant) return false
        if (mensualite != other.mensualite) return false
        if (duree != other.duree) return false
        if (taux != other.taux) return false
        if (fraisdos != other.fraisdos) return false
        if (teg != other.teg) return false
        if (mensualiteAssurance != other.mensualiteAssurance) return false
        if (coutAvecAssurance != other.coutAvecAssurance) return false
        if (montantTotalDu != other.montantTotalDu) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver yields 0 for null, so a null title is handled
        // the same way as the other fields.
        var result = titre.hashCode()
        result = 31 * result + (montant?.hashCode() ?: 0)
        result = 31 * result + (mensualite?.hashCode() ?: 0)
        result = 31 * result + (duree?.hashCode() ?: 0)
        result = 31 * result + (taux?.hashCode() ?: 0)
        result = 31 * result + (fraisdos?.hashCode() ?: 0)
        result = 31 * result + (teg?.hashCode() ?: 0)
        result = 31 * result + (mensualiteAssurance?.hashCode() ?: 0)
        result = 31 * result + (coutAvecAssurance?.hashCode() ?: 0)
        result = 31 * result + (montantTotalDu?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
            "SimulationDePretResultDTO(titre=$titre, montant=$montant, mensualite=$mensualite, duree=$duree, taux=$taux, fraisdos=$fraisdos, teg=$teg, mensualiteAssurance=$mensualiteAssurance, coutAvecAssurance=$coutAvecAssurance, montantTotalDu=$montantTotalDu)"

//region Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, which passes the strings
        // by position to the constructor; reordering either side shifts values into the wrong
        // fields.
        dest.writeString(titre)
        dest.writeString(montant)
        dest.writeString(mensualite)
        dest.writeString(duree)
        dest.writeString(taux)
        dest.writeString(fraisdos)
        dest.writeString(teg)
        dest.writeString(mensualiteAssurance)
        dest.writeString(coutAvecAssurance)
        dest.writeString(montantTotalDu)
    }

    class ParcelCreator : Parcelable.Creator<SimulationDePretResultDTO> {
        override fun newArray(size: Int): Array<SimulationDePretResultDTO?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel) : SimulationDePretResultDTO {
            return SimulationDePretResultDTO(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString());
        }
    }
//endregion

    companion object Factory {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where the Parcelable machinery
         * looks it up.
         */
        @JvmField @Suppress("unused")  // used by reflection
        val CREATOR: Parcelable.Creator<SimulationDePretResultDTO> = ParcelCreator()

        /**
         * Leaves titre and montant null for the caller to set. A non-numeric monthly payment or
         * duration makes formatTotalCost throw NumberFormatException out of this call.
         */
        fun buildFrom(simulation: LoanSimulation, context: Context): SimulationDePretResultDTO {
            return SimulationDePretResultDTO(
                    mensualite = formatMonthlyPayment(simulation, context),
                    duree = formatDuration(simulation, context),
                    teg = formatTeg(simulation, context),
                    taux = formatRate(simulation, context),
                    fraisdos = formatAdministrationFees(simulation, context),
                    montantTotalDu = formatTotalCost(simulation.monthlyPayment, simulation.duration, simulation.administrationFees, context),
                    mensualiteAssurance = formatInsurance(simulation, context),
                    coutAvecAssurance = formatCost(simulation, context))
        }

        fun formatTotalCost(monthlyPayment: String?, duration: String?, administrationFees: String?, context: Context): String? {
            // Needs a non-empty payment and duration; fees only need to be non-null, since
            // non-numeric or empty fees are simply not added.
            if (monthlyPayment.isNullOrEmpty() || duration.isNullOrEmpty() || administrationFees == null) return null
            // Example: payment "350", duration "24" and fees "150" give 350 × 24 + 150 = 8550.0,
            // whose string is passed to MoneyUtils.formatAmount before the euro suffix is added.
            var result = monthlyPayment!!.toFloat() * duration!!.toFloat()
            if (isNumeric(administrationFees)) {
                // Parsing through Double keeps the same acceptance rule as isNumeric.
                result += administrationFees.toDouble().toFloat()
            }
            return MoneyUtils.formatAmount(result.toString()) + " " + context.resources.getString(R.string.txt_euro)
        }

        fun formatCost(simulation: LoanSimulation, context: Context): String? {
            if(simulation.cost.isNullOrEmpty()) return null
            // The cost string is used as received, without MoneyUtils formatting.
            return simulation.cost + " " + context.resources.getString(R.string.txt_euro)
        }

        fun isNumeric(toCheck: String): Boolean {
            return try {
                toCheck.toDouble()
                true
            } catch (e: NumberFormatException) {
                false
            }
        }

        fun formatAdministrationFees(simulation: LoanSimulation, context: Context): String? {
            if(simulation.administrationFees.isNullOrEmpty()) return null
            var administrationFees = simulation.administrationFees
            // Only numeric fees get the euro suffix; any other text is shown unchanged.
            if (isNumeric(simulation.administrationFees!!)) {
                administrationFees += " " + context.resources.getString(R.string.txt_euro)
            }
            return administrationFees
        }

        fun formatDuration(simulation: LoanSimulation, context: Context): String? {
            if(simulation.duration.isNullOrEmpty()) return null
            return simulation.duration + " " + context.resources.getString(R.string.mois)
        }

        fun formatInsurance(simulation: LoanSimulation, context: Context): String? {
            if(simulation.insuranceMonthlyPayment.isNullOrEmpty()) return null
            // Builds payment, euro, slash and months, separated by single spaces.
            return simulation.insuranceMonthlyPayment + " " + context.resources.getString(R.string.txt_euro) + " " + context.resources.getString(R.string.slash) + " " + context.resources.getString(R.string.mois)
        }

        fun formatMonthlyPayment(simulation: LoanSimulation, context: Context): String? {
            if(simulation.monthlyPayment.isNullOrEmpty()) return null
            return simulation.monthlyPayment + " " + context.resources.getString(R.string.txt_euro)
        }

        fun formatRate(simulation: LoanSimulation, context: Context): String? {
            if(simulation.rate.isNullOrEmpty()) return null
            // Unlike the amount fields, the percent sign is appended with no space.
            return simulation.rate + context.resources.getString(R.string.pourcentage)
        }

        fun formatTeg(simulation: LoanSimulation, context: Context): String? {
            if(simulation.teg.isNullOrEmpty()) return null
            return simulation.teg + context.resources.getString(R.string.pourcentage)
        }
    }
}
