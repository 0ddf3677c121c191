/*
 * Pretty-prints a JSON object or array string with a four-space indent, and turns every failure
 * into a FormatException.
 */
package e.q.a.a.formatter.json;

import e.q.a.a.formatter.FormatException;
import e.q.a.a.formatter.Formatter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Formats a json string into human readable string.
 */
public class JsonFormatter implements Formatter {
  public JsonFormatter() {
  }

  @Override
  public String format(Object jsonString) {
    String jsonStr = (String) jsonString;
    if (null == jsonStr || jsonStr.trim().length() == 0)
      throw new FormatException("JSON empty.");

    try {
      // The prefix is tested on the untrimmed string, so leading whitespace takes the error
      // branch; that FormatException is itself caught below and rewrapped as a parse error.
      if (jsonStr.startsWith("{"))
        jsonStr = new JSONObject(jsonStr).toString(4);
      else if (jsonStr.startsWith("["))
        jsonStr = new JSONArray(jsonStr).toString(4);
      else
        throw new FormatException("JSON should start with { or [, but found " + jsonStr);
    }catch (Exception e) {
      throw new FormatException("Parse JSON error. JSON string:" + jsonStr, e);
    }
    return jsonStr;
  }
}
