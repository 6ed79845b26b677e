/*
 * Holds one notification as public, nullable boxed fields (title, detail, timestamp, id and the
 * new and read flags) with plain getters and setters, and is Serializable so an instance can pass
 * through Java serialization.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

public class Notification implements Serializable {

    public String detail;
    public Boolean isNew;
    public Integer notificationId;
    public Boolean isRead;
    public String timestamp;
    public String title;

    public String getDetail() {
        return detail;
    }

    /**
     * The accessors for isNew and isRead are named getNew/setNew and getRead/setRead and return
     * the boxed value, so null comes back when the flag was never set.
     */
    public Boolean getNew() {
        return isNew;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public Boolean getRead() {
        return isRead;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
