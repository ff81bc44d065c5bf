/*
 * Holds one {data, result, status} reply: fromJson fills the three fields, passing "data" to
 * UserRecharge_listData, and toJson writes them back under the same keys.
 */
package com.quanenor.api.response;

import com.quanenor.api.data.UserRecharge_listData;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRecharge_listResponse {

	public UserRecharge_listData data;
	public String result; // 错误提示 ### 
	public String status; // 状态 ###
	public UserRecharge_listResponse(JSONObject json){
		fromJson(json);
	}

	// 用json对象填充字段
	public UserRecharge_listResponse fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		// optJSONObject yields null when "data" is missing or not an object; the
		// UserRecharge_listData is constructed with it either way.
		data  = new UserRecharge_listData(json.optJSONObject("data"));
		if(json.optString("result") != null){
			this.result = json.optString("result");
		}
		if(json.optString("status") != null){
			this.status = json.optString("status");
		}
		return this;
	}

	// 转换为json对象
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			if(data != null){
				json.put("data", data.toJson());
			}
			if(result != null){
				json.put("result", this.result);
			}
			if(status != null){
				json.put("status", this.status);
			}

		}catch(JSONException e){
			e.printStackTrace();
		}
		return json;
	}
	// 转换为字符串
	public String toString(){
		return toJson().toString();
	}

}
