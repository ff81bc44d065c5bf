/*
 * Carries three strings (bg, click and cover), copied from a JSON object by fromJson and written
 * back by toJson, whose result toString returns.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Salary_imgListData
{
  public String bg;
  public String click;
  public String cover;

  public Salary_imgListData(JSONObject json)
  {
    fromJson(json);
  }

  public Salary_imgListData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString supplies a default for missing keys, so a parse of any non-null object sets all
    // three fields, and toJson then emits all three keys.
    if (json.optString("bg") != null)
      this.bg = json.optString("bg");
    if (json.optString("click") != null)
      this.click = json.optString("click");
    if (json.optString("cover") != null)
      this.cover = json.optString("cover");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.bg != null)
        result.put("bg", this.bg);
      if (this.click != null)
        result.put("click", this.click);
      if (this.cover != null)
        result.put("cover", this.cover);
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
