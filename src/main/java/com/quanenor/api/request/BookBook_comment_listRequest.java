/*
 * Builds the JSON for fetching a page of a book's comments: book id and version as strings, with
 * paging nested as a sub-object.
 */
package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBook_comment_listRequest {


	public  String book_id;//必填	【ANY】 要查看评论的书籍ID 
	public  String v="1";//必填	【ANY】 版本 
	public PageParamsData pageParams;//【PageParams】 比如{"page":1,"perPage":20} 


	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (book_id != null)
			{
				json.put("book_id", book_id);
			}
			if (v != null)
			{
				json.put("v", v);
			}
			// pageParams goes in as the object its own toJson returns; when it is null the key is
			// omitted altogether rather than sent as null.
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
