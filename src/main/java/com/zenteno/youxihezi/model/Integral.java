/*
 * An empty class with no fields and no methods; it has only the default constructor.
 */
package com.zenteno.youxihezi.model;

public class Integral {

}
