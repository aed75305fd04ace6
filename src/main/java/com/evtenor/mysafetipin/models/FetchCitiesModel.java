/*
 * Holds a list of cities, each a name with a latitude and a longitude kept as text. The outer
 * model only carries the list, and the nested Cities type carries one entry of it.
 */
package com.evtenor.mysafetipin.models;

import java.util.List;

/**
 * The cities that have scores, with the point each one centres on.
 */
public class FetchCitiesModel
{
	private List<Cities> cities;

	public List<Cities> getCities()
	{
		return cities;
	}

	public void setCities(List<Cities> cities)
	{
		this.cities = cities;
	}

	public static class Cities
	{
		private String name;
		/**
		 * Coordinates stay strings here, so any caller that needs numbers has to parse them
		 * itself.
		 */
		private String lat;
		private String lng;

		public String getName()
		{
			return name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public String getLat()
		{
			return lat;
		}

		public void setLat(String lat)
		{
			this.lat = lat;
		}

		public String getLng()
		{
			return lng;
		}

		public void setLng(String lng)
		{
			this.lng = lng;
		}
	}
}
