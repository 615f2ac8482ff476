/*
 * Float point tied to the PageControl it belongs to; only x has a setter, so y stays at its
 * constructed value.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

class PagePoint {

    private float x;
    private float y;
    final PageControl pageControl;

    public PagePoint(PageControl pageControl,float x, float y) {
        this.pageControl=pageControl;
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
