/* Stand-in for the AdMob ad request: it asks for nothing. */
package com.google.ads;

public class AdRequest {
}
