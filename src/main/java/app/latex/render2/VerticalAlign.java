package app.latex.render2;

/**
 * Places an AnswerSpan box against the text line; CENTER is the default.
 */
public enum VerticalAlign {

  /**
   * 垂直居中
   */
  CENTER,

  /**
   * 顶部对齐
   */
  TOP,

  /**
   * 底部对齐
   */
  BOTTOM
}
