/*
 * Builds the JSON for a welfare request naming which kind of reward is wanted and, where needed, a
 * book id.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetWelfareRequest {



	public  String v="1";//必填	【ANY】 v=1 
	public  String type="";// charge(充值)                  sign(签到)                     share（分享到朋友圈）                   welfare( 逛吧逛吧) 
	public  String book_id="";//type==1时，必填 

	/**
	 * type and book_id default to empty strings, so they are sent as "" rather than omitted; a
	 * fresh instance gives {"v":"1","type":"","book_id":""}.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (v != null)
			{
				json.put("v", v);
			}
			if (type != null)
			{
				json.put("type", type);
			}
			if (book_id != null)
			{
				json.put("book_id", book_id);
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
