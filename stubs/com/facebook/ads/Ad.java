/* Stand-in for the Facebook Audience Network SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.facebook.ads;

public interface Ad {
}
