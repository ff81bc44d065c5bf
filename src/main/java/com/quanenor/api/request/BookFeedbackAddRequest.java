/*
 * Collects feedback text, type, item, an optional book and a user name into a JSONObject for
 * submitting feedback; toString renders the same object.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookFeedbackAddRequest {



 	public  String info;//必填	【ANY】 反馈内容 
 	public  String type;//必填	【ANY】 反馈类型 
 	public  String item_id;//必填	【ANY】 饭统项目ID 
 	public  String book_id;//【ANY】 目标书本ID 
 	public  String v="1";//【ANY】 版本 
 	public  String username="";//【ANY】 用户名 
	/**
	 * username starts as an empty string, so it is sent as "" rather than omitted when no name is
	 * set; book_id and the required fields are dropped whenever they are null.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (info != null)
			{
				json.put("info", info);
			}
			if (type != null)
			{
				json.put("type", type);
			}
			if (item_id != null)
			{
				json.put("item_id", item_id);
			}
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (v != null)
			{
				json.put("v", v);
			}
			if (username != null)
			{
				json.put("username", username);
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
