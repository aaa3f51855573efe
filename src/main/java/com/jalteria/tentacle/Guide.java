package com.jalteria.tentacle;

/**
 * One page of the guide: its title, its article and its image resource.
 */
public class Guide {
    private final String title;
    private final String article;
    private final int image;

    /**
     * All fields are final, so a page never changes once it is built.
     */
    public Guide(String title, String article, int image) {
        this.title = title;
        this.article = article;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getArticle() {
        return article;
    }

    public int getImage() {
        return image;
    }
}
