/*
 * Plain holder for one video's nine values, with a getter and a setter for each. Every value,
 * including ids, view count and length, is a String and stays null until set; nothing is validated
 * or converted. Category_video_helper inherits all of it unchanged.
 */
package com.dalbetec.status.download.helpers;

public class Home_video_helper {
    private String VideoID;
    private String Title;
    private String VideoPath;
    private String ThumbImage;
    private String Length;
    /**
     * Same name as android.view.View, but this file imports no View, so here the name means only
     * this field.
     */
    private String View;
    private String Category_id;
    private String Category_name;
    private String Language;

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String VideoID) {
        this.VideoID = VideoID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String VideoPath) {
        this.VideoPath = VideoPath;
    }

    public String getThumbImage() {
        return ThumbImage;
    }

    public void setThumbImage(String ThumbImage) {
        this.ThumbImage = ThumbImage;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String Length) {
        this.Length = Length;
    }

    public String getView() {
        return View;
    }

    public void setView(String View) {
        this.View = View;
    }

    public String getCategory_id() {
        return Category_id;
    }

    public void setCategory_id(String Category_id) {
        this.Category_id = Category_id;
    }

    public String getCategory_name() {
        return Category_name;
    }

    public void setCategory_name(String Category_name) {
        this.Category_name = Category_name;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
    }
}
