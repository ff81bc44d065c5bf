/*
 * Groups five ranked book sections (bests, ends, favs, hots and news), each parsed from the key of
 * the same name into an Index_bookData and written back under that key.
 */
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

  public RankIndexGetData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // Each section is built even when its key is absent; in that case optJSONObject passes null to
    // the constructor.
    this.bests = new Index_bookData(json.optJSONObject("bests"));
    this.ends = new Index_bookData(json.optJSONObject("ends"));
    this.favs = new Index_bookData(json.optJSONObject("favs"));
    this.hots = new Index_bookData(json.optJSONObject("hots"));
    this.news = new Index_bookData(json.optJSONObject("news"));
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      // A section stays null only when the constructor received a null object, and such a section
      // is left out of the output.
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
