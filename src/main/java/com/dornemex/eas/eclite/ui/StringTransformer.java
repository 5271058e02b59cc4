/*
 * Single-method interface that maps one string to another.
 */
package com.dornemex.eas.eclite.ui;

public interface StringTransformer {
    public String transform(String name);
}
