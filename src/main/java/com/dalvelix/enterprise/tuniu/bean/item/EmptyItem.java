/*
 * Declares a package-private class with no members.
 */
package com.dalvelix.enterprise.tuniu.bean.item;

class EmptyItem {
}
