/*
 * Holds one venue name, trimmed from the venue asset; nothing here sets the distance field.
 */
package com.veldebex.quitpokies.model;

/**
 * A gaming venue read from the venue list; its distance in km stays 0 while distances are hidden.
 */
public class Venue
{
	private String name;
	private double distance;

	public Venue(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public double getDistance()
	{
		return distance;
	}
}
