package com.quanenor.api.request;

import com.quanenor.api.data.PageParamsData;

import org.json.JSONException;
import org.json.JSONObject;

public class BookListsRequest {


	public  String cate_id;//必填	【ANY】 分类id 
	public  String is_end;//必填	【ANY】 是否完本 
	public  String is_free;//必填	【ANY】 是否免费 
	public  String keyword;//必填	【ANY】 搜索 关键字 字段 
	public  String order;//必填	【ANY】 排序id          注：书本列表中默认值为 hot数据库字段 (限制字段）       Order字段 变量<=> 获取排行  new:new      hot:hot_now      popular:popular_now      finish:finish_time  排行列表格式 ovs_1_(new|hot|popular|finish) ,比如 ovs_1_hot   type－value 1 ovs合集 2单本 
	public  String v="1";//  必填	【ANY】 版本 
	public PageParamsData pageParams;//【PageParams】 比如{"page":1,"perPage":20} 
	public  String words;//必填 【ANY】 

	/**
	 * Null filters are dropped, so only the filters a caller sets reach the server; v is present
	 * by default.
	 */
	public JSONObject toJson()
	{
		JSONObject json = new JSONObject();
		try {
			if (cate_id != null)
			{
				json.put("cate_id", cate_id);
			}
			if (is_end != null)
			{
				json.put("is_end", is_end);
			}
			if (is_free != null)
			{
				json.put("is_free", is_free);
			}
			if (keyword != null)
			{
				json.put("keyword", keyword);
			}
			if (order != null)
			{
				json.put("order", order);
			}
			if (v != null)
			{
				json.put("v", v);
			}
			if (pageParams != null)
			{
				// Paging is nested under "pageParams" and omitted while null.
				json.put("pageParams",pageParams.toJson());
			}
			
			// words is a separate key from keyword; both are sent when both are set.
			if (words != null)
			{
				json.put("words", words);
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
