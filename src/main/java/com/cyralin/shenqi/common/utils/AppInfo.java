/*
 * Holds app and device descriptors as strings in one process-wide instance. getInstance creates
 * the instance on its first call. peekInstance returns it without creating it, so it gives null
 * until one is created or set. setInstance replaces or clears it. Every field is public and also
 * has a getter and setter, so callers may use either; nothing here fills the values in.
 */
package com.cyralin.shenqi.common.utils;

public class AppInfo {

	/**
	 * Every field starts as null and is neither checked nor defaulted here, including the Wi-Fi
	 * flag, which is kept as a string.
	 */
	public String appQid;
	public String appTypeId;
	public String appVersion;
	public String deviceId;
	public String ime;
	public String os;
	public String position;
	public String softName;
	public String softType;
	public String version;
	public String ttAccId;
	public String isWifi;

	/**
	 * Shared by the three static accessors. After setInstance(null), the next getInstance builds a
	 * fresh, empty object.
	 */
	private static AppInfo instance = null;

	public static AppInfo getInstance() {
		// Creates the instance on first use, with no locking.
		if (instance == null) {
			instance = new AppInfo();
		}
		return instance;
	}

	public static AppInfo peekInstance() {
		return instance;
	}

	public static void setInstance(AppInfo inst) {
		instance = inst;
	}

	public String getSoftType() {
		return softType;
	}

	public void setSoftType(String softtype) {
		this.softType = softtype;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softname) {
		this.softName = softname;
	}

	public String getIme() {
		return ime;
	}

	public void setIme(String ime) {
		this.ime = ime;
	}

	public String getAppQid() {
		return appQid;
	}

	public void setAppQid(String appqid) {
		this.appQid = appqid;
	}

	public String getAppTypeId() {
		return appTypeId;
	}

	public void setAppTypeId(String apptypeid) {
		this.appTypeId = apptypeid;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String ver) {
		this.version = ver;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getTtAccId() {
		return ttAccId;
	}

	public void setTtAccId(String ttaccid) {
		this.ttAccId = ttaccid;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appver) {
		this.appVersion = appver;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceid) {
		this.deviceId = deviceid;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getIsWifi() {
		return isWifi;
	}

	public void setIsWifi(String iswifi) {
		this.isWifi = iswifi;
	}

}
