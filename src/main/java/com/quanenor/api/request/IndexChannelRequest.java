/*
 * Builds the request JSON with the single key sex, left out when sex is null so the body is {}.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexChannelRequest {


	public  String sex;//必填	【Sex】 性别ID 

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (sex != null)
			{
				json.put("sex", sex);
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
