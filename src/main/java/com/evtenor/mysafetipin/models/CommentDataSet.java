/*
 * Serializable holder for what a comment screen needs: several int ids, the current address, a
 * coordinate pair and a feeling id. Implementing Serializable lets it be put into a Bundle or
 * Intent extra as one object.
 */
package com.evtenor.mysafetipin.models;

import java.io.Serializable;

public class CommentDataSet implements Serializable {
	/**
	 * Every int field defaults to 0 only if never assigned, but the single constructor assigns all
	 * of them.
	 */
	private int selectedImageId, feelingNameId, feelingId, toggleId, defaultImageId;
	private String currentAddress;
	private double lat, lng;

	public int getToggleId() {
		return toggleId;
	}

	public void setToggleId(int toggleId) {
		this.toggleId = toggleId;
	}

	public int getDefaultImageId() {
		return defaultImageId;
	}

	public void setDefaultImageId(int defaultImageId) {
		this.defaultImageId = defaultImageId;
	}

	/**
	 * The argument order differs from the field order: toggleId, defaultImageId, selectedImageId,
	 * feelingNameId, address, lat, lng, feelingId. Swapping two int arguments still compiles and
	 * silently stores the wrong ids.
	 */
	public CommentDataSet(int toggleId, int defaultImageId, int selectedImageId, int feelingNameId, String currentAddress, double lat, double lng, int feelingId) {
		this.selectedImageId = selectedImageId;
		this.feelingNameId = feelingNameId;
		this.currentAddress = currentAddress;
		this.lat = lat;
		this.lng = lng;
		this.feelingId = feelingId;
		this.toggleId = toggleId;
		this.defaultImageId = defaultImageId;
	}

	public int getSelectedImageId() {
		return selectedImageId;
	}

	public void setSelectedImageId(int selectedImageId) {
		this.selectedImageId = selectedImageId;
	}

	public int getFeelingNameId() {
		return feelingNameId;
	}

	public void setFeelingNameId(int feelingNameId) {
		this.feelingNameId = feelingNameId;
	}

	public String getCurrentAddress() {
		return currentAddress;
	}

	public void setCurrentAddress(String currentAddress) {
		this.currentAddress = currentAddress;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getFeelingId() {
		return feelingId;
	}

	public void setFeelingId(int feelingId) {
		this.feelingId = feelingId;
	}
}
