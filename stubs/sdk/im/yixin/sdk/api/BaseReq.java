// Stand-in for the Yixin share SDK: base of the requests an app sends to Yixin.
package im.yixin.sdk.api;

public abstract class BaseReq {
    public String transaction;
}
