/*
 * Holds three public fields, id, name and profile, with no behavior.
 */
package com.melvenix.android.model;

public class UserCard {
  public String id;
  public String name;
  public String profile;
}
