/*
 * Immutable value holding an answer's id, uId and type, compared and hashed on all three fields.
 */
package app.latex.render2;

import java.util.Objects;

public final class AnswerBean {

  public final String id;

  public final long uId;

  public final int type;

  public AnswerBean(String id, long uId, int type) {
    this.id = id;
    this.uId = uId;
    this.type = type;
  }

  public final int getType() {
    return type;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof AnswerBean) {
        AnswerBean bean = (AnswerBean) other;
        if (Objects.equals(id, bean.id) && uId == bean.uId && type == bean.type) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The standard 31-multiplier hash: the long uId is folded by XORing its high and low 32 bits,
    // and a null id counts as 0.
    int result = (id != null ? id.hashCode() : 0) * 31;
    return (result + (int) (uId ^ uId >>> 32)) * 31 + type;
  }

  @Override
  public String toString() {
    return "AnswerBean(id=" + id + ", uId=" + uId + ", type=" + type + ")";
  }
}
