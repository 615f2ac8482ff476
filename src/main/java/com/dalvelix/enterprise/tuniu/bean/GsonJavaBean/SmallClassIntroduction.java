/*
 * Read-only summary of one class: the fields are private and have getters only, so their values
 * never change after the object is built.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

/**
 * 小班简介（小班列表、推荐、搜索结果中的一项）
 */
public class SmallClassIntroduction {
	private long id;
	private String name;
	private String description;
	private String logoUrl;
	private int memberCount;
	private int memberMax;
	// 以逗号分隔的标签名
	private String tags;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public int getMemberMax() {
		return memberMax;
	}

	/**
	 * @return 以逗号分隔的标签名，没有标签时为 null
	 */
	public String getTagsForDisplay() {
		// Returned unsplit, so callers split on commas themselves.
		return tags;
	}
}
