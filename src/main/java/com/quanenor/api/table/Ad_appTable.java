package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad slot: what happens on a tap depends on app_type, and content carries its target (a book
 * id, a category, a url, ...).
 */
public class Ad_appTable
{
  public String app_type;
  public String content;
  public String img;
  public String name;

  public Ad_appTable()
  {
  }

  public Ad_appTable(JSONObject json)
  {
    fromJson(json);
  }

  public Ad_appTable fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("name") != null)
      this.name = json.optString("name");
    if (json.optString("img") != null)
      this.img = json.optString("img");
    if (json.optString("app_type") != null)
      this.app_type = json.optString("app_type");
    if (json.optString("content") != null)
      this.content = json.optString("content");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.name != null)
        result.put("name", this.name);
      if (this.img != null)
        result.put("img", this.img);
      if (this.app_type != null)
        result.put("app_type", this.app_type);
      if (this.content != null)
        result.put("content", this.content);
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
