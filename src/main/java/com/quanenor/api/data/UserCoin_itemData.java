/*
 * Parses a JSON object into a list of Coin_itemTable items, a list of Pays_listData items and two
 * point strings, and toJson rebuilds it. The two arrays are read in separate try blocks, so an
 * error in coin_item_list does not stop pays_list or the point fields from loading. Items are
 * appended to the existing lists, so repeated fromJson calls accumulate entries.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Coin_itemTable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCoin_itemData
{
  public ArrayList<Coin_itemTable> coin_item_list = new ArrayList<>();
  public String point1;
  public String point2;
  public ArrayList<Pays_listData> pays_list = new ArrayList<>();

  public UserCoin_itemData(JSONObject json)
  {
    fromJson(json);
  }

  public UserCoin_itemData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    try
    {
      JSONArray coinArray = json.optJSONArray("coin_item_list");
      if (coinArray != null)
      {
        int j = 0;
        while (j < coinArray.length())
        {
          // A non-object element makes getJSONObject throw. The items read before it are kept, and
          // the rest of this array is skipped.
          JSONObject item = coinArray.getJSONObject(j);
          Coin_itemTable coinItem = new Coin_itemTable();
          coinItem.fromJson(item);
          this.coin_item_list.add(coinItem);
          j++;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    try
    {
      JSONArray paysArray = json.optJSONArray("pays_list");
      if (paysArray != null)
      {
        int i = 0;
        while (i < paysArray.length())
        {
          JSONObject item = paysArray.getJSONObject(i);
          Pays_listData pay = new Pays_listData();
          pay.fromJson(item);
          this.pays_list.add(pay);
          i++;
        }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // The point strings are read after both arrays and are set whatever happened in the array
    // blocks.
    if (json.optString("point1") != null)
      this.point1 = json.optString("point1");
    if (json.optString("point2") != null)
      this.point2 = json.optString("point2");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray coinArray = new JSONArray();
      int i = 0;
      while (i < this.coin_item_list.size())
      {
        JSONObject item = this.coin_item_list.get(i).toJson();
        coinArray.put(item);
        i++;
      }
      // Both arrays are always put, even when empty, while point1 and point2 are put only when
      // non-null.
      result.put("coin_item_list", coinArray);
      JSONArray paysArray = new JSONArray();
      int j = 0;
      while (j < this.pays_list.size())
      {
        JSONObject item = this.pays_list.get(j).toJson();
        paysArray.put(item);
        j++;
      }
      result.put("pays_list", paysArray);
      if (this.point1 != null)
        result.put("point1", this.point1);
      if (this.point2 != null)
        result.put("point2", this.point2);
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
