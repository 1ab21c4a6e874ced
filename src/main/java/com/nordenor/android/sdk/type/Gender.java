/*
 * Gender values an app can set in its targeting parameters.
 */
package com.nordenor.android.sdk.type;

public enum Gender {
    MALE,
    FEMALE
}
