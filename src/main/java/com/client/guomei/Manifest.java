/*
 * Holds one constant naming the platform camera permission group.
 */
package com.client.guomei;

public final class Manifest {
   public static final class permission_group {
    public static final String CAMERA = "android.permission-group.CAMERA";
  }
}
