// Stand-in for the legacy ads SDK's banner size; see AdView.
package com.google.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
