/*
 * A mutable name/value pair for request parameters, with a builder that collects pairs in
 * insertion order and returns them as an array. The static pairOf, pairOfInt and of start a
 * builder holding one pair. Numbers and booleans are stored as their String.valueOf text, for
 * example 5 becomes "5" and true becomes "true".
 */
package com.dornemex.eas.eclite.support.net;

import java.util.ArrayList;

/**
 * A name/value parameter.
 */
public class NameValuePair2 {

    public String name;
    public String value;
    /**
     * Public and non-final, and used as toArray's type template. Because it has zero length,
     * toArray allocates a new array sized to the list on every call.
     */
    public static NameValuePair2[] EMPTY = new NameValuePair2[0];

    public NameValuePair2(String n, String v) {
        name = n;
        value = v;
    }

    public static Builder pairOfInt(String name, int value) {
        return new Builder().add(name, String.valueOf(value));
    }

    public static Builder pairOf(String name, String value) {
        return new Builder().add(name, value);
    }

    public static Builder of(String name, String value) {
        return pairOf(name, value);
    }

    @Override
    public String toString() {
        // A null name or value prints as "null", for example "id:null".
        return name + ":" + value;
    }

    public static class Builder {
        /**
         * Duplicate names are kept as separate entries; nothing is merged.
         */
        ArrayList<NameValuePair2> pairs = new ArrayList<NameValuePair2>();

        public Builder add(String name, String value) {
            pairs.add(new NameValuePair2(name, value));
            return this;
        }

        public Builder addInt(String name, int value) {
            pairs.add(new NameValuePair2(name, String.valueOf(value)));
            return this;
        }

        public Builder addBool(String name, boolean value) {
            pairs.add(new NameValuePair2(name, String.valueOf(value)));
            return this;
        }

        public Builder pairOf(String name, String value) {
            return add(name, value);
        }

        public Builder pairOfInt(String name, int value) {
            return addInt(name, value);
        }

        public Builder and(String name, String value) {
            return add(name, value);
        }

        /**
         * Each call returns a new array, and the builder can keep adding pairs afterwards.
         */
        public NameValuePair2[] build() {
            return pairs.toArray(EMPTY);
        }

        public NameValuePair2[] toArray() {
            return build();
        }
    }
}
