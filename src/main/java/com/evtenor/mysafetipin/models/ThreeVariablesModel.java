/*
 * Carries three int values through one object; with no constructor or checks, each defaults to 0
 * until set.
 */
package com.evtenor.mysafetipin.models;

public class ThreeVariablesModel {

	private int daysVar;
	private int daysVar1;
	private int countVar;

	public int getDaysVar() {
		return daysVar;
	}

	public void setDaysVar(int daysVar) {
		this.daysVar = daysVar;
	}

	public int getDaysVar1() {
		return daysVar1;
	}

	public void setDaysVar1(int daysVar1) {
		this.daysVar1 = daysVar1;
	}

	public int getCountVar() {
		return countVar;
	}

	public void setCountVar(int countVar) {
		this.countVar = countVar;
	}
}
