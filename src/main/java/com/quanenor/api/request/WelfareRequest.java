/*
 * With no fields, toJson and toString always give an empty object {}.
 */
package com.quanenor.api.request;

import org.json.JSONObject;

public class WelfareRequest {



	public JSONObject toJson()
	{
		return new JSONObject();
	}

	public String toString()
	{
		return toJson().toString();
	}

}
