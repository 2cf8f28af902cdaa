/*
 * Copies the styleable entries that the custom views read into static final fields. Each int[]
 * field is an attribute set that a view passes to obtainStyledAttributes, and each int field named
 * Set_attribute is the index of that attribute in the TypedArray returned for that set.
 */
package com.cysanex.bank.components;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ComponentStyleables {
    /**
     * The private constructor keeps the holder from being created; it is only read through its
     * static fields.
     */
    private ComponentStyleables() {}

    /**
     * The array fields point to the same arrays as their R entries, so changing an element would
     * change it for every reader.
     */
    public static final int[] CustomKeyboard = R.styleable.CustomKeyboard;
    /**
     * An index is meaningful only within its own set, so use it only with a TypedArray obtained
     * for the CustomKeyboard array.
     */
    public static final int CustomKeyboard_hasRandomBoard = R.styleable.CustomKeyboard_hasRandomBoard;
    public static final int CustomKeyboard_isBiometricAvailable = R.styleable.CustomKeyboard_isBiometricAvailable;
    public static final int[] FontTextView = R.styleable.FontTextView;
    public static final int FontTextView_textFont = R.styleable.FontTextView_textFont;
    public static final int[] IconView = R.styleable.IconView;
    public static final int IconView_defaultDrawable = R.styleable.IconView_defaultDrawable;
    public static final int IconView_drawableSize = R.styleable.IconView_drawableSize;
    public static final int[] PasswordField = R.styleable.PasswordField;
    /**
     * PasswordField_size and PasswordInputView_size share an attribute name but are separate
     * indexes, each valid only for its own set's TypedArray.
     */
    public static final int PasswordField_size = R.styleable.PasswordField_size;
    public static final int[] PasswordInputView = R.styleable.PasswordInputView;
    public static final int PasswordInputView_mode = R.styleable.PasswordInputView_mode;
    public static final int PasswordInputView_size = R.styleable.PasswordInputView_size;
    public static final int PasswordInputView_sizeInputView = R.styleable.PasswordInputView_sizeInputView;
    public static final int[] PhoneAssist = R.styleable.PhoneAssist;
    public static final int PhoneAssist_phone_assist_footer = R.styleable.PhoneAssist_phone_assist_footer;
    public static final int PhoneAssist_phone_assist_phone = R.styleable.PhoneAssist_phone_assist_phone;
    public static final int PhoneAssist_phone_assist_phone_number = R.styleable.PhoneAssist_phone_assist_phone_number;
    public static final int[] StepperIndicator = R.styleable.StepperIndicator;
    public static final int StepperIndicator_isFinalStep = R.styleable.StepperIndicator_isFinalStep;
    public static final int[] StepperItemView = R.styleable.StepperItemView;
    public static final int StepperItemView_backgroundStep = R.styleable.StepperItemView_backgroundStep;
    public static final int StepperItemView_finalStep = R.styleable.StepperItemView_finalStep;
    public static final int StepperItemView_indicator = R.styleable.StepperItemView_indicator;
    public static final int StepperItemView_subtitle = R.styleable.StepperItemView_subtitle;
    public static final int StepperItemView_title = R.styleable.StepperItemView_title;
    public static final int[] TransactionCell = R.styleable.TransactionCell;
    public static final int TransactionCell_transaction_cell_content = R.styleable.TransactionCell_transaction_cell_content;
    public static final int TransactionCell_transaction_cell_mode = R.styleable.TransactionCell_transaction_cell_mode;
    public static final int TransactionCell_transaction_cell_title = R.styleable.TransactionCell_transaction_cell_title;
    public static final int[] VectorAnimationView = R.styleable.VectorAnimationView;
    public static final int VectorAnimationView_autoPlay = R.styleable.VectorAnimationView_autoPlay;
    public static final int VectorAnimationView_lottie_fileName = R.styleable.VectorAnimationView_lottie_fileName;
    public static final int VectorAnimationView_lottie_loop = R.styleable.VectorAnimationView_lottie_loop;
}
