/*
 * The no-argument constructor lets the database client create instances when reading News
 * children.
 */
package com.drarafen.ipllive.Model;

/**
 * One item of the database's News.
 */
public class NewsFirebase {

    private String image, name, title;

    public NewsFirebase() {
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
