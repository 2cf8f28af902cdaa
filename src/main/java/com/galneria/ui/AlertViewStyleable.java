/*
 * Gives the com.galneria.ui code the app's R.styleable entries for five custom views: AlertView,
 * CBEditText, LoadingButton, SelectableCardLayout and TextInputView. In Android's styleable scheme
 * each int[] lists the attribute ids a view declares. Each int beside it is an index into that
 * array and into the TypedArray that obtainStyledAttributes returns for it. A view reads an
 * attribute by passing the array and then the index, so the two must come from the same R entry,
 * as they do here.
 */
package com.galneria.ui;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class AlertViewStyleable {
    /**
     * Not instantiable; the class holds only constants.
     */
    private AlertViewStyleable() {}

    /**
     * The array reference is R's own, not a copy, so writing into it changes R.styleable.AlertView
     * as well.
     */
    public static final int[] AlertView = R.styleable.AlertView;
    public static final int AlertView_alertMessage = R.styleable.AlertView_alertMessage;
    public static final int AlertView_alertTitle = R.styleable.AlertView_alertTitle;
    public static final int AlertView_alertType = R.styleable.AlertView_alertType;
    /**
     * CBEditText declares a single attribute here, so the one index below is its only entry.
     */
    public static final int[] CBEditText = R.styleable.CBEditText;
    public static final int CBEditText_editTextUseHintForAccessibility = R.styleable.CBEditText_editTextUseHintForAccessibility;
    public static final int[] LoadingButton = R.styleable.LoadingButton;
    public static final int LoadingButton_lbCornerRadius = R.styleable.LoadingButton_lbCornerRadius;
    public static final int LoadingButton_lbIsLoading = R.styleable.LoadingButton_lbIsLoading;
    public static final int LoadingButton_lbText = R.styleable.LoadingButton_lbText;
    public static final int[] SelectableCardLayout = R.styleable.SelectableCardLayout;
    public static final int SelectableCardLayout_cardChecked = R.styleable.SelectableCardLayout_cardChecked;
    public static final int SelectableCardLayout_cardIcon = R.styleable.SelectableCardLayout_cardIcon;
    public static final int SelectableCardLayout_cardSelectable = R.styleable.SelectableCardLayout_cardSelectable;
    public static final int SelectableCardLayout_cardSelectionType = R.styleable.SelectableCardLayout_cardSelectionType;
    public static final int SelectableCardLayout_cardTitle = R.styleable.SelectableCardLayout_cardTitle;
    /**
     * The fourteen TextInputView indexes below all point into this one array.
     */
    public static final int[] TextInputView = R.styleable.TextInputView;
    public static final int TextInputView_inputCounterMaxLength = R.styleable.TextInputView_inputCounterMaxLength;
    public static final int TextInputView_inputDisplayCounter = R.styleable.TextInputView_inputDisplayCounter;
    public static final int TextInputView_inputDisplayHelpIcon = R.styleable.TextInputView_inputDisplayHelpIcon;
    public static final int TextInputView_inputError = R.styleable.TextInputView_inputError;
    public static final int TextInputView_inputHelp = R.styleable.TextInputView_inputHelp;
    public static final int TextInputView_inputIconEnd = R.styleable.TextInputView_inputIconEnd;
    public static final int TextInputView_inputIconStart = R.styleable.TextInputView_inputIconStart;
    public static final int TextInputView_inputKind = R.styleable.TextInputView_inputKind;
    public static final int TextInputView_inputLabel = R.styleable.TextInputView_inputLabel;
    public static final int TextInputView_inputLineNumber = R.styleable.TextInputView_inputLineNumber;
    public static final int TextInputView_inputPlaceholder = R.styleable.TextInputView_inputPlaceholder;
    public static final int TextInputView_inputPrefix = R.styleable.TextInputView_inputPrefix;
    public static final int TextInputView_inputRequired = R.styleable.TextInputView_inputRequired;
    public static final int TextInputView_inputSuffix = R.styleable.TextInputView_inputSuffix;
}
