package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging of a reply: the page sent and the number of pages ("0" for an empty list).
 */
public class PageInfoData
{
  public String page;
  public String totalPage;

  public PageInfoData()
  {
  }

  public PageInfoData(JSONObject json)
  {
    fromJson(json);
  }

  public PageInfoData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("page") != null)
      this.page = json.optString("page");
    if (json.optString("totalPage") != null)
      this.totalPage = json.optString("totalPage");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.page != null)
        result.put("page", this.page);
      if (this.totalPage != null)
        result.put("totalPage", this.totalPage);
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
