/*
 * Moves a book comment between a JSONObject and six string fields. fromJson copies id, username,
 * img, info, digg and add_time, toJson writes back each field that is not null, and toString
 * returns that JSON text. optString turns a numeric digg such as 5 into the string "5".
 */
package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on a book: who wrote it (username, img), its text (info), likes (digg).
 */
public class Book_commentTable
{
  public String add_time;
  public String digg;
  public String id;
  public String img;
  public String info;
  public String username;

  public Book_commentTable()
  {
  }

  public Book_commentTable(JSONObject json)
  {
    fromJson(json);
  }

  public Book_commentTable fromJson(JSONObject json)
  {
    // A null input returns null and changes nothing; the constructor ignores that result, leaving
    // an object whose fields are all null.
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("username") != null)
      this.username = json.optString("username");
    if (json.optString("img") != null)
      this.img = json.optString("img");
    if (json.optString("info") != null)
      this.info = json.optString("info");
    if (json.optString("digg") != null)
      this.digg = json.optString("digg");
    if (json.optString("add_time") != null)
      this.add_time = json.optString("add_time");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      // After a parse no field is null, so all six keys are written, empty ones as ""; only fields
      // never set on a no-arg object are left out.
      if (this.id != null)
        result.put("id", this.id);
      if (this.username != null)
        result.put("username", this.username);
      if (this.img != null)
        result.put("img", this.img);
      if (this.info != null)
        result.put("info", this.info);
      if (this.digg != null)
        result.put("digg", this.digg);
      if (this.add_time != null)
        result.put("add_time", this.add_time);
    }
    catch (JSONException e)
    {
      // A failed put is only logged, and the partly filled object is still returned.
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
