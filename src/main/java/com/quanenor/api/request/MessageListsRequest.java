/*
 * Builds the JSON for a paged message list from a nested paging object and a version string.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListsRequest {



	public PageParamsData pageParams;//必填	【PageParams】 比如{"page":1,"perPage":20} 
	public  String v="1";//必填	【ANY】 v=1  


	/**
	 * pageParams is nested as the object its toJson returns and left out when null; v is always
	 * sent unless cleared.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (pageParams != null)
			{
				json.put("pageParams",pageParams.toJson());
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
