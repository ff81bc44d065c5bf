/*
 * Wraps one JSON object holding comment_count and unpay_num strings plus nested info and discount
 * records. The constructor parses through fromJson, and toJson rebuilds an object from whichever
 * fields are set; toString prints that object.
 */
package com.quanenor.api.data;

import com.quanenor.api.table.Book_itemTable;
import com.quanenor.api.table.DiscountTable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookItem_infoData
{
  public String comment_count;
  public DiscountTable discount;
  public Book_itemTable info;
  public String unpay_num;

  public BookItem_infoData(JSONObject json)
  {
    fromJson(json);
  }

  public BookItem_infoData fromJson(JSONObject json)
  {
    if (json == null)
      return null;
    // optString supplies a non-null default when the key is missing, so after a parse of a
    // non-null object this field is always set.
    if (json.optString("comment_count") != null)
      this.comment_count = json.optString("comment_count");
    if (json.optString("unpay_num") != null)
      this.unpay_num = json.optString("unpay_num");
    // optJSONObject yields null when the key is absent or not an object, and that null is passed
    // to the table constructors as it is.
    this.info = new Book_itemTable(json.optJSONObject("info"));
    this.discount = new DiscountTable(json.optJSONObject("discount"));
    return this;
  }

  public JSONObject toJson()
  {
    JSONObject result = new JSONObject();
    try
    {
      if (this.comment_count != null)
        result.put("comment_count", this.comment_count);
      if (this.unpay_num != null)
        result.put("unpay_num", this.unpay_num);
      if (this.info != null)
        result.put("info", this.info.toJson());
      if (this.discount != null)
        result.put("discount", this.discount.toJson());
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
