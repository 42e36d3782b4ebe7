/*
 * Plain holder for one record: three strings set and read through accessors, with no checks or
 * conversion. HearingTestModel inherits it unchanged.
 */
package com.solterel.app.detectheart.Model;

/** A detection record from the server: record id, result and time. */
public class HeartDetectModel {
    private String objectId;
    /**
     * The result is kept as the string received.
     */
    private String value;
    private String time;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
