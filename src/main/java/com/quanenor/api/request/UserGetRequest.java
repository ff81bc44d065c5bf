package com.quanenor.api.request;

import org.json.JSONObject;

public class UserGetRequest {


	/**
	 * Shared instance handed out by getInstance; callers may set its fields before each call.
	 */
	public static UserGetRequest instance;

	public static UserGetRequest getInstance()
	{
		if (instance == null)
		{
			instance = new UserGetRequest();
		}
		return instance;
	}

	public JSONObject toJson()
	{
		return new JSONObject();
	}

	public String toString()
	{
		return toJson().toString();
	}

}
