/*
 * Static helpers that build and show the app's modal dialogs: plain alerts, HTML and titled
 * alerts, phone-call prompts, custom-layout pop-ins, logout and demo-mode confirmations, and
 * airplane-mode warnings. Each method builds its dialog, wires the button listeners and shows it
 * at once, and nothing is kept between calls. Button handlers call back into the caller, so
 * several methods need the context to be an Activity or BaseActivity, or the activity to implement
 * DialogCallback or CardNumberListener. The three dialogs that dial with ACTION_CALL first check
 * for a phone radio. On tap they return without dialing unless CALL_PHONE is already granted.
 */
package com.cysanex.bank.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.delegate.LogoutImplDelegate;
import com.cysanex.bank.common.exception.GenericException;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.common.view.PhoneNumberLayout;
import com.cysanex.bank.paymentcard.callback.CardNumberListener;
import com.cysanex.bank.storelocator.StoreLocatorActivity;
import com.cysanex.bank.unpaid.UnpaidActivity;

import kotlin.Unit;

public class DialogHelper {
    static {
        String logTag = "CarrefourBank - " + DialogHelper.class.getSimpleName();
    }

    /**
     * Single-action callback. Activities passed to showCallbackAlert must implement it, and
     * showTitledPopin takes two of them explicitly, one for closing and one for its main button.
     */
    public interface DialogCallback {
        void onAction();
    }

    public static void showCallbackAlert(final BaseActivity activity, String messsage) throws GenericException {
        // Throws GenericException before building anything when the activity does not implement
        // DialogCallback, because the OK handler casts it to that interface.
        if (!(activity instanceof DialogCallback)) throw new GenericException();

        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(messsage);
        builder1.setCancelable(false);
        builder1.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The alert is not cancelable, so OK is the only way out. It closes the dialog
                // before running the callback.
                dialog.dismiss();
                ((DialogCallback) activity).onAction();
            }
        });
        builder1.show();
    }

    /**
     * Shorthand for showMessageWithButton with the OK label, so the button is positive and the
     * alert cannot be cancelled.
     */
    public static void showSimpleAlert(Context context, String message) {
        showMessageWithButton(context, message, R.string.ok);
    }

    /**
     * Shows a non-cancelable alert whose title is a custom-font TextView instead of the standard
     * title, so the title gets the app font and its own padding. The single positive button takes
     * the caller's string resource id and only cancels the dialog.
     */
    public static void showTitledAlert(Context context, String title, String message, Integer buttonTextId) {
        TextView textView = new CustomFontTextView(context);
        int padding = (int) context.getResources().getDimension(R.dimen.margin_xxlarge);
        // Large padding on the left, top and right, but only the medium margin at the bottom, so
        // the title sits closer to the message below it.
        textView.setPadding(padding, padding, padding, (int) context.getResources().getDimension(R.dimen.margin_medium));
        textView.setLinksClickable(true);
        textView.setText(title);
        // The float overload of setTextSize works in scaled pixels, so the title follows the
        // user's font-size setting.
        textView.setTextSize(18);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setCustomTitle(textView);
        builder1.setMessage(message);
        builder1.setCancelable(false);
        builder1.setPositiveButton(buttonTextId, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder1.show();


    }


    /**
     * Offers to dial phone. When TelephonyManager reports PHONE_TYPE_NONE, no dialog is built or
     * shown at all, and the caller gets no sign of it.
     */
    public static void showCallDialog(final Context context, final String phone) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            // The number itself is the message, so the user sees what will be dialed.
            builder1.setMessage(phone);

            builder1.setNeutralButton(
                    R.string.btn_dialog_close,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder1.setPositiveButton(
                    R.string.btn_dialog_call,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // ACTION_CALL dials straight away with no dialer confirmation,
                                // which is why CALL_PHONE is needed. The tel: URI is plain
                                // concatenation, so any formatting in phone is passed through as
                                // it is.
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + phone));
                                // Without CALL_PHONE the tap only closes the dialog. No permission
                                // request is made here.
                                if (ContextCompat
                                        .checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(callIntent);
                            } catch (ActivityNotFoundException activityException) {
                                // no activity can place the call
                            }
                        }
                    });

            // Not cancelable, so the user must pick Close or Call.
            builder1.setCancelable(false);
            builder1.show();
        }
    }


    /**
     * Shows an HTML-formatted error with Cancel and Retry buttons, and a null message falls back
     * to the generic ws_error_other text. Cancel calls the activity's onPauseHook and Retry calls
     * its onStopHook, so the activity decides what each choice leads to.
     */
    public static void showErrorRetryDialog(final BaseActivity activity, String message) {
        String currentMessage = message != null ? message : activity.getResources().getString(R.string.ws_error_other);
        TextView textView = new CustomFontTextView(activity);
        int padding = (int) activity.getResources().getDimension(R.dimen.padding_alert_dialog);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLinksClickable(true);
        // Html.fromHtml turns markup in the message into styled spans; for example, a <b> tag
        // becomes bold text.
        textView.setText(Html.fromHtml(currentMessage));
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setView(textView);

        builder1.setNeutralButton(
                activity.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activity.onPauseHook();
                    }
                });

        builder1.setPositiveButton(
                activity.getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // AlertDialog closes itself after any button click, so Retry needs no
                        // explicit cancel.
                        activity.onStopHook();
                    }
                });

        builder1.setCancelable(false);
        builder1.show();
    }

    /**
     * Inflates the no-loyalty layout, colors its description and wires the call and close views.
     * The close listener needs the AlertDialog returned by show(), so it is attached after
     * showing.
     */
    public static void showNoFideliteDialog(final BaseActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_no_fidelite_layout, null);
        TextView description = (TextView) view.findViewById(R.id.no_fidelite_description);
        String rawText = activity.getResources().getString(R.string.fidelite_popup_text1);
        SpannableString text = new SpannableString(rawText);
        int lenght = text.length();

        // Colors the whole text half-black, from index 0 to its length. EXCLUSIVE_EXCLUSIVE keeps
        // the span from growing if text is later inserted at either end.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.half_black)), 0, lenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.setText(text);
        // LinkMovementMethod makes any link spans in the description respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        view.findViewById(R.id.no_fidelite_call_phone_number).setOnClickListener(v -> {
            // Tapping the number only asks the activity for call permission. The dialog stays open
            // and no call is started here.
            activity.requestCallPermission();
        });

        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.close).setOnClickListener(v -> dialog.cancel());
    }

    /**
     * Delegates straight to UnpaidActivity.start, with no dialog involved.
     */
    public static void openUnpaidScreen(final Activity activity) {
        UnpaidActivity.start(activity);
    }

    /**
     * Display pop-in with error message and button Call
     */
    public static void showErrorWithCallDialog(final Context context, final String message, final String phone) {
        // Builds the message alert first, and the Call button is added further down only when the
        // device has a phone radio.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);

        builder.setNeutralButton(
                R.string.btn_dialog_close,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Closing also finishes the calling activity, but only when the message is
                        // exactly the error_no_service string. The cast needs context to be an
                        // Activity.
                        if (context.getResources().getString(R.string.error_no_service).equals(message)) {
                            ((Activity) context).finish();
                        }
                    }
                });

        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
                builder.setPositiveButton(
                        R.string.btn_dialog_call,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + phone));
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    context.startActivity(callIntent);
                                    // Same rule after dialing: in the no-service case the activity
                                    // is finished once the call screen is launched.
                                    if (context.getResources().getString(R.string.error_no_service).equals(message)) {
                                        ((Activity) context).finish();
                                    }
                                } catch (ActivityNotFoundException activityException) {
                                    // no activity can place the call
                                }
                            }
                        });
            }

            // show() must run before findViewById, because the message view only exists once the
            // dialog is created.
            AlertDialog alertDialog = builder.setCancelable(false).show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            if (textView != null) {
                // Padding in raw pixels, not dp: 10 on the left and right, 30 on top and none at
                // the bottom, with the message centered.
                textView.setPadding(10, 30, 10, 0);
                textView.setGravity(Gravity.CENTER);
            }
        } catch (NullPointerException e) {
            // telephony service or dialog not available
        }
    }

    /**
     * Shows the number and the appel prompt in a centered plain TextView. Unlike showCallDialog,
     * this dialog is always shown, and only the Call button depends on a phone radio.
     */
    public static void showCallPromptDialog(final Context context, final String phone) {
        TextView textView = new TextView(context);

        // The number and the prompt are joined by a newline, so they show as two lines.
        textView.setText(phone + "\n" + context.getResources().getString(R.string.appel));
        textView.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(textView);

        builder.setNeutralButton(
                R.string.CANCEL,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE) {
            builder.setPositiveButton(
                    R.string.BTN_DIALOG_CALL,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + phone));

                                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                context.startActivity(callIntent);
                            } catch (ActivityNotFoundException activityException) {
                                // no activity can place the call
                            }
                        }
                    });
        }

        builder.setCancelable(false).show();
    }

    /**
     * A null message falls back to ws_error_other. The alert is not cancelable, so its single
     * Close button is the only exit, and it closes the dialog and finishes the activity.
     */
    public static void showErrorAndFinish(final BaseActivity activity, String message) {
        String currentMessage = message != null ? message : activity.getResources().getString(R.string.ws_error_other);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(currentMessage);

        builder1.setNeutralButton(
                R.string.btn_popup_close,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        activity.finish();
                    }
                });
        builder1.setCancelable(false);
        builder1.show();
    }

    public static void showCloseWithResultDialog(final BaseActivity activity, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
        builder1.setMessage(message);

        builder1.setNeutralButton(
                R.string.btn_popup_close,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Result code 100 is set before finish, so it is the code delivered to the
                        // activity that started this one.
                        activity.setResult(100);
                        activity.finish();
                    }
                });
        builder1.setCancelable(false);
        builder1.show();
    }

    /**
     * Uses a bare Dialog with a custom layout, where both the close view and the button only
     * dismiss it.
     */
    public static void showNoEReleveDialog(final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_there_is_no_e_releve);
        TextView bt = (TextView) dialog.findViewById(R.id.button);

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
        // Runs after show() and resizes the window to wrap its content in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Inflates the new-card layout. The phone row is wired only when the activity implements
     * CardNumberListener; otherwise tapping it does nothing.
     */
    public static void showNewCardCommandDialog(BaseActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_new_card_command, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        if (activity instanceof CardNumberListener) {
            CardNumberListener listener = (CardNumberListener) activity;
            final PhoneNumberLayout phoneNumberLayout = (PhoneNumberLayout) view.findViewById(R.id.dialog_new_card_command_phone_number);
            phoneNumberLayout.setOnClickListener(v -> {
                // Passes the number with its display formatting stripped, then asks the activity
                // for call permission.
                listener.onCardNumberSelected(PhoneUtils.stripPhoneFormatting(phoneNumberLayout.getNumberText()));
                activity.requestCallPermission();
            });
        }
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.close).setOnClickListener(v -> dialog.cancel());
        view.findViewById(R.id.agency_button).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("param_menu", false);
            // Opens the store locator with param_menu set to false and request code 2.
            activity.startActivityIfAllowed(StoreLocatorActivity.class, bundle, 2);
        });
    }

    /**
     * Shows the e-statement pop-in, whose button opens a second, cancelable alert asking whether
     * to subscribe in the browser. The builder is created once, so each button tap reconfigures
     * that same builder and shows a new alert.
     */
    public static void showEReleveDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String question = context.getString(R.string.txt_question_webview);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_e_releve);
        TextView bt = (TextView) dialog.findViewById(R.id.button);

        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        builder.setMessage(question)
                                .setNeutralButton(R.string.btndialog_no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int ok) {
                                        // No also closes the pop-in behind the question, and the
                                        // question alert closes itself on any button.
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton(R.string.btndialog_yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface di, int ok) {
                                        // Yes opens the subscription URL from resources with
                                        // ACTION_VIEW, then closes the pop-in.
                                        Intent webaIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.ereleve_subrscibe_url)));
                                        context.startActivity(webaIntent);
                                        dialog.dismiss();
                                    }
                                })
                                .setCancelable(true)
                                .show();
                    }
                });

        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Marks logout as in progress before the dialog appears, then shows a close-only dialog whose
     * action logs out in the background. Context must be a BaseActivity for that cast.
     */
    public static void showLogoutDialog(Context context, String message) {
        CarrefourBankApplication.Companion.setLogoutInProgress(true);
        AlertDialogHelper.INSTANCE.showDialogWithClose(
                context,
                message,
                () -> {
                    ((BaseActivity) context).logoutInBackground();
                    // The callback is a Kotlin function that returns Unit, so the Java lambda must
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Sets the same logout-in-progress flag, then leaves the dialog and its logout action to the
     * given delegate.
     */
    public static void showLogoutDialogWithDelegate(androidx.appcompat.app.AppCompatActivity activity, String message, LogoutImplDelegate logoutImplDelegate) {
        CarrefourBankApplication.Companion.setLogoutInProgress(true);
        AlertDialogHelper.INSTANCE.showLogoutDialog(
                activity,
                message,
                logoutImplDelegate
        );
    }

    /**
     * Titled confirmation dialog: the OK button runs confirmListener, the cancel button
     * cancelListener.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener, DialogInterface.OnClickListener cancelListener) {
        // The builder's default leaves the dialog cancelable, so back or a tap outside closes it
        // without calling either listener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, confirmListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
    }

    /**
     * Custom pop-in with a title, text and a big button, where hasClose and hasCancel show or hide
     * the close icon and the cancel text. closeCallback runs when the dialog is cancelled and when
     * either close control is tapped. okCallback may be null, and it runs after the main button
     * dismisses the dialog.
     */
    public static void showTitledPopin(Context context, String title, String text, String buttonText, final Boolean hasClose, final Boolean hasCancel, final DialogCallback closeCallback, final DialogCallback okCallback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_title_text_big_button);
        // The cancel listener covers back presses and taps outside. The buttons use dismiss(),
        // which does not fire it, so closeCallback runs only once per close.
        dialog.setOnCancelListener(dialog1 -> closeCallback.onAction());
        ImageView popinCloseButton = (ImageView) dialog.findViewById(R.id.popin_close);
        TextView popinTitle = (TextView) dialog.findViewById(R.id.title);
        TextView popinText = (TextView) dialog.findViewById(R.id.text);
        Button popinButton = (Button) dialog.findViewById(R.id.button);
        TextView popinCancelButton = (CustomFontTextView) dialog.findViewById(R.id.cancelButton);

        popinTitle.setText(title);
        popinText.setText(text);
        popinButton.setText(buttonText);

        popinCloseButton.setVisibility(hasClose ? View.VISIBLE : View.GONE);
        popinCloseButton.setOnClickListener(view -> {
            closeCallback.onAction();
            dialog.dismiss();
        });

        popinCancelButton.setVisibility(hasCancel ? View.VISIBLE : View.GONE);
        popinCancelButton.setOnClickListener(view -> {
            closeCallback.onAction();
            dialog.dismiss();
        });

        // Dismisses first, then runs okCallback when one was given.
        popinButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (okCallback != null) {
                okCallback.onAction();
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        // Set after show(), sizing the window to wrap its content.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Confirming opts the user out of analytics and then reloads the session asynchronously.
     * Cancelling only closes the dialog.
     */
    public static void showLogoutConfirmDialog(final BaseActivity activity, String messsage) {
        new AlertDialog.Builder(activity)
                .setMessage(messsage)
                .setPositiveButton(R.string.deconnexion_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.getClass().getSimpleName().toLowerCase();
                        AirshipAnalytics.Companion.optOut();
                        activity.reloadSessionAsync();
                    }
                })
                .setNegativeButton(R.string.deconnexion_annuler, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Confirming records demo mode with analytics, passing a bundle with mode_demo set to Y and
     * the activity's current demo date. It then lets the activity send its own demo analytics.
     */
    public static void showDemoModeDialog(final BaseActivity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.mode_demo_message)
                .setPositiveButton(R.string.mode_demo_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mode_demo", "Y");
                        bundle.putString("date_mode_demo", activity.currentDemoDate());
                        AirshipAnalytics.Companion.setDemoMode(bundle);
                        activity.sendDemoAnalytics();
                    }
                })
                .setNegativeButton(R.string.mode_demo_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Shows the message inside the custom info layout. Close is attached after show(), because it
     * needs the created dialog.
     */
    public static void showInfoPopin(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_popin_custom_info, null);
        CustomFontTextView textView = (CustomFontTextView) view.findViewById(R.id.text);
        textView.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Same as showPopinMessageAndExit with canExit set to false.
     */
    public static void showPopinMessage(Context context, String message) {
        showPopinMessageAndExit(context, message, false);
    }

    /**
     * A message exactly equal to the airplane-mode text goes to the airplane dialog with canExit
     * passed through. Any other message gets an OK alert that finishes the activity, so context
     * must be an Activity. message must be non-null, since equals is called on it.
     */
    public static void showPopinMessageAndExit(final Context context, String message, final boolean canExit) {
        if (message.equals(context.getResources().getString(R.string.popin_mode_avion_message))) {
            showAirplaneModeDialogAndExit(context, message, canExit);
        } else {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.cancel();
                        ((Activity) context).finish();
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * A null message falls back to ws_error_other, and the exact airplane-mode text is sent to
     * showAirplaneModeDialog. Anything else is rendered as HTML in a padded custom-font view with
     * a single yes button.
     */
    public static void showHtmlMessage(Context context, String message) {
        String currentMessage = message != null ? message : context.getResources().getString(R.string.ws_error_other);

        if (currentMessage.equals(context.getResources().getString(R.string.popin_mode_avion_message))) {
            showAirplaneModeDialog(context, currentMessage);
        } else {
            TextView textView = new CustomFontTextView(context);
            int padding = (int) context.getResources().getDimension(R.dimen.padding_alert_dialog);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLinksClickable(true);
            textView.setText(Html.fromHtml(currentMessage));

            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setView(textView);

            builder1.setPositiveButton(
                    android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder1.setCancelable(false);
            builder1.show();
        }
    }

    /**
     * Looks up the message by resource id and shows it with a neutral OK button, and the alert
     * cannot be cancelled.
     */
    public static void showResourceMessage(Context context, int messageId) {
        String message = context.getResources().getString(messageId);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);

        builder1.setNeutralButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.setCancelable(false);
        builder1.show();
    }

    /**
     * The positive button is labeled by buttonId and only closes the dialog.
     */
    public static void showResourceMessageWithButton(Context context, int messageId, int buttonId) {
        String message = context.getResources().getString(messageId);
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonId, (dialog, which) -> dialog.cancel())
                .setCancelable(false)
                .show();
    }

    /**
     * Same as showResourceMessage, but takes a string that is already resolved.
     */
    public static void showMessage(Context context, String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setNeutralButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.setCancelable(false);
        builder1.show();
    }

    /**
     * Single positive button labeled by the given resource id. buttonText must be non-null,
     * because it is unboxed to an int.
     */
    public static void showMessageWithButton(Context context, String message, Integer buttonText) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setPositiveButton(buttonText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.setCancelable(false);
        builder1.show();
    }

    /**
     * OK closes the alert. The settings button opens airplane-mode settings when some activity
     * handles that action, and the general settings screen otherwise. Either way the calling
     * activity stays open.
     */
    public static void showAirplaneModeDialog(Context context, String message) {
        final Intent panelIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setNeutralButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder1.setPositiveButton(context.getString(R.string.popin_reglages),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        // for resolving action to take
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        } else {
                            // show settings page since we don't know which component is doing the work of airplane mode
                            Intent panelAirplane = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(panelAirplane);
                        }
                    }
                });
        builder1.setCancelable(false);
        builder1.show();
    }

    /**
     * Same layout as showAirplaneModeDialog, but OK always finishes the activity. The settings
     * button finishes it only when exit is true, after launching settings. Context must be an
     * Activity.
     */
    public static void showAirplaneModeDialogAndExit(final Context context, String message, final boolean exit) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage(message);
        builder1.setNeutralButton(context.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });
        builder1.setPositiveButton(context.getString(R.string.popin_reglages),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                        // for resolving action to take
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                            if (exit) {
                                ((Activity) context).finish();
                            }
                        } else {
                            // show settings page since we don't know which component is doing the work of airplane mode
                            Intent panelAirplane = new Intent(Settings.ACTION_SETTINGS);
                            context.startActivity(panelAirplane);
                            if (exit) {
                                ((Activity) context).finish();
                            }
                        }
                    }
                });
        builder1.setCancelable(false);
        builder1.show();
    }

}
