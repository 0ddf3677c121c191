/*
 * Collects string parameters under a name into a ParamMap through chained calls. The first value
 * given for a key is kept, and later values for that key are ignored.
 */
package app.params;

import common.text.Strings;

/**
 * build parameters
 *
 */

public class ParamsBuilder {
    public String name;
    public ParamMap params;

    /**
     * The name field stays null when the public no-argument constructor is called directly instead
     * of this factory.
     */
    public static ParamsBuilder create(String name) {
        // create a new builder with the given name
        ParamsBuilder builder = new ParamsBuilder();
        builder.name = name;
        return builder;
    }

    public ParamsBuilder() {
        this.params = new ParamMap();
    }

    public ParamsBuilder addParam(String key, String value) {
        // 如果键值已经包含或者本身是空值，则直接退出
        if (params.values.containsKey(key) || value == null) {
            return this;
        }
        // 将对应的键值放进Map里
        this.params.values.put(key, value);
        return this;
    }


    @Override
    public String toString() {
        return Strings.newBuilder("name = ").append(this.name).append(" params = ").append(this.params.toString()).toString();
    }
}
