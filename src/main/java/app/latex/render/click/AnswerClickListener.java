package app.latex.render.click;

/** Listener for taps on answer text; LaTeXtView and AnswerClickSpan accept one. */
public interface AnswerClickListener {
}
