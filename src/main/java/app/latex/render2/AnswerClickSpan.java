/*
 * A clickable span whose onClick and onSelect bodies are empty, so a click does nothing.
 */
package app.latex.render2;

import android.text.style.ClickableSpan;
import android.view.View;

import app.latex.render.click.AnswerClickListener;

public final class AnswerClickSpan extends ClickableSpan {

  public final void onSelect(AnswerClickListener listener) {
  }

  // 点击不做处理
  @Override
  public void onClick(View widget) {
  }
}
