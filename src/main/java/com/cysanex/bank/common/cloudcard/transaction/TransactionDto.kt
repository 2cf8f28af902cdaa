/*
 * Holds one transaction's data: its amount, currency, timestamps, numeric type and status, and an
 * optional label. It provides equality field by field, a matching hash and a readable string.
 */
package com.cysanex.bank.common.cloudcard.transaction

import java.util.Date

class TransactionDto constructor(val id: String, val price: Float?, val currency: String?, val timeTransaction: Date, val timeExpiration: Date, val type: Int, val status: Int, val label: String? = null) {

    /**
     * Compares all eight properties in declaration order and returns false at the first one that
     * differs; a null price, currency or label equals the other side only when that side is null
     * too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TransactionDto) {
            return false
        }
        when {
            this.id != other.id -> return false
            this.price != other.price -> return false
            this.currency != other.currency -> return false
            this.timeTransaction != other.timeTransaction -> return false
            this.timeExpiration != other.timeExpiration -> return false
            this.type != other.type -> return false
            this.status != other.status -> return false
            this.label != other.label -> return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same eight properties that equals checks, using the 31-multiplier scheme and 0
        // for a null price, currency or label, so any two objects that are equal also hash alike.
        var result = id.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + timeTransaction.hashCode()
        result = 31 * result + timeExpiration.hashCode()
        result = 31 * result + type;
        result = 31 * result + status;
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TransactionDto(id=$id, price=$price, currency=$currency, timeTransaction=$timeTransaction, timeExpiration=$timeExpiration, type=$type, status=$status, label=$label)"
    }

}
