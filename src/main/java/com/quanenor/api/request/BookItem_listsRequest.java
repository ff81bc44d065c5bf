package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chapter list of a book, paged; the chapters come without their text.
 */
public class BookItem_listsRequest {


	public  String book_id;//必填	【ANY】 书籍id 
	public PageParamsData pageParams;//必填	【PageParams】 比如{"page":1,"perPage":20} 

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (pageParams != null)
			{
				json.put("pageParams",pageParams.toJson());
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
