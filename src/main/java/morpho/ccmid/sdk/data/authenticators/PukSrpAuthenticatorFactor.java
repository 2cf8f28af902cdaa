package morpho.ccmid.sdk.data.authenticators;

import java.util.Date;

import morpho.ccmid.api.error.exceptions.CcmidException;
import morpho.ccmid.api.error.exceptions.CcmidRequestValidationFailureException;
import morpho.ccmid.utils.DateParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PUK device factor as defined on the server.
 */
public class PukSrpAuthenticatorFactor extends AbstractPasswordAuthenticatorFactor {
    private static final String KEY_SIZE = "size";
    private static final String KEY_TIME_TO_LIVE = "timeToLive";
    private static final String KEY_EXPIRATION = "expiration";

    /**
     * The date when the PUK will be expired.
     */
    public Date expirationDate;

    /**
     * Creates an empty factor.
     */
    public PukSrpAuthenticatorFactor() {
        super(IAuthenticatorFactor.TYPE.PUK_SRP);
    }

    /**
     * Clones this SRP Authenticator Factor.
     * 
     * @throws CloneNotSupportedException
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        PukSrpAuthenticatorFactor newInstance = (PukSrpAuthenticatorFactor) super.clone();
        return newInstance;
    }


    /**
     * Builds a regular expression requiring a digit and a length between the given bounds.
     */
    public String generateRegex(int minLength, int maxLength) {
        // For example, (4, 8) gives "(?=.*[0-9]).{4,8}$", meaning at least one digit and 4 to 8
        // characters. If minLength exceeds maxLength, compiling the result fails with a
        // PatternSyntaxException.
        StringBuilder regex = new StringBuilder();
        regex.append("(?=.*[0-9]).{");
        regex.append(minLength);
        regex.append(',');
        regex.append(maxLength);
        regex.append("}$");
        return regex.toString();
    }

    /**
     * Gets the expiration date of the PUK.
     * 
     * @return the expiration date of the PUK
     */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * Sets the expiration date of the PUK.
     * 
     * @param expirationDate
     *            The expiration date of the PUK
     */
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Updates maximum length of the password.
     * 
     * @param maxLength
     *            The maximum length
     */
    @Override
    public void setMaxLength(int maxLength) {
        super.setMaxLength(maxLength);
        // Each length setter rebuilds the regex, so any regex set earlier (from JSON, a policy or
        // setRegex) is replaced.
        this.setRegex(generateRegex(this.getMinLength(), maxLength));
    }

    /**
     * Updates the minimum length of the password.
     * 
     * @param minLength
     *            The minimum length
     */
    @Override
    public void setMinLength(int minLength) {
        super.setMinLength(minLength);
        this.setRegex(generateRegex(minLength, this.getMaxLength()));
    }

    /**
     * Duplicate the given factor.
     * 
     * @param toClone
     *            the factor to clone
     */
    public PukSrpAuthenticatorFactor(PukSrpAuthenticatorFactor toClone) {
        super(toClone);

        // The regex copied by the superclass is replaced by one built from the copied lengths.
        this.setRegex(generateRegex(this.getMinLength(), this.getMaxLength()));
    }

    /**
     * Creates an authenticator factor from the given JSON object. This method assumes that the object corresponds to
     * the given type.
     * 
     * @param json
     *            the object received from the server
     * @throws CcmidException
     */
    public PukSrpAuthenticatorFactor(JSONObject json) throws CcmidException {
        super(json, IAuthenticatorFactor.TYPE.PUK_SRP);
        try {

            // The "regex" value parsed by the superclass is discarded. The pattern is rebuilt from
            // the minSize and maxSize values read there.
            this.setRegex(this.generateRegex(this.getMinLength(), this.getMaxLength()));
            // An explicit expiration takes precedence over timeToLive. With neither key present,
            // expirationDate stays null.
            if (json.has(KEY_EXPIRATION)) {
                expirationDate = DateParser.parse(json.getString(KEY_EXPIRATION)).getTime();
            } else if (json.has(KEY_TIME_TO_LIVE)) {
                int timeToLive = json.getInt(KEY_TIME_TO_LIVE);
                // timeToLive is in seconds. The 1000L keeps the product in long arithmetic, so
                // 86400 adds 86,400,000 ms without int overflow.
                expirationDate = new Date(System.currentTimeMillis() + (timeToLive * 1000L));
            }

            if (json.has(KEY_SIZE)) {
                // A "size" key sets both bounds to the same value, fixing the PUK length.
                maxLength = minLength = json.getInt(KEY_SIZE);
                this.setRegex(this.generateRegex(minLength, maxLength));
            }

        } catch (JSONException e) {
            throw new CcmidRequestValidationFailureException("Unable to parse PukSrpAuthenticatorFactor.", e);
        } catch (Exception e) {
            throw new CcmidRequestValidationFailureException("Unable to decrypt server data", e);
        }
    }
}
