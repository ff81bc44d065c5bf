/*
 * Packs a book id, comment text and version into a JSONObject for adding a comment to a book;
 * toString gives the same object as a string.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_comment_addRequest {



 	public  String book_id;//必填	【ANY】 书本id 
 	public  String info;//必填	【ANY】 评论内容 
 	public  String v="1";//必填	【ANY】 版本 
	/**
	 * Null fields are skipped rather than sent as JSON null; v starts as "1", so it is present
	 * unless cleared.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (info != null)
			{
				json.put("info", info);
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
