/*
 * Stores every tag field passed to the constructor but exposes only the id, tag name and type; the
 * counts, creator and timestamps have no getters.
 */
package com.dalvelix.enterprise.tuniu.bean.GsonJavaBean;

/**
 * 小班标签
 */
public class SmallClassTag {
	private String tagName;
	// 1 普通标签，2 学校标签
	private int type;
	private int schoolId;
	private long id;
	private int classCount;
	private long creatorId;
	private long gmtCreate;
	private long gmtModified;

	public SmallClassTag(String tagName, int type, int schoolId, long id,
			int classCount, long creatorId, long gmtCreate, long gmtModified) {
		this.tagName = tagName;
		this.type = type;
		this.schoolId = schoolId;
		this.id = id;
		this.classCount = classCount;
		this.creatorId = creatorId;
		this.gmtCreate = gmtCreate;
		this.gmtModified = gmtModified;
	}

	public long getId() {
		return id;
	}

	public String getTagName() {
		return tagName;
	}

	public int getType() {
		return type;
	}
}
