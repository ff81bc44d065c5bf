/*
 * Parses one JSON response into a WelfareData part and result and status strings, and can
 * serialize it back through toJson and toString; the constructor fills the fields by calling
 * fromJson.
 */
package com.quanenor.api.response;

import com.quanenor.api.data.WelfareData;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareResponse {

	public WelfareData data;
	public String result; // 错误提示 ### 
	public String status; // 状态 ###
	public WelfareResponse(JSONObject json){
		fromJson(json);
	}

	// 用json对象填充字段
	public WelfareResponse fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		data  = new WelfareData(json.optJSONObject("data"));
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
			// Keys are added only for non-null fields, so after a null input the result is an
			// empty object.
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
