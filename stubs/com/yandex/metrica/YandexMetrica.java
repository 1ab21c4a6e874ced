/* Stand-in for the Yandex AppMetrica SDK: only what the project calls. */
package com.yandex.metrica;

import android.content.Context;

public class YandexMetrica {

    private static String apiKey;

    public static void activate(Context context, String apiKey) {
        YandexMetrica.apiKey = apiKey;
    }
}
