package com.mitenia.domain;

import java.io.Serializable;

/**
 * Page info: total page count, current page index,
 * current page size.
 */
public class PageInfo implements Serializable{

	private int totalPageCount = 0; //总页数
	private int currentPageIndex = 1; //当前页 默认为第一页 1-based
	private int currentPageSize = 0; //当前页的实际数量	
	
	public PageInfo() {
		super();
	}

	/**
	 * 当前第几页（1-based），最小为1
	 * @return
	 */
	public int getCurrentPageIndex() {
		return currentPageIndex;
	}

	/**
	 * 
	 * @param currentPageIndex 当前第几页（1-based）
	 */
	public void setCurrentPageIndex(int currentPageIndex) {
		// Values below 1 clamp to 1, e.g. 0 or -3 both become 1. The index is not checked against
		// totalPageCount.
		this.currentPageIndex = currentPageIndex < 1 ? 1 : currentPageIndex;

	}

	/**
	 * 总页数
	 * @return
	 */
	public int getTotalPageCount() {
		return totalPageCount;
	}

	/**
	 * Stored as given, with no lower bound, unlike the page index.
	 */
	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	/**
	 * 当前页的实际数量
	 * @return
	 */
	public int getCurrentPageSize() {
		return currentPageSize;
	}

	/**
	 * 当前页的实际数量
	 * @param currentPageSize 
	 */
	public void setCurrentPageSize(int currentPageSize) {
		this.currentPageSize = currentPageSize;
	}
	
}
