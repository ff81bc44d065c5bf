/*
 * Converts one JSON response object to typed fields and back: fromJson turns the ad_list1 array
 * into Ad_appTable items, passes the data, best_list, rec_list and hots_list sub-objects to their
 * data classes and copies result and status; toJson writes the same keys back, and toString prints
 * that.
 */
package com.quanenor.api.response;

import com.quanenor.api.data.BookMore_listData;
import com.quanenor.api.data.Index_bookData;
import com.quanenor.api.table.Ad_appTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookLists_newResponse {

	/**
	 * Only appended to, so calling fromJson again adds its ads after those already held.
	 */
	public ArrayList<Ad_appTable> ad_list1 = new ArrayList<Ad_appTable>();
	public BookMore_listData data;
	public String result; // 错误提示 ### 
	public String status; // 状态 ###
	public Index_bookData best_list; // top推荐###
	public Index_bookData rec_list; // 推荐书###
	public Index_bookData hots_list; // 分类推荐###
	public BookLists_newResponse(JSONObject json){
		fromJson(json);
	}

	// 用json对象填充字段
	public BookLists_newResponse fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		try{
			JSONArray array = json.optJSONArray("ad_list1");
			if(array != null){
				for(int i = 0 ; i < array.length();i++){
					// If an element is not an object, getJSONObject throws, ending the loop but
					// keeping ads added before it; the fields below are still read since they are
					// outside the try.
					JSONObject item  = array.getJSONObject(i);
					Ad_appTable ad = new Ad_appTable();
					ad.fromJson(item);
					ad_list1.add(ad);
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		data  = new BookMore_listData(json.optJSONObject("data"));
		if(json.optString("result") != null){
			this.result = json.optString("result");
		}
		if(json.optString("status") != null){
			this.status = json.optString("status");
		}
		best_list  = new Index_bookData(json.optJSONObject("best_list"));
		rec_list  = new Index_bookData(json.optJSONObject("rec_list"));
		hots_list  = new Index_bookData(json.optJSONObject("hots_list"));
		return this;
	}

	// 转换为json对象
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try{
			JSONArray adArray = new JSONArray();
			for(int i = 0 ; i < ad_list1.size();i++){
				adArray.put(ad_list1.get(i).toJson());
			}
			// Always written, as an empty array when there are no ads, while the keys below are
			// skipped when their field is null.
			json.put("ad_list1", adArray);
			if(data != null){
				json.put("data", data.toJson());
			}
			if(result != null){
				json.put("result", this.result);
			}
			if(status != null){
				json.put("status", this.status);
			}
			if(best_list!= null){
				json.put("best_list", best_list.toJson());
			}
			if(rec_list!= null){
				json.put("rec_list", rec_list.toJson());
			}
			if(hots_list!= null){
				json.put("hots_list", hots_list.toJson());
			}

		}catch(JSONException e){
			e.printStackTrace();
		}
		return json;
	}
	// 转换为字符串
	public String toString(){
		return toJson().toString();
	}

}
