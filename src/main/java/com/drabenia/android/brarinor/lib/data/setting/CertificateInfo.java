/*
 * Plain holder pairing a certificate's encoded form with its cmn and a creation time, all set by
 * the constructor.
 */
package com.drabenia.android.brarinor.lib.data.setting;

public class CertificateInfo {
	public String cmn;
	public long createTime;
	public String encodedCertificate;

	public CertificateInfo(String cmn, long createTime, String encodedCertificate) {
		this.cmn = cmn;
		this.createTime = createTime;
		this.encodedCertificate = encodedCertificate;
	}
}
