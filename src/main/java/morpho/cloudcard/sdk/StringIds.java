/*
 * Gathers the SDK's resource ids as int constants, one per named resource, so code can refer by
 * name to the account type, feedback settings, date formatting, feedback and label messages,
 * network type, recognition tokens and temp directory.
 */
package morpho.cloudcard.sdk;

/**
 * Resource ids used by the SDK.
 */
public final class StringIds {
    public static final int account_type = 0x7f130053;
    /**
     * This field and the next are blank finals assigned in the static block, so unlike the
     * initialized ones they are not compile-time constants and are read from this class at run
     * time instead of being copied into callers.
     */
    public static final int ccmid_sdk_version;
    public static final int error_msg_face_update_needed;
    public static final int feedback_app_url = 0x7f13030e;
    public static final int feedback_piwik_id_site = 0x7f13030f;
    public static final int feedback_server_url = 0x7f130310;
    public static final int joda_time_android_date_time = 0x7f1303e8;
    public static final int joda_time_android_preposition_for_date = 0x7f1303e9;
    public static final int joda_time_android_preposition_for_time = 0x7f1303ea;
    public static final int joda_time_android_relative_time = 0x7f1303eb;
    /**
     * The message ids from here to message_label_wrongly_authenticated run consecutively, feedback
     * choices first and then the labels.
     */
    public static final int message_feedback_dont_know = 0x7f130453;
    public static final int message_feedback_face_bright_sunlight = 0x7f130454;
    public static final int message_feedback_face_failure_physical = 0x7f130455;
    public static final int message_feedback_face_failure_poor_conditions = 0x7f130456;
    public static final int message_feedback_face_multiple_faces = 0x7f130457;
    public static final int message_feedback_face_successfull_not_face = 0x7f130458;
    public static final int message_feedback_its_not_me = 0x7f130459;
    public static final int message_feedback_its_not_me_my_twin = 0x7f13045a;
    public static final int message_feedback_other = 0x7f13045b;
    public static final int message_feedback_voice_failure_poor_conditions = 0x7f13045c;
    public static final int message_feedback_voice_foreign_country = 0x7f13045d;
    public static final int message_feedback_voice_many_people_speaking = 0x7f13045e;
    public static final int message_feedback_voice_modified = 0x7f13045f;
    public static final int message_feedback_voice_not_correct_sentence = 0x7f130460;
    public static final int message_feedback_voice_successfull_not_voice = 0x7f130461;
    public static final int message_feedback_voice_synthetic_voice = 0x7f130462;
    public static final int message_feedback_voice_too_low = 0x7f130463;
    public static final int message_label_failed_tree_times = 0x7f130464;
    public static final int message_label_preferred_mode_not_working = 0x7f130465;
    public static final int message_label_system_error = 0x7f130466;
    public static final int message_label_unknown = 0x7f130467;
    public static final int message_label_wrongly_authenticated = 0x7f130468;
    public static final int network_type_unknown = 0x7f1304ad;
    /**
     * One id per recognition mode: face, password and voice.
     */
    public static final int recognition_token_face = 0x7f1306ae;
    public static final int recognition_token_password = 0x7f1306af;
    public static final int recognition_token_voice = 0x7f1306b0;
    public static final int temp_file_dir = 0x7f13087b;

    static {
        // This runs once when the class is first initialized, before any read of these two fields.
        ccmid_sdk_version = 0x7f13010b;
        error_msg_face_update_needed = 0x7f1302e3;
    }
}
