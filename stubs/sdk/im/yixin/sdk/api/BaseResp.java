// Stand-in for the Yixin share SDK: the result Yixin hands back for a request
// (errCode 0 ok, -2 cancelled, -4 denied).
package im.yixin.sdk.api;

public class BaseResp {
    public int errCode;
    public String transaction;
}
