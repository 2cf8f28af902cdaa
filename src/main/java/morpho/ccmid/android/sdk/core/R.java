package morpho.ccmid.android.sdk.core;

/**
 * Local constants.
 */
public final class R {
	
    private R(){}
    
	public static final class animator {

		private animator() {
		}

		public static final int fade_in = 0x7f020003;
		public static final int fade_out = 0x7f020004;
		public static final int push_left_in = 0x7f020029;
		public static final int push_left_out = 0x7f02002a;
		public static final int push_rigth_in = 0x7f02002b;
		public static final int push_rigth_out = 0x7f02002c;
		public static final int zoom_enter = 0x7f020035;
		public static final int zoom_exit = 0x7f020036;
		public static final int zoom_in = 0x7f020037;
		public static final int zoom_out = 0x7f020038;
	}
	
	public static final class string {

		private string() {
		}

	    /** Temp file directory */
	    public static final int temp_file_dir = 0x7f13087b;
	    
	    /** Account type */
	    public static final int account_type = 0x7f130053;

		/** feedback app url */
	    public static final int feedback_app_url = 0x7f13030e;
		/** feedback piwik site id */
	    public static final int feedback_piwik_id_site = 0x7f13030f;

	    /** feedback server url */
	    public static final int feedback_server_url = 0x7f130310;

	    /** LABEL_DONT_KNOW */
	    public static final int message_feedback_dont_know = 0x7f130453;

	    /** LABEL_FACE_BRIGHT_SUNLIGHT */
	    public static final int message_feedback_face_bright_sunlight = 0x7f130454;
	    
	    /** LABEL_FACE_FAILURE_PHYSICAL */
	    public static final int message_feedback_face_failure_physical = 0x7f130455;
	    
	    /** LABEL_FACE_FAILURE_POOR_CONDITIONS */
	    public static final int message_feedback_face_failure_poor_conditions = 0x7f130456;
	    
	    /** LABEL_FACE_MULTIPLE_FACES */
	    public static final int message_feedback_face_multiple_faces = 0x7f130457;
	    
	    /** LABEL_FACE_SUCCESSFULL_NOT_FACE */
	    public static final int message_feedback_face_successfull_not_face = 0x7f130458;

	    /** LABEL_ITS_NOT_ME */
	    public static final int message_feedback_its_not_me = 0x7f130459;
	    
	    /** LABEL_ITS_NOT_ME_MY_TWIN */
	    public static final int message_feedback_its_not_me_my_twin = 0x7f13045a;
	    
	    /** LABEL_OTHER */
	    public static final int message_feedback_other = 0x7f13045b;
	    
	    /** LABEL_VOICE_FAILURE_POOR_CONDITIONS */
	    public static final int message_feedback_voice_failure_poor_conditions = 0x7f13045c;
	    
	    /** LABEL_VOICE_FOREIGN_COUNTRY */
	    public static final int message_feedback_voice_foreign_country = 0x7f13045d;
	    
	    /** LABEL_VOICE_MANY_PEOPLE_SPEAKING */
	    public static final int message_feedback_voice_many_people_speaking = 0x7f13045e;
	    
	    /** LABEL_VOICE_MODIFIED */
	    public static final int message_feedback_voice_modified = 0x7f13045f;
	    
	    /** LABEL_VOICE_NOT_CORRECT_SENTENCE */
	    public static final int message_feedback_voice_not_correct_sentence = 0x7f130460;
	    
	    /** LABEL_VOICE_SUCCESSFULL_NOT_VOICE */
	    public static final int message_feedback_voice_successfull_not_voice = 0x7f130461;
	    
	    /** LABEL_VOICE_SYNTHETIC_VOICE */
	    public static final int message_feedback_voice_synthetic_voice = 0x7f130462;
	    
	    /** LABEL_VOICE_TOO_LOW */
	    public static final int message_feedback_voice_too_low = 0x7f130463;

		public static final int message_label_failed_tree_times = 0x7f130464;
		public static final int message_label_preferred_mode_not_working = 0x7f130465;
		public static final int message_label_system_error = 0x7f130466;
		public static final int message_label_unknown = 0x7f130467;
		public static final int message_label_wrongly_authenticated = 0x7f130468;

		public static final int network_type_unknown = 2131952813;
		/** Token (Face) Label */
		public static final int recognition_token_face = 2131953326;

		/** Token (Password) Label */
		public static final int recognition_token_password = 2131953327;

		/** Token (Voice) Label */
		public static final int recognition_token_voice = 2131953328;
	}
}
