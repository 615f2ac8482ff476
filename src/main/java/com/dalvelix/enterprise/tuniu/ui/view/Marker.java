/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

interface Marker {
}
