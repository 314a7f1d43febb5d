/*
 * Declares an empty interface that carries no methods.
 */
package com.elvetor.goldenfarm.custom.recycler;

public interface Marker { }
