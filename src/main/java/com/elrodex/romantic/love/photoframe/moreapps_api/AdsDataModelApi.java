/*
 * Value holder for one promoted app entry: a name, an image path, a banner, a package string and
 * an integer frequency. All are set by the constructor and read through getters, and there are no
 * setters. Ads_Adapter in this package reads image_path by direct field access.
 */
package com.elrodex.romantic.love.photoframe.moreapps_api;

public class AdsDataModelApi {
    String name;
    String image_path;
    String app_banner;
    String app_package;
    int  adsFrequency;


    public AdsDataModelApi(String name, String image_path,String app_banner,String app_package,int adsFrequency) {
        this.name = name;
        this.image_path = image_path;
        this.app_banner = app_banner;
        this.app_package = app_package;
        this.adsFrequency = adsFrequency;

    }

    public String getName() {
        return name;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getApp_package() {
        return app_package;
    }

    public int getAdsFrequency() {
        return adsFrequency;
    }

    public String getApp_banner() {
        return app_banner;
    }

}
