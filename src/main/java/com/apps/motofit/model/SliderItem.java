/*
 * A plain mutable holder for one slide, filled through setters rather than from JSON, since none
 * of its fields carries a Gson annotation.
 */
package com.apps.motofit.model;

/**
 * One slide: a local drawable (resourse) or an image URL, with an optional caption.
 */
public class SliderItem {
    private String description;
    private String imageUrl;
    /**
     * The drawable id stays 0, the int default, until setResourse is called, so 0 means no local
     * drawable was set.
     */
    private int resourse;
    private String id;
    private String isactive;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getResourse() {
        return resourse;
    }

    public void setResourse(int resourse) {
        this.resourse = resourse;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsactive() {
        return isactive;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }
}
