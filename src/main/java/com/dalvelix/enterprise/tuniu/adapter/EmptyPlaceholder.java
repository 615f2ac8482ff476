/*
 * Declares a package-private class with no fields or methods.
 */
package com.dalvelix.enterprise.tuniu.adapter;

class EmptyPlaceholder {
}
