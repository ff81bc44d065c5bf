/*
 * Holds a book category's id, name and img as strings and converts it to and from JSON. fromJson
 * reads the three keys into the fields, toJson writes each non-null field back under the same key,
 * and toString prints that JSON.
 */
package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

public class Book_cateTable
{
  public String id;
  public String img;
  public String name;

  public Book_cateTable()
  {
  }

  public Book_cateTable(JSONObject json)
  {
    fromJson(json);
  }

  public Book_cateTable fromJson(JSONObject json)
  {
    // A null input leaves the fields as they were and returns null; the constructor ignores that
    // result, so new Book_cateTable(null) keeps every field null.
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("name") != null)
      this.name = json.optString("name");
    if (json.optString("img") != null)
      this.img = json.optString("img");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.id != null)
        result.put("id", this.id);
      if (this.name != null)
        result.put("name", this.name);
      if (this.img != null)
        result.put("img", this.img);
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
