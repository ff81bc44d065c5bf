/*
 * Holds the user's account data, filled from a JSONObject by fromJson and written back by toJson,
 * with toString printing that JSON. Eleven fields are strings read with optString, and is_new is a
 * boolean read with optBoolean. A parse sets every string field, so a parsed UserTable serialises
 * all eleven string keys, token among them.
 */
package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user. score is the coin balance. toJson sends only what is set, so a UserTable made with just
 * the fields to change is what UserUpdateRequest sends; is_new (a JSON boolean) only when true.
 */
public class UserTable
{
  public String id;
  public String img;
  public boolean is_new;
  public String lang;
  public String level;
  public String msg_sys;
  public String salary_score;
  public String score;
  public String sex;
  public String sign_score;
  public String token;
  public String username;

  public UserTable()
  {
  }

  public UserTable(JSONObject json)
  {
    fromJson(json);
  }

  public UserTable fromJson(JSONObject json)
  {
    // A null input returns null and keeps the current values; the constructor ignores that result,
    // so new UserTable(null) has null strings and is_new false.
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    // Calling fromJson on an existing instance replaces every string field, so a key absent from
    // the new JSON turns a value set earlier into "" instead of keeping it.
    if (json.optString("username") != null)
      this.username = json.optString("username");
    if (json.optString("img") != null)
      this.img = json.optString("img");
    if (json.optString("token") != null)
      this.token = json.optString("token");
    if (json.optString("sex") != null)
      this.sex = json.optString("sex");
    if (json.optString("level") != null)
      this.level = json.optString("level");
    if (json.optString("score") != null)
      this.score = json.optString("score");
    if (json.optString("salary_score") != null)
      this.salary_score = json.optString("salary_score");
    if (json.optString("sign_score") != null)
      this.sign_score = json.optString("sign_score");
    if (json.optString("msg_sys") != null)
      this.msg_sys = json.optString("msg_sys");
    if (json.optString("lang") != null)
      this.lang = json.optString("lang");
    // optBoolean gives false when is_new is missing, so reusing an instance clears a true flag
    // unless the new JSON sends it again.
    this.is_new = json.optBoolean("is_new");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      // Only fields that are still null are skipped, and after fromJson that means none are.
      if (this.id != null)
        result.put("id", this.id);
      if (this.username != null)
        result.put("username", this.username);
      if (this.img != null)
        result.put("img", this.img);
      if (this.token != null)
        result.put("token", this.token);
      if (this.sex != null)
        result.put("sex", this.sex);
      if (this.level != null)
        result.put("level", this.level);
      if (this.score != null)
        result.put("score", this.score);
      if (this.salary_score != null)
        result.put("salary_score", this.salary_score);
      if (this.sign_score != null)
        result.put("sign_score", this.sign_score);
      if (this.msg_sys != null)
        result.put("msg_sys", this.msg_sys);
      if (this.lang != null)
        result.put("lang", this.lang);
      if (this.is_new)
        result.put("is_new", true);
    }
    catch (JSONException e)
    {
      // A failed put is only logged, and the object filled so far is returned.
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
