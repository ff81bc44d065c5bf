/*
 * Parses a channel JSON object into a list of book categories plus three Index_bookData sections
 * (hots_list, news_list and int_list), and toJson writes them back. Categories are appended to the
 * current list. The three sections are built from whatever optJSONObject returns, which is null
 * for a missing key.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_cateTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexChannelData
{
  public ArrayList<Book_cateTable> book_cate = new ArrayList<>();
  public Index_bookData hots_list;
  public Index_bookData int_list;
  public Index_bookData news_list;

  public IndexChannelData(JSONObject json)
  {
    fromJson(json);
  }

  public IndexChannelData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    try
    {
      // A non-object element throws inside the loop. The catch keeps the categories already added,
      // and the sections below are still parsed.
      JSONArray array = json.optJSONArray("book_cate");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_cateTable cate = new Book_cateTable();
          cate.fromJson(item);
          this.book_cate.add(cate);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    this.hots_list = new Index_bookData(json.optJSONObject("hots_list"));
    this.news_list = new Index_bookData(json.optJSONObject("news_list"));
    this.int_list = new Index_bookData(json.optJSONObject("int_list"));
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray array = new JSONArray();
      for (int i = 0; i < this.book_cate.size(); i++)
      {
        JSONObject item = this.book_cate.get(i).toJson();
        array.put(item);
      }
      // book_cate is always written, as an empty array if there are no categories, while each
      // section is written only when set. After fromJson on a non-null object, all three sections
      // are set.
      result.put("book_cate", array);
      if (this.hots_list != null)
        result.put("hots_list", this.hots_list.toJson());
      if (this.news_list != null)
        result.put("news_list", this.news_list.toJson());
      if (this.int_list != null)
        result.put("int_list", this.int_list.toJson());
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
