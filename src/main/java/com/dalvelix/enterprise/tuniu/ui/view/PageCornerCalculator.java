/*
 * Computes the four corners of a rectangle inscribed in a circle around a center point: each
 * corner lies one radius away, along a direction at half of PageControl's angle (in radians) from
 * the horizontal. Angle and center are read again on every call, and each call builds a new
 * PagePoint.
 */
package com.dalvelix.enterprise.tuniu.ui.view;

class PageCornerCalculator {

    private PagePoint topLeft;
    private PagePoint bottomLeft;
    private PagePoint topRight;
    private PagePoint bottomRight;

    final PageControl pageControl;
    /**
     * Stays 0 until setRadius is called; until then all four corners equal the center.
     */
    private float radius;
    private  PagePoint center;

    public PageCornerCalculator(PageControl pControl,PagePoint center) {
        pageControl = pControl;
        this.center=center;
    }

    public PagePoint getCenter() {
        return center;
    }

    public void setCenter(PagePoint center) {
        this.center = center;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }



    public PagePoint computeTopLeft() {
        // With center (50,50), radius 10 and angle π/2, both offsets are 10·0.7071 ≈ 7.07, which
        // gives a top-left corner of (42.93, 42.93).
        float x = (float) (center.getX() - getRadius() * Math.cos(pageControl.angle / 2.0));
        float y = (float) (center.getY() - getRadius() * Math.sin(pageControl.angle / 2.0));
        topLeft = new PagePoint(pageControl,x, y);
        return topLeft;
    }

    public PagePoint computeBottomLeft() {
        float x = (float) (center.getX() - getRadius() * Math.cos(pageControl.angle / 2.0));
        float y = (float) (center.getY() + getRadius() * Math.sin(pageControl.angle / 2.0));
        bottomLeft = new PagePoint(pageControl,x, y);
        return bottomLeft;
    }

    public PagePoint computeTopRight() {
        float x = (float) (center.getX() + getRadius() * Math.cos(pageControl.angle / 2.0));
        float y = (float) (center.getY() - getRadius() * Math.sin(pageControl.angle / 2.0));
        topRight = new PagePoint(pageControl,x, y);
        return topRight;
    }

    public PagePoint computeBottomRight() {
        float x = (float) (center.getX() + getRadius() * Math.cos(pageControl.angle / 2.0));
        float y = (float) (center.getY() + getRadius() * Math.sin(pageControl.angle / 2.0));
        bottomRight = new PagePoint(pageControl,x, y);
        return bottomRight;
    }

}
