/*
 * A plain holder for one job row: its id, name, foreigname, parent id and level.
 */
package com.enterprise.classes;

/**
 * A row of the job (station) table, read by JobCacheUtil.
 */
public class JobInfo {
	/**
	 * Ids are strings, so comparing them needs equals rather than ==.
	 */
	private String jobid;
	private String jobname;
	private String foreigname;
	private String parentid;
	/**
	 * level is a plain int, so a row without a level reads back as 0.
	 */
	private int level;

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getJobname() {
		return jobname;
	}

	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	public String getForeigname() {
		return foreigname;
	}

	public void setForeigname(String foreigname) {
		this.foreigname = foreigname;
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
