/*
 * Implements the empty Marker interface and adds no members.
 */
package com.elvetor.goldenfarm.custom.recycler;

public class MarkedItem implements com.elvetor.goldenfarm.custom.recycler.Marker {
}
