/*
 * Base for the data transfer objects, carrying a status message and three flags with getters and
 * setters. A new instance starts connected, not auto-disconnected and with the network enabled,
 * until a setter changes these.
 */
package com.cysanex.bank.common.dto;

public abstract class AbstractDTO {
	
	public boolean isConnected = true; 
	public boolean isAutoDeconnected = false; 
	public boolean networkEnable = true; 
	public String message;

	public String getMessage() {
		return message;
	}

	public boolean isAutoDeconnected() {
		return isAutoDeconnected;
	}

	public boolean isConnected() {
		return isConnected;
	}

	public boolean isNetworkEnable() {
		return networkEnable;
	}

	public void setAutoDeconnected(boolean isAutoDeconnected) {
		this.isAutoDeconnected = isAutoDeconnected;
	}
	
	public void setConnected(boolean isConnected) {
		this.isConnected = isConnected;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setNetworkEnable(boolean networkEnable) {
		this.networkEnable = networkEnable;
	}
	

}
