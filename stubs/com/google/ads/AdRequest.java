// Stand-in for the legacy ads SDK's ad request; see AdView.
package com.google.ads;

public class AdRequest {
}
