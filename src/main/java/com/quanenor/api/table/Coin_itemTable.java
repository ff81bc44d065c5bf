/*
 * Converts a recharge option between JSON and four string fields: id, title, coin and money.
 * fromJson and toJson use the same keys, so a parsed item serialises back under the keys it came
 * from, and toString shows that JSON.
 */
package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recharge option as Coin/pay echoes it: money paid for coin coins.
 */
public class Coin_itemTable
{
  public String coin;
  public String id;
  public String money;
  public String title;

  public Coin_itemTable()
  {
  }

  public Coin_itemTable(JSONObject json)
  {
    fromJson(json);
  }

  public Coin_itemTable fromJson(JSONObject json)
  {
    // A null input returns null and leaves the fields untouched.
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("title") != null)
      this.title = json.optString("title");
    if (json.optString("coin") != null)
      this.coin = json.optString("coin");
    // money is kept as text, so a JSON number 6 becomes the string "6" and no arithmetic is done
    // here.
    if (json.optString("money") != null)
      this.money = json.optString("money");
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
      if (this.coin != null)
        result.put("coin", this.coin);
      if (this.money != null)
        result.put("money", this.money);
    }
    catch (JSONException e)
    {
      // A failed put is only logged, and the object filled so far is returned.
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
