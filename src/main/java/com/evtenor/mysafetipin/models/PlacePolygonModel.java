/*
 * Holds one place's outline, address parts and scores as fields filled by setters and read back
 * unchanged; nothing is computed here.
 */
package com.evtenor.mysafetipin.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * The place (grid cell or area) that holds a point, as the landing screen shows it: its outline, its
 * address parts, its safety score on 0..5 ("-1" when nothing there is rated) and its detailed scores.
 */
public class PlacePolygonModel
{
	private String objectId;
	/**
	 * safetyScore is a string, so callers have to tell the "-1" no-rating mark apart from real
	 * scores themselves, after parsing.
	 */
	private String safetyScore;
	/**
	 * The four address parts and the district are separate strings kept as given, and nothing here
	 * joins them into one line.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String address4;
	private String district;
	/**
	 * The outer list allows several outlines for one place, and each inner list holds one
	 * outline's LatLng points in order.
	 */
	private List<List<LatLng>> listPolygonPoints;
	/**
	 * newDetailScore stays null unless setNewDetailScore is called.
	 */
	private NewDetailScore newDetailScore;

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public String getSafetyScore()
	{
		return safetyScore;
	}

	public void setSafetyScore(String safetyScore)
	{
		this.safetyScore = safetyScore;
	}

	public String getAddress1()
	{
		return address1;
	}

	public void setAddress1(String address1)
	{
		this.address1 = address1;
	}

	public String getAddress2()
	{
		return address2;
	}

	public void setAddress2(String address2)
	{
		this.address2 = address2;
	}

	public String getAddress3()
	{
		return address3;
	}

	public void setAddress3(String address3)
	{
		this.address3 = address3;
	}

	public String getAddress4()
	{
		return address4;
	}

	public void setAddress4(String address4)
	{
		this.address4 = address4;
	}

	public String getDistrict()
	{
		return district;
	}

	public void setDistrict(String district)
	{
		this.district = district;
	}

	public List<List<LatLng>> getListPolygonPoints()
	{
		return listPolygonPoints;
	}

	public void setListPolygonPoints(List<List<LatLng>> listPolygonPoints)
	{
		this.listPolygonPoints = listPolygonPoints;
	}

	public NewDetailScore getNewDetailScore()
	{
		return newDetailScore;
	}

	public void setNewDetailScore(NewDetailScore newDetailScore)
	{
		this.newDetailScore = newDetailScore;
	}
}
