// Stand-in for XUpdate 1.x (not served here): a failed update step with its numeric code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    /** No newer version on the server. */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private final int code;

    public UpdateError(int code, String detailMsg) {
        super(detailMsg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", detailMsg=" + getMessage() + "}";
    }
}
