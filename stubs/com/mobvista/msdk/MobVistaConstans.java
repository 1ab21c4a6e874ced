/* Stand-in for the MobVista SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mobvista.msdk;

public class MobVistaConstans {

    public static boolean PRELOAD_RESULT_IN_SUBTHREAD;
    public static boolean INIT_UA_IN;
}
