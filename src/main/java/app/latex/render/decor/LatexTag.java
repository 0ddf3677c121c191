/*
 * Lists twelve tag kinds; each constant keeps its tag name string in the public tag field.
 */
package app.latex.render.decor;

public enum LatexTag {
    DIV("div"),
    SOUT("sout"),
    ULINE("uline"),
    SUP("sup"),
    SUB("sub"),
    IMG("img"),
    TEX("tex"),
    UPOINT("upoint"),
    EmphasisDot("emp"),
    UULINE("uuline"),
    DOTLINE("dotline"),
    DASHLINE("dashline");

    public final String tag;

    LatexTag(String tag) {
        this.tag = tag;
    }
}
