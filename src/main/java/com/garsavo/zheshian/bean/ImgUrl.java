/*
 * Carries three strings and implements Parcelable, so they can be written to a Parcel and rebuilt
 * on the other side through CREATOR.
 */
package com.garsavo.zheshian.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgUrl implements Parcelable {
    private String ValueUrl;
    private String TextUrl;

    /**
     * isCapture is a String, not a boolean, and passes through the parcel unchanged.
     */
    private String isCapture;



    /**
     * Leaves all three fields null; writeString accepts null, so such an instance survives a round
     * trip with its nulls intact.
     */
    public ImgUrl(){}

    /**
     * The reads must follow writeToParcel order: ValueUrl, then TextUrl, then isCapture.
     */
    protected ImgUrl(Parcel in) {
        ValueUrl = in.readString();
        TextUrl = in.readString();
        isCapture = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<ImgUrl> CREATOR = new Creator<ImgUrl>() {
        @Override
        public ImgUrl createFromParcel(Parcel in) {
            return new ImgUrl(in);
        }

        @Override
        public ImgUrl[] newArray(int size) {
            return new ImgUrl[size];
        }
    };

    public String getValueUrl() {
        return ValueUrl;
    }

    public void setValueUrl(String valueUrl) {
        ValueUrl = valueUrl;
    }

    public String getTextUrl() {
        return TextUrl;
    }

    public void setTextUrl(String textUrl) {
        TextUrl = textUrl;
    }

    public String getIsCapture() {
        return isCapture;
    }

    public void setIsCapture(String isCapture) {
        this.isCapture = isCapture;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ValueUrl);
        dest.writeString(TextUrl);
        dest.writeString(isCapture);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written.
        return 0;
    }
}
