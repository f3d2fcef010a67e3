/*
 * Plain paging holder; before any setter runs it carries pageIndex 0, pageSize 0 and pageEnabled
 * false, the Java defaults, so a caller must set pageIndex to reach the first page.
 */
package tm.zzt.app.domain;

/**
 * Paging of the wallet ledger request; pageIndex counts from 1.
 */
public class BalanceDetailsRequest {
	private int pageIndex;
	private int pageSize;
	private boolean pageEnabled;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public boolean isPageEnabled() {
		return pageEnabled;
	}

	public void setPageEnabled(boolean pageEnabled) {
		this.pageEnabled = pageEnabled;
	}
}
