/*
 * Holds the result code and Intent returned to a started activity as an immutable value. Equality,
 * hashing and the text form are all built from both fields, so two results with the same code and
 * equal intents compare equal.
 */
package app.base2;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * [startActivityForResult]返回结果
 */
public final class ActivityResult {
  public final int resultCode;
  public final Intent intent;

  public ActivityResult(int resultCode, Intent intent) {
    this.resultCode = resultCode;
    this.intent = intent;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ActivityResult) {
        ActivityResult other = (ActivityResult)o;
        // Intrinsics.areEqual treats two null intents as equal and otherwise calls equals, so
        // comparing results with null intents never throws.
        if (this.resultCode == other.resultCode && Intrinsics.areEqual(this.intent, other.intent)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    int result = Integer.hashCode(this.resultCode) * 31;
    Intent intent = this.intent;
    // A null intent adds 0, so resultCode 5 with no intent hashes to 5 * 31 = 155.
    return result + (intent != null ? intent.hashCode() : 0);
  }

  @Override
  public String toString() {
    return (new StringBuilder("ActivityResult(resultCode=")).append(this.resultCode)
        .append(", intent=")
        .append(this.intent)
        .append(")")
        .toString();
  }
}
