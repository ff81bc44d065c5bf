/*
 * Builds the JSON for a favourite-book call keyed by book id, with type and version both preset to
 * "1".
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookFavsRequest {



	public  String book_id;//【ANY】 目标书籍ID 
	public  String type="1";//必填	【ENUM】 值为1:为取消取消收藏 
	public  String v="1";//必填	【ANY】 v=2 收藏书籍 v=1 取消收藏 


	/**
	 * book_id is optional here and left out when null; type and v are always sent unless a caller
	 * sets them to null.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (book_id != null)
			{
				json.put("book_id", book_id);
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
