/*
 * Represents one ad entry with its text fields and a list of BookTable items, parsed from and
 * written to JSON. getInstance offers a lazily created shared instance, and update merges another
 * instance's non-null fields into this one. The empty constructor lets callers create an instance
 * first and fill it later with fromJson.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindAdsData
  implements Serializable
{
  /**
   * Shared object returned by getInstance. It is created on the first call and reused after that,
   * so changes any caller makes to it are seen by all others.
   */
  public static FindAdsData instance;
  public String ad_desc;
  public String ad_name;
  public String add_time;
  public String book_ids;
  public String id;
  public ArrayList<BookTable> list = new ArrayList<>();

  public FindAdsData()
  {
  }

  public FindAdsData(JSONObject json)
  {
    fromJson(json);
  }

  public static FindAdsData getInstance()
  {
    if (instance == null)
      instance = new FindAdsData();
    return instance;
  }

  public FindAdsData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // Only the list parse is guarded. If an element is not an object, the books before it stay and
    // the rest are dropped, but the string fields below are still read.
    try
    {
      JSONArray array = json.optJSONArray("list");
      if (array != null)
      {
        int i = 0;
        while (i < array.length())
        {
          JSONObject item = array.getJSONObject(i);
          BookTable book = new BookTable();
          book.fromJson(item);
          this.list.add(book);
          i++;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (json.optString("ad_desc") != null)
      this.ad_desc = json.optString("ad_desc");
    if (json.optString("ad_name") != null)
      this.ad_name = json.optString("ad_name");
    if (json.optString("add_time") != null)
      this.add_time = json.optString("add_time");
    if (json.optString("book_ids") != null)
      this.book_ids = json.optString("book_ids");
    if (json.optString("id") != null)
      this.id = json.optString("id");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray array = new JSONArray();
      for (int i = 0; i < this.list.size(); i++)
      {
        JSONObject item = this.list.get(i).toJson();
        array.put(item);
      }
      result.put("list", array);
      if (this.ad_desc != null)
        result.put("ad_desc", this.ad_desc);
      if (this.ad_name != null)
        result.put("ad_name", this.ad_name);
      if (this.add_time != null)
        result.put("add_time", this.add_time);
      if (this.book_ids != null)
        result.put("book_ids", this.book_ids);
      if (this.id != null)
        result.put("id", this.id);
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

  public FindAdsData update(FindAdsData data)
  {
    // The list is taken by reference, so afterwards this object and data share the same ArrayList,
    // and a change made through either one shows in both.
    if (data.list != null)
      this.list = data.list;
    if (data.ad_desc != null)
      this.ad_desc = data.ad_desc;
    if (data.ad_name != null)
      this.ad_name = data.ad_name;
    if (data.add_time != null)
      this.add_time = data.add_time;
    if (data.book_ids != null)
      this.book_ids = data.book_ids;
    if (data.id != null)
      this.id = data.id;
    return this;
  }
}
