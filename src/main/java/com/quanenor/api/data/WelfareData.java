/*
 * Holds four strings keyed charge, share, sign and welfare; the constructor fills them from a
 * JSONObject through fromJson, and toJson and toString write the non-null ones back out.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareData{



	public String charge;
	public String share;
	public String sign;
	public String welfare;
	
	public WelfareData(JSONObject json){
		fromJson(json);
	}

	/**
	 * Returns null and leaves the fields untouched when json is null; the constructor discards the
	 * return value.
	 */
	public WelfareData fromJson(JSONObject json)
	{
		if (json == null) return null;

		// optString yields an empty string for an absent key, so this check passes and a missing
		// key leaves its field as "" rather than null.
		if (json.optString("charge") != null){
			charge = json.optString("charge");
		}
		if (json.optString("share") != null){
			share = json.optString("share");
		}
		if (json.optString("sign") != null){
			sign = json.optString("sign");
		}
		if (json.optString("welfare") != null){
			welfare = json.optString("welfare");
		}
		return this;
	}

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (charge != null)
			{
				json.put("charge", charge);
			}
			if (share != null)
			{
				json.put("share", share);
			}
			if (sign != null)
			{
				json.put("sign", sign);
			}
			if (welfare != null)
			{
				json.put("welfare", welfare);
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
