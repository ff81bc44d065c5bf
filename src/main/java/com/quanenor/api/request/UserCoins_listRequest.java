/*
 * Builds the JSON for a paged user coin record request from a nested paging object and the version
 * string.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCoins_listRequest {


	public PageParamsData pageParams;//必填	【PageParams】  比如{"page":1,"perPage":1} 
	public  String v="1";//必填	【ANY】    3:获取逛币记录 2:获取充值记录 1:获取消费记录  版本 


	/**
	 * With v left at "1" and pageParams unset the body is just {"v":"1"}; once set, pageParams is
	 * nested under its own key.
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
