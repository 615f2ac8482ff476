package com.dalvelix.enterprise.tuniu.ui.view;

/**
 * YESTERDAY has no case in drawDay, so such a cell draws only its number.
 */
public enum CalendarDayState {
	CURRENT_MONTH_DAY,// 当前月份的日期颜色
	PAST_MONTH_DAY,// 过去月份的日期颜色
	NEXT_MONTH_DAY,// 未来月份的日期颜色
	PUNCH_DAY,// 本月打卡的日期
	TODAY,// 显示当前日期打卡状态
	YESTERDAY,// 显示前一天打卡状态
	TODAY_AND_PUNCH,// 当前日期并且打过卡
	TODAY_AND_NO_PUNCH,// 当前日期并且没有打卡
	YESTERDAY_AND_NO_PUNCH,// 没有打卡的前一天
	CLICK_YESTERDAY,// 点击前一天
	CLICK_TODAY,// 点击当前日期
	FAKE_YESTERDAY_AND_NO_PUNCH,//假前一天和未打卡
	FAKE_TODAY_AND_NO_PUNCH//假当前日期和未打卡
}
