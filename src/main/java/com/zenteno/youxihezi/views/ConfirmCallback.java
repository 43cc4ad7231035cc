/*
 * Single-method callback for code that should run once the user confirms an action.
 */
package com.zenteno.youxihezi.views;

public interface ConfirmCallback
{

    public abstract void onConfirm();
}
