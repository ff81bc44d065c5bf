/*
 * Carries the three in-app payment values (data, result and signature) plus a version into a
 * JSONObject for a payment notification call.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinHandleInAppPayNotifyRequest {


	public  String iap_data;//必填	【ANY】 Gcc正确参数 
	public  String iap_result;//必填	【ANY】 Gcc 参数 OK 
	public  String iap_signature;//必填	【ANY】 Gcc正确参数 
	/**
	 * Defaults to "8", unlike the "1" the other request classes in this package start with.
	 */
	public  String v="8";//必填	【ANY】 版本| 


	/**
	 * The three iap fields are passed through unchanged as strings; any left null is omitted from
	 * the object.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (iap_data != null)
			{
				json.put("iap_data", iap_data);
			}
			if (iap_result != null)
			{
				json.put("iap_result", iap_result);
			}
			if (iap_signature != null)
			{
				json.put("iap_signature", iap_signature);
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
