/*
 * Forms a tree of locations in which each node has an id, name and logo, and its locations list
 * holds child nodes of the same type. Code that walks the tree must treat a null or empty list as
 * a leaf, since the list starts null.
 */
package com.cydetia.mobile.esn.model.community;

import java.io.Serializable;
import java.util.List;

public class MCommunityLocationGrade implements Serializable {

	private static final long serialVersionUID = -5509084926993499481L;
	private String locationID;
	private String locationName;
	private String locationLogo;
	private List<MCommunityLocationGrade> locations;
	
	public List<MCommunityLocationGrade> getLocations() {
		return locations;
	}
	public void setLocations(List<MCommunityLocationGrade> locations) {
		this.locations = locations;
	}
	public String getLocationID() {
		return locationID;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}
	public String getLocationLogo() {
		return locationLogo;
	}
	public void setLocationLogo(String locationLogo) {
		this.locationLogo = locationLogo;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	
}
