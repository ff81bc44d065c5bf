/*
 * Builds the JSON for a ranked book list, with paging nested as an object and the ranking value
 * and version carried as strings.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookRank_listRequest {



 	public PageParamsData pageParams;//必填	【PageParams】 比如{"page":1,"perPage":20} 
 	public  String type;//【ANY】 排序值 
 	public  String v="1";//必填	【ANY】 版本 
	/**
	 * type is optional and omitted when null; with nothing set the result is just {"v":"1"}.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (pageParams != null)
			{
				json.put("pageParams",pageParams.toJson());
			}
			if (type != null)
			{
				json.put("type", type);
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
