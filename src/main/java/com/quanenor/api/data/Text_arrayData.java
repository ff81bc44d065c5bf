/*
 * Copies the string keys name, type and img between a JSON object and public fields. toJson writes
 * only non-null fields, and toString returns that JSON text.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category entry of the store's category page.
 */
public class Text_arrayData
{
  public String img;
  public String name;
  public String type;

  public Text_arrayData()
  {
  }

  public Text_arrayData(JSONObject json)
  {
    fromJson(json);
  }

  public Text_arrayData fromJson(JSONObject json)
  {
    // Null input leaves every field unchanged and returns null, which the constructor discards.
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("name") != null)
      this.name = json.optString("name");
    if (json.optString("type") != null)
      this.type = json.optString("type");
    if (json.optString("img") != null)
      this.img = json.optString("img");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      // A field read from a missing key holds "", so it is still written back, as an empty string.
      if (this.name != null)
        result.put("name", this.name);
      if (this.type != null)
        result.put("type", this.type);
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
