package com.solvetec.gululu.modules.other;

/**
 * One card of the upgrade screen: the texts shown while it is closed and while it is expanded,
 * the small pet icon and the large picture.
 */
public class CardItem {
    private int petIconRes;
    private int expandImageRes;
    private String closeTitle;
    private String closeContent;
    private String expandTitle;
    private String expandContent;

    public CardItem(int petIconRes, int expandImageRes, String closeTitle, String closeContent,
                    String expandTitle, String expandContent) {
        this.petIconRes = petIconRes;
        this.expandImageRes = expandImageRes;
        this.closeTitle = closeTitle;
        this.closeContent = closeContent;
        this.expandTitle = expandTitle;
        this.expandContent = expandContent;
    }

    public int getPetIconRes() {
        return petIconRes;
    }

    public int getExpandImageRes() {
        return expandImageRes;
    }

    public String getCloseTitle() {
        return closeTitle;
    }

    public String getCloseContent() {
        return closeContent;
    }

    public String getExpandTitle() {
        return expandTitle;
    }

    public String getExpandContent() {
        return expandContent;
    }
}
