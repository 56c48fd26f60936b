/*
 * Records one outstanding network request: its creation time, the handler class and method to
 * receive the reply, the command, and optional callback values. The callback map is created lazily
 * on the first add. isExpired measures the age of the request against a timeout chosen by the
 * manualRegister flag.
 */
package app.messenger;

import app.net.BaseNetHandler;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 네트워크 요청 정보 관리용 클래스
 */
public class PendingRequest {

	public long creationTime;
	public String receiveMethodName;
	public Class classReference;
	public boolean manualRegister;
	public String command;
	/**
	 * Stays null until something is added. Every reader checks for null first, except
	 * getCallbackParameters, which returns the field itself.
	 */
	public HashMap callbackParameters;
	
	public PendingRequest() {
		super();
		this.creationTime = 0;
		this.receiveMethodName = null;
		this.classReference = null;
		this.manualRegister = false;
		this.command = null;
		this.callbackParameters = null;
		// Set last, so the expiry clock starts when the object is constructed.
		this.creationTime = System.currentTimeMillis();
	}
	
	public PendingRequest(String receiveMethodName, Class<? extends BaseNetHandler> clazz) {
		super();
		this.creationTime = 0;
		this.receiveMethodName = null;
		this.classReference = null;
		this.manualRegister = false;
		this.command = null;
		this.callbackParameters = null;
		
		this.creationTime = System.currentTimeMillis();
		this.receiveMethodName = receiveMethodName;
		this.classReference = clazz;
	}
	
	public void addCallbackParameter(String key, Object value) {
		// A null key or null value is dropped silently and does not create the map.
		if(key == null || value == null) {
			return;
		}
		if(callbackParameters == null) {
			callbackParameters = new HashMap();
		}
		callbackParameters.put(key, value);
	}
	
	/**
	 * Copies every entry, including null values, and overwrites existing keys. A null map is
	 * ignored.
	 */
	public void addCallbackParameters(HashMap<String, String> params) {
		if(params == null) {
			return;
		}
		if(callbackParameters == null) {
			callbackParameters = new HashMap();
		}
		Iterator<String> it = params.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			String value = params.get(key);
			callbackParameters.put(key, value);
		}
	}
	
	public Object getCallbackParameter(String key) {
		if(callbackParameters != null) {
			return callbackParameters.get(key);
		}
		return null;
	}
	
	public int getCallbackParameterCount() {
		if(callbackParameters != null) {
			return callbackParameters.size();
		}
		return 0;
	}
	
	public HashMap<String, Object> getCallbackParameters() {
		return callbackParameters;
	}
	
	public Class<? extends BaseNetHandler> getClassReference() {
		return classReference;
	}
	
	public String getCommand() {
		return command;
	}

	public long getCreationTime() {
		return creationTime;
	}
	
	public String getReceiveMethodName() {
		return receiveMethodName;
	}
	
	/**
	 * Returns null when there is no map, the key is missing, or the stored value is not a String.
	 */
	public String getStringCallbackParameter(String key) {
		if(callbackParameters != null) {
			Object value = callbackParameters.get(key);
			if(value instanceof String) {
				return (String)value;
			}
			return null;
		}
		return null;
	}
	
	public boolean hasCallbackParameter() {
		if(callbackParameters != null && callbackParameters.size() > 0) {
			return true;
		}
		return false;
	}

	public boolean hasCallbackParameter(String key) {
		if(callbackParameters != null && callbackParameters.containsKey(key)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Uses 10 s by default and 30 s when manually registered. For example, a request created at
	 * 1000 ms without manual registration expires once the current time passes 11000 ms. The
	 * comparison is strict, so at exactly 11000 ms the request is not yet expired.
	 */
	public boolean isExpired() {
		long TIME_OUT = 10000;
		if(manualRegister) {
			TIME_OUT = 30000;
		}
		if(creationTime + TIME_OUT < System.currentTimeMillis()) {
			return true;
		}
		return false;
	}
	
	public boolean isManulRegister() {
		return manualRegister;
	}
	
	public void setCommand(String command) {
		this.command = command;
	}

	public void setManualRegister(boolean manualRegister) {
		this.manualRegister = manualRegister;
	}
	
}
