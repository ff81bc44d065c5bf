package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A payment method: pays is the value CoinPayRequest.pays takes, name its label.
 */
public class Pays_listData
{
  public String name;
  public String pays;

  public Pays_listData()
  {
  }

  public Pays_listData(JSONObject json)
  {
    fromJson(json);
  }

  public Pays_listData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("pays") != null)
      this.pays = json.optString("pays");
    if (json.optString("name") != null)
      this.name = json.optString("name");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.pays != null)
        result.put("pays", this.pays);
      if (this.name != null)
        result.put("name", this.name);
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
