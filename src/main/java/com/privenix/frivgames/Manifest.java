package com.privenix.frivgames;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Name of the app-specific permission string used for C2D messages.
     */
    public static final String C2D_MESSAGE="com.privenix.frivgames.permission.C2D_MESSAGE";
  }
}
