/*
 * Reuses the FAQ screen, showing the about text as its page.
 */
package com.norronex.k53tests;

/**
 * Says what the app is; laid out like the FAQ screen.
 */
public class Aboutus extends FAQ {
    @Override
    protected int getPageText(){
        return R.string.about_text;
    }
}
