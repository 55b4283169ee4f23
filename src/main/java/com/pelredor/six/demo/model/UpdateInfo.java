/*
 * Version update details: version name and int code, a forced flag, a long id, content text, an
 * update time and a download URL. Every field has a setter, so instances can be built in code.
 * versionCode is an int, so it can be compared directly with AppUtils.getVersionCode, which
 * returns 0 when the package lookup fails.
 */
package com.pelredor.six.demo.model;

/**
 * 版本更新信息
 */
public class UpdateInfo {
    private String versionName;
    private int versionCode;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean forced;
    private long id;
    private String content;
    private String updateTime;
    private String downUrl;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
