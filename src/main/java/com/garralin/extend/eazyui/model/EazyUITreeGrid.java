/*
 * Declares an empty model class with no fields or methods.
 */
package com.garralin.extend.eazyui.model;

public class EazyUITreeGrid {

}
