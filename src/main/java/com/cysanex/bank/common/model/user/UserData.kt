/*
 * Holds mutable profile data for the current user: identity, birth details, a fidelity flag,
 * prefilled login values and contact fields. reset clears it in place. The name getters return an
 * empty string instead of null.
 */
package com.cysanex.bank.common.model.user

import com.cysanex.bank.business.models.Phone
import com.cysanex.bank.common.utils.DateUtils
import java.util.Date

class UserData {
    
    var userId: String = ""
        
    private var firstname: String? = null
        
    private var lastname: String? = null
        
    var birthday: Date? = null
        
    var birthDepartment: String? = null
        
    var hasFidelity: Boolean = false
    
    var prefilledInternetId: String? = null
       
    var prefilledPassword: String? = null
       
    var prefilledError: String? = null
    
    var phoneDto: Phone? = null
    
    var email: String? = null
    
    var civility: String? = null
    
    var accountNumber: String? = null

    var loading: Boolean = false

    
    fun getFirstname(): String {
        return firstname ?: ""
    }

    fun setFirstname(firstname: String?) {
        this.firstname = firstname
    }

    fun getLastname(): String {
        return lastname ?: ""
    }

    fun setLastname(lastname: String?) {
        this.lastname = lastname
    }

    fun hasFidelity(): Boolean {
        return hasFidelity
    }

    fun setFidelity(isFidelity: Boolean) {
        this.hasFidelity = isFidelity
    }

    /**
     * Subtracts the birth year from the current year without comparing month or day, so a birthday
     * in December of last year gives 1 in January. Without a birthday the age is 0.
     */
    fun getAge(): Int {
        return if (birthday != null) {
            val currentYear = DateUtils.getYear(Date())
            val ddnYear = DateUtils.getYear(birthday)
            currentYear - ddnYear
        } else {
            0
        }
    }

    /**
     * Puts every field back to its declared starting value, so userId returns to an empty string
     * rather than null.
     */
    fun reset() {
        firstname = null
        lastname = null
        birthday = null
        birthDepartment = null
        hasFidelity = false
        userId = ""
        prefilledInternetId = null
        prefilledPassword = null
        prefilledError = null
        phoneDto = null
        email = null
        civility = null
        accountNumber = null
        loading = false
    }
}
