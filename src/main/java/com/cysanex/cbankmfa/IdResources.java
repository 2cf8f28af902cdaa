/*
 * Holds only static int constants. Each one is copied from the R.id value of the same name when
 * the class is initialised. The names starting with action_ are navigation action ids, and the
 * rest are view ids looked up with findViewById.
 */
package com.cysanex.cbankmfa;

import com.cysanex.bank.R;

/**
 * The view, navigation action resource ids the secure-key screens read, each the R.id entry of the same
 * name (the app's and this package's R share their ids).
 */
public final class IdResources {
    /**
     * A private constructor means no instances; callers read the fields statically.
     */
    private IdResources() {
    }

    /**
     * Each action_ constant is passed to navigation as an action id. Its start and destination
     * come from the navigation graph entry of the same name.
     */
    public static final int action_enrollmentSmsFragment_to_enrollmentBlocked = R.id.action_enrollmentSmsFragment_to_enrollmentBlocked;
    public static final int action_enrollmentSmsFragment_to_enrollmentError = R.id.action_enrollmentSmsFragment_to_enrollmentError;
    public static final int action_enrollmentSmsFragment_to_enrollmentSecureKey = R.id.action_enrollmentSmsFragment_to_enrollmentSecureKey;
    public static final int action_enrollment_forced_to_phone_graph = R.id.action_enrollment_forced_to_phone_graph;
    public static final int action_phoneCheckFragment_to_enrollmentSmsOtp = R.id.action_phoneCheckFragment_to_enrollmentSmsOtp;
    public static final int action_phoneCheckFragment_to_enrollment_blocked = R.id.action_phoneCheckFragment_to_enrollment_blocked;
    public static final int action_phoneCheck_to_enrollmentError = R.id.action_phoneCheck_to_enrollmentError;
    public static final int action_phoneCheck_to_phoneEdit = R.id.action_phoneCheck_to_phoneEdit;
    /**
     * From here to the end, each constant is a view id.
     */
    public static final int activateLater = R.id.activateLater;
    public static final int activateNow = R.id.activateNow;
    public static final int bottom_desc = R.id.bottom_desc;
    public static final int button_close = R.id.button_close;
    public static final int button_create = R.id.button_create;
    public static final int button_help = R.id.button_help;
    public static final int button_unreceive = R.id.button_unreceive;
    public static final int cancel_button = R.id.cancel_button;
    public static final int change_number = R.id.change_number;
    public static final int closeButton = R.id.closeButton;
    public static final int container_text_info = R.id.container_text_info;
    public static final int description = R.id.description;
    public static final int description_otp = R.id.description_otp;
    public static final int edit_text_otp = R.id.edit_text_otp;
    public static final int header_desc = R.id.header_desc;
    public static final int image_check = R.id.image_check;
    public static final int label_codesms = R.id.label_codesms;
    /**
     * Field and resource names match one to one, spelling included. Renaming either side means
     * renaming the other to keep that rule.
     */
    public static final int mfa_buton_valider_otp = R.id.mfa_buton_valider_otp;
    public static final int mfa_popup_btn_send = R.id.mfa_popup_btn_send;
    public static final int notification_block = R.id.notification_block;
    public static final int phone_assist = R.id.phone_assist;
    public static final int phone_edit_assist = R.id.phone_edit_assist;
    public static final int popin_close = R.id.popin_close;
    public static final int popin_desc = R.id.popin_desc;
    public static final int popin_num_icon = R.id.popin_num_icon;
    public static final int popin_title = R.id.popin_title;
    public static final int retryText = R.id.retryText;
    public static final int sca_icon = R.id.sca_icon;
    public static final int sendnotification = R.id.sendnotification;
    public static final int spinner_sending = R.id.spinner_sending;
    public static final int subtitle = R.id.subtitle;
    public static final int text_info = R.id.text_info;
    /**
     * The list is alphabetical, with underscored and camel-case names sorted together.
     */
    public static final int title = R.id.title;
}
