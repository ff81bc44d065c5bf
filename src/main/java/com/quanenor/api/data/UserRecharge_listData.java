package com.quanenor.api.data;

import com.quanenor.api.table.User_rechargeTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a paged list: the items and pageInfo {page, totalPage}.
 */
public class UserRecharge_listData
{
  public ArrayList<User_rechargeTable> list = new ArrayList<>();
  public PageInfoData pageInfo;

  public UserRecharge_listData()
  {
  }

  public UserRecharge_listData(JSONObject json)
  {
    fromJson(json);
  }

  public UserRecharge_listData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // Each array has its own try: a non-object element stops that array at its index and keeps
    // the items before it. Lists are appended to, never cleared.
    try
    {
      JSONArray array = json.optJSONArray("list");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          User_rechargeTable entry = new User_rechargeTable();
          entry.fromJson(item);
          this.list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Built even when the key is missing, so after a parse these are never null.
    this.pageInfo = new PageInfoData(json.optJSONObject("pageInfo"));
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray listArray = new JSONArray();
      for (int i = 0; i < this.list.size(); i++)
        listArray.put(this.list.get(i).toJson());
      result.put("list", listArray);
      if (this.pageInfo != null)
        result.put("pageInfo", this.pageInfo.toJson());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public String toString()
  {
    return toJson().toString();
  }
}
