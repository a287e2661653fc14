// Stand-in for the Yixin share SDK: a web page link as the data of a shared message.
package im.yixin.sdk.api;

public class YXWebPageMessageData implements YXMessage.YXMessageData {
    public String webPageUrl;
}
