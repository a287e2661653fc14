// Stand-in for the WeChat open SDK: the result WeChat hands back for a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String transaction;
}
