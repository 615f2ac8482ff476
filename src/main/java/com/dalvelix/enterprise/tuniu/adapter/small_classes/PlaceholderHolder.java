/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dalvelix.enterprise.tuniu.adapter.small_classes;

class PlaceholderHolder {
}
