/*
 * Connects a web page's JavaScript to native code. Once this object is registered on a WebView,
 * the page can call each @JavascriptInterface method. Every method except Log passes its arguments
 * unchanged to the one MyBlockClickListener given at construction, sometimes under a different
 * name.
 */
package com.norlavik.capeeditorforminecraftpe.api;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class ResourceInterface {
    /**
     * Each forwarding call dereferences this listener, so constructing with null makes every
     * bridged call except Log throw NullPointerException.
     */
    private MyBlockClickListener myBlockClickListener;

    public ResourceInterface(MyBlockClickListener myBlockClickListener) {
        this.myBlockClickListener = myBlockClickListener;
    }

    public interface MyBlockClickListener {
        void onClickItem(String blockClass);
        void onLoaded(int procent);
        void onClickBlock(String hex);
        void clickBody();
        void arrayOfPaint(String category, String categoryTitle);
        void getBitmapFromSkin(String hrefCape);

    }

    /**
     * The page calls stopLoad, and the listener receives it as onLoaded with the same int.
     */
    @JavascriptInterface
    public void stopLoad(int procent) {
        myBlockClickListener.onLoaded(procent);
    }

    @JavascriptInterface
    public void clickBody() {
        myBlockClickListener.clickBody();
    }

    @JavascriptInterface
    public void getBitmapFromSkin(String hrefCape) {
        myBlockClickListener.getBitmapFromSkin(hrefCape);
    }

    /**
     * getBlockClass reaches the listener as onClickItem, and getColor below reaches it as
     * onClickBlock.
     */
    @JavascriptInterface
    public void getBlockClass(String blockClass) {
        myBlockClickListener.onClickItem(blockClass);
    }

    @JavascriptInterface
    public void getBlockClassPaint(String category, String categoryTitle) {
        myBlockClickListener.arrayOfPaint(category, categoryTitle);
    }

    @JavascriptInterface
    public void getColor(String hex) {
        myBlockClickListener.onClickBlock(hex);
    }

    /**
     * Only writes the page's message to logcat at error level; the listener never sees it.
     */
    @JavascriptInterface
    public void Log(String msg) {
        Log.e("WebView Log: ", msg);
    }
}
