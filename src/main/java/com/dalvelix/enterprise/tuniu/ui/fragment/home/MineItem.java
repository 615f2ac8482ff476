/*
 * Value holder for one mine-menu row: the label text and drawable resource id that MineAdapter
 * binds, plus the owning fragment set at construction.
 */
package com.dalvelix.enterprise.tuniu.ui.fragment.home;

class MineItem {
    private String label;
    private int iconRes;
    final MineFragment fragment;
    MineItem(MineFragment fragment) {
		this.fragment = fragment;
	}

	public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
