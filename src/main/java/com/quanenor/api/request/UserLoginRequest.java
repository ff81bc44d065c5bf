/*
 * Builds the JSON login body from a device id, password, optional phone number and version.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginRequest {



 	public  String devid;//必填	【ANY】  注册后返回的ID 
 	public  String password;//必填	【ANY】 密码 
 	public  String tele;//【ANY】 电话号码 
 	public  String v="1";//必填	【ANY】 版本 
	/**
	 * Values go in as given, password included, and toString returns this same JSON text; null
	 * fields, such as an unset tele, are left out.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (devid != null)
			{
				json.put("devid", devid);
			}
			if (password != null)
			{
				json.put("password", password);
			}
			if (tele != null)
			{
				json.put("tele", tele);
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
