/*
 * Builds the JSON for recording a reward for a user identified by imei, with the reward id and
 * version.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class User_salary_logsAddRequest {

  	public  String imei;//必填	【ANY】 用户imei 
  	public  String salary_id;//必填	【ANY】 奖励id 
  	public  String v="1";//必填	【ANY】 版本 


	/**
	 * imei and salary_id start null and are omitted until set; a JSONException from put is printed
	 * and the partly filled object is still returned.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (imei != null)
			{
				json.put("imei", imei);
			}
			if (salary_id != null)
			{
				json.put("salary_id", salary_id);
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
