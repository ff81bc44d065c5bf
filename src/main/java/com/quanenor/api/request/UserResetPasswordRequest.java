/*
 * Builds the JSON for a password change from new and old passwords, phone number, operation type
 * and version.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResetPasswordRequest {


 	public  String newpassword;//必填	【ANY】  新密码 
 	public  String oldpassword;//必填	【ANY】 旧密码 
 	public  String tele;//必填	【ANY】 手机号码 
 	public  String type;//必填	【ANY】 操作类型 
 	public  String v="1";//必填	【ANY】 版本 


	/**
	 * Each of the five keys is put only when non-null, and both passwords go in as plain strings,
	 * so toString shows them too.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (newpassword != null)
			{
				json.put("newpassword", newpassword);
			}
			if (oldpassword != null)
			{
				json.put("oldpassword", oldpassword);
			}
			if (tele != null)
			{
				json.put("tele", tele);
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
