/*
 * Wraps Yandex Metrica event reporting and builds the parameter map that tags an event with its
 * letter type. buildEventParams feeds reportEventWithParams. Both send methods rely on
 * App.onCreate having activated Metrica first.
 */
package com.melnerel.santaletter;

import com.yandex.metrica.YandexMetrica;
import com.melnerel.santaletter.models.LetterType;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Returns a new HashMap with a single "Тип" entry whose label depends on the type. A null type
     * throws NullPointerException at the switch.
     */
    public static Map<String, Object> buildEventParams(LetterType letterType) {
        Map<String, Object> params = new HashMap<>();

        switch (letterType) {
            case TEXT:
                params.put("Тип", "Текст");
                break;
            case AUDIO:
                params.put("Тип", "Голос");
                break;
            case PICTURE:
                params.put("Тип", "Картинка");
                break;
            case COLLAGE:
                params.put("Тип", "Открытка");
                break;
            default:
                params.put("Тип", "Неизвестно");
                break;
        }

        return params;
    }

    public static void reportEvent(String eventName) {
        YandexMetrica.reportEvent(eventName);
    }

    public static void reportEventWithParams(String eventName, Map<String, Object> params) {
        YandexMetrica.reportEvent(eventName, params);
    }
}
