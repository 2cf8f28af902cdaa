/*
 * Collects a fixed-length numeric code from key presses and shows it as a row of digit cells
 * followed by a status icon. Typed characters live in a stack whose size picks the cell to fill or
 * clear, so the stack and the cell list must stay index-aligned. Keyboard callbacks go through
 * insertDigit and deleteDigit, which report old and new text to the change listener. Error display
 * shakes the row and turns on cell underlines, and while an error shows, the next key or clear
 * first wipes a full entry.
 */
package com.cysanex.bank.components.passwordinput

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.cysanex.bank.common.component.iconview.IconViewListener
import com.cysanex.bank.common.component.keyboard.KeyboardListener
import com.cysanex.bank.common.core.dpToPx
import com.cysanex.bank.common.ext.inflateLayout
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.LayoutIds
import com.cysanex.bank.components.iconview.StatusIconView
import com.cysanex.bank.components.textview.FontTextView
import java.util.Stack

open class PasswordInputView : LinearLayout, PasswordDigitObservable, KeyboardListener {

  /**
   * Cell i shows the digit at stack position i; reset empties both lists together.
   */
  private val digitViews = arrayListOf<PasswordDigitView>()
  private val digits = Stack<Char>()
  private val displayMetrics = DisplayMetrics()
  /**
   * Sets the number of cells and the most digits accepted; zero builds only the aside icon.
   */
  private var passwordLength = 0
  private var mode = ViewMode.HIDDEN
  /**
   * toggleMode tells these listeners of mode flips; reset drops them all before rebuilding the
   * cells.
   */
  private val observers = ArrayList<PasswordModeListener>()
  lateinit var iconAsideView: StatusIconView

  /** Setting it replaces the digits shown, without telling the text listener. */
  var text: String
    get() = String(digits.toCharArray())
    /**
     * Renamed on the JVM because the default setter name would clash with the setText(String)
     * function below.
     */
    @JvmName("replaceText")
    set(value) {
      clearDigits()
      value.forEach { appendDigit(it) }
    }

  private var textChangeListener: (String, String) -> Unit = { _, _ -> }

  /**
   * True while fewer than passwordLength digits are held; once it turns false, appendDigit ignores
   * input.
   */
  private val pending: Boolean
    get() = digits.size < passwordLength

  private lateinit var attributeSet: AttributeSet

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    attributeSet = attrs
    initView()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    attributeSet = attrs
    initView()
  }

  /**
   * Adapts the platform listener so callers receive only the focus flag.
   */
  fun setOnFocusChangeListener(body: (Boolean) -> Unit) {
    super.setOnFocusChangeListener { _: View?, hasFocus: Boolean -> body.invoke(hasFocus) }
  }

  fun setOnTextChangedListener(body: (String, String) -> Unit) {
    textChangeListener = body
  }

  /**
   * Rebuilding through reset discards digits entered so far without telling the text listener.
   */
  fun setPasswordLength(size: Int) {
    passwordLength = size
    reset()
  }

  /**
   * removeAllViews also drops the aside icon, which buildDigitViews recreates at the end of the
   * row.
   */
  fun reset() {
    val layout = findViewById<LinearLayout>(ComponentIds.customPasswordLayout)
    layout.removeAllViews()
    digits.clear()
    clearObservers()
    digitViews.clear()
    buildDigitViews()
  }


  override fun onClear() {
    // A full entry with error text shown is wiped silently; otherwise only the last digit goes,
    // and the listener is told.
    if (!pending && findViewById<FontTextView>(ComponentIds.errorTextView).text.isNotEmpty()) {
      clearDigits()
      hideError()
    } else {
      deleteDigit()
    }

  }

  /**
   * The keyboard's done key needs nothing here: the owner reads [text] itself.
   */
  override fun onDone() {}

  /**
   * Ten keyframes swing the row 16 px each way over 800 ms and end at rest.
   */
  fun shake() {
    val animator = ObjectAnimator.ofFloat(
        findViewById<LinearLayout>(ComponentIds.customPasswordLayout),
        "translationX",
        0f, 16f, -16f, 16f, -16f, 16f, -16f, 16f, -16f, 0f
    )
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.duration = 800
    animator.start()
  }

  override fun onKeyPressed(key: String) {
    if (!pending && findViewById<FontTextView>(ComponentIds.errorTextView).text.isNotEmpty()) {
      clearDigits()
      hideError()
    }
    // A one-character key compared as a string between "0" and "9" matches exactly the ASCII
    // digits.
    if (key != null && key.length == 1 && key >= "0" && key <= "9") {
      insertDigit(key.toCharArray().single())
    }
  }

  fun initView() {
    // The cast requires an Activity host outside the layout editor.
    if (!isInEditMode)
      (this.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
    inflateLayout(LayoutIds.view_password_input)
    // The mode attribute maps 0 to HIDDEN and any other value to VISIBLE; recycle runs in finally
    // even if a read throws.
    context.theme.obtainStyledAttributes(
        attributeSet, ComponentStyleables.PasswordInputView, 0, 0
    ).apply {
      try {
        passwordLength = getInteger(ComponentStyleables.PasswordInputView_size, 0)
        val modeIndex = getInteger(ComponentStyleables.PasswordInputView_mode, 0)
        mode = if (modeIndex == 0) ViewMode.HIDDEN else ViewMode.VISIBLE
        getInteger(ComponentStyleables.PasswordInputView_sizeInputView, 0)
      } finally {
        recycle()
      }
    }
    buildDigitViews()
  }

  fun buildDigitViews() {
    orientation = HORIZONTAL
    val params = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    params.weight = 1F
    for (i in 1..passwordLength) {
      val item = PasswordDigitView(this.context)
      item.attachObserver(this)
      val itemParams = LinearLayout.LayoutParams(params.width, params.height, params.weight)
      // Every cell but the last gets a 4 px right margin; with length 4, cells 1 to 3 get it.
      if (i != passwordLength) {
        itemParams.rightMargin = 4
      }
      item.layoutParams = itemParams
      val layout = findViewById<LinearLayout>(ComponentIds.customPasswordLayout)
      layout.addView(item)
      item.setMode(mode)
      digitViews.add(item)
    }
    createAsideIcon()
  }

  /**
   * Pops without a callback, so the text listener is not told.
   */
  fun clearDigits() {
    while (digits.size > 0) {
      removeDigit()
    }
  }

  fun clearDigitState() {
    notifyDigitsReset()
  }

  override fun addListener(observer: PasswordModeListener) {
    observers.add(observer)
  }

  open fun clearObservers() {
    observers.clear()
  }

  fun notifyDigitsChanged() {
    digitViews.forEach { digitView -> digitView.activateBottomLine() }
  }

  fun notifyDigitsReset() {
    digitViews.forEach { digitView -> digitView.deactivateBottomLine() }
  }

  /**
   * Old text is captured before the push so the listener gets both states; when the entry is full,
   * nothing is reported.
   */
  fun insertDigit(number: Char) {
    val oldText = String(digits.toCharArray())
    appendDigit(number) {
      val newText = String(digits.toCharArray())
      textChangeListener.invoke(oldText, newText)
    }
  }

  fun appendDigit(digit: Char, caller: () -> Unit = {}) {
    if (pending) {
      digits.push(digit)
      // After the push the index is size minus one, so the third digit lands in cell 2.
      digitViews[digits.size - 1].setText(digit.toString())
      try {
        // In hidden mode the previous cell is masked, so only the newest digit stays readable; for
        // the first digit, index -1 throws and the catch skips masking.
        if (mode == ViewMode.HIDDEN) {
          digitViews[digits.size - 2].maskDigit()
        }
      } catch (e: IndexOutOfBoundsException) {
        //first digit
      }
      caller.invoke()
    }
  }

  fun deleteDigit() {
    val oldText = String(digits.toCharArray())
    removeDigit() {
      val newText = String(digits.toCharArray())
      textChangeListener.invoke(oldText, newText)
    }
  }

  fun removeDigit(caller: () -> Unit = {}) {
    if (digits.isNotEmpty()) {
      // The index is taken before popping, so the top digit's cell is emptied; with three digits,
      // cell 2 is cleared.
      digitViews[digits.size - 1].setText("")
      digits.pop()
      caller.invoke()
    }
  }

  /**
   * Recreated on each build, so any status shown earlier is lost; it starts GONE after the cells,
   * with 8 dp left padding.
   */
  fun createAsideIcon() {
    iconAsideView = StatusIconView(this.context)
    iconAsideView.visibility = View.GONE
    iconAsideView.setLayoutParams(
        LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ).apply {
          gravity = Gravity.CENTER_VERTICAL
        }
    )
    iconAsideView.setPadding(dpToPx(8f).toInt(), 0, 0, 0)
    findViewById<LinearLayout>(ComponentIds.customPasswordLayout).addView(iconAsideView)
  }

  /**
   * Cells are not touched here; observers receive the old and new mode.
   */
  fun toggleMode() {
    val oldMode = mode
    mode = if (mode == ViewMode.HIDDEN) ViewMode.VISIBLE else ViewMode.HIDDEN
    observers.forEach { observer ->
      observer.onModeChanged(oldMode, mode)
    }
  }

  fun showAsideIcon(status: Int, iconClickedListener: IconViewListener? = null) {
    iconAsideView.visibility = View.VISIBLE
    iconAsideView.selectStatus(status, iconClickedListener)
  }

  /**
   * Shows the text, shakes the row, underlines the cells and reveals the icon with no click
   * listener.
   */
  fun showError(text: String, status: Int) {
    setErrorText(text)
    showAsideIcon(status)
  }

  fun setErrorText(text: String) {
    findViewById<FontTextView>(ComponentIds.errorTextView).text = text
    findViewById<FontTextView>(ComponentIds.errorTextView).visibility = View.VISIBLE
    showErrorFeedback()
  }

  fun showErrorFeedback() {
    shake()
    notifyDigitsChanged()
  }

  fun hideError() {
    findViewById<FontTextView>(ComponentIds.errorTextView).text = ""
    // INVISIBLE rather than GONE keeps the error line's space.
    findViewById<FontTextView>(ComponentIds.errorTextView).visibility = View.INVISIBLE
    clearDigitState()
  }

  open fun isPasswordVisible(): Boolean = mode == ViewMode.VISIBLE

  /**
   * The same empty-text test gates the wipe in onClear and onKeyPressed.
   */
  fun hasError(): Boolean = findViewById<FontTextView>(ComponentIds.errorTextView).text.isNotEmpty()

  fun hideAsideIcon() {
    iconAsideView.visibility = View.GONE
  }

  /**
   * Unlike the text setter, nonempty input is appended after existing digits, and characters
   * beyond the length are dropped.
   */
  fun setText(value: String) {
    if (value.isEmpty())
      clearDigits()
    else
      value.toCharArray().forEach { appendDigit(it) }
  }

  /**
   * Mode attribute index 0 selects HIDDEN.
   */
  enum class ViewMode {
    HIDDEN, VISIBLE
  }
}
