/*
 * Builds the JSON for listing favourite books: paging nested as an object, plus type, version and
 * sex strings that all have defaults.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookFavs_listsRequest {



	public PageParamsData pageParams;//必填	【PageParams】 比如{"page":1,"perPage":20} 
	public  String type="1";//必填	【ENUM】 值为1:为获取收藏的列表 
	public  String v="1";//必填	【ANY】 v=2 获取收藏的列表 
	/**
	 * Defaults to "0" and, unlike the paging field, is always sent unless set to null.
	 */
	public String sex="0";
	


	/**
	 * Of the four keys only pageParams can be absent by default, since type, v and sex start
	 * non-null.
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
