/*
 * Callback pair that reports whether an update finished or failed with an exception.
 */
package com.privenix.frivgames.api.interfaces;

public interface IUpdate
{
    void onUpdatedFinished();
    void onUpdateFailed(Exception e);
}
