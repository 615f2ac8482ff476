/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalvelix.enterprise.tuniu.network;

class PlaceholderClass {
}
