// Stands in for mPaaS push's ResultPbPB: the answer to a bind or unbind.
package alipay.yunpushcore.rpc;

public class ResultPbPB {
    public boolean success;
    public String code;
    public String message;

    public ResultPbPB(boolean success, String code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
