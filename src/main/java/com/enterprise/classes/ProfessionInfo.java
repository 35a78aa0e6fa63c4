/*
 * A plain holder for one profession row: an id, name, parent id and level.
 */
package com.enterprise.classes;

/**
 * A row of the profession table, read by ProfessionCacheUtil.
 */
public class ProfessionInfo {
	private String id;
	private String name;
	/**
	 * parentid is stored as given, and nothing here checks that it refers to an existing row.
	 */
	private String parentid;
	private int level;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
