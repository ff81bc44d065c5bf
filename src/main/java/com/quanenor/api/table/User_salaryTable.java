package com.quanenor.api.table;

import com.quanenor.api.data.Salary_imgListData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One salary task or rank reward. is_collect: "0" not reached, "1" claimable, "2" claimed.
 */
public class User_salaryTable
{
  public String abst;
  public String id;
  public Salary_imgListData imgs;
  public String is_collect;
  public String score;
  public String title;

  public User_salaryTable()
  {
  }

  public User_salaryTable(JSONObject json)
  {
    fromJson(json);
  }

  public User_salaryTable fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("title") != null)
      this.title = json.optString("title");
    if (json.optString("abst") != null)
      this.abst = json.optString("abst");
    if (json.optString("score") != null)
      this.score = json.optString("score");
    if (json.optString("is_collect") != null)
      this.is_collect = json.optString("is_collect");
    // Built even when the key is missing, so after a parse these are never null.
    this.imgs = new Salary_imgListData(json.optJSONObject("imgs"));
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
      if (this.abst != null)
        result.put("abst", this.abst);
      if (this.score != null)
        result.put("score", this.score);
      if (this.is_collect != null)
        result.put("is_collect", this.is_collect);
      if (this.imgs != null)
        result.put("imgs", this.imgs.toJson());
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
