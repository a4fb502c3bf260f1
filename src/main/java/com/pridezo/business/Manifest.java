/*
 * Holds the custom permission string used by JPush messaging.
 */
package com.pridezo.business;

public final class Manifest {
  public static final class permission {
    /**
     * 极光推送
     */
    public static final String JPUSH_MESSAGE="com.pridezo.business.permission.JPUSH_MESSAGE";
  }
}
