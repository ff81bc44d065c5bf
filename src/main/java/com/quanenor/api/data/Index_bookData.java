package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A titled book list (text) of a kind (type), as the store pages show them.
 */
public class Index_bookData
{
  public ArrayList<BookTable> list = new ArrayList<>();
  public String text;
  public String type;

  public Index_bookData()
  {
  }

  public Index_bookData(JSONObject json)
  {
    fromJson(json);
  }

  public Index_bookData fromJson(JSONObject json)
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
          BookTable entry = new BookTable();
          entry.fromJson(item);
          this.list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("text") != null)
      this.text = json.optString("text");
    if (json.optString("type") != null)
      this.type = json.optString("type");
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
      if (this.text != null)
        result.put("text", this.text);
      if (this.type != null)
        result.put("type", this.type);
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
