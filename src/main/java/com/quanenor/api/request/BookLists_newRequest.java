/*
 * Builds the JSON for a book-list page request from page, perPage, sex, type and version strings,
 * with type preset to "26".
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookLists_newRequest {



 	public  String type="26";//必填	【ANY】 页面id 
	/**
	 * page, perPage and sex start null and are omitted until set, while type and v are sent by
	 * default; paging here is flat keys, not a nested object.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (page != null)
			{
				json.put("page", page);
			}
			if (perPage != null)
			{
				json.put("perPage", perPage);
			}
			if (sex != null)
			{
				json.put("sex", sex);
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
	public String page;
	public String perPage;
	public String sex;
	public  String v="1";
}
