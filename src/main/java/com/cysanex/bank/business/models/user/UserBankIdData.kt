/*
 * Maps a bank id response DTO into the user's bank id model, or gives null when the DTO does not
 * identify an account. The data class only holds strings, and build filters and converts the DTO
 * fields into it.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.BankIdDataResponseDto

data class UserBankIdData (val bankAccountIDAccountNumber: String? = null,
                      val bankAccountIDBankCode: String? = null,
                      val bankAccountIDBranchCode: String? = null,
                      val bankAccountIDBranchDomiciliation: String? = null,
                      val bankAccountIDNumber: String? = null) {

    companion object {
        // No bank id data without an account number and a non-zero id number
        fun build(dto: BankIdDataResponseDto): UserBankIdData? =
            when {
                // The conditions are checked left to right and stop at the first true one, so the
                // !! and toInt() only run once the id number is known to be non-null; an empty
                // account number or an id number of 0 gives null.
                dto.bankAccountIDAccountNumber.isNullOrEmpty() || dto.bankAccountIDNumber == null || dto.bankAccountIDNumber!!.toInt() == 0 -> null
                else -> with(dto) {
                    // The account number and domiciliation are copied as they are, while bank
                    // code, branch code and id number go through toString(), so an id number of 42
                    // becomes "42".
                    UserBankIdData(
                        bankAccountIDAccountNumber = bankAccountIDAccountNumber,
                        bankAccountIDBankCode = bankAccountIDBankCode.toString(),
                        bankAccountIDBranchCode = bankAccountIDBranchCode.toString(),
                        bankAccountIDBranchDomiciliation = bankAccountIDBranchDomiciliation,
                        bankAccountIDNumber = bankAccountIDNumber.toString())
                }
            }
    }

}
