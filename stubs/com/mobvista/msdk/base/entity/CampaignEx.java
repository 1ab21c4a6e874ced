/* Stand-in for the MobVista SDK: only what the project calls (see stubs/stubs/AdInventory.java). */
package com.mobvista.msdk.base.entity;

import com.mobvista.msdk.out.Campaign;

import org.json.JSONObject;

public class CampaignEx extends Campaign {

    public CampaignEx(JSONObject ad) {
        super(ad);
    }

    public String getVideoUrlEncode() {
        return ad.optString("video");
    }
}
