/*
 * The single enum constant self holds the location rate settings for the whole process; any caller
 * can read or replace them at runtime.
 */
package com.solvetec.gululu;

public enum AppConfig{
	self;

	private long locationRate = 5;

	private long locationUploadRate=300;

	public long getLocationRate()
	{
		return locationRate;
	}

	/**
	 * Always returns true, and no setter changes it.
	 */
	public boolean getFlurryEnable()
	{
		return true;
	}

	public void setLocationRate(long rate)
	{
		locationRate = rate;
	}

	public long getLocationUploadRate()
	{
		return locationUploadRate;
	}
	public void setLocationUploadRate(long _locationUploadRate)
	{
		this.locationUploadRate = _locationUploadRate;
	}
}
