/*
 * Plain data holder with public fields and no behavior. Whoever reads the provider fills it field
 * by field, and two instances compare only by identity.
 */
package net.jalvavan.easttv.framework.base;

/**
 * One phone contact as ContactsManager reads it. Every field is a raw provider string and may be
 * null.
 */
public class Contacts {

    /**
     * Row id of the phone entry.
     */
    public String _id;
    public String name;
    /**
     * Mobile number with spaces, dashes and "+86" removed.
     */
    public String mobile;
    /**
     * Photo URI, later replaced by the contact's content URI.
     */
    public String avatarUrlId;
    /**
     * Birthday START_DATE as the provider stores it.
     */
    public String birthday;
}
