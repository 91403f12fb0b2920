package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Stand-in for the DataDroid request library (stubs/datadroid): a request type with its string
 * parameters. Two requests are equal when type and parameters are, so a request restored from
 * saved state still matches the one the RequestManager runs.
 */
public final class Request implements Parcelable {

    private final int mRequestType;
    private final Bundle mParams;
    private boolean mMemoryCacheEnabled;

    public Request(int requestType) {
        mRequestType = requestType;
        mParams = new Bundle();
    }

    public int getRequestType() {
        return mRequestType;
    }

    public void put(String name, String value) {
        mParams.putString(name, value);
    }

    public String getString(String name) {
        return mParams.getString(name);
    }

    public void setMemoryCacheEnabled(boolean enabled) {
        mMemoryCacheEnabled = enabled;
    }

    public boolean isMemoryCacheEnabled() {
        return mMemoryCacheEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Request)) {
            return false;
        }
        Request other = (Request) o;
        if (other.mRequestType != mRequestType || !other.mParams.keySet().equals(mParams.keySet())) {
            return false;
        }
        for (String key : mParams.keySet()) {
            if (!Objects.equals(mParams.getString(key), other.mParams.getString(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = mRequestType;
        for (String key : mParams.keySet()) {
            hash += key.hashCode() ^ Objects.hashCode(mParams.getString(key));
        }
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRequestType);
        dest.writeInt(mMemoryCacheEnabled ? 1 : 0);
        dest.writeBundle(mParams);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            Request request = new Request(in.readInt());
            request.mMemoryCacheEnabled = in.readInt() == 1;
            request.mParams.putAll(in.readBundle(Request.class.getClassLoader()));
            return request;
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
