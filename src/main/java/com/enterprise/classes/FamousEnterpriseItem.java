package com.enterprise.classes;

/**
 * A famous company shown on a campus job fair.
 */
public class FamousEnterpriseItem {
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
