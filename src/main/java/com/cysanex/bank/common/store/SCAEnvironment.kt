package com.cysanex.bank.common.store

/**
 * State of the SCA authentication running now: the operation it authorizes, the code typed and
 * whether the server call is in progress.
 */
object SCAEnvironment {

    @Volatile
    private var currentOperationType: String? = null

    @Volatile
    private var currentCode: String? = null

    @Volatile
    private var loading: Boolean = false

    val operationType: String? get() = currentOperationType

    val code: String? get() = currentCode

    val isLoading: Boolean get() = loading

    @JvmStatic
    fun saveOperationType(operationType: String) {
        currentOperationType = operationType
    }

    @JvmStatic
    fun setCode(code: String?) {
        currentCode = code
    }

    @JvmStatic
    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}
