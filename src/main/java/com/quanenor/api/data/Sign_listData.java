/*
 * Holds one entry of string fields, which fromJson reads and toJson writes. There is no JSON
 * constructor, so callers create the object empty and then call fromJson themselves.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class Sign_listData
{
  public String day;
  public String is_sign;
  public String is_today;
  /**
   * Neither fromJson nor toJson reads or writes isVisible, so it is not carried through JSON and
   * stays null unless it is set directly.
   */
  public String isVisible;
  public String num;
  public String score;
  public String week;

  public Sign_listData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // Keys absent from the object still set their fields, because optString returns a default
    // string rather than null.
    if (json.optString("day") != null)
      this.day = json.optString("day");
    if (json.optString("is_sign") != null)
      this.is_sign = json.optString("is_sign");
    if (json.optString("is_today") != null)
      this.is_today = json.optString("is_today");
    if (json.optString("score") != null)
      this.score = json.optString("score");
    if (json.optString("week") != null)
      this.week = json.optString("week");
    if (json.optString("num") != null)
      this.num = json.optString("num");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.day != null)
        result.put("day", this.day);
      if (this.is_sign != null)
        result.put("is_sign", this.is_sign);
      if (this.is_today != null)
        result.put("is_today", this.is_today);
      if (this.score != null)
        result.put("score", this.score);
      if (this.week != null)
        result.put("week", this.week);
      if (this.num != null)
        result.put("num", this.num);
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
