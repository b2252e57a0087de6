/*
 * Immutable pair of an image resource id and a title, both set once in the constructor.
 */
package com.solvetec.gululu.data.model;

public class ProfileItemData {
    public final int imageResource;
    public final String title;

    public ProfileItemData(int imageResource, String title) {
        this.imageResource = imageResource;
        this.title = title;
    }
}
