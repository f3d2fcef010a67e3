/*
 * Plain holder for a version update reply: the new app version, feature text, update link, a
 * mandatory code string and a list of cached data versions. UpdateCallback fills it from JSON,
 * reads items and compares the one named "area" with the locally cached version.
 */
package com.mitenia.domain;

import java.util.List;

/**
 * 版本更新信息
 */
public class UpdatingInfo {
	private String appNewVersion;
	private String appNewFeature;
	private String appUpdateUrl;
	private List<CacheVersion> items;
    private String mandatory;

    public String getAppNewVersion() {
		return appNewVersion;
	}

	public void setAppNewVersion(String appNewVersion) {
		this.appNewVersion = appNewVersion;
	}

	public String getAppNewFeature() {
		return appNewFeature;
	}

	public void setAppNewFeature(String appNewFeature) {
		this.appNewFeature = appNewFeature;
	}

	public String getAppUpdateUrl() {
		return appUpdateUrl;
	}

	public void setAppUpdateUrl(String appUpdateUrl) {
		this.appUpdateUrl = appUpdateUrl;
	}

	public List<CacheVersion> getItems() {
		return items;
	}

	public void setItems(List<CacheVersion> items) {
		this.items = items;
	}

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }
}
