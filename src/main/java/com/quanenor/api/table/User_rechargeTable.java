package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A recharge option (User/recharge_list: money buys coin coins) or one coin record of the user
 * (User/coins_list: a recharge, a purchase, a reward; coin is the change).
 */
public class User_rechargeTable
{
  public String add_time;
  public String coin;
  public String id;
  public String money;
  public String title;

  public User_rechargeTable()
  {
  }

  public User_rechargeTable(JSONObject json)
  {
    fromJson(json);
  }

  public User_rechargeTable fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("title") != null)
      this.title = json.optString("title");
    if (json.optString("coin") != null)
      this.coin = json.optString("coin");
    if (json.optString("money") != null)
      this.money = json.optString("money");
    if (json.optString("add_time") != null)
      this.add_time = json.optString("add_time");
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
      if (this.add_time != null)
        result.put("add_time", this.add_time);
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
