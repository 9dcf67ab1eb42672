/*
 * Holds one row of the introduction section: a position code, a title, body text and an optional
 * image path.
 */
package com.quanevan.cheese.module.consult.bean;

/**
 * One row of the introduction section; position picks how the row is drawn.
 */
public class MentorsIntroductionV2Bean {
    /**
     * Chooses how the row is drawn; this class gives the codes no meaning.
     */
    private int position;
    private String title;
    private String context;
    private String imgPath;

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * For rows without an image; imgPath is left null.
     */
    public MentorsIntroductionV2Bean(int position, String title, String context) {
        this(position, title, context, null);
    }

    /**
     * All four fields are fixed here, since the class has no setters.
     */
    public MentorsIntroductionV2Bean(int position, String title, String context, String imgPath) {
        this.position = position;
        this.title = title;
        this.context = context;
        this.imgPath = imgPath;
    }

}
