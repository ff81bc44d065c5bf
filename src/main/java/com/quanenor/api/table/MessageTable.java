/*
 * Carries one message's id, title, content and add_time between a JSONObject and string fields.
 * fromJson reads those keys, toJson writes each non-null field back under the same key, and
 * toString prints the result.
 */
package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message to the user.
 */
public class MessageTable
{
  public String add_time;
  public String content;
  public String id;
  public String title;

  public MessageTable()
  {
  }

  public MessageTable(JSONObject json)
  {
    fromJson(json);
  }

  public MessageTable fromJson(JSONObject json)
  {
    // A null input returns null without touching the fields; new MessageTable(null) therefore
    // keeps every field null.
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("title") != null)
      this.title = json.optString("title");
    if (json.optString("content") != null)
      this.content = json.optString("content");
    // add_time stays the server's text, and nothing here reads it as a date.
    if (json.optString("add_time") != null)
      this.add_time = json.optString("add_time");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.id != null)
        result.put("id", this.id);
      if (this.title != null)
        result.put("title", this.title);
      if (this.content != null)
        result.put("content", this.content);
      if (this.add_time != null)
        result.put("add_time", this.add_time);
    }
    catch (JSONException e)
    {
      // A failed put is only logged, and the partly built object is still returned.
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
