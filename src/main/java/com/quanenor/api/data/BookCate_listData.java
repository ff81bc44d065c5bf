/*
 * Holds two lists of Book_cateTable entries, nan_list and nv_list, plus a list of Text_arrayData,
 * and converts them to and from org.json objects. fromJson fills each list from the JSON array of
 * the same name, passing each element to the entry type's own fromJson. toJson rebuilds the same
 * three keys from each entry's toJson, and toString prints that JSON.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_cateTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookCate_listData
{
  public ArrayList<Book_cateTable> nan_list = new ArrayList<>();
  public ArrayList<Book_cateTable> nv_list = new ArrayList<>();
  public ArrayList<Text_arrayData> text_array = new ArrayList<>();

  public BookCate_listData()
  {
  }

  public BookCate_listData(JSONObject json)
  {
    // The null that fromJson returns for a null input is dropped here, so new
    // BookCate_listData(null) gives an object with three empty lists, not null.
    fromJson(json);
  }

  public BookCate_listData fromJson(JSONObject json)
  {
    // A null input returns null and leaves the lists untouched; a missing or non-array key only
    // skips its list, since optJSONArray then returns null.
    if (json == null)
      return null;
    // Each array has its own try: a non-object element stops that array at its index and keeps
    // the items before it. Lists are appended to, never cleared.
    try
    {
      JSONArray array = json.optJSONArray("text_array");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          // For "text_array": [{}, 5], the first element is added and getJSONObject throws on the
          // 5, so that list keeps one entry.
          JSONObject item = array.getJSONObject(i);
          Text_arrayData entry = new Text_arrayData();
          entry.fromJson(item);
          this.text_array.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("nv_list");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_cateTable entry = new Book_cateTable();
          entry.fromJson(item);
          this.nv_list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("nan_list");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_cateTable entry = new Book_cateTable();
          entry.fromJson(item);
          this.nan_list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray text_arrayArray = new JSONArray();
      for (int i = 0; i < this.text_array.size(); i++)
        text_arrayArray.put(this.text_array.get(i).toJson());
      // Each key is written even when its list is empty, so an object parsed from {} serializes as
      // three empty arrays.
      result.put("text_array", text_arrayArray);
      JSONArray nv_listArray = new JSONArray();
      for (int i = 0; i < this.nv_list.size(); i++)
        nv_listArray.put(this.nv_list.get(i).toJson());
      result.put("nv_list", nv_listArray);
      JSONArray nan_listArray = new JSONArray();
      for (int i = 0; i < this.nan_list.size(); i++)
        nan_listArray.put(this.nan_list.get(i).toJson());
      result.put("nan_list", nan_listArray);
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
