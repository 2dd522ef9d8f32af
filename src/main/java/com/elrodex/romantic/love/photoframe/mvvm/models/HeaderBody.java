/*
 * Request body with three category keys that Gson maps under their JSON names, plus a data type
 * and an event.
 */
package com.elrodex.romantic.love.photoframe.mvvm.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HeaderBody {
    @Expose
    @SerializedName("common")
    private String common;

    @Expose
    @SerializedName("app")
    private String app;

    @Expose
    @SerializedName("trending")
    private String trending;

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
