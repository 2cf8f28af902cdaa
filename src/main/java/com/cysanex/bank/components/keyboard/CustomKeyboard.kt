/*
 * Shows a ten-key digit pad plus delete and biometric keys, inflated into this layout and
 * optionally labelled in a random order. initFromAttributes inflates the binding and reads the
 * styled attributes. bindClickListeners then sets the fingerprint icon, labels the digit keys and
 * routes every key click to onClick. Clicks go to the registered KeyboardListener objects in
 * registration order and, when an input connection is held, also edit its text. Only the two
 * attribute constructors assign binding, and every later method reads it.
 */
package com.cysanex.bank.components.keyboard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.DrawableRes
import com.cysanex.bank.components.databinding.CustomKeyboardBinding
import java.security.SecureRandom

class CustomKeyboard : ConstraintLayout, View.OnClickListener {
    lateinit var binding: CustomKeyboardBinding

    private var inputConnection: InputConnection? = null
    /**
     * Holds the digits 0 to 9 as strings, and index i is the label of key i+1, so it must hold ten
     * entries whenever setNumbers runs.
     */
    private val numbers = ArrayList<String>()
    private var biometricAvailable = false
    /**
     * Cleared by disableInput and set again by the delete key; while false, digit keys are
     * ignored, but the delete and biometric keys still work.
     */
    private var inputEnabled = true
    /**
     * This is an ArrayList, so a listener added twice receives every event twice.
     */
    private val keyboardListeners= ArrayList<KeyboardListener>()
    private val defaultRandomBoard = true

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        initFromAttributes(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initFromAttributes(attrs)
    }

    /**
     * Property initializers run before the secondary constructor bodies, so initFromAttributes
     * overrides this default with the hasRandomBoard attribute.
     */
    var randomBoard: Boolean = defaultRandomBoard

    private fun initFromAttributes(attrs: AttributeSet?) {
        // Inflate first, because setBiometricAvailable below and bindClickListeners both read
        // binding.
        binding = CustomKeyboardBinding.inflate(LayoutInflater.from(context), this, true)
        context.theme.obtainStyledAttributes(attrs, ComponentStyleables.CustomKeyboard, 0,0).apply {
            try {
                randomBoard = getBoolean(ComponentStyleables.CustomKeyboard_hasRandomBoard, defaultRandomBoard)
                setBiometricAvailable(
                    getBoolean(
                        ComponentStyleables.CustomKeyboard_isBiometricAvailable,
                        false
                    )
                )
            } finally {
                // The typed array is recycled even if reading an attribute throws.
                recycle()
            }
        }
        bindClickListeners(binding)
    }

    private fun bindClickListeners(binding: CustomKeyboardBinding) {
        if(biometricAvailable){
            setBiometricIcon(binding, biometricAvailable)
        }
        populateNumbers(binding)
        binding.key1.setOnClickListener(this)
        binding.key2.setOnClickListener(this)
        binding.key3.setOnClickListener(this)
        binding.key4.setOnClickListener(this)
        binding.key5.setOnClickListener(this)
        binding.key6.setOnClickListener(this)
        binding.key7.setOnClickListener(this)
        binding.key8.setOnClickListener(this)
        binding.key9.setOnClickListener(this)
        binding.key10.setOnClickListener(this)
        binding.keyDelete.setOnClickListener(this)
        binding.keyTouch.setOnClickListener(this)
    }

    private fun populateNumbers(binding: CustomKeyboardBinding){
        numbers.clear()
        // For example, without shuffling key1 shows "0" and key10 shows "9"; with randomBoard set,
        // the SecureRandom shuffle reorders the digits before labelling.
        numbers.addAll((0..9).map { it.toString() })
        if(randomBoard){
            numbers.shuffle(SecureRandom())
        }
        setNumbers(binding)
    }

    fun addKeyboardListener(keyboardListener: KeyboardListener) {
        keyboardListeners.add(keyboardListener)
    }

    fun clearKeyboardListeners() = keyboardListeners.clear()

    fun disableInput(){
        inputEnabled = false
    }

    private fun setBiometricIcon(binding: CustomKeyboardBinding, show: Boolean){
        binding.keyTouch.setImageDrawable(
            if(show){
                AppCompatResources.getDrawable(context,DrawableRes.finger_print)
            }
            else{
                null
            })
    }

    /**
     * Updates the icon at once: true shows the fingerprint drawable and false clears it. The flag
     * also decides whether the biometric key sends onDone.
     */
    fun setBiometricAvailable(value: Boolean){
        biometricAvailable = value
        setBiometricIcon(binding,value)
    }

    /**
     * Shuffles the current order even when randomBoard is false, then relabels the keys; it relies
     * on numbers already holding ten digits from populateNumbers.
     */
    fun reshuffleNumbers() {
        numbers.shuffle(SecureRandom())
        setNumbers(binding)
    }

    override fun onClick(v: View?) {
        v?.let { view ->
            when(view.id) {
                ComponentIds.key_del -> {
                    // Pressing delete re-enables digit input after disableInput, and listeners
                    // hear onClear before the connection text changes.
                    this.inputEnabled = true
                    keyboardListeners.forEach {it.onClear()}
                    // Each inputConnection call is skipped while no connection is held.
                    if (TextUtils.isEmpty(inputConnection?.getSelectedText(0))) {
                        // no selection, so delete previous character
                        inputConnection?.deleteSurroundingText(1, 0)
                    } else {
                        // delete the selection
                        inputConnection?.commitText("", 1)
                    }
                }
                ComponentIds.key_touch -> {
                    // Listeners get onDone only while biometrics are available, which is also when
                    // the fingerprint icon is shown.
                    if(biometricAvailable){
                        keyboardListeners.forEach {it.onDone()}
                    }
                }
                else -> {
                    // This return leaves onClick itself, since let is inline.
                    if(!inputEnabled) return
                    (view as TextView)
                    keyboardListeners.forEach{ it.onKeyPressed(view.text.toString())}
                    // The label is the key's current digit, so a shuffled board still commits the
                    // digit shown.
                    inputConnection?.commitText(view.text.toString(), 1)
                }
            }
        }
    }

    private fun setNumbers(binding: CustomKeyboardBinding) {
        binding.apply {
            key1.text = numbers[0]
            key2.text = numbers[1]
            key3.text = numbers[2]
            key4.text = numbers[3]
            key5.text = numbers[4]
            key6.text = numbers[5]
            key7.text = numbers[6]
            key8.text = numbers[7]
            key9.text = numbers[8]
            key10.text = numbers[9]
        }
    }
}
