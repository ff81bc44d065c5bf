/*
 * Holds a reply made of a result text and a status, read from and written to JSON.
 */
package com.quanenor.api.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BookPay_itemResponse {

	public String result; // 错误提示 ### 
	public String status; // 状态 ###
	public BookPay_itemResponse(JSONObject json){
		fromJson(json);
	}

	// 用json对象填充字段
	public BookPay_itemResponse fromJson(JSONObject json){
		// A null object changes nothing and returns null, which the constructor ignores.
		if(json == null){
			return null;
		}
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
			// A parse of {"result":"x"} writes back {"result":"x","status":""}, as the missing
			// status became "".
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
