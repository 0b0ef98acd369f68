/*
 * Declares one permission name string constant, JPUSH_MESSAGE, for code reference.
 */
package com.alnolin.spurmountaion.activitys;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.alnolin.spurmountaion.activitys.permission.JPUSH_MESSAGE";
  }
}
