/*
 * Shows an on-screen digit pad whose ten keys get the digits 0 to 9 in random order, plus a delete
 * key. Each constructor inflates the layout into this view and then binds the keys, so the labels
 * are shuffled once per instance. A click goes first to every registered KeyboardListener and then
 * to the InputConnection given to setInputConnection. With no connection set, listeners are still
 * told of the click but no text changes.
 */
package com.cysanex.bank.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cysanex.bank.KeyIds
import com.cysanex.bank.R
import com.cysanex.bank.common.component.keyboard.KeyboardListener

class Keyboard: ConstraintLayout, View.OnClickListener {
    private var keyboardListeners = arrayListOf<KeyboardListener>()
    private var inputConnection: InputConnection? = null
    private var keyLabels = arrayListOf<String>()
    /**
     * Cleared by disableInput and set again only by the delete key; while it is false, digit keys
     * are ignored but delete still works.
     */
    private var inputEnabled = true

    fun addKeyboardListener(keyboardListener: KeyboardListener){
        keyboardListeners.add(keyboardListener)
    }

    fun disableInput(){
        inputEnabled = false
    }

    constructor(context: Context) : super(context, null, 0){
        // Inflation must come before bindKeys, because bindKeys looks up the key views that the
        // layout adds.
        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true)
        bindKeys()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0){
        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true)
        bindKeys()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(R.layout.keyboard_layout, this, true)
        bindKeys()
    }

    fun bindKeys(){

        shuffleKeyLabels()

        findViewById<CustomFontTextView>(KeyIds.key_1).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_2).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_3).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_4).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_5).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_6).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_7).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_8).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_9).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_10).setOnClickListener(this)
        findViewById<CustomFontTextView>(KeyIds.key_del).setOnClickListener(this)
    }

    /**
     * Each call builds a fresh list of 0 to 9, shuffles it and writes it to the keys in order, so
     * keyLabels[0] goes to key_1. If the shuffle puts 7 first, key_1 shows 7.
     */
    fun shuffleKeyLabels(){

        // populate label list
        keyLabels.clear()
        for(i in 0..9){
            keyLabels.add(i.toString())
        }

        // shuffle
        keyLabels.shuffle()

        // set labels
        findViewById<CustomFontTextView>(KeyIds.key_1).text = keyLabels[0]
        findViewById<CustomFontTextView>(KeyIds.key_2).text = keyLabels[1]
        findViewById<CustomFontTextView>(KeyIds.key_3).text = keyLabels[2]
        findViewById<CustomFontTextView>(KeyIds.key_4).text = keyLabels[3]
        findViewById<CustomFontTextView>(KeyIds.key_5).text = keyLabels[4]
        findViewById<CustomFontTextView>(KeyIds.key_6).text = keyLabels[5]
        findViewById<CustomFontTextView>(KeyIds.key_7).text = keyLabels[6]
        findViewById<CustomFontTextView>(KeyIds.key_8).text = keyLabels[7]
        findViewById<CustomFontTextView>(KeyIds.key_9).text = keyLabels[8]
        findViewById<CustomFontTextView>(KeyIds.key_10).text = keyLabels[9]
    }

    override fun onClick(v: View?) {
        if(v != null){

            // The delete key is matched against R.id.key_del; any other clicked view is handled as
            // a digit key.
            if(v.id == R.id.key_del){

                inputEnabled = true

                for(listener in keyboardListeners){
                    listener.onClear()
                }

                // With no selection, one character before the cursor is removed; with a selection,
                // committing empty text replaces it. A null connection gives null selected text,
                // so this branch runs and the safe call does nothing.
                if(TextUtils.isEmpty(inputConnection?.getSelectedText(0))){
                    inputConnection?.deleteSurroundingText(1, 0);
                }else{
                    inputConnection?.commitText("", 1);
                }

            }else{

                if(!inputEnabled)
                    return

                // The text read from the view is what gets sent, so a click reports the shuffled
                // digit, not the key's position. A view that is not a TextView throws
                // ClassCastException here.
                val labelView = v as TextView

                for(listener in keyboardListeners){
                    listener.onKeyPressed(labelView.text.toString())
                }

                // A new cursor position of 1 leaves the cursor just after the committed digit.
                inputConnection?.commitText(labelView.text.toString(), 1)
            }
        }
    }

    fun setInputConnection(ic: InputConnection?){
        inputConnection = ic
    }
}
