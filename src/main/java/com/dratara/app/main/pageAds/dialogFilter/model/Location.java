/*
 * Models a JSON object with two keys: Gson maps "result" to mResult and "status" to mStatus
 * through the annotations, so renaming the Java fields leaves the keys unchanged.
 */
package com.dratara.app.main.pageAds.dialogFilter.model;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

import com.google.gson.annotations.SerializedName;

@Keep
@KeepClassMembers
public class Location {
    @SerializedName("result")
    public Result mResult;
    @SerializedName("status")
    public String mStatus;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        mResult = result;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
