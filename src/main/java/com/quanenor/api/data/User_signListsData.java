package com.quanenor.api.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in week: one entry per day, and user_signs, the days signed in a row.
 */
public class User_signListsData
{
  public ArrayList<Sign_listData> list = new ArrayList<>();
  public String user_signs;

  public User_signListsData()
  {
  }

  public User_signListsData(JSONObject json)
  {
    fromJson(json);
  }

  public User_signListsData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // Each array has its own try: a non-object element stops that array at its index and keeps
    // the items before it. Lists are appended to, never cleared.
    try
    {
      JSONArray array = json.optJSONArray("list");
      if (array != null)
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject item = array.getJSONObject(i);
          Sign_listData entry = new Sign_listData();
          entry.fromJson(item);
          this.list.add(entry);
        }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("user_signs") != null)
      this.user_signs = json.optString("user_signs");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      JSONArray listArray = new JSONArray();
      for (int i = 0; i < this.list.size(); i++)
        listArray.put(this.list.get(i).toJson());
      result.put("list", listArray);
      if (this.user_signs != null)
        result.put("user_signs", this.user_signs);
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
