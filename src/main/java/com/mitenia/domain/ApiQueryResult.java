package com.mitenia.domain;

import java.util.List;

import tm.zzt.app.domain.SpecialSellingActivity;

/**
 * A list reply's bizData: the items of one page, the paging info, and for goods lists the share
 * url and the activity the goods belong to.
 */
public class ApiQueryResult<T> {

	private List<T> items;
	private PageInfo pageInfo;
	private String shareUrl;
	private SpecialSellingActivity activity;

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public SpecialSellingActivity getActivity() {
		return activity;
	}

	public void setActivity(SpecialSellingActivity activity) {
		this.activity = activity;
	}
}
