package com.valvotra.subtropical;

/**
 * Holds the custom permission name the app declares for cloud-to-device messages.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Used for permission C2D message
     */
    public static final String C2D_MESSAGE = "com.valvotra.subtropical.permission.C2D_MESSAGE";
  }
}
