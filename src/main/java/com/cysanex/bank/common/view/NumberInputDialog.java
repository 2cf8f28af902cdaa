/*
 * Builds a titleless dialog from a custom layout with a title, a message, an optional number field
 * and a buttons area that the caller fills. When numeric is true, a watcher enables the first
 * added button only while the field holds exactly ten characters; when false, the field is hidden.
 * Buttons are added after construction with addButton, so the first button added is the one that
 * the watcher and disableConfirm toggle. Tapping outside or on the close image dismisses the
 * dialog.
 */
package com.cysanex.bank.common.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanex.bank.R;

/**
 * Class permettant de créer des popup avec la possibilité de saisir un numero de téléphone.
 */
public class NumberInputDialog extends Dialog {

    public TextView titleView;
    public TextView messageView;
    public CustomEditText numberInput;
    public LinearLayout buttonsLayout;

    /**
     * Permet d'afficher une popup pouvant contenir un champs de saisie d'un numéro de téléphone.
     * @param context Context
     * @param numeric Indique si le champ de saisie est affiché.
     */
    public NumberInputDialog(final Context context, boolean numeric) {
        super(context);
        initViews(numeric);
    }

    public NumberInputDialog(final Context context, int theme, boolean numeric) {
        super(context, theme);
        initViews(numeric);
    }

    public final void initViews(final boolean numeric) {
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        setCanceledOnTouchOutside(true);

        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.text);
        numberInput =  (CustomEditText)findViewById(R.id.number);

        // The number field is expected to exist in the layout; it is only hidden, not removed.
        if(!numeric) numberInput.setVisibility(View.GONE);

        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_layout);

        ImageView closeView = (ImageView) findViewById(R.id.close);
        // The close image is optional in the layout, so its absence is tolerated.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if(numeric) {
            numberInput.addTextChangedListener(new TextWatcher() {
                                                   @Override
                                                   public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                                                   @Override
                                                   public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                       // Counts characters, not digits: nine disables the
                                                       // button, ten enables it, and an eleventh disables
                                                       // it again. A button must already exist, because
                                                       // getChildAt(0) returns null on an empty layout.
                                                       buttonsLayout.getChildAt(0).setEnabled(numberInput.getText().length() == 10);
                                                   }

                                                   @Override
                                                   public void afterTextChanged(Editable s) {
                                                   }
                                               }
            );
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void addButton(final Context ctx, final String textButton, View.OnClickListener clickListener) {
        // An empty label or a missing buttons area adds nothing, with no error.
        if (buttonsLayout != null && !TextUtils.isEmpty(textButton)) {
            CustomButton btnOk = new CustomButton(ctx);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The 10-pixel bottom margin is in raw pixels, not dp.
            layoutParams.setMargins(0, 0, 0, 10);
            btnOk.setLayoutParams(layoutParams);
            btnOk.setBackgroundDrawable(ctx.getResources().getDrawable(R.drawable.clickable_black_button));
            btnOk.setTextColor(ctx.getResources().getColor(R.color.information_button_text_color));
            btnOk.setGravity(Gravity.CENTER);
            btnOk.setText(textButton);
            if (clickListener != null) {
                btnOk.setOnClickListener(clickListener);
            }
            buttonsLayout.addView(btnOk);
        }
    }

    public String getNumber() {
        return numberInput.getText().toString();
    }

    /**
     * Also shows the field when the dialog was built with numeric false; in that case no watcher
     * exists, so nothing re-enables the button.
     */
    public void disableConfirm() {
        numberInput.setVisibility(View.VISIBLE);
        buttonsLayout.getChildAt(0).setEnabled(false);
    }

    public void setMessageText(String message) {
        // Empty or null text keeps the layout's current message.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setText(message);
        }
    }

    public void setTitleText(String title) {
        // The title is made visible only when non-empty text is given.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
