/*
 * Builds the JSON for a "more" book list request: paging nested as an object, plus sex, page id
 * and version strings.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMore_listRequest {



	public PageParamsData pageParams;//必填	【PageParams】 比如{"page":1,"perPage":20} 
	public  String sex;//必填	【Sex】    性别ID 
	public  String type;//必填	【ANY】 页面id 
	public  String v="1";//必填	【ANY】 版本 


	/**
	 * Only v has a default, so a fresh instance yields just {"v":"1"}; sex, type and pageParams
	 * appear once set, the last as the object from its own toJson.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (pageParams != null)
			{
				json.put("pageParams",pageParams.toJson());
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

}
