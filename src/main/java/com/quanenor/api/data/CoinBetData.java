package com.quanenor.api.data;

import org.json.JSONObject;

/**
 * The data of a bet reply. No screen reads a field of it.
 */
public class CoinBetData
{
  public CoinBetData()
  {
  }

  public CoinBetData(JSONObject json)
  {
    fromJson(json);
  }

  public CoinBetData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    return this;
  }

  public JSONObject toJson()
  {
    return new JSONObject();
  }

  @Override
  public String toString()
  {
    return toJson().toString();
  }
}
