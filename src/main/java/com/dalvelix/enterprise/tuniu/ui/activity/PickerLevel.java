package com.dalvelix.enterprise.tuniu.ui.activity;

/**
 * Lists the picker steps, each with a prompt label, a title resource id and a zero-based index
 * that matches its declaration order.
 */
public enum PickerLevel {

    EDU("选择学历", 2131296271, 0),
    PRO("选择省份", 2131296272, 1),
    CITY("选择城市", 2131296273, 2),
    DIS("选择区", 2131296274, 3),
    SCHOOL("选择所在学校", 2131296275, 4);

    public String label;
    public int titleResId;
    public int index;

    private PickerLevel(String label, int titleResId, int index) {
        this.label = label;
        this.titleResId = titleResId;
        this.index = index;
    }
}
