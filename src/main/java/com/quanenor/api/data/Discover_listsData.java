/*
 * Parses a JSON object with three arrays (ads, news and share) into lists of FindAdsData and
 * BookTable items, and toJson rebuilds the same shape. Each array is parsed in its own try block,
 * so a bad element in one array does not stop the other two from loading. Parsing appends to the
 * existing lists, so a second fromJson call on the same instance adds entries instead of replacing
 * them.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.BookTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Discover_listsData
{
  public ArrayList<FindAdsData> ads = new ArrayList<>();
  public ArrayList<BookTable> news = new ArrayList<>();
  public ArrayList<BookTable> share = new ArrayList<>();

  public Discover_listsData(JSONObject json)
  {
    fromJson(json);
  }

  public Discover_listsData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // getJSONObject throws when an element is not an object, and the catch then ends this loop
    // while keeping the items already added. For [a, 5, b], only a lands in ads.
    try
    {
      JSONArray adsArray = json.optJSONArray("ads");
      if (adsArray != null)
      {
        int i = 0;
        while (i < adsArray.length())
        {
          JSONObject item = adsArray.getJSONObject(i);
          // The no-argument constructor is used here so that the fromJson call on the next line
          // does the filling.
          FindAdsData ad = new FindAdsData();
          ad.fromJson(item);
          this.ads.add(ad);
          i++;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray newsArray = json.optJSONArray("news");
      if (newsArray != null)
      {
        int i = 0;
        while (i < newsArray.length())
        {
          JSONObject item = newsArray.getJSONObject(i);
          BookTable book = new BookTable();
          book.fromJson(item);
          this.news.add(book);
          i++;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray shareArray = json.optJSONArray("share");
      if (shareArray != null)
      {
        int i = 0;
        while (i < shareArray.length())
        {
          JSONObject item = shareArray.getJSONObject(i);
          BookTable book = new BookTable();
          book.fromJson(item);
          this.share.add(book);
          i++;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    // All three arrays are written even when empty. Because one try covers all of them, an
    // exception while building an earlier list skips writing the later keys.
    try
    {
      JSONArray adsArray = new JSONArray();
      int i = 0;
      while (i < this.ads.size())
      {
        JSONObject item = this.ads.get(i).toJson();
        adsArray.put(item);
        i++;
      }
      result.put("ads", adsArray);
      JSONArray newsArray = new JSONArray();
      int j = 0;
      while (j < this.news.size())
      {
        JSONObject item = this.news.get(j).toJson();
        newsArray.put(item);
        j++;
      }
      result.put("news", newsArray);
      JSONArray shareArray = new JSONArray();
      for (int k = 0; k < this.share.size(); k++)
      {
        JSONObject item = this.share.get(k).toJson();
        shareArray.put(item);
      }
      result.put("share", shareArray);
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
