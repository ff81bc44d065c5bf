package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for one chapter: by id, or by book_id and chapter (its number) when id is not set.
 */
public class BookItem_infoRequest {


	public  String id;//【ANY】 章节id 
	public  String book_id;//【ANY】 书籍id 
	public  String chapter;//【ANY】 章节序号 

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (id != null)
			{
				json.put("id", id);
			}
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (chapter != null)
			{
				json.put("chapter", chapter);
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
