package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data is the comment's new like count.
 */
public class BookBook_comment_diggData
{
  public String data;

  public BookBook_comment_diggData()
  {
  }

  public BookBook_comment_diggData(JSONObject json)
  {
    fromJson(json);
  }

  public BookBook_comment_diggData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("data") != null)
      this.data = json.optString("data");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.data != null)
        result.put("data", this.data);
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
