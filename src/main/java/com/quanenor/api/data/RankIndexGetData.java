package com.quanenor.api.data;

import org.json.JSONException;
import org.json.JSONObject;

public class RankIndexGetData
{
  public Index_bookData bests;
  public Index_bookData ends;
  public Index_bookData favs;
  public Index_bookData hots;
  public Index_bookData news;

  public RankIndexGetData(JSONObject json)
  {
    fromJson(json);
  }

  /**
   * Returns null only for null input, and then the five fields keep their current values.
   */
  public RankIndexGetData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // All five are built even when their key is missing. After parsing a non-null object, toJson
    // always emits every key.
    Index_bookData bestsData = new Index_bookData(json.optJSONObject("bests"));
    this.bests = bestsData;
    Index_bookData endsData = new Index_bookData(json.optJSONObject("ends"));
    this.ends = endsData;
    Index_bookData favsData = new Index_bookData(json.optJSONObject("favs"));
    this.favs = favsData;
    Index_bookData hotsData = new Index_bookData(json.optJSONObject("hots"));
    this.hots = hotsData;
    Index_bookData newsData = new Index_bookData(json.optJSONObject("news"));
    this.news = newsData;
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.bests != null)
        result.put("bests", this.bests.toJson());
      if (this.ends != null)
        result.put("ends", this.ends.toJson());
      if (this.favs != null)
        result.put("favs", this.favs.toJson());
      if (this.hots != null)
        result.put("hots", this.hots.toJson());
      if (this.news != null)
        result.put("news", this.news.toJson());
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
