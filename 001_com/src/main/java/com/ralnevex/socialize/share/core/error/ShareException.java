/*
 * Checked share error carrying a numeric code, which is -1 unless given to the constructor or set
 * later through setCode.
 */
package com.ralnevex.socialize.share.core.error;

public class ShareException extends Exception{
    private int mCode = -1;
    public ShareException(String message) {
        super(message);
    }

    public ShareException(String message, int code){
        super(message);
        mCode = code;
    }

    public void setCode(int code){
        mCode = code;
    }

    public int getCode(){
        return mCode;
    }
}
