/*
 * Holds the coin and paid strings from one JSON object. The constructor fills them through
 * fromJson, and toJson writes them back out; toString prints the result.
 */
package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinLuckData
{
  public String coin;
  public String paid;

  public CoinLuckData(JSONObject json)
  {
    fromJson(json);
  }

  public CoinLuckData fromJson(JSONObject json)
  {
    // A null object leaves both fields null. The constructor ignores this null return value, so it
    // still yields an empty instance.
    if (json == null)
      return null;
    if (json.optString("coin") != null)
      this.coin = json.optString("coin");
    if (json.optString("paid") != null)
      this.paid = json.optString("paid");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.coin != null)
        result.put("coin", this.coin);
      if (this.paid != null)
        result.put("paid", this.paid);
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
