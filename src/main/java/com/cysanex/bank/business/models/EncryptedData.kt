/*
 * Holds ciphertext bytes together with their initialization vector bytes.
 */
package com.cysanex.bank.business.models

data class EncryptedData(val ciphertext: ByteArray, val initializationVector: ByteArray)
