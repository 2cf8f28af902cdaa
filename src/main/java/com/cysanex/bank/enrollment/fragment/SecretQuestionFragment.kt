/*
 * Shows the enrollment step's list of security questions and collects an answer to the one the
 * user picks, through a modal dialog. The hosting context must implement Callback: it supplies the
 * questions and receives the chosen question and its answer. Tapping a question row opens the
 * dialog. Its validate button is enabled only for answers with at least two non-space characters.
 * After validation, a two-second delay passes before the answer goes to the callback and the
 * workflow steps back.
 */
package com.cysanex.bank.enrollment.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.setActionTag
import com.cysanex.bank.analytics.setScreenTag
import com.cysanex.bank.common.core.EmptyTextWatcher
import com.cysanex.bank.common.core.workflow.WorkflowFragment
import com.cysanex.bank.common.utils.KeyboardUtils
import com.cysanex.bank.components.button.ButtonLoader
import java.util.Timer
import java.util.TimerTask

class SecretQuestionFragment : WorkflowFragment() {

    lateinit var callback: Callback
    lateinit var parentContext: Context
    /**
     * Holds the answer dialog for the most recently tapped question, so that onPause and the text
     * watcher can reach it.
     */
    private var dialog: AlertDialog? = null

    override fun onPause() {
        super.onPause()
        // Closes any open answer dialog when the fragment pauses, so it is not left showing over a
        // paused screen.
        dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adding the question views
        callback.getSecurityQuestions().forEach { addQuestionView(it) }
        callback.onStepError(R.string.enrollment_secret_title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast fails unless the host implements Callback. The callback must be set here,
            // before onViewCreated reads the questions.
            callback = context as Callback
            parentContext = context
        } catch (e: ClassCastException) {
            // Turns the cast failure into an IllegalArgumentException that names the interface the
            // host must implement.
            throw IllegalArgumentException(
                getString(
                    R.string.illegal_argument_exception_instance,
                    "SecretQuestionFragment.Callback"
                )
            )
        }
    }

    interface Callback {
        /**
         * Callback method describing the behaviour of the client app once a security question is
         * selected.
         */
        fun onQuestionSelected(question: String?)

        /**
         * Callback method describing the behaviour of the client app once the answer to the
         * chosen question is entered
         */
        fun onAnswerEntered(answer: String?)

        /**
         * Callback method in order to get the list of the security questions to display.
         *
         * @return the list to display
         */
        fun getSecurityQuestions(): List<String>

        fun onStepError(titleRes: Int)
    }

    private fun submitAnswers(question: String, answer: String?) {
        // Nothing is reported when the answer is null; otherwise the question is sent before the
        // answer.
        answer?.let {
            callback.onQuestionSelected(question)
            callback.onAnswerEntered(answer)
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_enrollment_secret_question

    companion object {

        /**
         * Creates an instance of the fragment
         * @return the created instance
         */
        fun create(): SecretQuestionFragment {
            return SecretQuestionFragment()
        }
    }

    private fun addQuestionView(question: String) {
        val view = layoutInflater.inflate(R.layout.enrollment_secret_question, null)
        val questionTextView = view.findViewById<TextView>(R.id.questionTextView)
        questionTextView.text = question
        // The row's tag carries the displayed question text, which the click listener reads back
        // to fill the dialog.
        view.tag = questionTextView.text
        view.setOnClickListener {
            val value = it.tag as String
            showSecretPopin(value)
            trackQuestionSelected(question)
        }
        requireView().findViewById<LinearLayout>(ViewIds.enrollmentSecretQuestionsLayout).addView(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenTag()
    }

    private fun trackQuestionSelected(question: String) {
        setActionTag {
            eventCategory = "enrolement"
            eventAction = "select"
            eventLabel = question
        }
    }

    private fun trackValidate() {
        setActionTag {
            eventCategory = "enrolement"
            eventAction = "valider"
        }
    }

    private fun showSecretPopin(question: String) {

        val secretLayout = layoutInflater.inflate(R.layout.enrollment_secret_popin, null)
        val questionTextView = secretLayout.findViewById<TextView>(R.id.enrollment_secret_popin_question)
        questionTextView.text = question

        val button = secretLayout.findViewById<ButtonLoader>(R.id.enrollement_secret_popin_button)
        // The button starts disabled, and the text watcher enables it only while isValidAnswer
        // accepts the text.
        button.isEnabled = false

        val opaqueView = secretLayout.findViewById<View>(R.id.enrollment_secret_popin_opaqueview)
        val viewError = secretLayout.findViewById<View>(R.id.enrollment_secret_popin_error)

        val rootView = secretLayout.findViewById<View>(R.id.enrollment_secret_root)
        val editText = secretLayout.findViewById<EditText>(R.id.enrollment_secret_popin_answer)
        val self = this
        editText.addTextChangedListener(object : EmptyTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                button.isEnabled = self.isValidAnswer(s.toString())
                // The dialog can be cancelled only while the field is empty, so a typed answer is
                // not dismissed by accident.
                this@SecretQuestionFragment.dialog?.setCancelable(s.toString().isEmpty())
            }
        })
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editText.clearFocus()
                rootView.requestFocus()
                KeyboardUtils.controller.hideKeyboard(parentContext, editText)

                if (!self.isValidAnswer(editText.text.toString())) {
                    viewError.visibility = View.VISIBLE
                }
            }
            // Returning false leaves the system's default handling of the editor action in place.
            false
        }
        editText.setOnFocusChangeListener { resultView, hasFocus ->
            if (hasFocus) {
                // Regaining focus hides the error shown after a rejected Done action.
                viewError.visibility = View.GONE
            }
        }

        dialog = AlertDialog.Builder(activity)
            .setView(secretLayout)
            .create()

        // Focus and the keyboard are requested only once the dialog is actually shown.
        dialog?.setOnShowListener {
            editText.requestFocus()
            KeyboardUtils.controller.showKeyboard(activity as Context, editText)
        }
        dialog?.show()

        button.setOnClickListener {
            self.trackValidate()
            opaqueView.visibility = View.VISIBLE
            editText.clearFocus()
            rootView.requestFocus()
            KeyboardUtils.controller.hideKeyboard(parentContext, it)

            // After validation the dialog can no longer be cancelled while the delayed submission
            // is pending.
            this@SecretQuestionFragment.dialog?.setCancelable(false)

            // TimerTask runs on a background thread, so after 2000 ms the callback calls and
            // goPrevious are posted to the UI thread; if the activity is gone by then, nothing is
            // submitted.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    self.activity?.runOnUiThread {
                        self.submitAnswers(question, editText.text?.toString())
                        self.goPrevious()
                    }
                }
            }, 2000)
        }
    }

    private fun isValidAnswer(s: String?): Boolean {
        if (s == null) return false

        // Spaces are removed before measuring, so "a b" becomes "ab" and passes, while " a "
        // becomes "a" and fails.
        val answer = s.replace(" ", "")

        if (answer.isEmpty()) return false
        if (answer.length <= 1) return false
        return true
    }
}
