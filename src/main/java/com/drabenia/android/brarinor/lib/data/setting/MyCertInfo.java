/*
 * Holder for a certificate's encoded form together with its cmn, creation time, serial, langos,
 * device and flag, all public fields filled by a constructor.
 */
package com.drabenia.android.brarinor.lib.data.setting;

public class MyCertInfo {
	public String cmn;
	public long createTime;
	public String encodedCertificate;
	public String serial;
	public String langos;
	public String device;
	public String flag;

	public MyCertInfo(String pcmn, long pcreateTime, String pencodedCertificate, String pserial, String plangos, String pdevice, String pflag) {
		cmn = pcmn;
		createTime = pcreateTime;
		encodedCertificate = pencodedCertificate;
		serial = pserial;
		langos = plangos;
		device = pdevice;
		flag = pflag;
	}

	/**
	 * Six-argument form for callers without a flag; flag becomes "" rather than null.
	 */
	public MyCertInfo(String pcmn, long pcreateTime, String pencodedCertification, String pserial, String plangos, String pdevice) {
		cmn = pcmn;
		createTime = pcreateTime;
		encodedCertificate = pencodedCertification;
		serial = pserial;
		langos = plangos;
		device = pdevice;
		flag = "";
	}

}
