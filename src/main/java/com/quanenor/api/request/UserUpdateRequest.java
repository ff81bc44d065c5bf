package com.quanenor.api.request;

import com.quanenor.api.table.UserTable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateRequest {



 	public UserTable user;//【User】   比如{"id": int,"keyid": str,"devid": str,"tele": str,"username": str,"sex": int,"status": int,"level": int,"coin": int, "salary": int,"diff": int,"recharge": int,"total_recharge": int,"pwd"： str,"isremoved": int}  用户信息表 
 	public  String v="1";//必填	【ANY】 版本 
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (user != null)
			{
				// The user record is nested as the object built by UserTable.toJson; when user is
				// null only v is sent.
				json.put("user",user.toJson());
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
