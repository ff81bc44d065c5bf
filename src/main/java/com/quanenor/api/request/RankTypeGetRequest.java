/*
 * Builds the JSON for a ranking list chosen by ranking type and range, with paging nested as an
 * object.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class RankTypeGetRequest {



 	public PageParamsData pageParams;//必填	【PageParams】 比如{"page":1,"perPage":20} 
 	public  String v="1";//必填	【ANY】 v=1 
 	public  String type="";//排行榜类型（mrp:每日推荐；rlp：收费热销榜  rlm:一元连载榜  plp：猜你喜欢榜  mrs：包月专享榜） 
 	public  String range="";//排行榜榜单类型（new  hot  popular  finish 完结） 
	/**
	 * type and range default to empty strings and are therefore always present; setting type to
	 * "rlp" and range to "hot" sends those values alongside v and any paging.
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
			if (type != null)
			{
				json.put("type", type);
			}
			if (range != null)
			{
				json.put("range", range);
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
