/*
 * A plain bean of eaid and type with getters and setters; type is 0 until set.
 */
package com.enterprise.protocol.response;

/**
 * An applicant in the heartbeat list, keyed by eaid; type is set by HeartManager.
 */
public class EApplicant {

	private String eaid;
	private int type;

	public String getEaid() {
		return eaid;
	}

	public void setEaid(String eaid) {
		this.eaid = eaid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
