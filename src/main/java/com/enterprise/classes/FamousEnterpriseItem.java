/*
 * Only id has a setter, so plain Java code cannot assign companyname or imgurl after construction,
 * though JobfairGridAdapter reads both.
 */
package com.enterprise.classes;

/**
 * A famous company shown on a campus job fair.
 */
public class FamousEnterpriseItem {
	private String id;
	private String companyname;
	/** The company's logo. */
	private String imgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getImgurl() {
		return imgurl;
	}
}
