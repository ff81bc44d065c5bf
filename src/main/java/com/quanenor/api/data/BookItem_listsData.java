package com.quanenor.api.data;

import com.quanenor.api.table.Book_itemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a paged list: the items and pageInfo {page, totalPage}.
 */
public class BookItem_listsData
{
  public ArrayList<Book_itemTable> list = new ArrayList<>();
  public PageInfoData pageInfo;

  public BookItem_listsData()
  {
  }

  public BookItem_listsData(JSONObject json)
  {
    fromJson(json);
  }

  public BookItem_listsData fromJson(JSONObject json)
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
          Book_itemTable entry = new Book_itemTable();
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
