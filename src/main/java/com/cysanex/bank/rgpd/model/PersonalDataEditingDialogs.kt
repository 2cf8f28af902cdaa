/*
 * Builds two non-cancelable AlertDialogs from the shared personnal_data_editing layout. Each
 * dialog is shown first and then wired, so the returned dialog is already on screen. Typing into
 * the edit text toggles the register button through a TextWatcher. Pressing register hands a Pair
 * of choice index and typed text to buttonCallBack, then dismisses the dialog. The opposition
 * variant hides the spinner and sends -1 as the index. The limit variant fills the spinner from
 * DataUsageChoiceAdapter and sends the chosen position.
 */
package com.cysanex.bank.rgpd.model

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem.LimitItem
import com.cysanex.bank.rgpd.model.personnal_data.PersonnalDataItem.OppositionItem

/**
 * titleRes and buttonCallBack serve both dialogs, while descRes is read only by the opposition
 * dialog; the callback receives (index, text) once per register press.
 */
class PersonalDataEditingDialogs(private val context: Context,
                                 @StringRes private val titleRes: Int,
                                 @StringRes private val descRes: Int,
                                 private val buttonCallBack: ((Pair<Int,String>)->Unit)) {

    /**
     * Builds a dialog with only title, description and text input; the close icon dismisses it
     * without calling buttonCallBack.
     */
    @SuppressLint("InflateParams")
    fun createOppositionDialog(opposition: OppositionItem) : AlertDialog {
        var dialogRef:AlertDialog? = null
        val dialogView = LayoutInflater.from(context).inflate(R.layout.personnal_data_editing, null)
        val dialogBuilder = AlertDialog.Builder(context).setView(dialogView)
        dialogBuilder.setCancelable(false)
        // show() both displays the dialog and returns it. With setCancelable(false), only the
        // close icon or register can dismiss it.
        dialogRef = dialogBuilder.show()
        val dialog = dialogRef!!

        dialogView.findViewById<TextView>(R.id.personnal_data_editing_title).apply {
            text = dialog.context.getString(titleRes)
        }
        dialogView.findViewById<TextView>(R.id.personnal_data_editing_text_desc).apply {
            text = dialog.context.getString(descRes)
        }
        val spinnerDescTv = dialogView.findViewById<TextView>(R.id.personnal_data_editing_spinner_desc)
        val spinner =
            dialogView.findViewById<Spinner>(R.id.personnal_data_editing_choicespinner)
        val buttonRegister =
            dialogView.findViewById<Button>(R.id.personnal_data_editing_register)
        // The button starts disabled at half opacity until the watcher sees non-empty text.
        buttonRegister.isEnabled = false
        buttonRegister.alpha = .5f
        val editText = dialogView.findViewById<EditText>(R.id.edit_text)
        editText.addTextChangedListener(EnableOnTextWatcher(buttonRegister))
        // This dialog offers no choice, so the spinner and its label are removed from the layout.
        spinnerDescTv.visibility = View.GONE
        spinner.visibility = View.GONE
        val listener = View.OnClickListener {
            // The elvis falls back to an empty string, so the callback always gets a String.
            val textInput = editText.text?:""
            buttonCallBack(-1 to textInput.toString())
            dialog.dismiss()
        }
        buttonRegister.setOnClickListener(listener)

        dialogView.findViewById<ImageView>(R.id.popin_close).setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Same flow as the opposition dialog, but the spinner is shown and its label reads
     * preference_com_info. The description text view is not set here.
     */
    @SuppressLint("InflateParams")
    fun createLimitDialog(limit: LimitItem) : AlertDialog {
        var dialogRef:AlertDialog? = null
        val dialogView = LayoutInflater.from(context).inflate(R.layout.personnal_data_editing, null)
        val dialogBuilder = AlertDialog.Builder(context).setView(dialogView)
        dialogBuilder.setCancelable(false)
        dialogRef = dialogBuilder.show()
        val dialog = dialogRef!!

        dialogView.findViewById<TextView>(R.id.personnal_data_editing_title).apply {
            text = dialog.context.getString(titleRes)
        }
        dialogView.findViewById<TextView>(R.id.personnal_data_editing_spinner_desc).apply {
            text = dialog.context.getString(R.string.preference_com_info)
        }
        val spinner =
            dialogView.findViewById<Spinner>(R.id.personnal_data_editing_choicespinner)
        spinner.adapter = DataUsageChoiceAdapter(dialog.context)
        // Both closures below share mPosition. It holds 1 until the spinner reports a selection,
        // then the last selected index.
        var mPosition = 1
        val spinnerListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                mPosition = position
                val message = "position $position"
            }
        }
        spinner.onItemSelectedListener = spinnerListener

        val buttonRegister =
            dialogView.findViewById<Button>(R.id.personnal_data_editing_register)
        buttonRegister.isEnabled = false
        buttonRegister.alpha = .5f
        val editText = dialogView.findViewById<EditText>(R.id.edit_text)
        editText.addTextChangedListener(EnableOnTextChangeWatcher(buttonRegister))
        val listener = View.OnClickListener {
            val textInput = editText.text?:""
            // For example, choosing spinner index 2 and typing "abc" sends (2, "abc") before
            // dismissing.
            buttonCallBack(mPosition to textInput.toString())
            dialog.dismiss()
        }
        buttonRegister.setOnClickListener(listener)

        dialogView.findViewById<ImageView>(R.id.popin_close).setOnClickListener {
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Enables the button only while the text is non-empty, at full opacity when enabled and 0.5
     * when disabled. For example, deleting the last character disables it again.
     */
    class EnableOnTextWatcher(private val button: Button) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            button.isEnabled = s.toString().isNotEmpty()
            button.alpha = if (button.isEnabled) 1f else .5f
        }

    }

    /**
     * Applies the same enable-and-opacity rule as EnableOnTextWatcher; the limit dialog uses this
     * one.
     */
    class EnableOnTextChangeWatcher(private val button: Button) : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            button.isEnabled = s.toString().isNotEmpty()
            button.alpha = if (button.isEnabled) 1f else .5f
        }
    }



}
