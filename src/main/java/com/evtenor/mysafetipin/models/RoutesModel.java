/*
 * Bundles three lists that describe route data: leg objects, the routes as lists of string maps,
 * and the legs as strings. No list is created here, so each getter returns null until its setter
 * runs.
 */
package com.evtenor.mysafetipin.models;

import java.util.HashMap;
import java.util.List;

public class RoutesModel {

	private List<LegsModel> listLegList;
	/**
	 * Each inner list is one route, and each map in it holds string keys and values for one entry
	 * of that route.
	 */
	private List<List<HashMap<String, String>>> listRoutes;
	private List<String> list_legsObjectString;

	public List<LegsModel> getListLegList() {
		return listLegList;
	}

	public void setListLegList(List<LegsModel> listLegList) {
		this.listLegList = listLegList;
	}

	public List<List<HashMap<String, String>>> getListRoutes() {
		return listRoutes;
	}

	public void setListRoutes(List<List<HashMap<String, String>>> listRoutes) {
		this.listRoutes = listRoutes;
	}

	public List<String> getList_legsObjectString() {
		return list_legsObjectString;
	}

	public void setList_legsObjectString(List<String> list_legsObjectString) {
		this.list_legsObjectString = list_legsObjectString;
	}

}
