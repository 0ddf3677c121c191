/*
 * Captures the generic type ArrayList<AnswerRegion> so Gson can build typed list elements.
 */
package app.latex.render2;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class RegionListType extends TypeToken<ArrayList<AnswerRegion>> {
}
