/*
 * A typed reader over the configuration map an ad view receives. A null map becomes an empty one,
 * so lookups give null instead of throwing.
 */
package com.nordenor.android.sdk.view;

import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.type.TargetingParams;

import java.util.Collections;
import java.util.Map;

/**
 * Reads the settings an app gave an ad view.
 */
public class ParamParser {

    private final Map<ParamsType, Object> params;

    public ParamParser(Map<ParamsType, Object> params) {
        this.params = params != null ? params : Collections.<ParamsType, Object>emptyMap();
    }

    public Map<ParamsType, Object> getParams() {
        return params;
    }

    public TargetingParams getTargetingParams() {
        // The cast throws ClassCastException if another type is stored under this key. A missing
        // key gives null.
        return (TargetingParams) params.get(ParamsType.TARGETING_PARAMS);
    }

    public AdType getAdType() {
        return (AdType) params.get(ParamsType.AD_TYPE);
    }
}
