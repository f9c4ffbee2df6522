/*
 * Holds one image reference as plain String fields with direct accessors: id, link, an owner id
 * for a department or doctor, width, height and an ordering value.
 */
package com.model;

import java.io.Serializable;

public class ImgItem implements Serializable {
	private String pid;// 图片id
	private String purl;// 图片链接
	private String pfkid;// 图片归类id:科室id或医生id
	/**
	 * Width, height and order are text, so sizing or sorting needs parsing first. For example,
	 * porder "10" sorts before "9" as a String but after it as a number.
	 */
	private String pwidth;// 图片的长度
	private String porder;// 预留排序
	private String pheight;// 图片的高度

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getPfkid() {
		return pfkid;
	}

	public void setPfkid(String pfkid) {
		this.pfkid = pfkid;
	}

	public String getPwidth() {
		return pwidth;
	}

	public void setPwidth(String pwidth) {
		this.pwidth = pwidth;
	}

	public String getPorder() {
		return porder;
	}

	public void setPorder(String porder) {
		this.porder = porder;
	}

	public String getPheight() {
		return pheight;
	}

	public void setPheight(String pheight) {
		this.pheight = pheight;
	}

	@Override
	public String toString() {
		return "ImgItem [pid=" + pid + ", purl=" + purl + ", pfkid=" + pfkid + ", pwidth=" + pwidth + ", porder="
				+ porder + ", pheight=" + pheight + ", getPid()=" + getPid() + ", getPurl()=" + getPurl()
				+ ", getPfkid()=" + getPfkid() + ", getPwidth()=" + getPwidth() + ", getPorder()=" + getPorder()
				+ ", getPheight()=" + getPheight() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
				+ ", toString()=" + super.toString() + "]";
	}

}
