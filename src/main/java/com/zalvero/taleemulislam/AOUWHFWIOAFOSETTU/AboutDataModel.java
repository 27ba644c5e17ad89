/*
 * Holds one row of the About screen: an icon name, a label, a shown value and a link, all set once
 * by the constructor and only read afterwards, as there are no setters.
 */
package com.zalvero.taleemulislam.AOUWHFWIOAFOSETTU;

public class AboutDataModel {
    private String icon;
    private String key;
    private String value;
    /**
     * May be null; the About test expects tapping a row whose link is null to start nothing.
     */
    private String link;

    public AboutDataModel(String icon, String key, String value, String link) {
        this.icon = icon;
        this.key = key;
        this.value = value;
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLink() {
        return link;
    }
}
