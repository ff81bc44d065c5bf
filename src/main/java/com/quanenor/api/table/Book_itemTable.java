package com.quanenor.api.table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chapter of a book. up_id / next_id are the ids of the chapters before and after it (empty at
 * either end). is_free "1" means a paid chapter ("0" free), is_pay "1" bought, is_auto_pay "1" the
 * user buys on. text is the chapter's text; the server leaves it empty while the chapter is paid for
 * and not bought, and in chapter lists.
 */
public class Book_itemTable
{
  public String book_id;
  public String chapter;
  public String commentNums;
  public String id;
  public String is_auto_pay;
  public String is_favs;
  public String is_free;
  public String is_pay;
  public String max_chapter;
  public String next_id;
  public String text;
  public String title;
  public String up_id;

  public Book_itemTable()
  {
  }

  public Book_itemTable(JSONObject json)
  {
    fromJson(json);
  }

  public Book_itemTable fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("book_id") != null)
      this.book_id = json.optString("book_id");
    if (json.optString("title") != null)
      this.title = json.optString("title");
    if (json.optString("chapter") != null)
      this.chapter = json.optString("chapter");
    if (json.optString("max_chapter") != null)
      this.max_chapter = json.optString("max_chapter");
    if (json.optString("up_id") != null)
      this.up_id = json.optString("up_id");
    if (json.optString("next_id") != null)
      this.next_id = json.optString("next_id");
    if (json.optString("is_free") != null)
      this.is_free = json.optString("is_free");
    if (json.optString("is_pay") != null)
      this.is_pay = json.optString("is_pay");
    if (json.optString("is_auto_pay") != null)
      this.is_auto_pay = json.optString("is_auto_pay");
    if (json.optString("is_favs") != null)
      this.is_favs = json.optString("is_favs");
    if (json.optString("commentNums") != null)
      this.commentNums = json.optString("commentNums");
    if (json.optString("text") != null)
      this.text = json.optString("text");
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.id != null)
        result.put("id", this.id);
      if (this.book_id != null)
        result.put("book_id", this.book_id);
      if (this.title != null)
        result.put("title", this.title);
      if (this.chapter != null)
        result.put("chapter", this.chapter);
      if (this.max_chapter != null)
        result.put("max_chapter", this.max_chapter);
      if (this.up_id != null)
        result.put("up_id", this.up_id);
      if (this.next_id != null)
        result.put("next_id", this.next_id);
      if (this.is_free != null)
        result.put("is_free", this.is_free);
      if (this.is_pay != null)
        result.put("is_pay", this.is_pay);
      if (this.is_auto_pay != null)
        result.put("is_auto_pay", this.is_auto_pay);
      if (this.is_favs != null)
        result.put("is_favs", this.is_favs);
      if (this.commentNums != null)
        result.put("commentNums", this.commentNums);
      if (this.text != null)
        result.put("text", this.text);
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
