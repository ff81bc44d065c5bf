/*
 * Builds the JSON for a coin payment call from book id, debug flag, top-up id, payment method and
 * version strings.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinPayRequest {



	public  String book_id;//必填	【ANY】 书籍id 
	public  String debug;//必填	【ANY】  
	public  String id;//【ANY】 充值id 
	public  String pays;//必填	【ANY】 支付方式 
	public  String v="1";//必填	【ANY】 版本 


	/**
	 * Nothing is enforced here: null fields are simply skipped, so a fresh instance sends only v,
	 * and the required fields must be set by the caller.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (debug != null)
			{
				json.put("debug", debug);
			}
			if (id != null)
			{
				json.put("id", id);
			}
			if (pays != null)
			{
				json.put("pays", pays);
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
