package morpho.ccmid.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Readable/writable implementation of the {@link ITerminalMetadata} interface,
 * which can be read from and written to JSON.</p>
 */
public abstract class TerminalMetadata implements ITerminalMetadata
{
	/** param key for a term instance's terminal manufacturer */
	public static final String PARAM_KEY_TERMINAL_MANUFACTURER = "manufacturer";
	/** param key for a term instance's identifier */
	public static final String PARAM_KEY_ID = "id";
	/** param key for a term instance's terminal model */
	public static final String PARAM_KEY_TERMINAL_MODEL = "model";
	/** param key for a term instance's terminal operating system */
	public static final String PARAM_KEY_TERMINAL_OS = "os";
	/** param key for a term instance's terminal friendly name */
	public static final String PARAM_KEY_TERMINAL_FRIENDLY_NAME = "friendlyName";
	/** param key for a term instance's terminal push identifier */
	public static final String PARAM_KEY_TERMINAL_PUSH_ID = "pushNotificationId";
	/** param key for a term instance's terminal application identifier */
	public static final String PARAM_KEY_TERMINAL_APPLICATION_ID = "appId";
	/** param key for a term instance's client version */
	public static final String PARAM_KEY_TERMINAL_CLIENT_VERSION = "clientVersion";
	/** param key for a term instance's notification service provider */
	public static final String PARAM_KEY_NOTIFICATION_SERVICE_PROVIDER = "pushNotificationProvider";
	
	/** application instance identifier */
	public String applicationInstanceId;
	/** terminal manufacturer */
    public String terminalManufacturer;
    /** terminal operation system */
    public String terminalOS;
    /** terminal model */
    public String terminalModel;
    /** terminal friendly name */
    public String terminalFriendlyName;
    /** terminal push identifier */
    public String terminalPushID;
    /** terminal push notification provider */
    public String notificationServiceProvider;
    /** application ID */
    public String appID;
    /** client version */
    public String clientVersion;
    
	/**
	 * Base constructor
	 */
	public TerminalMetadata()
	{
		// super() only reaches Object's constructor, so every field stays null until it is set or
		// read from JSON.
		super();
	}
	
	/**
	 * Constructor from a JSON object with the following properties:
	 * <ul>
	 *   <li>id</li>
	 *   <li>manufacturer</li>
	 *   <li>model</li>
	 *   <li>os</li>
	 *   <li>friendlyName</li>
	 *   <li>pushNotificationProvider</li>
	 *   <li>pushNotificationId</li>
	 *   <li>appId</li>
	 *   <li>clientVersion</li>
	 * </ul>
	 * 
	 * @param jsonSource Source to read to populate the new instance with
	 */
	public TerminalMetadata(JSONObject jsonSource) throws JSONException
	{
		// Each key is read only when present. A source missing any key is accepted and that field
		// stays null, and keys not listed here are ignored. A present key can still make getString
		// throw JSONException, which reaches the caller.
		if(jsonSource.has(PARAM_KEY_TERMINAL_MANUFACTURER)) this.terminalManufacturer = jsonSource.getString(PARAM_KEY_TERMINAL_MANUFACTURER);
		// The "id" key fills applicationInstanceId, not appID; appID comes from "appId" below.
		if(jsonSource.has(PARAM_KEY_ID)) this.applicationInstanceId = jsonSource.getString(PARAM_KEY_ID);
		if(jsonSource.has(PARAM_KEY_TERMINAL_MODEL)) this.terminalModel = jsonSource.getString(PARAM_KEY_TERMINAL_MODEL);
		if(jsonSource.has(PARAM_KEY_TERMINAL_OS)) this.terminalOS = jsonSource.getString(PARAM_KEY_TERMINAL_OS);
		if(jsonSource.has(PARAM_KEY_TERMINAL_FRIENDLY_NAME)) this.terminalFriendlyName = jsonSource.getString(PARAM_KEY_TERMINAL_FRIENDLY_NAME);
		if(jsonSource.has(PARAM_KEY_NOTIFICATION_SERVICE_PROVIDER)) this.notificationServiceProvider = jsonSource.getString(PARAM_KEY_NOTIFICATION_SERVICE_PROVIDER);
		if(jsonSource.has(PARAM_KEY_TERMINAL_CLIENT_VERSION)) this.clientVersion = jsonSource.getString(PARAM_KEY_TERMINAL_CLIENT_VERSION);
		if(jsonSource.has(PARAM_KEY_TERMINAL_APPLICATION_ID)) this.appID = jsonSource.getString(PARAM_KEY_TERMINAL_APPLICATION_ID);
		if(jsonSource.has(PARAM_KEY_TERMINAL_PUSH_ID)) this.terminalPushID = jsonSource.getString(PARAM_KEY_TERMINAL_PUSH_ID);
	}
	
	/**
	 * {@inheritDoc}
	 */
    @Override
    public String getAppID()
    {
        // Getters return the stored value as is. That is null when the key was absent from the
        // JSON source or the field was never set.
        return appID;
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public String getApplicationInstanceId(){
        return applicationInstanceId;
    }

    /**
	 * {@inheritDoc}
	 */
    @Override
    public String getClientVersion()
    {
        return clientVersion;
    }
    
    /**
     * @return A JSONObject with all of this instance's non-blank properties set.
     */
	public JSONObject getJSONObject() throws JSONException
	{
		// A new object is built on every call, so changes to the result do not reach this
		// instance.
		JSONObject jsonObject = new JSONObject();
		
		// Null, empty and whitespace-only values are all left out, so a field set to "  " comes
		// back null after a round trip through the JSON constructor. Values that pass are written
		// untrimmed: " A1 " stays " A1 ".
		if(this.terminalManufacturer != null && this.terminalManufacturer.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_MANUFACTURER, this.terminalManufacturer);
		
		if(this.terminalModel != null && this.terminalModel.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_MODEL, this.terminalModel);
		
		if(this.terminalOS != null && this.terminalOS.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_OS, this.terminalOS);
		
		if(this.terminalFriendlyName != null && this.terminalFriendlyName.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_FRIENDLY_NAME, this.terminalFriendlyName);

		if(this.notificationServiceProvider != null && this.notificationServiceProvider.trim().length() > 0)
			jsonObject.put(PARAM_KEY_NOTIFICATION_SERVICE_PROVIDER, this.notificationServiceProvider);
		
		if(this.terminalPushID != null && this.terminalPushID.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_PUSH_ID, this.terminalPushID);
		
		if(this.appID != null && this.appID.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_APPLICATION_ID, this.appID);
		
		if(this.clientVersion != null && this.clientVersion.trim().length() > 0)
			jsonObject.put(PARAM_KEY_TERMINAL_CLIENT_VERSION, this.clientVersion);
		
		// applicationInstanceId is written under "id", the same key the JSON constructor reads it
		// from.
		if(this.applicationInstanceId != null && this.applicationInstanceId.trim().length() > 0)
			jsonObject.put(PARAM_KEY_ID, this.applicationInstanceId);
		
		return jsonObject;
	}
	
    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getNotificationServiceProvider(){
        return notificationServiceProvider;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getTerminalFriendlyName(){
        return terminalFriendlyName;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getTerminalManufacturer(){
        return terminalManufacturer;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getTerminalModel(){
        return terminalModel;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getTerminalOS(){
        return terminalOS;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public String getTerminalPushID(){
        return terminalPushID;
    }

    /**
	 * @param appID the application ID to set
	 */
	public void setAppID(String appID){
        // Setters do no checks. Null or blank values are accepted here and later dropped by
        // getJSONObject.
        this.appID = appID;
    }

    /**
     * @param applicationInstanceId the application instance identifier to set
     */
    public void setApplicationInstanceId(String applicationInstanceId){
        this.applicationInstanceId = applicationInstanceId;
    }

    /**
	 * @param clientVersion the client version to set
	 */
    public void setClientVersion(String clientVersion)
    {
        this.clientVersion = clientVersion;
    }

    /**
	 * @param notificationServiceProvider the push notification provider to set
	 */
    public void setNotificationServiceProvider(String notificationServiceProvider){
        this.notificationServiceProvider = notificationServiceProvider;
    }

    /**
	 * @param terminalFriendlyName the terminal friendly name to set
	 */
    public void setTerminalFriendlyName(String terminalFriendlyName){
        this.terminalFriendlyName = terminalFriendlyName;
    }

    /**
	 * @param terminalManufacturer the terminal manufacturer to set
	 */
    public void setTerminalManufacturer(String terminalManufacturer){
        this.terminalManufacturer = terminalManufacturer;
    }

    /**
	 * @param terminalModel the terminal model to set
	 */
    public void setTerminalModel(String terminalModel){
        this.terminalModel = terminalModel;
    }

    /**
     * @param terminalOS the terminal operating system to set
     */
    public void setTerminalOS(String terminalOS){
        this.terminalOS = terminalOS;
    }

    /**
	 * @param terminalPushID the terminal push identifier to set
	 */
    public void setTerminalPushID(String terminalPushID)
    {
        this.terminalPushID = terminalPushID;
    }
    
    /**
	 * @return this instance as a JSON string, or null if it could not be built
	 */
    public String toJSON()
    {
    	// JSONException is caught here, so callers get null instead of an exception and must check
    	// for it. The printed stack trace is the only record of the failure.
    	try{
    		return this.getJSONObject().toString();
    	}
    	catch(JSONException jsonException)
    	{
    		jsonException.printStackTrace();
    	}
    	
    	return null;
    }
}
