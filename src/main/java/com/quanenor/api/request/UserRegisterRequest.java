package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegisterRequest {



 	public  String email;//【ANY】 邮箱 
 	public  String imei;//必填	【ANY】 手机硬件imei 
 	public  String keyid;//【ANY】 第三方账号id 
 	public  String password;//必填	【ANY】 密码 
 	public  String sex;//【ANY】 性别 
 	public  String tele;//必填	【ANY】 注册tele（手机号码） 
 	public  String type;//【ANY】 v=1时，type空 v=3,type passport=普通用户注册，wx=微信注册，qq=qq注册，wb=微博注册 
 	public  String username;//【ANY】 昵称 
 	public  String v="1";//【ANY】 版本 用户信息注册
	/**
	 * Every field left null is omitted, so a minimal body holds just imei, password, tele and v.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (email != null)
			{
				json.put("email", email);
			}
			if (imei != null)
			{
				json.put("imei", imei);
			}
			if (keyid != null)
			{
				json.put("keyid", keyid);
			}
			// The password goes into the body unchanged, and toString prints the same JSON.
			if (password != null)
			{
				json.put("password", password);
			}
			if (sex != null)
			{
				json.put("sex", sex);
			}
			if (tele != null)
			{
				json.put("tele", tele);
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
