/*
 * Declares an empty class with no fields or methods.
 */
package com.dalvelix.enterprise.tuniu.bean.share;

public class Marker {

}
