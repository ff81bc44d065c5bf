/*
 * Builds the request JSON with the single key id, left out when id is null so the body is {}.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookPay_itemRequest {


	public  String id;//必填	【ANY】 章节id 

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (id != null)
			{
				json.put("id", id);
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
