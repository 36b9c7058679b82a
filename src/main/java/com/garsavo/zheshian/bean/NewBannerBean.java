/*
 * Read-only banner item of five strings. imgs is the only field that code can replace after
 * parsing.
 */
package com.garsavo.zheshian.bean;

/**
 * 轮播图：图片、文章类型、id、标题、链接
 */
public class NewBannerBean {
    private String id;
    private String imgs;
    private String articletype;
    private String title;
    private String link;

    public String getId() {
        return id;
    }

    public String getImgs() {
        return imgs;
    }

    /**
     * The only setter in the class. It replaces imgs with no check, so a null value clears it.
     */
    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getArticletype() {
        return articletype;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
