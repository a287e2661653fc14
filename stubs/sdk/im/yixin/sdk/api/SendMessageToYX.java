// Stand-in for the Yixin share SDK: the request that shares a message to friends (scene 0) or to
// everyone (scene 1).
package im.yixin.sdk.api;

public class SendMessageToYX {

    private SendMessageToYX() {
    }

    public static class Req extends BaseReq {
        public YXMessage message;
        public int scene;

        public Req() {
        }
    }
}
