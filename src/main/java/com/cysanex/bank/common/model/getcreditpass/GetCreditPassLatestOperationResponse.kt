/*
 * Holds one latest-operation entry as Jackson binds it from the JSON keys date, label, amount,
 * mode and cardNo, and turns it into a LastOpDTO for the hub layer. Every field is a raw nullable
 * string until toLastOpDTO parses it. Equality and hashing use the same five fields, so two
 * responses with identical text compare equal and hash alike.
 */
package com.cysanex.bank.common.model.getcreditpass

import com.cysanex.bank.common.ext.parseDate
import com.cysanex.bank.common.utils.MoneyUtils
import com.cysanex.bank.hub.common.dto.LastOpDTO
import com.fasterxml.jackson.annotation.JsonProperty

class GetCreditPassLatestOperationResponse {
    
    @JsonProperty("date")
    var date: String? = null
    @JsonProperty("label")
    var label: String? = null
    @JsonProperty("amount")
    var amount: String? = null
    @JsonProperty("mode")
    var mode: String? = null
    @JsonProperty("cardNo")
    var cardNo: String? = null
    
    /**
     * Copies label into title and cardNo into cardNumber, parses amount with
     * MoneyUtils.parseAmount, and parses a non-null date with the day/month/year pattern. A null
     * date stays null, and any exception from either parse reaches the caller.
     */
    @Throws(Exception::class)
    fun toLastOpDTO(): LastOpDTO {
        val res = LastOpDTO()
        res.title = label
        res.mode = mode
        res.amount = MoneyUtils.parseAmount(amount)
        res.cardNumber = cardNo
        res.date = date?.let { 
            it.parseDate("dd/MM/yyyy")
        }
        return res
    }
    
    override fun toString(): String {
        return "GetCreditPassLatestOperationResponse [date=$date, label=$label, amount=$amount, mode=$mode, cardNo=$cardNo]"
    }
    
    override fun hashCode(): Int {
        // Folds the five fields in alphabetical order as 31 * result + field hash, counting a null
        // field as 0.
        val prime = 31
        var result = 1
        result = prime * result + if (amount == null) 0 else amount.hashCode()
        result = prime * result + if (cardNo == null) 0 else cardNo.hashCode()
        result = prime * result + if (date == null) 0 else date.hashCode()
        result = prime * result + if (label == null) 0 else label.hashCode()
        result = prime * result + if (mode == null) 0 else mode.hashCode()
        return result
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        val that = other as GetCreditPassLatestOperationResponse
        if (amount != that.amount) return false
        if (cardNo != that.cardNo) return false
        if (date != that.date) return false
        if (label != that.label) return false
        if (mode != that.mode) return false
        return true
    }
}
