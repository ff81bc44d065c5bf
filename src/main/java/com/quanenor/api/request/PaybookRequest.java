package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys num chapters of a book from chapter id on.
 */
public class PaybookRequest {


	/**
	 * Shared instance handed out by getInstance; callers may set its fields before each call.
	 */
	public static PaybookRequest instance;
	public  String id;//必填	【ANY】 章节id 
	public  String num;//必填	【ANY】 购买章数 

	public static PaybookRequest getInstance()
	{
		if (instance == null)
		{
			instance = new PaybookRequest();
		}
		return instance;
	}

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (id != null)
			{
				json.put("id", id);
			}
			if (num != null)
			{
				json.put("num", num);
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
