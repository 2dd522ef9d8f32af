package com.elrodex.romantic.love.photoframe.classes;

import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

/**
 * A frame of the older selection screens, under their names: the PacksResponse that the editors
 * read (URL = pack file, THUMB = cover, MASK / MASKLeft = first mask, MASKRight = second mask).
 */
public class DataSet extends PacksResponse {
    /** 1 for bundled and shop-category frames, 1000 for those of the server's list. */
    private int isLog;

    /**
     * These are aliases of PacksResponse fields, so setting either name changes what the editors
     * read.
     */
    public String getImageURL() {
        return getPackFile();
    }

    public void setImageURL(String imageURL) {
        setPackFile(imageURL);
    }

    public String getImageTHUMB() {
        return getPackCover();
    }

    public void setImageTHUMB(String imageTHUMB) {
        setPackCover(imageTHUMB);
    }

    /**
     * setImageMASK and setImageMASKLeft write the same field; the later call wins.
     */
    public void setImageMASK(String imageMASK) {
        setPackFrame(imageMASK);
    }

    public void setImageMASKLeft(String imageMASKLeft) {
        setPackFrame(imageMASKLeft);
    }

    public void setImageMASKRight(String imageMASKRight) {
        setPackFrameSecond(imageMASKRight);
    }

    public void setIsLog(int isLog) {
        this.isLog = isLog;
    }
}
