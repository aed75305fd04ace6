/*
 * Plain holder for the parts of an address, from route through three sub-locality levels, locality
 * and two area levels, up to country. Each part is a nullable string with a getter and setter.
 * Nothing here validates, orders or combines the parts, so callers that build a display address
 * must skip any part that is null.
 */
package com.evtenor.mysafetipin.models;

public class AddressModel {
	private String route;
	private String subLocalityLevel_3;
	private String subLocalityLevel_2;
	private String subLocalityLevel_1;
	private String locality;
	/**
	 * The two area-level fields keep their capitalised names, and their setters assign them
	 * directly because the parameter names differ from the fields.
	 */
	private String MDSistrativeAreaLevel_2;
	private String MDSistrativeAreaLevel_1;
	private String country;

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getSubLocalityLevel_3() {
		return subLocalityLevel_3;
	}

	public void setSubLocalityLevel_3(String subLocalityLevel_3) {
		this.subLocalityLevel_3 = subLocalityLevel_3;
	}

	public String getSubLocalityLevel_2() {
		return subLocalityLevel_2;
	}

	public void setSubLocalityLevel_2(String subLocalityLevel_2) {
		this.subLocalityLevel_2 = subLocalityLevel_2;
	}

	public String getSubLocalityLevel_1() {
		return subLocalityLevel_1;
	}

	public void setSubLocalityLevel_1(String subLocalityLevel_1) {
		this.subLocalityLevel_1 = subLocalityLevel_1;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getMDSistrativeAreaLevel_2() {
		return MDSistrativeAreaLevel_2;
	}

	public void setMDSistrativeAreaLevel_2(String mDSistrativeAreaLevel2) {
		MDSistrativeAreaLevel_2 = mDSistrativeAreaLevel2;
	}

	public String getMDSistrativeAreaLevel_1() {
		return MDSistrativeAreaLevel_1;
	}

	public void setMDSistrativeAreaLevel_1(String mDSistrativeAreaLevel1) {
		MDSistrativeAreaLevel_1 = mDSistrativeAreaLevel1;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
