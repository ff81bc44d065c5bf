package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;
import com.quanenor.api.table.Book_commentTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailData
{
  public String comment_count;
  public ArrayList<Book_commentTable> comment_list = new ArrayList<>();
  public BookTable info;
  public ArrayList<BookTable> like_list = new ArrayList<>();

  public BookDetailData()
  {
  }

  public BookDetailData(JSONObject json)
  {
    fromJson(json);
  }

  public BookDetailData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // Each array has its own try: a non-object element stops that array at its index and keeps
    // the items before it. Lists are appended to, never cleared.
    try
    {
      JSONArray array = json.optJSONArray("like_list");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          BookTable entry = new BookTable();
          entry.fromJson(item);
          this.like_list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("comment_list");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_commentTable entry = new Book_commentTable();
          entry.fromJson(item);
          this.comment_list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("comment_count") != null)
      this.comment_count = json.optString("comment_count");
    // Built even when the key is missing, so after a parse these are never null.
    this.info = new BookTable(json.optJSONObject("info"));
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray like_listArray = new JSONArray();
      for (int i = 0; i < this.like_list.size(); i++)
        like_listArray.put(this.like_list.get(i).toJson());
      result.put("like_list", like_listArray);
      JSONArray comment_listArray = new JSONArray();
      for (int i = 0; i < this.comment_list.size(); i++)
        comment_listArray.put(this.comment_list.get(i).toJson());
      result.put("comment_list", comment_listArray);
      if (this.comment_count != null)
        result.put("comment_count", this.comment_count);
      if (this.info != null)
        result.put("info", this.info.toJson());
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
