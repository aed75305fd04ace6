package com.evtenor.mysafetipin.models;

import java.util.List;

/**
 * Addresses that match a search, each with the id of the place (polygon) that holds it.
 */
public class SearchAddressModel
{
	private List<Addresses> addresses;

	public List<Addresses> getAddresses()
	{
		return addresses;
	}

	public void setAddresses(List<Addresses> addresses)
	{
		this.addresses = addresses;
	}

	public static class Addresses
	{
		private String id;
		private String address;

		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getAddress()
		{
			return address;
		}

		public void setAddress(String address)
		{
			this.address = address;
		}
	}
}
