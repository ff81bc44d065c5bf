/*
 * Builds the request JSON; ids is put only when non-null, so an unset request gives {}, and
 * toString returns that text.
 */
package com.quanenor.api.request;

import org.json.JSONException;
import org.json.JSONObject;

public class BookBatch_delete_favsRequest {


	public  String ids;//必填	【ANY】 书籍id，多个用逗号分隔 

	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (ids != null)
			{
				json.put("ids", ids);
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
