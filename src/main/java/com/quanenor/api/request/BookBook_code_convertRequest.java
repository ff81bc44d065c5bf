/*
 * Builds the JSON body for redeeming a code from three public string fields; toString returns the
 * same JSON as text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_code_convertRequest {



 	public  String code;//必填	【ANY】 兑换码 
 	public  String imei;//必填	【ANY】 用户id 
 	public  String v="1";//必填	【ANY】 版本 
	/**
	 * Each key is put only when its field is non-null, so an unset code or imei is left out, while
	 * v goes out as "1" unless changed.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (code != null)
			{
				json.put("code", code);
			}
			if (imei != null)
			{
				json.put("imei", imei);
			}
			if (v != null)
			{
				json.put("v", v);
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
