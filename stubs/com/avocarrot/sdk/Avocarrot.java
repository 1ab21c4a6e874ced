/* Stand-in for the Avocarrot SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.avocarrot.sdk;

import com.avocarrot.sdk.mediation.Gender;

import java.util.Collection;
import java.util.Date;

public class Avocarrot {

    /**
     * These setters only store values that nothing reads, whereas Avocarrot uses its targeting in
     * ad requests.
     */
    private static Date userBirthday;
    private static Gender userGender;
    private static Collection<String> userInterests;
    private static boolean testMode;
    private static boolean debugMode;

    public static void setUserBirthday(Date birthday) {
        userBirthday = birthday;
    }

    public static void setUserGender(Gender gender) {
        userGender = gender;
    }

    public static void setUserInterests(Collection<String> interests) {
        userInterests = interests;
    }

    public static void setTestMode(boolean testMode) {
        Avocarrot.testMode = testMode;
    }

    public static void setDebugMode(boolean debugMode) {
        Avocarrot.debugMode = debugMode;
    }
}
