/*
 * Its three fields are set once in the constructor, and no setter changes them afterwards.
 */
package com.model;

/** A marker on the campus map: its pixel position and the building it stands for. */
public class PostionPoint {

	private int pointX;
	private int pointY;
	private String id;

	public PostionPoint(int pointX, int pointY, String id) {
		this.pointX = pointX;
		this.pointY = pointY;
		this.id = id;
	}

	public int getPointX() {
		return pointX;
	}

	public int getPointY() {
		return pointY;
	}

	public String getId() {
		return id;
	}
}
