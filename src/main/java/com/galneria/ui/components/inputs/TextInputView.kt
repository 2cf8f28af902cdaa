/*
 * A compound input field that inflates TextInputBinding and drives a label, a Material text field,
 * an error line, a help line with an optional icon, and a character counter. Each constructor
 * inflates the binding first and then calls readAttributes, which loads the XML values, wires the
 * text watcher and pushes the state to the children. Each public setter stores a value and calls
 * updateViews, which rewrites the child properties from the stored fields every time. Prefix,
 * start icon, help icon flag, input type and line count are read only from attributes.
 */
package com.galneria.ui.components.inputs

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galneria.ui.AlertViewStyleable
import com.galneria.ui.ColorResources
import com.galneria.ui.components.filters.DecimalInputFilter
import com.galneria.ui.databinding.TextInputBinding
import com.galneria.ui.enums.InputType
import com.galneria.ui.extensions.replaceMatchingElements
import com.google.android.material.textfield.TextInputLayout

class TextInputView: ConstraintLayout {

    /**
     * Assigned in each constructor before readAttributes runs, because readAttributes and
     * updateViews write to its views; touching it earlier throws on the uninitialised lateinit.
     */
    private lateinit var binding: TextInputBinding

    private var label: String? = null
    fun setLabel(label: String?) {
        this.label = label
        updateViews()
    }
    fun getLabel(): String?{
        return label
    }

    private var placeholder: String? = null
    fun setPlaceholder(placeholder: String?) {
        this.placeholder = placeholder
        updateViews()
    }
    fun getPlaceholder(): String?{
        return placeholder
    }

    private var required: Boolean = false
    fun setRequired(required: Boolean) {
        this.required = required
        updateViews()
    }
    fun getRequired(): Boolean{
        return required
    }

    private var prefix: String? = null

    private var suffixText: String? = null
    fun setSuffixText(suffixText: String?) {
        this.suffixText = suffixText
        updateViews()
    }
    fun getSuffixText(): String?{
        return suffixText
    }

    private var startIcon: Drawable? = null

    private var endIcon: Drawable? = null
    fun setEndIcon(endIcon: Drawable?) {
        this.endIcon = endIcon
        updateViews()
    }
    fun getEndIcon(): Drawable?{
        return endIcon
    }

    private var error: String? = null

    fun setError(error: String?){
        this.error = error
        updateViews()
    }

    fun getError(): String?{
        return error
    }

    /**
     * Returns an empty string when the edit text holds null, so refreshCounter can take the length
     * directly.
     */
    val text: CharSequence get(){
        return binding.textInputEditText.text ?: ""
    }
    fun setText(text: CharSequence){
        binding.textInputEditText.setText(text)
    }

    /**
     * The field is read at each text change, so a listener set after construction still receives
     * later changes; null turns the callback off.
     */
    private var onTextChangedListener: ((text: String?) -> Unit)? = null
    fun setOnTextChangedListener(listener: ((text: String?) -> Unit)?) {
        this.onTextChangedListener = listener
    }

    private var help: String? = null

    fun setHelp(help: String?){
        this.help = help
        updateViews()
    }

    fun getHelp(): String?{
        return help
    }

    private var displayHelpIcon: Boolean = false

    private var counterEnabled: Boolean = false
    fun setCounterEnabled(counterEnabled: Boolean) {
        this.counterEnabled = counterEnabled
        updateViews()
    }

    private var counterMaxLength: Int? = null
    fun setCounterMaxLength(counterMaxLength: Int?) {
        this.counterMaxLength = counterMaxLength
        updateViews()
    }
    fun getCounterMaxLength(): Int?{
        return counterMaxLength
    }

    /**
     * Null means no length limit; each assignment rebuilds the filter list through updateViews.
     */
    var maxLength: Int? = null
        set(value) {
            field = value
            updateViews()
        }

    private var type: InputType = InputType.TEXT

    private var lineNumber: Int = 1

    /**
     * The filters are kept as single instances so that updateViews can find them again by equality
     * in the current filter list across calls.
     */
    private val allCapsFilter = InputFilter.AllCaps()

    private val decimalFilter = DecimalInputFilter()

    /**
     * Allows at most two digits after the separator: 12,3 accepts another digit to make 12,34, but
     * a further digit at the end is rejected.
     */
    private val priceFilter = DecimalInputFilter(2)

    fun hideKeyboard(){
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    @SuppressLint("PrivateResource")
    constructor(context: Context) : super(context) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(null, 0)
    }

    @SuppressLint("PrivateResource")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs, 0)
    }
    @SuppressLint("PrivateResource")
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = TextInputBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs, defStyle)
    }

    fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int){
        val a = context.obtainStyledAttributes(attrs, AlertViewStyleable.TextInputView, defStyleAttr, 0)
        label = a.getString(AlertViewStyleable.TextInputView_inputLabel)
        placeholder = a.getString(AlertViewStyleable.TextInputView_inputPlaceholder)
        suffixText = a.getString(AlertViewStyleable.TextInputView_inputSuffix)
        prefix = a.getString(AlertViewStyleable.TextInputView_inputPrefix)
        help = a.getString(AlertViewStyleable.TextInputView_inputHelp)
        displayHelpIcon = a.getBoolean(AlertViewStyleable.TextInputView_inputDisplayHelpIcon, false)
        error = a.getString(AlertViewStyleable.TextInputView_inputError)
        startIcon = a.getDrawable(AlertViewStyleable.TextInputView_inputIconStart)
        endIcon = a.getDrawable(AlertViewStyleable.TextInputView_inputIconEnd)
        // A negative or missing value becomes null, which makes refreshCounter show only the
        // current length; for example, 20 stays 20 and the default -1 becomes null.
        counterMaxLength = a.getInt(AlertViewStyleable.TextInputView_inputCounterMaxLength, -1)
            .takeIf { it >= 0 }
        // The inputKind integer is matched against enum ordinals, so the value 2 selects the third
        // InputType entry; a value with no matching ordinal falls back to TEXT.
        type = InputType.values().find {
                it.ordinal == a.getInt(AlertViewStyleable.TextInputView_inputKind, 0)
            } ?: InputType.TEXT
        // Multiline fields default to three lines and every other type to one, unless the
        // attribute sets a count.
        lineNumber = a.getInt(
            AlertViewStyleable.TextInputView_inputLineNumber,
            if (type == InputType.MULTILINE) 3 else 1
        )
        counterEnabled = a.getBoolean(AlertViewStyleable.TextInputView_inputDisplayCounter, false)
        required = a.getBoolean(AlertViewStyleable.TextInputView_inputRequired, false)
        a.recycle()

        // The content description set on this view is moved to the inner edit text; when it is
        // blank, the edit text announces its hint instead.
        val accessibilityLabel = contentDescription
        binding.textInputEditText.contentDescription = accessibilityLabel ?: ""
        binding.textInputEditText.useHintAccessibilityInfo = accessibilityLabel.isNullOrBlank()
        binding.textInputEditText.isSingleLine = lineNumber == 1
        binding.textInputEditText.maxLines = lineNumber
        binding.textInputEditText.addTextChangedListener(
            object: TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }
                // Forwards the text and refreshes the counter on every change, including changes
                // made through setText.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    onTextChangedListener?.invoke(s?.toString())
                    this@TextInputView.refreshCounter()
                }

                override fun afterTextChanged(s: Editable?) {

                }
            }
        )
        updateViews()
        refreshCounter()
    }

    fun updateViews(){
        binding.textInputLayout.isEnabled = isEnabled
        binding.textInputLabel.isVisible = !label.isNullOrEmpty()
        binding.textInputLabel.isEnabled = isEnabled
        // A required field gets an asterisk, so the label Name shows as Name*; with no label the
        // text is null and the label view is hidden.
        binding.textInputLabel.text = label?.let { lbl ->
            "$lbl${if (required) "*" else ""}"
        }
        binding.textInputEditText.hint = placeholder
        binding.textInputLayout.suffixText = suffixText
        binding.textInputLayout.prefixText = prefix
        binding.textInputLayout.startIconDrawable = startIcon
        binding.textInputLayout.endIconDrawable = endIcon
        binding.textInputCounter.isVisible = counterEnabled
        // The end icon mode is custom only when an icon exists, so setting endIcon to null turns
        // the end icon off.
        binding.textInputLayout.endIconMode =
            if(endIcon != null) TextInputLayout.END_ICON_CUSTOM else TextInputLayout.END_ICON_NONE
        binding.textInputEditText.inputType = type.type
        binding.textInputError.text = error
        binding.textInputHelp.text = help
        // An error hides both the help text and its icon, and the help icon shows only when the
        // attribute flag is set and help text exists.
        binding.textInputHelpIcon.isVisible =
            displayHelpIcon && error.isNullOrEmpty() && !help.isNullOrEmpty()
        binding.textInputError.isVisible = !error.isNullOrEmpty()
        binding.textInputHelp.isVisible = error.isNullOrEmpty() && !help.isNullOrEmpty()
        // The box outline takes the error colour whenever an error text is present and returns to
        // the primary colour once it is cleared.
        binding.textInputLayout.boxStrokeColor = if(error.isNullOrEmpty()) ContextCompat.getColor(
            context,
            ColorResources.primary
        )
        else  ContextCompat.getColor(
            context,
            ColorResources.red_error
        )
        // Starts from the edit text's current filter array; each replaceMatchingElements call
        // receives null when the current maxLength or type does not call for that filter, and a
        // predicate that picks out the instance managed here.
        val existingFilters = binding.textInputEditText.filters.toList()
        val newFilters = existingFilters.replaceMatchingElements(
            when(val mx = maxLength){
                null -> null
                else -> InputFilter.LengthFilter(mx)
            },
            replaceWhere = { it is InputFilter.LengthFilter }
        ).replaceMatchingElements(
            when(type){
                // Decimal input takes the filter with no decimal limit, which still allows only
                // one separator and turns a typed dot into a comma.
                InputType.NUMBER_DECIMAL -> decimalFilter
                else -> null
            },
            replaceWhere = { it == decimalFilter}
        ).replaceMatchingElements(
            when(type){
                InputType.PRICE -> priceFilter
                else -> null
            },
            replaceWhere = { it == priceFilter}
        ).replaceMatchingElements(
            when(type){
                InputType.TEXT_ALL_CAPS -> allCapsFilter
                else -> null
            },
            replaceWhere = { it == allCapsFilter}
        ).let {
            it.toTypedArray()
        }

        binding.textInputEditText.filters = newFilters
        // Only digits, comma and dot can be typed in the decimal types, and the decimal filters
        // then normalise the separator.
        val keyListener = DigitsKeyListener.getInstance("0123456789.,")
        val listener = when(type){
            InputType.NUMBER_DECIMAL, InputType.PRICE -> keyListener
            else -> null
        }
        // This must come after inputType is set, since setting inputType installs its own key
        // listener. Types other than the decimal ones keep the listener installed by inputType.
        if (listener != null) binding.textInputEditText.keyListener = listener
    }

    /**
     * Overridden so that the label and text field follow this view's enabled state, since
     * updateViews copies isEnabled to them.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateViews()
    }

    private fun refreshCounter(){
        // Shows the length alone when there is no maximum, or the length over the maximum, for
        // example 5/20 for five characters with a limit of 20.
        binding.textInputCounter.text = when(counterMaxLength){
            null -> text.length.toString()
            else -> "${text.length}/$counterMaxLength"
        }
    }
}
