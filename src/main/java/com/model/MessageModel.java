/*
 * A serializable holder of two separate lists of NoticeModel. The getters return the lists that
 * were set, or null before that.
 */
package com.model;

import java.io.Serializable;
import java.util.List;

public class MessageModel implements Serializable {

	private List<NoticeModel> noticeModels;
	private List<NoticeModel> newModels;

	public List<NoticeModel> getNoticeModels() {
		return noticeModels;
	}

	public void setNoticeModels(List<NoticeModel> noticeModels) {
		this.noticeModels = noticeModels;
	}

	public List<NoticeModel> getNewModels() {
		return newModels;
	}

	public void setNewModels(List<NoticeModel> newModels) {
		this.newModels = newModels;
	}
}
