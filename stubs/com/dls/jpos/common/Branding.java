package com.dls.jpos.common;

/**
 * Stand-in for the scanner maker's branding class, which no registry serves. It gives only the
 * prefix of the settings keys, "dls", as in this package's name.
 */
public class Branding {

    private static final Branding instance = new Branding();

    public static Branding getInstance() {
        return instance;
    }

    public String getBrandingPrefix() {
        return "dls";
    }
}
