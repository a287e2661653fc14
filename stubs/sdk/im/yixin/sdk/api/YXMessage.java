// Stand-in for the Yixin share SDK: a shared message carrying one piece of message data.
package im.yixin.sdk.api;

public class YXMessage {

    public interface YXMessageData {
    }

    public YXMessageData messageData;
    public String title;
    public String description;
    public byte[] thumbData;
}
