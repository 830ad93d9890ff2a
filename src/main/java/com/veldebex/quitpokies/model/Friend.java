/*
 * Plain holder: HomeMenuActivity gives a slot its name and, for a saved friend, the number; type
 * is never set there, so it stays null.
 */
package com.veldebex.quitpokies.model;

/**
 * A contact's phone number, or an empty friend slot when only the name is set.
 */
public class Friend
{
	private String name, number, type;

	public Friend(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public String getNumber()
	{
		return number;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
