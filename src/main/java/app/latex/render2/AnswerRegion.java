/*
 * Answer region mapped by Gson: id, uId, type and region are read under their serialized names.
 * The transient fields (drawable, dataType, text, width, height) are skipped by Gson and hold
 * render-time data set after parsing. Equality and hashing use only the four serialized fields.
 */
package app.latex.render2;

import android.graphics.drawable.Drawable;

import com.edu.ev.latex.android.data.AnswerDataType;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class AnswerRegion {

  @SerializedName("id")
  public String id;

  @SerializedName("uId")
  public long uId;

  @SerializedName("type")
  public int type;

  /**
   * Transient, so Gson leaves it null on parse; it stays null until assigned in code.
   */
  public transient Drawable drawable;

  public transient AnswerDataType dataType;

  public transient String text;

  /**
   * A null width or height means no size has been supplied.
   */
  public transient Integer width;

  public transient Float height;

  @SerializedName("region")
  public Region region;

  public final AnswerDataType getDataType() {
    return this.dataType;
  }

  public final Drawable getDrawable() {
    return this.drawable;
  }

  public final String getId() {
    return this.id;
  }

  public final Region getRegion() {
    return this.region;
  }

  public final String getText() {
    return this.text;
  }

  /**
   * Two regions that differ only in drawable, text or size still compare equal, which keeps
   * hash-based lookups stable when render data changes.
   */
  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AnswerRegion) {
        AnswerRegion answerRegion = (AnswerRegion) other;
        if (Objects.equals(id, answerRegion.id) && uId == answerRegion.uId && type == answerRegion.type
            && Objects.equals(region, answerRegion.region)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public final Integer getWidth() {
    return this.width;
  }

  public final Float getHeight() {
    return this.height;
  }

  @Override
  public int hashCode() {
    int result = (id != null ? id.hashCode() : 0) * 31;
    result = ((result + (int) (uId ^ uId >>> 32)) * 31 + type) * 31;
    return result + (region != null ? region.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "AnswerRegion(id=" + id + ", uId=" + uId + ", type=" + type + ", region=" + region + ")";
  }
}
