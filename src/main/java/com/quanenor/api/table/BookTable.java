package com.quanenor.api.table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One book as the server sends it (shelf, lists, detail, reader). It travels in Intents and
 * Bundles, hence Serializable. isChecked and isFromSD are the client's own state and never part
 * of the JSON.
 */
public class BookTable
  implements Serializable
{
  public String abst;
  public String author;
  public String book_chapter;
  public String book_last_title;
  public String cate_name;
  public String hits;
  public String id;
  public String img;
  public String is_end;
  public String is_favs;
  /**
   * Client-side: ticked in the shelf's edit mode. Not read or written as JSON.
   */
  public boolean isChecked;
  /**
   * Client-side: the book is a local file rather than the server's. Not read or written
   * as JSON.
   */
  public boolean isFromSD;
  public String item_title;
  public String last_time;
  /**
   * How far the user has read, as the server words it (e.g. "12%").
   */
  public String per;
  public String tags;
  public String title;
  public String type;
  public String update_time;
  /**
   * The chapter to open: the one last read, else the first.
   */
  public String view_book_item_id;
  public String words;

  public BookTable()
  {
  }

  public BookTable(JSONObject json)
  {
    fromJson(json);
  }

  public BookTable fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString gives "" for a missing key, so these fields are non-null after a parse.
    if (json.optString("id") != null)
      this.id = json.optString("id");
    if (json.optString("title") != null)
      this.title = json.optString("title");
    if (json.optString("img") != null)
      this.img = json.optString("img");
    if (json.optString("author") != null)
      this.author = json.optString("author");
    if (json.optString("abst") != null)
      this.abst = json.optString("abst");
    if (json.optString("words") != null)
      this.words = json.optString("words");
    if (json.optString("tags") != null)
      this.tags = json.optString("tags");
    if (json.optString("hits") != null)
      this.hits = json.optString("hits");
    if (json.optString("type") != null)
      this.type = json.optString("type");
    if (json.optString("per") != null)
      this.per = json.optString("per");
    if (json.optString("view_book_item_id") != null)
      this.view_book_item_id = json.optString("view_book_item_id");
    if (json.optString("is_favs") != null)
      this.is_favs = json.optString("is_favs");
    if (json.optString("is_end") != null)
      this.is_end = json.optString("is_end");
    if (json.optString("cate_name") != null)
      this.cate_name = json.optString("cate_name");
    if (json.optString("update_time") != null)
      this.update_time = json.optString("update_time");
    if (json.optString("book_chapter") != null)
      this.book_chapter = json.optString("book_chapter");
    if (json.optString("last_time") != null)
      this.last_time = json.optString("last_time");
    if (json.optString("book_last_title") != null)
      this.book_last_title = json.optString("book_last_title");
    if (json.optString("item_title") != null)
      this.item_title = json.optString("item_title");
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
      if (this.img != null)
        result.put("img", this.img);
      if (this.author != null)
        result.put("author", this.author);
      if (this.abst != null)
        result.put("abst", this.abst);
      if (this.words != null)
        result.put("words", this.words);
      if (this.tags != null)
        result.put("tags", this.tags);
      if (this.hits != null)
        result.put("hits", this.hits);
      if (this.type != null)
        result.put("type", this.type);
      if (this.per != null)
        result.put("per", this.per);
      if (this.view_book_item_id != null)
        result.put("view_book_item_id", this.view_book_item_id);
      if (this.is_favs != null)
        result.put("is_favs", this.is_favs);
      if (this.is_end != null)
        result.put("is_end", this.is_end);
      if (this.cate_name != null)
        result.put("cate_name", this.cate_name);
      if (this.update_time != null)
        result.put("update_time", this.update_time);
      if (this.book_chapter != null)
        result.put("book_chapter", this.book_chapter);
      if (this.last_time != null)
        result.put("last_time", this.last_time);
      if (this.book_last_title != null)
        result.put("book_last_title", this.book_last_title);
      if (this.item_title != null)
        result.put("item_title", this.item_title);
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
