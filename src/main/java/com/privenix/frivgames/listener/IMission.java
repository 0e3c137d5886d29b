package com.privenix.frivgames.listener;

/**
 * Mission Interface for all classes on this package that executes tasks
 */
public interface IMission {
    /**
     * Mission was executed successfully.
     */
    void onCompleted();

    /**
     * Mission failed.
     */
    void onFailed();
}
