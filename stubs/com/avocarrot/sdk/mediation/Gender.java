/* Stand-in for the Avocarrot SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.avocarrot.sdk.mediation;

public enum Gender {
    MALE,
    FEMALE
}
