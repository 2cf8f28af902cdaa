/*
 * Lets one edit field switch between free text, phone number and SMS code entry. setDataType sets
 * the keyboard class, the input filters and the validator together, and isValid delegates to
 * whichever validator the last call installed. In phone mode, a length cap and a prefix filter
 * reject keystrokes that would leave the text invalid.
 */
package com.cysanex.chatbot.widget.inputphone

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.cysanex.chatbot.widget.inputphone.validator.InputValidator
import com.cysanex.chatbot.widget.inputphone.validator.PhoneValidator
import com.cysanex.chatbot.widget.inputphone.validator.SmsOtpValidator
import com.cysanex.chatbot.widget.inputphone.validator.StringValidator

class ChatEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    /**
     * Starts as a string validator; only setDataType replaces it.
     */
    var validator: InputValidator = StringValidator(this)
        private set
    private var dataType: InputDataType = InputDataType.TYPE_STRING

    enum class InputDataType {
        TYPE_PHONE, TYPE_STRING, TYPE_SMS_OTP
    }

    fun isValid(): Boolean {
        return validator.isValid()
    }

    private fun updateValidator(type: InputDataType) {
        validator = when (type) {
            InputDataType.TYPE_SMS_OTP -> SmsOtpValidator(this)
            InputDataType.TYPE_PHONE -> PhoneValidator(this)
            else -> StringValidator(this)
        }
    }

    fun setDataType(dataType: InputDataType) {
        updateInputType(dataType)
        updateFilters(dataType)
        updateValidator(dataType)
        this.dataType = dataType
    }

    private fun updateFilters(type: InputDataType) {
        // An empty array clears earlier filters, so leaving phone mode also drops the 10-character
        // cap.
        val filters: Array<InputFilter> = when (type) {
            // Filters run in order, so the prefix check sees text already capped at 10 characters,
            // which is 06 or 07 followed by eight digits.
            InputDataType.TYPE_PHONE -> arrayOf(InputFilter.LengthFilter(10), PhonePrefixFilter())
            else -> arrayOf()
        }
        setFilters(filters)
    }

    private fun updateInputType(type: InputDataType) {
        val inputType: Int = when (type) {
            InputDataType.TYPE_PHONE -> InputType.TYPE_CLASS_PHONE
            InputDataType.TYPE_SMS_OTP -> InputType.TYPE_CLASS_PHONE
            InputDataType.TYPE_STRING -> InputType.TYPE_CLASS_TEXT
        }
        setInputType(inputType)
    }

    fun getDataType(): InputDataType {
        return dataType
    }

    private inner class PhonePrefixFilter : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            val destString = dest.toString()
            val sourceString = source.toString()
            // The pattern is chosen by the length of the text after the edit, and is matched
            // against that same text.
            val newValue = StringBuilder(destString)
            newValue.replace(dstart, dend, sourceString.subSequence(start, end).toString()) // Insert new string in place of old
            val prefixRegex = when (newValue.length) {
                0 -> "^$"
                1 -> "^0$"
                2 -> "^(06|07)$"
                else -> "^(06|07)[0-9]{1,8}$"
            }
            // Returning null keeps the edit and an empty string discards it. For example, typing 5
            // after 06 gives 065, which matches; typing 1 into an empty field gives 1, which fails
            // ^0$; deleting the 6 from 0612 leaves 012, so that edit is refused too.
            return if (newValue.toString().matches(prefixRegex.toRegex())) {
                null // valid prefix, accept the input
            } else {
                "" // reject the input
            }
        }
    }
}
