/* Stand-in for the Smaato SOMA SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.smaato.soma;

public enum AdType {
    ALL
}
