package morpho.ccmid.sdk.data.authenticators;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An abstract authenticator factor that matches a given {@link IAuthenticatorFactor.TYPE}. To be used with
 * password-based authenticator factors.
 * 
 * @see IAuthenticatorFactor
 */
public abstract class AbstractPasswordAuthenticatorFactor extends AuthenticatorFactor {
    private static final String KEY_OFFLINE_AUTHENTICATION_ALLOWED = "offlineAuthenticationAllowed";
    private static final String KEY_REGEX = "regex";
    private static final String KEY_MIN_SIZE = "minSize";
    private static final String KEY_MAX_SIZE = "maxSize";
    private static final String KEY_HOTP_RESYNCH = "hotpResynch";
    private static final String KEY_HOTP_MIN_SIZE = "hotpMinSize";
    private static final String KEY_HOTP_MAX_SIZE = "hotpMaxSize";

    /**
     * These are the HOTP values used when the server JSON omits the hotp keys. They are static but
     * not final, so they are shared by every instance.
     */
    private static int DEFAULT_HOTP_RESYNCH = 10;
    private static int DEFAULT_HOTP_MIN_SIZE = 6;
    private static int DEFAULT_HOTP_MAX_SIZE = 8;

    /**
     * True if offline authentication is allowed for this specific authenticator factor.
     */
    public boolean isOfflineAuthenticationAllowed = false;

    /**
     * The Regular expression that should be matched by the authenticator factor to be valid.
     */
    public String regex;

    /**
     * The minimum length of the password to be set.
     */
    public int minLength = 0;

    /**
     * The maximum length of the password to be set.
     */
    public int maxLength = 0;
    /**
     * Field initializers run before any constructor body, so these defaults are already set when
     * the JSON constructor checks for overrides.
     */
    public int hotpResynch = DEFAULT_HOTP_RESYNCH;
    public int hotpMinSize = DEFAULT_HOTP_MIN_SIZE;
    public int hotpMaxSize = DEFAULT_HOTP_MAX_SIZE;

	public void setHotpMaxSize(int hotpMaxSize) {
		this.hotpMaxSize = hotpMaxSize;
	}

	public void setHotpMinSize(int hotpMinSize) {
		this.hotpMinSize = hotpMinSize;
	}

	public void setHotpResynch(int hotpResynch) {
		this.hotpResynch = hotpResynch;
	}

	/**
     * Creates an authenticator factor of the given type.
     * 
     * @param type
     *            the type of the authenticator factor to be created
     */
    public AbstractPasswordAuthenticatorFactor(IAuthenticatorFactor.TYPE type) {
        super(type);
    }

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Regex and lengths are re-applied through the setters so that subclasses overriding them
		// can react. A PUK factor, for example, replaces the copied regex with one built from the
		// lengths, because setMaxLength runs last.
		AbstractPasswordAuthenticatorFactor newInstance = (AbstractPasswordAuthenticatorFactor) super.clone();
		newInstance.setRegex(regex);
		newInstance.setMinLength(minLength);
		newInstance.setMaxLength(maxLength);
		return newInstance;
	}

	@Override
	public void configurePolicySettings(IAuthenticatorFactor policy) {
		super.configurePolicySettings(policy);
        // Throws ClassCastException if the policy is not a password factor. Only regex and lengths
        // come from the policy; the offline flag and the HOTP values stay as they are.
        AbstractPasswordAuthenticatorFactor pw = (AbstractPasswordAuthenticatorFactor) policy;
        setRegex(pw.getRegex());
        setMinLength(pw.getMinLength());
        setMaxLength(pw.getMaxLength());
	}

	public int getHotpMaxSize() {
		return hotpMaxSize;
	}

	public int getHotpMinSize() {
		return hotpMinSize;
	}

	public int getHotpResynch() {
		return hotpResynch;
	}

	/**
     * Returns the maximum length of the password.
     * 
     * @return The maximum length
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Returns the minimum length of the password.
     * 
     * @return The minimum length
     */
    public int getMinLength() {
        return minLength;
    }

    /**
     * Returns the regular expression of the Password.
     * 
     * @return The regular expression
     */
    public String getRegex() {
        return regex;
    }

    /**
     * Returns whether offline authentication is allowed for this authenticator factor.
     * 
     * @return True if offline authentication is allowed
     */
    public boolean isOfflineAuthenticationAllowed() {
        return isOfflineAuthenticationAllowed;
    }

    /**
     * Sets the maximum length of the password.
     * 
     * @param maxLength
     *            The maximum length
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * Sets the minimum length of the password.
     * 
     * @param minLength
     *            The minimum length
     */
    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    /**
     * Define whether offline authentication should be allowed for this authenticator factor.
     * 
     * @param isOfflineAuthenticationAllowed
     *            <code>true</code> if offline authentication should be allowed
     */
    public void setOfflineAuthenticationAlllowed(boolean isOfflineAuthenticationAllowed) {
        this.isOfflineAuthenticationAllowed = isOfflineAuthenticationAllowed;
    }

    /**
     * Defines the regular expression used to match the password. If the password does not match the password
     * entered is not valid.
     * 
     * @param regex
     *            The regular expression
     */
    public void setRegex(String regex) {
        this.regex = regex;
    }


    /**
     * Duplicate the given factor.
     * 
     * @param toClone
     *            the factor to clone
     */
    public AbstractPasswordAuthenticatorFactor(AbstractPasswordAuthenticatorFactor toClone) {
        // Regex, lengths, the offline flag and the HOTP sizes are copied from the source.
        super(toClone);
        this.regex = toClone.getRegex();
        this.minLength = toClone.getMinLength();
        this.maxLength = toClone.getMaxLength();
        this.isOfflineAuthenticationAllowed = toClone.isOfflineAuthenticationAllowed();
        this.hotpResynch = toClone.getHotpResynch();
        this.hotpMinSize = toClone.getHotpMinSize();
        this.hotpMaxSize = toClone.getHotpMaxSize();
    }
    
    /**
     * Creates an authenticator factor from the given JSON object. This method assumes that the object
     * corresponds to the given type.
     * 
     * @param json
     *            the object received from the server
     * @param type
     *            the type of the authenticator factor to be created
     * @throws CcmidException 
     */
    public AbstractPasswordAuthenticatorFactor(JSONObject json, IAuthenticatorFactor.TYPE type) throws CcmidException {
        // Keys absent from the JSON leave the initializer values in place: regex null, lengths 0,
        // offline authentication false.
        super(json, type);
        // Type errors in the JSON become a parse failure. Any other exception is reported with the
        // decrypt message.
        try {
            if (json.has(KEY_REGEX)) {
                regex = json.getString(KEY_REGEX);
            }
            if (json.has(KEY_MIN_SIZE)) {
                minLength = json.getInt(KEY_MIN_SIZE);
            }
            if (json.has(KEY_MAX_SIZE)) {
                maxLength = json.getInt(KEY_MAX_SIZE);
            }
            if (json.has(KEY_OFFLINE_AUTHENTICATION_ALLOWED)) {
                isOfflineAuthenticationAllowed = json.getBoolean(KEY_OFFLINE_AUTHENTICATION_ALLOWED);
            }
            if (json.has(KEY_HOTP_RESYNCH)) {
            	hotpResynch = json.getInt(KEY_HOTP_RESYNCH);
            } else {
            	// This reassigns the current value, which is the initializer default (10 here, 8
            	// and 6 below).
            	hotpResynch = getHotpResynch();
            }
            if (json.has(KEY_HOTP_MAX_SIZE)) {
            	hotpMaxSize = json.getInt(KEY_HOTP_MAX_SIZE);
            } else {
            	hotpMaxSize = getHotpMaxSize();
            }
            if (json.has(KEY_HOTP_MIN_SIZE)) {
            	hotpMinSize = json.getInt(KEY_HOTP_MIN_SIZE);
            } else {
            	hotpMinSize = getHotpMinSize();
            }
        } catch (JSONException e) {
            throw new CcmidRequestValidationFailureException("Unable to parse PasswordAuthenticatorFactor.", e);
        } catch (Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to decrypt server data", e);
        }
    }
}
