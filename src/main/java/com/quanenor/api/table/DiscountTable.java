package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Price factors for buying chapters in bulk: forty for the next 40 chapters, hundred for the next
 * 100, all for every unbought one. 0.8 means 80 % of the full price; 1 no discount, also what a
 * missing key reads as.
 */
public class DiscountTable
{
  public double all;
  public double forty;
  public double hundred;

  public DiscountTable()
  {
  }

  public DiscountTable(JSONObject json)
  {
    fromJson(json);
  }

  public DiscountTable fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    this.forty = json.optDouble("forty", 1);
    this.hundred = json.optDouble("hundred", 1);
    this.all = json.optDouble("all", 1);
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      result.put("forty", this.forty);
      result.put("hundred", this.hundred);
      result.put("all", this.all);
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
