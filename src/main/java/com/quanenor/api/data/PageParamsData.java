package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paging of a request, sent as the JSON text of {"page":..,"perPage":..}.
 */
public class PageParamsData
{
  public String page;
  public String perPage;

  public PageParamsData()
  {
  }

  public PageParamsData(JSONObject json)
  {
    fromJson(json);
  }

  public PageParamsData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("page") != null)
      this.page = json.optString("page");
    if (json.optString("perPage") != null)
      this.perPage = json.optString("perPage");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.page != null)
        result.put("page", this.page);
      if (this.perPage != null)
        result.put("perPage", this.perPage);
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
