/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.zenteno.youxihezi.views;

public interface MarkerInterface
{
}
