/*
 * Holds ten float scores, one per rated aspect plus a count-like feelingPins value, as a plain
 * bean with a getter and setter for each field. It does no checking or computing, so any float,
 * including negative values or NaN, is stored as given, and unset fields stay at 0.
 */
package com.evtenor.mysafetipin.models;

import java.io.Serializable;

/**
 * Serializable lets an instance be passed whole, for example in an Intent extra or Bundle; all
 * fields are primitive floats, so they serialize without extra work.
 */
public class NewDetailScore  implements Serializable{
	private float light;
	private float open;
	private float visible;
	private float crowd;
	private float security;
	private float path;
	private float transport;
	private float space;
	private float feeling;
	private float feelingPins;

	public float getLight() {
		return light;
	}

	public void setLight(float light) {
		this.light = light;
	}

	public float getOpen() {
		return open;
	}

	public void setOpen(float open) {
		this.open = open;
	}

	public float getVisible() {
		return visible;
	}

	public void setVisible(float visible) {
		this.visible = visible;
	}

	public float getCrowd() {
		return crowd;
	}

	public void setCrowd(float crowd) {
		this.crowd = crowd;
	}

	public float getSecurity() {
		return security;
	}

	public void setSecurity(float security) {
		this.security = security;
	}

	public float getPath() {
		return path;
	}

	public void setPath(float path) {
		this.path = path;
	}

	public float getTransport() {
		return transport;
	}

	public void setTransport(float transport) {
		this.transport = transport;
	}

	public float getSpace() {
		return space;
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public float getFeeling() {
		return feeling;
	}

	public void setFeeling(float feeling) {
		this.feeling = feeling;
	}

	public float getFeelingPins() {
		return feelingPins;
	}

	public void setFeelingPins(float feelingPins) {
		this.feelingPins = feelingPins;
	}

}
