package com.elrodex.romantic.love.photoframe.mvvm.models;

import androidx.annotation.Keep;

import eb.a_2;
import eb.c_2;

/**
 * Body model with one string field per group (common, app, trending). Only the three annotated
 * fields carry explicit names; dataType and event have no such annotation.
 */
@Keep
public class HeaderBody {
    @a_2
    @c_2("common")
    private String common;

    @a_2
    @c_2("app")
    private String app;

    @a_2
    @c_2("trending")
    private String trending;

    /**
     * Starts as "frames", so a body built without setDataType still carries that value.
     */
    private String dataType = "frames";

    private String event;

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getTrending() {
        return trending;
    }

    public void setTrending(String trending) {
        this.trending = trending;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }
}
