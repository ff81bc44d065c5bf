/*
 * Builds the JSON body for adding a book to a user, with book id, pay flag, item id and version
 * all carried as strings.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_user_addRequest {


	public  String book_id;//必填	【ANY】 目标书籍ID 
	public  String is_pay;//必填	【ANY】 是否收费 
	public  String item_id;//必填	【ANY】 饭统项目ID 
	public  String v="1";//必填	【ANY】 版本 


	/**
	 * Only non-null fields are written, so an unset is_pay or item_id is absent from the body
	 * rather than sent empty; a JSONException is printed and the partly built object returned.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (is_pay != null)
			{
				json.put("is_pay", is_pay);
			}
			if (item_id != null)
			{
				json.put("item_id", item_id);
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
