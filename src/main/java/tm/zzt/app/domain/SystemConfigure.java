/*
 * Holds user settings. Notifications and sale reminders both start enabled until set false, and
 * area holds a CacheVersion that stays null until assigned.
 */
package tm.zzt.app.domain;

import com.mitenia.domain.CacheVersion;

public class SystemConfigure {
	
	private boolean acceptNotify = true;
	private boolean saleRemind=true;
	private CacheVersion area;
	
	public boolean isAcceptNotify() {
		return acceptNotify;
	}
	public void setAcceptNotify(boolean acceptNotify) {
		this.acceptNotify = acceptNotify;
	}
	public boolean isSaleRemind() {
		return saleRemind;
	}
	public void setSaleRemind(boolean saleRemind) {
		this.saleRemind = saleRemind;
	}
	public CacheVersion getArea() {
		return area;
	}
	public void setArea(CacheVersion area) {
		this.area = area;
	}
	
	
}
