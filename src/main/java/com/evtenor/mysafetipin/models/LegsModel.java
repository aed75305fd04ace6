/*
 * Holds one route leg: duration, distance and both addresses as strings, start and end coordinates
 * as doubles, a score, a via point, and an ordered list of StepsModel steps. The string fields are
 * public, so callers can bypass their setters.
 */
package com.evtenor.mysafetipin.models;

import com.evtenor.mysafetipin.data.model.StepsModel;

import java.util.ArrayList;
import java.util.List;

public class LegsModel {
	/**
	 * Public, so direct assignments and setDuration have the same effect.
	 */
	public String duration;

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStartAddress() {
		return startAddress;
	}

	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	public String getEndAddress() {
		return endAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String distance;
	public String startAddress;
	public String endAddress;
	private double startLocLat;
	private double startLocLng;

	private double endLocLat;
	private double endLocLng;
	/**
	 * Defaults to 0 when never set.
	 */
	private int score;
	private String viaPoint;

	/**
	 * Starts as an empty list and has no setter, so it is never null. Callers fill it through the
	 * list that getStepList returns.
	 */
	private List<StepsModel> listSteps = new ArrayList<StepsModel>();

	public double getStartLocLat() {
		return startLocLat;
	}

	public void setStartLocLat(double startLocLat) {
		this.startLocLat = startLocLat;
	}

	public double getStartLocLng() {
		return startLocLng;
	}

	public void setStartLocLng(double startLocLng) {
		this.startLocLng = startLocLng;
	}

	public double getEndLocLat() {
		return endLocLat;
	}

	public void setEndLocLat(double endLocLat) {
		this.endLocLat = endLocLat;
	}

	public double getEndLocLng() {
		return endLocLng;
	}

	public void setEndLocLng(double endLocLng) {
		this.endLocLng = endLocLng;
	}

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

	public String getViaPoint() {
		return viaPoint;
	}

	public void setViaPoint(String viaPoint) {
		this.viaPoint = viaPoint;
	}

	/**
	 * Returns the live list, so adding a step to it adds that step to this leg.
	 */
	public List<StepsModel> getStepList() {
		return listSteps;
	}
}
