/*
 * Parses a JSON object into three ad lists, three category lists and five Index_bookData sections,
 * and toJson rebuilds that JSON. Each of the six arrays is read in its own try block, so one
 * malformed array leaves the others intact. The five sections are then built unconditionally from
 * optJSONObject, which hands over null for missing keys. Parsing only appends, so the lists must
 * be fresh, as they are right after the constructor, to avoid duplicates; toString prints the
 * rebuilt JSON.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Ad_appTable;
import com.quanenor.api.table.Book_cateTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexIndexData
{
  /**
   * The three ad lists match the keys ad_list1 to ad_list3 and start empty. A key absent from the
   * input therefore leaves its list empty, not null.
   */
  public ArrayList<Ad_appTable> ad_list1 = new ArrayList<>();
  public ArrayList<Ad_appTable> ad_list2 = new ArrayList<>();
  public ArrayList<Ad_appTable> ad_list3 = new ArrayList<>();
  public Index_bookData best_list;
  /**
   * The category lists follow the same pattern: cat1 to cat3 mirror the JSON keys of the same
   * names.
   */
  public ArrayList<Book_cateTable> cat1 = new ArrayList<>();
  public ArrayList<Book_cateTable> cat2 = new ArrayList<>();
  public ArrayList<Book_cateTable> cat3 = new ArrayList<>();
  public Index_bookData changxiao_list;
  public Index_bookData hots_list;
  public Index_bookData like_list;
  public Index_bookData main_list;

  public IndexIndexData(JSONObject json)
  {
    fromJson(json);
  }

  public IndexIndexData fromJson(JSONObject json)
  {
    // A null object leaves all six lists empty and all five sections null.
    if (json == null)
      return null;
    try
    {
      // If an element is not an object, getJSONObject throws and the catch ends this array's loop.
      // With [a, 1, b], only a is kept in ad_list1.
      JSONArray array = json.optJSONArray("ad_list1");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Ad_appTable ad = new Ad_appTable();
          ad.fromJson(item);
          this.ad_list1.add(ad);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("ad_list2");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Ad_appTable ad = new Ad_appTable();
          ad.fromJson(item);
          this.ad_list2.add(ad);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("ad_list3");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Ad_appTable ad = new Ad_appTable();
          ad.fromJson(item);
          this.ad_list3.add(ad);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      // The category arrays use Book_cateTable instead of Ad_appTable, but they follow the same
      // per-array failure rule.
      JSONArray array = json.optJSONArray("cat1");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_cateTable cate = new Book_cateTable();
          cate.fromJson(item);
          this.cat1.add(cate);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("cat2");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_cateTable cate = new Book_cateTable();
          cate.fromJson(item);
          this.cat2.add(cate);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray array = json.optJSONArray("cat3");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Book_cateTable cate = new Book_cateTable();
          cate.fromJson(item);
          this.cat3.add(cate);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // These lines run after every array block, whatever failed above, so each section field is set
    // to a new Index_bookData even when its key is missing.
    this.best_list = new Index_bookData(json.optJSONObject("best_list"));
    this.main_list = new Index_bookData(json.optJSONObject("main_list"));
    this.hots_list = new Index_bookData(json.optJSONObject("hots_list"));
    this.changxiao_list = new Index_bookData(json.optJSONObject("changxiao_list"));
    this.like_list = new Index_bookData(json.optJSONObject("like_list"));
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    // One try covers the whole build, so an exception partway through leaves the result holding
    // only the keys put before it.
    try
    {
      JSONArray adArray1 = new JSONArray();
      int i = 0;
      while (i < this.ad_list1.size())
      {
        JSONObject item = this.ad_list1.get(i).toJson();
        adArray1.put(item);
        i++;
      }
      // Each list is written even when it is empty, which gives an empty array for that key.
      result.put("ad_list1", adArray1);
      JSONArray adArray2 = new JSONArray();
      int j = 0;
      while (j < this.ad_list2.size())
      {
        JSONObject item = this.ad_list2.get(j).toJson();
        adArray2.put(item);
        j++;
      }
      result.put("ad_list2", adArray2);
      JSONArray adArray3 = new JSONArray();
      int k = 0;
      while (k < this.ad_list3.size())
      {
        JSONObject item = this.ad_list3.get(k).toJson();
        adArray3.put(item);
        k++;
      }
      result.put("ad_list3", adArray3);
      JSONArray catArray1 = new JSONArray();
      int m = 0;
      while (m < this.cat1.size())
      {
        JSONObject item = this.cat1.get(m).toJson();
        catArray1.put(item);
        m++;
      }
      result.put("cat1", catArray1);
      JSONArray catArray2 = new JSONArray();
      for (int n = 0; n < this.cat2.size(); n++)
      {
        JSONObject item = this.cat2.get(n).toJson();
        catArray2.put(item);
      }
      result.put("cat2", catArray2);
      JSONArray catArray3 = new JSONArray();
      for (int n = 0; n < this.cat3.size(); n++)
      {
        JSONObject item = this.cat3.get(n).toJson();
        catArray3.put(item);
      }
      result.put("cat3", catArray3);
      // Sections are written only when non-null, which holds for all five after fromJson on a
      // non-null object. A null input to the constructor leaves them null, and they are then
      // omitted.
      if (this.best_list != null)
        result.put("best_list", this.best_list.toJson());
      if (this.main_list != null)
        result.put("main_list", this.main_list.toJson());
      if (this.hots_list != null)
        result.put("hots_list", this.hots_list.toJson());
      if (this.changxiao_list != null)
        result.put("changxiao_list", this.changxiao_list.toJson());
      if (this.like_list != null)
        result.put("like_list", this.like_list.toJson());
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
