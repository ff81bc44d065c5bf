package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class User_bindCallbackRequest {



  	public  String avatar;//必填	【ANY】 qq头像 
  	public  String keyid;//必填	【ANY】 qq openid 
  	public  String type;//必填	【ENUM】 qq 
  	public  String username;//必填	【ANY】 昵称 
  	public  String v="1";//必填	【ANY】 版本 
	/**
	 * Values are copied verbatim into the body; any left null, required or not, is left out, and v
	 * defaults to "1".
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (avatar != null)
			{
				json.put("avatar", avatar);
			}
			if (keyid != null)
			{
				json.put("keyid", keyid);
			}
			if (type != null)
			{
				json.put("type", type);
			}
			if (username != null)
			{
				json.put("username", username);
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
