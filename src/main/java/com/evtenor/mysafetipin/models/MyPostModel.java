/*
 * Holds one of the user's posts for display: posting time, address, type, choice, expanded state,
 * and a PinInfo created in the constructor. Equality and hashing use only auditRecordId. For
 * example, two posts with the same id but different addresses are equal, and a list remove or
 * contains call on either matches the other.
 */
package com.evtenor.mysafetipin.models;

import android.util.Log;

public class MyPostModel {
	private String postedOn;
	private String address;
	private String type;
	private String userChoice;
	private PinInfo pinInfo;
	private boolean isExpanded;
	private String auditRecordId;

	public MyPostModel() {
		// Created here and never replaced, because there is no setter, so getPinInfoObject never
		// returns null.
		pinInfo = new PinInfo();
	}

	public String getAuditRecordId() {
		return auditRecordId;
	}

	public void setAuditRecordId(String auditRecordId) {
		this.auditRecordId = auditRecordId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing getClass means a subclass instance is never equal to a MyPostModel.
		if (o == null || getClass() != o.getClass()) return false;

		MyPostModel that = (MyPostModel) o;
		Log.i("audit", "this :" + this.auditRecordId +" : that"+ that.auditRecordId);
		// Equal when both ids are equal strings or both are null. A null id and a non-null id are
		// never equal.
		return !(auditRecordId != null ? !auditRecordId.equals(that.auditRecordId) : that.auditRecordId != null);

	}

	@Override
	public int hashCode() {
		// Matches equals: a null id hashes to 0, so all posts without an id fall in one bucket.
		return auditRecordId != null ? auditRecordId.hashCode() : 0;
	}

	public String getUserChoice() {
		return userChoice;
	}

	public void setUserChoice(String userChoice) {
		this.userChoice = userChoice;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public PinInfo getPinInfoObject() {
		return pinInfo;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public String getPostedOn() {
		return postedOn;
	}

	public void setPostedOn(String posted) {
		this.postedOn = posted;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
