/*
 * Builds the request JSON with the single key imei, left out when imei is null so the body is {};
 * toString returns it as text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class User_signAddRequest {


	public  String imei;//必填	【ANY】 用户imei 

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (imei != null)
			{
				json.put("imei", imei);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String toString()
	{
		return toJson().toString();
	}

}
